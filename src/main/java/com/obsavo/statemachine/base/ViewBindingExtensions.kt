package com.obsavo.statemachine.base

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obsavo.android.requireLayoutInflater
import kotlin.properties.ReadOnlyProperty

/**
 * Delegate creating ViewBinding from an AppCompatActivity.
 * Bindings are cached.
 */
fun <T : ViewBinding> Activity.viewBinding(builder: (LayoutInflater) -> T): ReadOnlyProperty<AppCompatActivity, T> =
    ActivityViewBindingProperty(builder)

/**
 * Delegate creating ViewBinding from an Fragment.
 * Bindings are cached.
 */
fun <T : ViewBinding> Fragment.viewBinding(builder: (LayoutInflater) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(builder)

/**
 * Inflates the binding into this ViewGroup and attaches it.
 */
inline fun <reified T : ViewBinding> ViewGroup.viewBinding(builder: (LayoutInflater, ViewGroup, Boolean) -> T): T =
    builder(context.requireLayoutInflater(), this, true)

/**
 * Attach behaviour is decided by the builder, since no attachToParent flag is passed.
 */
inline fun <reified T : ViewBinding> ViewGroup.viewBinding(builder: (LayoutInflater, ViewGroup) -> T): T =
    builder(context.requireLayoutInflater(), this)

/**
 * Inflated on first access and cached for this delegate's lifetime.
 */
fun <T : ViewBinding> Dialog.viewBinding(builder: (LayoutInflater) -> T): Lazy<T> =
    lazy { builder(layoutInflater) }
