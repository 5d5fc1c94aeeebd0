/*
 * Binds to the update notification service while a notification is published, and hands the
 * notification over once the binder arrives. A Publish while Disconnected enters Connecting, and
 * entering Connecting binds. The connection callback posts Connected with the binder, and each
 * resulting Connected state pushes the current builder to the service. Unpublish or a service
 * disconnect returns to Disconnected, and entering Disconnected unbinds. Service callbacks are
 * posted to the events loop before they are reduced.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationServiceLinker.Action

internal class UpdateNotificationServiceLinkerImpl(
    private val context: ContextWrapper,
    private val eventsLoop: EventsLoop
) : UpdateNotificationServiceLinker, ServiceConnection {

    sealed class State {

        object Disconnected : State()
        class Connecting(val notification: NotificationBuilder) : State()
        class Connected(
            val notification: NotificationBuilder,
            val link: UpdateNotificationServiceLink
        ) : State()
    }

    private val state = MutableState.create<State>(State.Disconnected, this::mutate)

    override fun action(action: Action) {
        state.update { reduce(it, action) }
    }

    /**
     * Nothing is bound here, so only Publish has an effect, and stray connection events are
     * ignored.
     */
    private fun reduce(disconnected: State.Disconnected, action: Action): State =
        when (action) {
            is Action.Publish -> State.Connecting(action.notification)
            is Action.Unpublish -> disconnected
            is Action.Connected -> disconnected
            is Action.Disconnected -> disconnected
        }

    internal fun mutate(old: State, state: State) {
        // bind to the update service
        if (old !is State.Connecting && state is State.Connecting) {
            // Binds only on the edge into Connecting, so a second Publish while connecting swaps
            // the builder without binding again.
            context.bindService(this)
        }

        // unbind from the update service
        if (old !is State.Disconnected && state is State.Disconnected) {
            // Unbinds once per return to Disconnected, whether from Unpublish or from a service
            // disconnect.
            context.unbindService(this)
        }

        // Checked on entry into Connected and on each update within it, so a Publish while
        // connected resends the new builder over the same link.
        if (state is State.Connected) {
            state.link.bindNotification(state.notification)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The cast expects the binder to implement UpdateNotificationServiceLink, as the service's
        // own binder does.
        eventsLoop.post { action(Action.Connected(binder as UpdateNotificationServiceLink)) }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        eventsLoop.post { action(Action.Disconnected) }
    }

    /**
     * Pure: returns the next state with no side effects. Binding, unbinding and sending happen
     * only in mutate.
     */
    internal fun reduce(state: State, action: Action): State =
        when (state) {
            is State.Disconnected -> reduce(state, action)
            is State.Connecting -> reduce(state, action)
            is State.Connected -> reduce(state, action)
        }

    private fun reduce(connecting: State.Connecting, action: Action): State =
        when (action) {
            is Action.Publish -> State.Connecting(action.notification)
            is Action.Unpublish -> State.Disconnected
            is Action.Connected -> State.Connected(connecting.notification, action.link)
            is Action.Disconnected -> State.Disconnected
        }

    private fun reduce(connected: State.Connected, action: Action): State =
        when (action) {
            is Action.Publish -> State.Connected(action.notification, connected.link)
            is Action.Unpublish -> State.Disconnected
            is Action.Connected -> throw AssertionError()
            is Action.Disconnected -> State.Disconnected
        }
}
