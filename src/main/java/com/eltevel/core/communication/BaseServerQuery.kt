package com.eltevel.core.communication

import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.ServerQuery

/**
 * A Retrofit call of service S for a param P; OperationBuilderImpl.forQuery runs it and hands the
 * result or a NetworkFailure to the callback.
 */
abstract class BaseServerQuery<P, R, S>(
    override val serviceClass: Class<S>,
    val callback: ActionCallback<R, NetworkFailure>
) : ServerQuery<P, S, R>
