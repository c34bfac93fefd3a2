/*
 * Supplies Android's main-thread RxJava scheduler, fetched once when the instance is built.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

class UiThread : PostExecutionThread {
    override val scheduler: Scheduler = AndroidSchedulers.mainThread()
}
