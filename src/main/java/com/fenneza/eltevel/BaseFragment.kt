/*
 * Base fragment that ties Rx subscriptions to the fragment's lifetime, disposing them in
 * onDestroy, and exposes the view's lifecycle for observers.
 */
package com.fenneza.eltevel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.obsavo.viewmodel.DisposablesOwner
import com.obsavo.viewmodel.LifecycleOwnerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), LifecycleOwnerProvider, DisposablesOwner {
    override val disposables = CompositeDisposable()

    /**
     * Reading viewLifecycleOwner throws while the fragment has no view.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
