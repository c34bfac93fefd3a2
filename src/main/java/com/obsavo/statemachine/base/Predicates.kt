/*
 * Factories for predicate lambdas, mostly over BigDecimal, plus a wrapper that chooses the result
 * for null input.
 */
package com.obsavo.statemachine.base

import java.math.BigDecimal

/**
 * compareTo ignores scale, so 1.0 and 1.00 count as equal here, unlike equals in isEqual.
 */
fun isGreaterThan(value: BigDecimal): (BigDecimal) -> Boolean = { it.compareTo(value) > 0 }

fun isLessThan(value: BigDecimal): (BigDecimal) -> Boolean = { it.compareTo(value) < 0 }

fun isEqualOrLessThan(value: BigDecimal): (BigDecimal) -> Boolean = { it.compareTo(value) <= 0 }

fun isGreaterOrEqual(value: BigDecimal): (BigDecimal) -> Boolean = { it.compareTo(value) >= 0 }

fun <T> isEqual(value: T): (T) -> Boolean = { it == value }

fun isTrue(): (Boolean) -> Boolean = { it }

fun isFalse(): (Boolean) -> Boolean = { !it }

fun <T> isNull(): (T?) -> Boolean = { it == null }

fun <T> isNotNull(): (T?) -> Boolean = { it != null }

/**
 * A null input returns value without calling the predicate; for example, isTrue().orIfNull(false)
 * gives false for null.
 */
fun <T> ((T) -> Boolean).orIfNull(value: Boolean): (T?) -> Boolean = { if (it == null) value else invoke(it) }
