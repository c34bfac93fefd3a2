/*
 * Combinators that build new ViewFiller instances: skipping null input, chaining two fillers on
 * one view, and adapting input through an extractor.
 */
package com.obsavo.statemachine.base

import android.view.View

fun <T, V : View> ViewFiller<V, T>.ifNotNull(): ViewFiller<V, T> = ViewFiller { it, view -> if (it != null) perform(it, view) }

/**
 * The receiver runs before nextAction.
 */
infix fun <T, V : View> ViewFiller<V, T>.and(nextAction: ViewFiller<V, T>): ViewFiller<V, T> = ViewFiller { it, view ->
    perform(it, view)
    nextAction.perform(it, view)
}

infix fun <FROM, TO, V : View> ViewFiller<V, TO>.map(extractor: FROM.() -> TO): ViewFiller<V, FROM> = ViewFiller { it, view -> perform(it.extractor(), view) }
