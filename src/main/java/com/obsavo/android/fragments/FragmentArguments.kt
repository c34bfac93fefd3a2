/*
 * Property delegates that keep fragment fields in the arguments Bundle under each property's name,
 * so values outlive recreation. stringArg, parcelableArg and serializableArg differ only in the
 * Bundle put method they use. nonNull wraps any of them to turn a missing value into an exception.
 * A fragment with no arguments reads null and gets a new Bundle on its first set.
 */
package com.obsavo.android.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the value in the fragment's arguments under the property name, so it survives recreation.
 */
private class ArgumentProperty<T>(private val put: Bundle.(String, T?) -> Unit) : ReadWriteProperty<Fragment, T?> {
    /**
     * The cast is unchecked, so a value stored under the same name with another type fails only
     * where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = thisRef.arguments?.get(property.name) as T?

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).put(property.name, value)
    }
}

fun stringArg(): ReadWriteProperty<Fragment, String?> = ArgumentProperty { key, value -> putString(key, value) }

fun <T : Parcelable> parcelableArg(): ReadWriteProperty<Fragment, T?> = ArgumentProperty { key, value -> putParcelable(key, value) }

/**
 * The cast to Serializable? throws at set time if a non-null value is not Serializable.
 */
fun <T> serializableArg(): ReadWriteProperty<Fragment, T?> = ArgumentProperty { key, value -> putSerializable(key, value as Serializable?) }

/**
 * Reading before a value was set throws.
 */
fun <R, T : Any> nonNull(delegate: ReadWriteProperty<R, T?>): ReadWriteProperty<R, T> = object : ReadWriteProperty<R, T> {
    // Example: reading a field before any set gets null from the delegate, and checkNotNull throws
    // IllegalStateException "name is not set".
    override fun getValue(thisRef: R, property: KProperty<*>): T =
        checkNotNull(delegate.getValue(thisRef, property)) { "${property.name} is not set" }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) = delegate.setValue(thisRef, property, value)
}
