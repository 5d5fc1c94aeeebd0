/*
 * Declares the Datecs reader commands, as objects for the ones without arguments and as classes
 * carrying byte arrays, a flag or a ChannelEncryption. DatecsReaderV2Authorizer sends VerifyKey,
 * SetupEncryption and SetKeyIsNotValid to readers through Reader.command.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

internal interface DatecsReaderCommand : ReaderCommand {
    object CheckSleep: ReaderCommand

    object DisplayCheckValue: ReaderCommand

    class FinalizeBonding(val isConfirmed: Boolean, val kcv: ByteArray): ReaderCommand

    class SendWakeupChain(val data: ByteArray):  ReaderCommand

    object SetKeyIsNotValid: ReaderCommand

    class SetupEncryption(val encryption: ChannelEncryption): ReaderCommand

    class ShareConfirm(val confirm: ByteArray): ReaderCommand

    class ShareNonce(val nonce: ByteArray): ReaderCommand

    class StartPairing(val key: ByteArray): ReaderCommand

    class VerifyKey(val kcv: ByteArray): ReaderCommand
}
