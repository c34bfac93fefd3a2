/*
 * Functional interface receiving one response, usable as a Kotlin lambda.
 */
package com.obsavo.operators.callbacks

fun interface ResponseCallback<T> {
    fun onResponse(response: T)
}
