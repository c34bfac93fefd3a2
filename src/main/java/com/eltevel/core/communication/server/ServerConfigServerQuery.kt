/*
 * Adapts the ServerRepository settings call to the BaseServerQuery framework: getServiceCall
 * passes the address from ServerConfigParam to getServers, and the companion's QueryDefinition
 * builds a new query per callback, typed to report ServerResponse or NetworkFailure.
 */
package com.eltevel.core.communication.server

import com.eltevel.core.communication.BaseServerQuery
import com.eltevel.core.models.response.ServerResponse
import com.eltevel.core.repositories.retrofit.ServerRepository
import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.QueryDefinition
import retrofit2.Call

class ServerConfigServerQuery(callback: ActionCallback<ServerResponse, NetworkFailure>) :
    BaseServerQuery<ServerConfigParam, ServerResponse, ServerRepository>(
        ServerRepository::class.java,
        callback
    ) {

    override fun getServiceCall(service: ServerRepository, param: ServerConfigParam): Call<ServerResponse> {
        return service.getServers(param.serverAddress)
    }

    //region companion
    companion object {
        fun getDefinition(): QueryDefinition<ServerConfigParam, ServerRepository, ServerResponse> {
            // The lambda's argument is the callback handed to the new query's constructor.
            return QueryDefinition {
                ServerConfigServerQuery(
                    it
                )
            }
        }
    }
    //endregion

}
