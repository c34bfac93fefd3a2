package pl.obsavo.network.experimental

import retrofit2.Call

/**
 * One server request: the Retrofit service it uses and the call it makes for a parameter.
 */
interface ServerQuery<P, S, R> {
    val serviceClass: Class<S>

    /**
     * This only builds the Call; whoever receives it executes it.
     */
    fun getServiceCall(service: S, param: P): Call<R>
}
