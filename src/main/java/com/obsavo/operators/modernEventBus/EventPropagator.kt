/*
 * Functional interface passing one possibly null event onward.
 */
package com.obsavo.operators.modernEventBus

fun interface EventPropagator<T> {
    fun propagate(event: T?)
}
