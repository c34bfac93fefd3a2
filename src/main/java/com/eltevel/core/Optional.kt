/*
 * Wraps a possibly null value in a non-null holder.
 */
package com.eltevel.core

class Optional<T>(val value: T?)
