/*
 * Models a card reader's lifecycle as three sealed cases, and each case exposes the reader's tag,
 * its info and whether a transaction is active.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState

sealed class CardReaderState {
    abstract val tag: String
    abstract val info: CardReaderInfo
    abstract val hasActiveTransaction: Boolean

    /**
     * Both hasActiveTransaction and the internal disabled flag default to false, so a plain
     * disconnect needs only tag and info.
     */
    class Disconnected(
        override val tag: String,
        override val info: CardReaderInfo,
        override val hasActiveTransaction: Boolean = false,
        internal val disabled: Boolean = false
    ) : CardReaderState() {
        /**
         * Each case's toString returns only its case name, so logged states leave out tag and
         * info.
         */
        override fun toString() = "Disconnected"
    }

    class Sleeping(
        override val tag: String,
        override val info: CardReaderInfo,
        override val hasActiveTransaction: Boolean
    ) : CardReaderState() {
        override fun toString() = "Sleeping"
    }

    /**
     * Only code in this module can build a Connected state, and it is the only case that holds the
     * live Reader, battery state and update state.
     */
    class Connected internal constructor(
        override val tag: String,
        override val info: CardReaderInfo,
        override val hasActiveTransaction: Boolean,
        val batteryState: ReaderBatteryState,
        internal val updateState: ReaderSoftwareUpdateState,
        internal val inTransaction: Boolean = false,
        val configuring: Boolean = false,
        internal val reader: Reader
    ) : CardReaderState() {
        override fun toString() = "Connected"
    }
}
