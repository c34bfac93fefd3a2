/*
 * Base ViewModel whose Rx subscriptions, registered through DisposablesOwner, are disposed when
 * the ViewModel is cleared.
 */
package com.obsavo.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class AbstractViewModel : ViewModel(), DisposablesOwner {

    override val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }
}
