/*
 * Holds a view model whose reducer returns the incoming state for every event, so it stays at
 * Init. It also exposes the injected SharedPreferencesCounter as runCount, and callers get that
 * same counter instance.
 */
package com.fenneza.eltevel.mainactivity

import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.statemachine.MviViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread

class NewMainActivityViewModel(
    private val exitCounter: SharedPreferencesCounter,
    postExecutionThread: PostExecutionThread
) : MviViewModel<NewMainActivityViewModel.MainEvent, NewMainActivityViewModel.MainState>(NewMainActivityViewModel.MainState.Init, postExecutionThread) {

    val runCount: SharedPreferencesCounter
        get() = exitCounter

    override fun reduce(state: MainState, event: MainEvent): MainState {
        return state
    }

    sealed class MainEvent


    sealed class MainState {
        object Init : MainState()
    }
}
