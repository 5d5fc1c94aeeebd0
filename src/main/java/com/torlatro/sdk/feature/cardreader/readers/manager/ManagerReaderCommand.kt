/*
 * Groups the commands the readers manager issues as ReaderCommand implementations: commands
 * without data are singleton objects, while commands carrying a message and an optional
 * ReaderPrompt are classes.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt

internal class ManagerReaderCommand {
    /**
     * Unlike SetUpdating and SetWaitingAmount, this command also carries the showIdle flag.
     */
    internal class SetReadyState(val showIdle: Boolean, val message: String, val readerPrompt: ReaderPrompt?) : ReaderCommand

    internal object Connect : ReaderCommand

    internal object GetInfo : ReaderCommand

    internal object Disconnect : ReaderCommand

    internal class SetUpdating(val message: String, val readerPrompt: ReaderPrompt?) : ReaderCommand

    internal class SetWaitingAmount(val message: String, val readerPrompt: ReaderPrompt?) : ReaderCommand

    internal object StopTransaction : ReaderCommand
}
