/*
 * Watches ReadersManager state and saves one Datecs Touch v1 reader entry when the manager has
 * none. On each onNext it checks the state, builds a CardReaderInfo from the injected info's name
 * with a fixed capability set, and sends a Save action keyed by info.tag that carries a Reader
 * made by the factory.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

internal class ReadersManagerObserver(
    private val info: DatecsReaderTouchV1Info,
    private val readersManager: ReadersManager,
    private val factory: () -> Reader
) : StateObserver<ReadersManager.State> {
    override fun onNext(state: ReadersManager.State) {
        // Registers the reader only while no Touch v1 reader is known to the manager
        val needToSubscribe = when (state) {
            is ReadersManager.State.Empty -> true
            is ReadersManager.State.HasReaders -> state.readers.none { it.info.model == ReaderModel.DatecsTouchV1 }
            else -> false
        }
        if (!needToSubscribe) return
        val cardReaderInfo = CardReaderInfo(
            ReaderModel.DatecsTouchV1,
            info.name,
            ReaderColor.Unknown,
            "",
            ReaderCapabilities(
                false,
                true,
                false,
                true,
                false
            ),
            ReaderSoftwareInfo(
                0L,
                "",
                ""
            )
        )
        readersManager.action(
            ReadersManager.Action.Save(
                info.tag,
                cardReaderInfo,
                factory()
            )
        )
    }
}
