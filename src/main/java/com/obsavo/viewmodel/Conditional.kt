/*
 * Action that runs only when predicate accepts the value; otherwise adds a fallback branch.
 */
package com.obsavo.viewmodel

class Conditional<T>(
    val predicate: (T) -> Boolean,
    val action: (T) -> Unit
) : (T) -> Unit {

    override fun invoke(value: T) {
        if (predicate(value)) action(value)
    }

    infix fun otherwise(otherwise: (T) -> Unit): (T) -> Unit = { t: T ->
        if (predicate(t)) action(t) else otherwise(t)
    }
}
