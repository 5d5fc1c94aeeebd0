/*
 * Declares the batch state for descriptor fetching: the commands to run and the byte results
 * gathered so far, matched by position.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand

internal interface DatecsDescriptorsFetcherStates : TransactionReaderStates {
    interface Batch : DatecsDescriptorsFetcherStates {
        val commands: List<ParametrisedCommand>
        val results: List<ByteArray>
    }
}
