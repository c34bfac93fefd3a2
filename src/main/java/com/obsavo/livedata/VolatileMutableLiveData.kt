/*
 * A MutableLiveData whose observers are only called for values set after the latest observe call.
 * Each observe clears the shared pending flag, and each set raises it again.
 */
package com.obsavo.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class VolatileMutableLiveData<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        mPending.set(false)

        // Observe the internal MutableLiveData
        super.observe(owner) { t ->
            if (mPending.get()) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    fun call() {
        value = null
    }

    /**
     * Usable off the main thread: postValue later delivers through the overridden setValue, which
     * raises the flag.
     */
    fun callFromThread() {
        val value: T? = null
        super.postValue(value)
    }
}
