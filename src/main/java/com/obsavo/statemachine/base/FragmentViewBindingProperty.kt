/*
 * Property delegate that inflates a fragment's ViewBinding on first read and caches it for the
 * life of the fragment's view. It observes viewLifecycleOwner rather than the fragment, so the
 * cache is cleared when the view is destroyed and a recreated view gets a fresh binding.
 */
package com.obsavo.statemachine.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewBindingProperty<T : ViewBinding>(
    private val builder: (LayoutInflater) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var viewBinding: T? = null
    private val lifecycleObserver: BindingLifecycleObserver = BindingLifecycleObserver()

    /**
     * viewLifecycleOwner throws while the fragment has no view, so this must only be read while a
     * view exists.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        viewBinding ?: thisRef.viewLifecycleOwner.lifecycle
            .addObserver(lifecycleObserver)
            .let {
                builder
                    .invoke(thisRef.layoutInflater)
                    .also { viewBinding = it }
            }

    private inner class BindingLifecycleObserver : LifecycleObserver {

        private val mainHandler = Handler(Looper.getMainLooper())

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Posted rather than run directly, so reads during the same destroy pass still see the
            // old binding.
            mainHandler.post { viewBinding = null }
        }
    }
}
