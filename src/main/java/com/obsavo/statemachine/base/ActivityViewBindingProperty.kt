/*
 * Property delegate that inflates an activity's ViewBinding on first read and caches it until the
 * activity is destroyed. The first getValue registers a lifecycle observer and then calls the
 * builder with the activity's layout inflater; the observer's ON_DESTROY callback clears the
 * cache, so the binding is not held after the activity is gone.
 */
package com.obsavo.statemachine.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ActivityViewBindingProperty<T : ViewBinding>(
    private val builder: (LayoutInflater) -> T
) : ReadOnlyProperty<AppCompatActivity, T> {

    private var viewBinding: T? = null
    private val lifecycleObserver: BindingLifecycleObserver = BindingLifecycleObserver()

    /**
     * addObserver returns Unit, so let only orders registration before inflation; the binding is
     * created without a parent view.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T =
        viewBinding ?: thisRef.lifecycle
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
            // Clearing is posted to the main looper, so reads later in the same destroy pass still
            // get the old binding.
            mainHandler.post { viewBinding = null }
        }
    }
}
