/*
 * Makes a ServerQuery bound to the callback that will receive its result or its NetworkFailure.
 */
package pl.obsavo.network.experimental

import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure

fun interface QueryDefinition<P, S, R> {
    fun create(callback: ActionCallback<R, NetworkFailure>): ServerQuery<P, S, R>
}
