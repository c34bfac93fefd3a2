/*
 * The binding is created after the base onCreate has run, so it is still unset during
 * setupInitializer, and any use there throws UninitializedPropertyAccessException.
 */
package com.eltevel.appcore.util

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Sets the binding made by getBindingView as the content view.
 */
abstract class LogicActivity<T : ViewBinding> : BaseActivity() {
    protected lateinit var binding: T

    abstract fun getBindingView(layoutInflater: LayoutInflater): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBindingView(layoutInflater)
        setContentView(binding.root)
    }
}
