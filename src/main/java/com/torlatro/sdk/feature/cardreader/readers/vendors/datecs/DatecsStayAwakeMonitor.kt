/*
 * Holds a partial wake lock, which keeps the CPU running, while a DatecsTouchV1 reader is
 * updating. Each registered tag gets its own ReaderStateObserver, subscribed to the reader's state
 * on the events loop. Start and batch states acquire the lock, and rebooting, failed and applying
 * states release it. register and forget share one observers map guarded by the monitor's lock,
 * and subscribing happens outside that lock.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import android.os.PowerManager

import androidx.annotation.VisibleForTesting

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager

import java.util.concurrent.TimeUnit

/**
 * Monitor guards WakeLock of specified [powerManager]
 * while [DatecsReader.State.UpdateStarted] or [DatecsReader.State.UpdateBatch] is emitted
 *
 * and releases this [powerManager] wake lock when
 * [DatecsReader.State.UpdateRebooting] [DatecsReader.State.UpdateFailed] [DatecsReader.State.UpdateApplying]
 * is emitted
 */
internal class DatecsStayAwakeMonitor(
    private val powerManager: PowerManager,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    override fun forget(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        when (model) {
            ReaderModel.DatecsTouchV1 -> Unit
            else -> return
        }

        synchronized(this) {
            // A second register for the same tag is an error, not a replacement, so the existing
            // observer stays subscribed.
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(powerManager, reader).also {
                observers[tag] = it
            }
        }.register(eventsLoop)
    }

    @VisibleForTesting
    class ReaderStateObserver(
        private val powerManager: PowerManager,
        private val reader: Reader
    ) : StateObserver<ReaderState> {
        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(this, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(this)
        }

        /**
         * Non-null only between an acquiring state and the next releasing state, and each observer
         * owns its own lock.
         */
        private var lock: PowerManager.WakeLock? = null

        override fun onNext(state: ReaderState) = when (state) {
            is DatecsReader.State.UpdateStarted -> updating()
            is DatecsReader.State.UpdateBatch -> updating()
            is DatecsReader.State.UpdateRebooting -> notUpdating()
            is DatecsReader.State.UpdateFailed -> notUpdating()
            is DatecsReader.State.UpdateApplying -> notUpdating()
            else -> Unit
        }

        private fun updating() {
            // Repeated UpdateBatch states see a non-null lock and do not acquire again, so one
            // release balances one acquire.
            if (lock == null) {
                val powerLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Torlatro::TorlatroReaderUpdate")
                // The two-hour timeout lets the system drop the lock even if no releasing state
                // ever arrives.
                powerLock.acquire(TimeUnit.HOURS.toMillis(2))
                lock = powerLock
            }
        }

        private fun notUpdating() {
            // A releasing state that arrives while no lock is held does nothing.
            lock?.release()
            lock = null
        }
    }
}
