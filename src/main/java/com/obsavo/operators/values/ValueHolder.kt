/*
 * Mutable box for one nullable value, empty by default.
 */
package com.obsavo.operators.values

class ValueHolder<T>(var value: T? = null)
