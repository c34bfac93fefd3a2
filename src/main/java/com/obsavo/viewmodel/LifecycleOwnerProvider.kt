package com.obsavo.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.obsavo.statemachine.base.ViewFiller
import com.obsavo.statemachine.base.ViewObserver
import com.obsavo.statemachine.base.map
import com.obsavo.statemachine.base.visibilityFiller

interface LifecycleOwnerProvider {

    val lifecycleOwner: LifecycleOwner

    /**
     * Helpers for an easier use of observe(), hiding the verbose syntax of an observer and giving
     * easy access to the LifecycleOwner.
     */
    fun <T> LiveData<T>.observe(observer: (T) -> Unit) =
        observe(lifecycleOwner, Observer { observer(it) })

    fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) =
        liveData.observe(lifecycleOwner, observer)

    /**
     * Values that are false still reach LiveData but are filtered out before the observer runs.
     */
    fun LiveData<Boolean>.observeIfTrue(observer: (Boolean) -> Unit) =
        observe(observer.whenTrue())

    fun LiveData<Boolean>.observeIfFalse(observer: (Boolean) -> Unit) =
        observe(observer.whenFalse())

    /**
     * Null emissions are skipped rather than passed on, so observer can take a non-null T.
     */
    fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) =
        observe(observer.ifNotNull())

    /**
     * Derives the view's visibility from each received value through the extractor.
     */
    fun <T, V : View> LiveData<T>.observeVisibility(view: V, extractor: T.() -> Boolean) =
        fillView(view, visibilityFiller map extractor)

    /**
     * Shows or hides the view according to a Boolean LiveData.
     */
    fun <V : View> observeVisibility(liveData: LiveData<Boolean>, view: V) =
        liveData.fillView(view, visibilityFiller)

    /**
     * Observation is tied to lifecycleOwner, so updates stop when it is destroyed and resume only
     * while active.
     */
    fun <T, V : View> LiveData<T>.fillView(view: V, action: ViewFiller<V, T>) =
        observe(lifecycleOwner, ViewObserver(view, action))
}
