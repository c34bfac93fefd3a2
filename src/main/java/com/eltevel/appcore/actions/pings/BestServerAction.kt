package com.eltevel.appcore.actions.pings

import com.eltevel.appcore.dagger.ServersProvider

/**
 * Pings the provider's servers in the background and makes the best one current.
 */
class BestServerAction {
    /**
     * Each call builds a fresh PingQuery, so nothing is kept between runs.
     */
    fun execute(provider: ServersProvider) {
        PingQuery().execute(provider)
    }
}
