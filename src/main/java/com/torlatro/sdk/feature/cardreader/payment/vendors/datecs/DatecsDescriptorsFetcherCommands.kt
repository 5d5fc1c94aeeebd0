/*
 * The commands a Datecs descriptor fetch hands to the reader layer: set a batch of parametrised
 * commands, run one command from a builder, report the fetched descriptors as raw byte arrays, or
 * fail with a transaction failure reason. The class is sealed, so a handler can match all four
 * cases.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand

sealed class DatecsDescriptorsFetcherCommands : ReaderCommand {
    class SetBatch(val commands: List<ParametrisedCommand>) : DatecsDescriptorsFetcherCommands()
    class RunCommand(val command: ParametrisedCommand.Builder) : DatecsDescriptorsFetcherCommands()
    class SetHasDescriptors(val descriptors: List<ByteArray>) : DatecsDescriptorsFetcherCommands()
    class Failed(val reason: TransactionFailureReason) : DatecsDescriptorsFetcherCommands()
}
