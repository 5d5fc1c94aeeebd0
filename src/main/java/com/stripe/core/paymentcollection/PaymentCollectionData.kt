package com.stripe.core.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.TransactionResult
import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.magstripe.MagStripeReadResult
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.ManualEntryResult
import com.stripe.core.hardware.paymentcollection.PinEntryRetryReason
import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.transaction.ChargeAttempt
import com.stripe.core.transaction.Transaction.IntegrationType
import com.stripe.core.transaction.cart.Cart
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import java.util.EnumSet

/**
 * The data of one payment collection, replaced as a whole (copy) on every change by the
 * [PaymentCollectionStateMachine].
 */
internal data class PaymentCollectionData(
    val transactionType: TransactionType,
    val amount: Amount,
    val baseAmount: Amount,
    val emvTransactionType: EmvTransactionType,
    val tippingState: TippingState,
    val desiredActiveReaderInterfaces: EnumSet<ReaderType>,
    val activeReaderInterfaces: EnumSet<ReaderType>?,
    val originalCart: Cart? = null,
    /** False while the collection was only begun by displayCart, true once collectPayment ran. */
    val confirmedCollection: Boolean = true,
    val integrationType: IntegrationType? = null,
    val onlineAuthorizationData: String? = null,
    val onlineAuthorizationResponse: String? = null,
    val tlvForConfirmation: String? = null,
    val chargeAttempt: ChargeAttempt? = null,
    val scaRequirement: SCARequirement? = null,
    val applicationList: List<String> = emptyList(),
    val selectedApplicationIndex: Int? = null,
    val selectedLanguage: String? = null,
    val selectedAccountType: AccountType? = null,
    val pinEntryStatus: PinEntryStatus = PinEntryStatus.NOT_REQUESTED,
    val pinEntryMaskedPinDigits: Int = 0,
    val pinEntryRetryReason: PinEntryRetryReason? = null,
    val earlyTransactionAbortReason: EarlyTransactionAbortReason? = null,
    val hardwareTransactionResult: TransactionResult.Result? = null,
    val lastCollectionResult: TransactionResult.Result? = null,
    val magStripeReadResult: MagStripeReadResult? = null,
    val numberOfFailedInsertions: Int = 0,
    val interfaceResetRequired: Boolean = false,
    val cardSlotState: ContactCardSlotState = ContactCardSlotState.EMPTY,
    /** The state that the collection was cancelled from; null while it is not cancelled. */
    val cancelledStateHint: PaymentCollectionState? = null,
    val timedOut: Boolean = false,
    val isPreDipEnabled: Boolean = false,
    val shouldStartManualEntry: Boolean = false,
    /** What the user typed in at the last manual entry prompt. */
    val manualEntryResult: ManualEntryResult? = null,
    /** True once the user asked to retry. */
    val userRetryRequested: Boolean = false,
    val deviceCapability: DeviceCapability = DeviceCapability(),
) {
    val isCancelled: Boolean
        get() = cancelledStateHint != null

    val isDeclined: Boolean
        get() = hardwareTransactionResult == TransactionResult.Result.DECLINED
}
