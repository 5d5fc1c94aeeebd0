/*
 * Android service that puts an update notification in the foreground, driven by a small state
 * machine. A bound caller passes a notification builder through the binder, and the main loop
 * turns it into a Scheduled state. Entering Scheduled starts a two-second timer whose Done action
 * returns the state to Ready. That Scheduled-to-Ready edge calls startForeground with the pending
 * notification. Destroy is terminal and cancels the timer.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException

import java.util.concurrent.TimeUnit

internal class UpdateNotificationService : Service(), UpdateNotificationServiceLink {

    private val eventsLoop = EventsLoop.main

    private val binder = object : Binder(), UpdateNotificationServiceLink {
        override fun bindNotification(builder: NotificationBuilder) =
            this@UpdateNotificationService.bindNotification(builder)
    }

    private val state = MutableState.create<State>(State.Ready, this::mutate)

    private fun action(action: Action) {
        state.update { reduce(it, action) }
    }

    private fun mutate(old: State, state: State) {
        // start 2 second timer
        if (old !is State.Scheduled && state is State.Scheduled) {
            // The timer is named so that entering Destroyed can cancel it by the same name.
            eventsLoop.schedule("UpdateNotificationService-task", 2, TimeUnit.SECONDS) {
                action(Action.Done)
            }
        }

        // show scheduled notification
        if (old is State.Scheduled && state is State.Ready) try {
            // The id is a fixed constant, so each later startForeground reuses the same
            // notification slot instead of adding one.
            startForeground(-1231646415, old.notification)
        } catch (e: Throwable) {
            "Error startForeground for ${old.notification}".also { message ->
                Log.get("UpdateNotificationService").e(message, HealthMonitorException("UpdateNotificationService", message, e))
            }

            // Posted so it runs after this transition ends. From Ready it changes nothing. If a
            // Schedule arrived in the meantime, it ends that wait early.
            eventsLoop.post { action(Action.Done) }
        }

        // cancel pending timer once destroyed
        if (old !is State.Destroyed && state is State.Destroyed) {
            eventsLoop.cancel("UpdateNotificationService-task")
        }
    }

    /**
     * Pure dispatch by smart cast to the per-state overloads, which decide how each state treats
     * every action.
     */
    private fun reduce(current: State, action: Action): State =
        when (current) {
            is State.Ready -> reduce(current, action)
            is State.Scheduled -> reduce(current, action)
            is State.Destroyed -> reduce(current, action)
        }

    override fun bindNotification(builder: NotificationBuilder) {
        // Building the notification and reducing the action both run on the main loop, which keeps
        // state changes on one thread.
        eventsLoop.post { action(Action.Schedule(builder.build())) }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // Moving to Destroyed cancels any pending timer, and actions posted later leave the state
        // unchanged.
        action(Action.Destroy)
        super.onDestroy()
    }

    sealed class State {

        object Ready : State()
        class Scheduled(val notification: Notification) : State()
        object Destroyed : State()
    }

    sealed class Action {

        object Done : Action()
        class Schedule(val notification: Notification) : Action()
        object Destroy : Action()
    }

    private fun reduce(current: State.Ready, action: Action): State =
        when (action) {
            is Action.Done -> current
            is Action.Schedule -> State.Scheduled(action.notification)
            is Action.Destroy -> State.Destroyed
        }

    /**
     * A new Schedule replaces the pending notification but keeps the running timer, because mutate
     * starts one only on entry into Scheduled.
     */
    private fun reduce(current: State.Scheduled, action: Action): State =
        when (action) {
            is Action.Done -> State.Ready
            is Action.Schedule -> State.Scheduled(action.notification)
            is Action.Destroy -> State.Destroyed
        }

    /**
     * Destroyed is terminal: every action, including a late Done or Schedule, returns it
     * unchanged.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun reduce(current: State.Destroyed, action: Action): State =
        current
}
