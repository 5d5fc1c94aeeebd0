/*
 * Wraps a ReaderScanner for one reader model in a two-state machine made of Initial and Scanning.
 * start builds a fresh scanner through the factory and moves to Scanning. The mutate callback
 * given to MutableState compares the old and new states: on entering Scanning it attaches the
 * observer and starts the scanner, and on leaving Scanning it detaches the observer and stops the
 * scanner. While scanning, device lists from the inner scanner are copied in on the events loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal class ReaderModelPickerScannerImpl(
    override val readerModel: ReaderModel,
    private val eventsLoop: EventsLoop,
    private val readerScannerFactory: (ReaderModel) -> ReaderScanner,
    initialState: ReaderModelPickerScanner.State = ReaderModelPickerScanner.State.Initial,
) : ReaderModelPickerScanner {

    override val state = MutableState.create<ReaderModelPickerScanner.State>(initialState, ::mutate)

    /**
     * Only Scanning updates from the inner scanner are copied; other inner states such as Done or
     * Failed leave this state unchanged.
     */
    private val readerScannerObserver = object : StateObserver<ReaderScanner.State> {
        override fun onNext(value: ReaderScanner.State) {
            val readerScannerState = value as ReaderScanner.State
            when (readerScannerState) {
                is ReaderScanner.State.Scanning -> {
                    // If this state has already gone back to Initial, the state is returned
                    // unchanged, so a late device event cannot bring back Scanning.
                    state.update {
                        when (it) {
                            is ReaderModelPickerScanner.State.Scanning ->  ReaderModelPickerScanner.State.Scanning(it.model, readerScannerState.devices, it.readerScanner)
                            else -> it
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * A Scanning to Scanning update, such as a new device list, matches neither branch, so each
     * scanner is started and stopped only once.
     */
    private fun mutate(old: ReaderModelPickerScanner.State, new: ReaderModelPickerScanner.State) {
        when (old) {
            is ReaderModelPickerScanner.State.Scanning -> {}
            else -> {
                if (new is ReaderModelPickerScanner.State.Scanning) {
                    new.readerScanner.state.addObserver(readerScannerObserver, eventsLoop)
                    new.readerScanner.action(ReaderScanner.Action.Start)
                }
            }
        }

        when (old) {
            is ReaderModelPickerScanner.State.Scanning -> {
                if (new !is ReaderModelPickerScanner.State.Scanning) {
                    old.readerScanner.state.removeObserver(readerScannerObserver)
                    old.readerScanner.action(ReaderScanner.Action.Stop)
                }
            }
            else -> {}
        }

    }

    override fun start() {
        state.update {
            when (it) {
                // Each start creates a new ReaderScanner with an empty device list.
                ReaderModelPickerScanner.State.Initial -> ReaderModelPickerScanner.State.Scanning(readerModel, emptyList(), readerScannerFactory(readerModel))
                else -> throw AssertionError("Should stop before starting again")
            }
        }
    }

    /**
     * Calling stop while already Initial gives an Initial to Initial update, and mutate then does
     * nothing.
     */
    override fun stop() {
        state.update {
            ReaderModelPickerScanner.State.Initial
        }
    }
}
