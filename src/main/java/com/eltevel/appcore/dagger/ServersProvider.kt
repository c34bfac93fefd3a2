package com.eltevel.appcore.dagger

import com.eltevel.core.models.response.ServerResponse

interface ServersProvider {
    /**
     * Null or empty means the ping check skips selection.
     */
    var servers: List<ServerResponse.ServerAddress>?

    val serverTimes : MutableMap<String, Pair<String?, Long>>

    /**
     * Set from the main thread once a ping run picks a server.
     */
    var currentServer: ServerResponse.ServerAddress?

    val isDownloadEnabled : Boolean

    fun setIsDownloadEnabled(isEnabled: Boolean)

    var serverLogs : String
}
