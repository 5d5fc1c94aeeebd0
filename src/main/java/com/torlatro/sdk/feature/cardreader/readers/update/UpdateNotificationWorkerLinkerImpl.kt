/*
 * Tracks whether update notifications are published, using a two-state machine, and starts or
 * cancels background work when the state really changes. action passes each Action through reduce
 * to get the next state. mutate, registered as the state's callback, compares the previous and
 * current state. It enqueues work only when the state enters Connected and cancels it only when it
 * enters Disconnected, so a repeated Publish or Unpublish makes no extra work calls.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationWorkerLinker.Action

class UpdateNotificationWorkerLinkerImpl(
    private val workManagerWrapper: WorkManagerWrapper
) : UpdateNotificationWorkerLinker {

    /**
     * The state starts Disconnected, so the first Publish enqueues work and an early Unpublish
     * does nothing.
     */
    private val state = MutableState.create(State.Disconnected as State, this::mutate)

    sealed class State {
        object Disconnected : State()
        object Connected : State()
    }

    override fun action(action: Action) {
        state.update { state -> reduce(state, action) }
    }

    internal fun mutate(previous: State, current: State) {
        if (previous !is State.Connected && current is State.Connected) {
            workManagerWrapper.enqueueWork()
        }
        if (previous !is State.Disconnected && current is State.Disconnected) {
            workManagerWrapper.cancelWork()
        }
    }

    internal fun reduce(state: State, action: Action) = when (state) {
        is State.Disconnected -> state.reduce(action)
        is State.Connected -> state.reduce(action)
    }

    private fun State.Disconnected.reduce(action: Action) = when (action) {
        is Action.Publish -> State.Connected
        is Action.Unpublish -> this
    }

    private fun State.Connected.reduce(action: Action) = when (action) {
        is Action.Publish -> this
        is Action.Unpublish -> State.Disconnected
    }
}
