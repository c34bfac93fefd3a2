/*
 * Holds the app's in-memory server state: the server list, the chosen server, measured server
 * times, a download flag and a log string. Only the chosen server lasts beyond this object: the
 * constructor loads any saved one through PrefsManager, and setCurrentServer writes each new
 * choice back. Every other value starts empty, null or true on each new instance and is only
 * replaced through its setter.
 */
package com.eltevel.appcore.dagger

import android.content.Context
import com.eltevel.appcore.managers.PrefsManager
import com.eltevel.core.models.response.ServerResponse

class ServersProviderImpl (val context:Context): ServersProvider {
    /**
     * Null until setServers is first called; getServers returns it as stored, so callers must
     * handle null.
     */
    private var servers: List<ServerResponse.ServerAddress>? = null
    /**
     * Keyed by server address, each entry pairs the status reply with the time in ms; this class
     * never writes to it, and getServerTimes hands out the live map.
     */
    private var serverPings: MutableMap<String, Pair<String?, Long>> = mutableMapOf()
    /**
     * Fallback server, used until a saved one is loaded in init or setCurrentServer is called;
     * each image URL template carries an [ID] token.
     */
    private var currentServer:ServerResponse.ServerAddress = ServerResponse.ServerAddress("images.example").apply {
        img_big = "https://images.example/pic/mini/[ID].jpg"
        img_download = "https://images.example/pic/4k/[ID].jpg"
        img_set = "https://images.example/pic/4k/[ID].jpg"
        img_share = "https://images.example/pic/fhd/[ID].jpg"
    }
    /**
     * Starts true on every instance and is never persisted.
     */
    private var isDownloadEnabled: Boolean = true
    private var serverLogs: String = ""

    init {
        // A server saved earlier replaces the built-in default
        PrefsManager.getLastServerResponse(context)?.let {
            currentServer = it
        }
    }

    override fun getCurrentServer():ServerResponse.ServerAddress {
        return currentServer
    }

    override fun getServers(): List<ServerResponse.ServerAddress>? {
        return servers
    }

    override fun setServers(items: List<ServerResponse.ServerAddress>) {
        this.servers = items
    }

    override fun setCurrentServer(server: ServerResponse.ServerAddress) {
        this.currentServer = server
        // Saving here lets the next instance's init start from this server instead of the default.
        PrefsManager.saveLastServerResponse(context, server)
    }

    override fun getServerTimes(): MutableMap<String, Pair<String?, Long>> {
        return serverPings
    }

    override fun setIsDownloadEnabled(isEnabled: Boolean) {
        isDownloadEnabled = isEnabled
    }

    override fun isDownloadEnabled(): Boolean {
        return isDownloadEnabled
    }

    override fun setServerLogs(logs: String) {
        this.serverLogs = logs
    }

    override fun getServerLogs(): String {
        return serverLogs
    }
}
