/*
 * Holds a channel encryption setting and applies it to whichever transport is passed in, returning
 * setEncryption's result.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

internal class SetEncryptionAction(
    private val encryption: ChannelEncryption
) {
    suspend operator fun invoke(transport: ReaderTransport) =
        transport.setEncryption(encryption)
}
