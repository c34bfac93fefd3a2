/*
 * Receives either a typed success result or a typed failure value.
 */
package com.obsavo.operators.callbacks

interface ActionCallback<R, F> {
    fun onSuccess(result: R)

    fun onFailure(failure: F)
}
