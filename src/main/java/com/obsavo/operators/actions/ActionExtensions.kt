package com.obsavo.operators.actions

/**
 * Binds the value now, so the returned action always runs with it.
 */
fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Action { execute(value) }
