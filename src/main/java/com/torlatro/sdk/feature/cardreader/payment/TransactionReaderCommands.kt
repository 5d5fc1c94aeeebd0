/*
 * Lists the commands a reader can receive during a payment. The class is sealed, so a when over
 * these commands can be exhaustive. Start hands over the whole TransactionInfo. Every other
 * command carries only the transaction's UUID to say which transaction it refers to.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

sealed class TransactionReaderCommands : ReaderCommand {
    /**
     * Start is internal, so only this module can create it, even though its sealed parent is
     * public.
     */
    internal class Start(val transaction: TransactionInfo) : TransactionReaderCommands()
    class Approved(val id: UUID, val payload: TransactionApprovedPayload) : TransactionReaderCommands()
    /**
     * Carries the approval payload and merchant info along with a reader prompt, so the reader has
     * what it needs to ask for a signature.
     */
    class RequireSignature(val id: UUID, val message: String, val merchantInfo: MerchantInfo, val payload: TransactionApprovedPayload, val readerPrompt: ReaderPrompt) : TransactionReaderCommands()
    class SignatureCollected(val id: UUID, val signature: Signature) : TransactionReaderCommands()
    class Cancel(val id: UUID, val reason: TransactionFailureReason) : TransactionReaderCommands()
    class RequestAccessibilityMode(val id: UUID, val type: AccessibilityModeType) : TransactionReaderCommands()
    /**
     * Unlike RequestAccessibilityMode, this carries the chosen config. TransactionInfoImpl accepts
     * only a HighContrastModeType config for either mode type.
     */
    class ConfigureAccessibilityMode(val id: UUID, val type: AccessibilityModeType, val config: AccessibilityModeConfig) : TransactionReaderCommands()
    class CancelAccessibilityModeConfiguration(val id: UUID) : TransactionReaderCommands()
    class Complete(val id: UUID) : TransactionReaderCommands()
}
