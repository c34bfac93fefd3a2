/*
 * Short view helpers. hide removes a view from the layout (GONE, not INVISIBLE), show makes it
 * visible, and requireLayoutInflater wraps LayoutInflater.from.
 */
package com.obsavo.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun Context.requireLayoutInflater(): LayoutInflater = LayoutInflater.from(this)
