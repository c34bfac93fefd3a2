/*
 * Exposes one RxJava Scheduler for callers to observe results on.
 */
package com.obsavo.viewmodel.executor

import io.reactivex.rxjava3.core.Scheduler

interface PostExecutionThread {
    val scheduler: Scheduler
}
