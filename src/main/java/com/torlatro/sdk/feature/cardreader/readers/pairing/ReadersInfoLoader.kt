/*
 * Declares the contract for a card-reader info loader. Callers drive it by passing Action values
 * to action() and observe the result through state, which holds one of the State variants. Public
 * actions are Start, Stop and Forget, which names a reader by tag. The Internal actions report
 * loading, no user profile, an empty or filled reader list, Bluetooth off, or connection
 * availability. The create factory builds ReadersInfoLoaderImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

internal interface ReadersInfoLoader {

    sealed class Action {

        object Start : Action() {
            override fun toString(): String = "Start"
        }

        object Stop : Action() {
            override fun toString(): String = "Stop"
        }

        /**
         * The tag names the reader to forget, and toString includes it so log lines show which
         * reader was meant.
         */
        class Forget(val tag: String) : Action() {
            override fun toString(): String = "Forget[$tag]"
        }

        /**
         * Internal extends Action, so these values enter through the same action() method as the
         * public commands.
         */
        sealed class Internal : Action() {

            object NoUserProfile : Internal() {
                override fun toString(): String = "NoUserConfig"
            }

            object Loading : Internal() {
                override fun toString(): String = "Loading"
            }

            object Empty : Internal() {
                override fun toString(): String = "Empty"
            }

            /**
             * toString prints only the variant name, so logged values leave out the reader list.
             */
            class Readers(val readers: List<CardReaderState>) : Internal() {
                override fun toString(): String = "Readers"
            }

            object BluetoothDisabled : Internal() {
                override fun toString(): String = "BluetoothDisabled"
            }

            object ReaderConnectionAvailable : Internal() {
                override fun toString(): String = "ReaderConnectionAvailable"
            }
        }
    }

    sealed class State {

        object Initial : State() {
            override fun toString(): String = "Initial"
        }

        object BluetoothDisabled : State() {
            override fun toString(): String = "BluetoothDisabled"
        }

        object Loading : State() {
            override fun toString(): String = "Loading"
        }

        object Empty : State() {
            override fun toString(): String = "Empty"
        }

        class Readers(val readers: List<CardReaderState>) : State() {
            override fun toString(): String = "Readers"
        }

        /**
         * Only the tag is public. The reader list is private, so outside code cannot read it from
         * this state.
         */
        class Forgetting(val tag: String, private val readers: List<CardReaderState>) : State() {
            override fun toString(): String = "Forgetting[$tag]"
        }

        /**
         * The Error is private and shows only through toString.
         */
        class Failed(private val error: Error) : State() {
            override fun toString(): String = "Failed[$error]"
        }
    }

    /**
     * The type is written out in full because the nested State class shadows the commons State
     * name inside this interface.
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    fun action(action: ReadersInfoLoader.Action)

    enum class Error {
        Cancelled,
        NotAuthenticated,
    }

    companion object {
        /**
         * The checker may be null and is passed to the implementation unchanged.
         */
        internal fun create(loop: EventsLoop, manager: ReadersManager, checker: ReaderConnectionAvailabilityChecker?): ReadersInfoLoader =
            ReadersInfoLoaderImpl(loop, manager, checker)
    }
}
