/*
 * Combinators for composing (T) -> Unit actions: chaining, conditions, null filtering and input
 * mapping, used by the observe helpers.
 */
package com.obsavo.viewmodel

import com.obsavo.statemachine.base.isFalse
import com.obsavo.statemachine.base.isTrue

/**
 * Runs this first, then next, both with the same value.
 */
infix fun <T> ((T) -> Unit).and(next: (T) -> Unit): (T) -> Unit = { t -> this(t).let { next(t) } }

infix fun <T> ((T) -> Unit).whenever(predicate: (T) -> Boolean): Conditional<T> = Conditional(predicate, this)

fun ((Boolean) -> Unit).whenTrue() = this whenever isTrue()

fun ((Boolean) -> Unit).whenFalse() = this whenever isFalse()

fun <T> ((T) -> Unit).ifNotNull(): (T?) -> Unit = { t -> t?.let(this) }

infix fun <F, T> ((T) -> Unit).map(extractor: F.() -> T): (F) -> Unit = { f: F -> this(extractor(f)) }
