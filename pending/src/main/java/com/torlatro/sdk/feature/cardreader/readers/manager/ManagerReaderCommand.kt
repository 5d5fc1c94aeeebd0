package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand

/**
 * Groups the commands this manager sends to a reader; message values are translated display texts.
 */
internal class ManagerReaderCommand {
    internal class SetReadyState(val message: String) : ReaderCommand

    internal object Connect : ReaderCommand

    internal object GetInfo : ReaderCommand

    internal object Disconnect : ReaderCommand

    internal class SetUpdating(val message: String) : ReaderCommand

    internal class SetWaitingAmount(val message: String) : ReaderCommand

    internal object StopTransaction : ReaderCommand
}
