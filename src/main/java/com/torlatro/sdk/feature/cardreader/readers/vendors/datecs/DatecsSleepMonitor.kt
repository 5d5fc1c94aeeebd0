/*
 * Watches each registered DatecsV2 reader's state and sends that reader a CheckSleep command
 * whenever it reports deep sleep. register creates one ReaderStateObserver per tag and subscribes
 * it to the reader's state on the events loop, and forget drops the tag and unsubscribes it. The
 * observers map is the only shared state, and the monitor's own lock guards it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager

/**
 * Monitor emits [DatecsReaderCommand.CheckSleep] when Datecs Reader goes into deep sleep state
 */
internal class DatecsSleepMonitor(private val eventsLoop: EventsLoop) : ReaderStateManager {
    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    override fun forget(tag: String) {
        // The observer is removed while the lock is held but unsubscribed after the lock is
        // released, and an unknown tag yields null, so nothing happens.
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Other reader models are ignored, so a later forget finds no entry for their tags.
        when (model) {
            ReaderModel.DatecsV2 -> Unit
            else -> return
        }

        synchronized(this) {
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(reader).also {
                observers[tag] = it
            }
        }.register(eventsLoop)
    }

    @VisibleForTesting
    class ReaderStateObserver(private val reader: Reader) : StateObserver<ReaderState> {
        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(this, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(this)
        }

        override fun onNext(state: ReaderState) = when (state) {
            is DatecsReader.State.DeepSleep -> onDeepSleep()
            else -> Unit
        }

        private fun onDeepSleep() {
            reader.command(DatecsReaderCommand.CheckSleep)
        }
    }
}
