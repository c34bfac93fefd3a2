/*
 * A reducer-based state machine. Events passed to invoke go through a PublishSubject, reduce folds
 * them into a new state starting from the initial one, and each result is pushed into a
 * BehaviorSubject. bindState maps that state stream into LiveData for the view, and each pipeline
 * is started inside launch.
 */
package com.obsavo.statemachine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsavo.viewmodel.AbstractViewModel
import com.obsavo.viewmodel.executor.PostExecutionThread
import com.obsavo.viewmodel.mapNotNull
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class MviViewModel<Event : Any, State : Any>(
    initialState: State,
    private val postExecutionThread: PostExecutionThread
) : AbstractViewModel() {

    private val events: PublishSubject<Event> = PublishSubject.create()

    private val state: BehaviorSubject<State> = BehaviorSubject.create()

    protected abstract fun reduce(state: State, event: Event): State

    /**
     * serialize lets invoke be called from several threads; scan emits the seed first, so state
     * holds the initial state as soon as this subscription starts.
     */
    init {
        launch {
            events
                .serialize()
                .observeOn(postExecutionThread.scheduler)
                .scan(initialState) { current, event -> reduce(current, event) }
                .subscribe { state.onNext(it) }
        }
    }

    /**
     * The first check compares states by reference and the second compares mapped values by
     * equals; a null from transformer is dropped, so the LiveData keeps its last value.
     */
    fun <T> bindState(transformer: (State) -> T?): LiveData<T> =
        MutableLiveData<T>().also {
            launch {
                state
                    .distinctUntilChanged { previous, current -> previous === current }
                    .mapNotNull { s -> transformer(s) }
                    .distinctUntilChanged { previous, current -> previous == current }
                    .observeOn(postExecutionThread.scheduler)
                    .subscribe { v -> it.value = v }
            }
        }

    operator fun invoke(event: Event) {
        events.onNext(event)
    }

    /**
     * This bypasses reduce; the next event is still reduced from scan's own accumulated state, not
     * from this one.
     */
    fun setTestState(testState: State) {
        state.onNext(testState)
    }

    /**
     * Blocks the caller if no state has been emitted yet.
     */
    fun getCurrentState(): State {
        return state.blockingFirst()
    }
}
