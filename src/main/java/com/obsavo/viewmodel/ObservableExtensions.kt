/*
 * Maps each item and drops those whose transform returns null, because a null fromCallable result
 * completes the Maybe empty.
 */
package com.obsavo.viewmodel

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

fun <T : Any, R : Any> Observable<T>.mapNotNull(transform: (T) -> R?): Observable<R> =
    flatMapMaybe { value ->
        Maybe.fromCallable {
            transform(value)
        }
    }
