/*
 * Owner of a CompositeDisposable: launch starts a job and tracks its Disposable so that
 * clearDisposables can dispose all of them.
 */
package com.obsavo.viewmodel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface DisposablesOwner {

    val disposables: CompositeDisposable

    fun clearDisposables() = disposables.clear()

    fun launch(job: () -> Disposable): Disposable {
        return job().apply { disposables.add(this) }
    }

    /**
     * Also disposes the removed item; returns false if it was not tracked.
     */
    fun removeDisposable(disposable: Disposable): Boolean {
        return disposables.remove(disposable)
    }
}
