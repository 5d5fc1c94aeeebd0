/*
 * Tracks the one reader transaction in progress as an immutable Transaction snapshot, together
 * with the payment manager that a card read produces. Start and resume methods build a new
 * snapshot from Settings and usually drop the manager. The exceptions are a payment started from a
 * cart display and a repeated cart display, which rebuild the current snapshot instead. Handle and
 * update methods rebuild the current snapshot through toBuilder() to record tips, errors,
 * confirmations, charge attempts, fallback reasons and reader configuration. A swipe installs a
 * MagstripeManager and an auth request installs a Quick or Traditional EMV manager, which then
 * serves collectiblePayment, handleAuthResponse, isPaymentCollectible and summary. Most updates
 * use safe calls, so before any start they leave state null rather than failing.
 */
package com.stripe.core.transaction

import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.core.hardware.tipping.LegacyTipSelected
import com.stripe.core.hardware.tipping.LegacyTipSelectionFailure
import com.stripe.core.hardware.tipping.LegacyTipSelectionResult
import com.stripe.core.hardware.tipping.TippingSelectionFailureReason
import com.stripe.core.transaction.payment.MagstripeManager
import com.stripe.core.transaction.payment.PaymentManager
import com.stripe.core.transaction.payment.QuickEmvManager
import com.stripe.core.transaction.payment.TraditionalEmvManager
import com.stripe.jvmcore.cart.Cart
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.device.MainlandDeviceType
import com.stripe.jvmcore.device.PlatformDeviceInfo
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.core.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import com.stripe.core.hardware.magstripe.MagStripeReadFailure
import com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult
import com.stripe.jvmcore.hardware.magstripe.MagStripeReadSuccess
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.jvmcore.restclient.AuthenticatedRestClient
import com.stripe.jvmcore.restclient.IntegrationType
import com.stripe.jvmcore.transaction.ChargeAttempt
import com.stripe.jvmcore.transaction.CollectiblePayment
import com.stripe.jvmcore.transaction.payment.MagstripePayment
import com.stripe.jvmcore.transaction.payment.Payment
import com.stripe.stripeterminal.external.models.DeviceType

import java.util.EnumSet

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred

/**
 * Scoped as a singleton, so within its injection component every caller shares the same state and
 * paymentManager, and one caller's start or reset affects the others.
 */
@Singleton
class TransactionManager @Inject constructor(
    private val restClient: AuthenticatedRestClient,
    private val platformDeviceInfo: PlatformDeviceInfo,
    val transactionRepository: TransactionRepository
) {
    /**
     * Stays null until handleMagstripeRead or handleAuthRequest creates a manager. reset,
     * cancelPayment, endTransaction and most start methods set it back to null, so
     * collectiblePayment and handleAuthResponse only see a card read from the current attempt.
     */
    private var paymentManager: PaymentManager<out Payment>? = null
    /**
     * A null value means no transaction is active. Only this class can assign it, and each change
     * replaces the whole snapshot rather than mutating it.
     */
    var state: Transaction? = null
        private set

    /**
     * On LegacyTipSelected the tip is added to the amount and the result is stored. For example,
     * value 1000 with tipsAmount 150 becomes Amount(1150, currency). If the amount or its currency
     * is missing, a failure result is recorded instead and the amount is left alone.
     */
    fun updateWithTipResult(tipSelectionResult: LegacyTipSelectionResult) {
        if (tipSelectionResult is LegacyTipSelected) {
            val oldAmount = state?.amount?.value
            // With no state at all oldAmount is also null, and the safe-call chain yields null, so
            // state stays null.
            if (oldAmount == null) {
                state = state?.toBuilder()
                    ?.tipSelectionResult(
                        LegacyTipSelectionFailure(
                            TippingSelectionFailureReason.TRANSACTION_STATE_MACHINE_NO_AMOUNT
                        )
                    )
                    ?.build()
                return
            }

            // Checked separately because an Amount may carry a value but no currency, which earns
            // its own failure reason.
            val currency = state?.amount?.currency

            if (currency == null) {
                state = state?.toBuilder()
                    ?.tipSelectionResult(
                        LegacyTipSelectionFailure(
                            TippingSelectionFailureReason.TRANSACTION_STATE_MACHINE_NO_CURRENCY_CODE
                        )
                    )
                    ?.build()
                return
            }

            // The selected tip is added on top of the current amount
            val newAmount = oldAmount + tipSelectionResult.tipsAmount

            state = state?.toBuilder()
                ?.amount(Amount(newAmount, currency))
                ?.tipSelectionResult(tipSelectionResult)
                ?.build()
        } else {
            // Results other than a selection, such as failures, are stored with the amount
            // unchanged.
            state = state?.toBuilder()
                ?.amount(state?.amount)
                ?.tipSelectionResult(tipSelectionResult)
                ?.build()
        }
    }

    /**
     * Unlike endTransaction, this clears everything without ending the logged operation.
     */
    fun reset() {
        state = null
        paymentManager = null
    }

    /**
     * Builds a fresh INTERAC_REFUND snapshot carrying the amount. The later handleAuthRequest
     * always pairs this type with TraditionalEmvManager.
     */
    fun startInteracRefund(amount: Amount, settings: Settings) {
        LOGGER.i("startInteracRefund")

        state = Transaction.Builder(
            Transaction.Type.INTERAC_REFUND,
            settings
        ).setDeviceType(getDeviceType())
            .amount(amount)
            .build()

        paymentManager = null

        LOGGER.startOperation(
            ReaderTrace.startInteracRefund(),
            identifier = IDENTIFIER
        )
    }

    /**
     * Carries no amount, since the snapshot records only type, settings and device type.
     */
    fun startReusableCard(settings: Settings) {
        LOGGER.i("startReusableCard")

        state = Transaction.Builder(
            Transaction.Type.REUSABLE_CARD,
            settings
        ).setDeviceType(getDeviceType())
            .build()

        paymentManager = null

        LOGGER.startOperation(
            ReaderTrace.startReusableCard(),
            identifier = IDENTIFIER
        )
    }

    fun startSetupIntentPaymentMethod(settings: Settings) {
        LOGGER.i("startSetupIntentPaymentMethod")

        state = Transaction.Builder(
            Transaction.Type.SETUP_INTENT,
            settings
        ).setDeviceType(getDeviceType())
            .build()

        paymentManager = null

        LOGGER.startOperation(
            ReaderTrace.startSetupIntentPaymentMethod(),
            identifier = IDENTIFIER
        )
    }

    /**
     * Coming from DISPLAY_CART, the existing snapshot is reused without its cart. It keeps its
     * original Settings, because the settings argument goes unused there, and keeps its manager
     * and already-open logged operation. Otherwise a new snapshot is built, the manager is dropped
     * and a new operation is started.
     */
    fun startPaymentMethod(
        amount: Amount,
        settings: Settings,
        offline: Boolean = false,
        isDeferredAuthorizationCountry: Boolean = false,
        priority: ReaderConfiguration.DomesticDebitPriority? = null
    ) {
        LOGGER.i("startPaymentMethod")

        // If we come from display cart, keep the other flags the same and just update the PM flags
        if (state?.type == Transaction.Type.DISPLAY_CART) {
            state = state?.toBuilder()
                ?.cart(null)
                ?.type(Transaction.Type.PAYMENT_METHOD)
                ?.amount(amount)
                ?.setOffline(offline)
                ?.setIsDeferredAuthorizationCountry(isDeferredAuthorizationCountry)
                ?.setDeviceType(getDeviceType())
                ?.setDomesticDebitPriority(priority)
                ?.setDomesticDebitAids(transactionRepository.getDomesticDebitAids())
                ?.build()
        } else {
            state = Transaction.Builder(
                Transaction.Type.PAYMENT_METHOD,
                settings
            ).amount(amount)
                .setOffline(offline)
                .setIsDeferredAuthorizationCountry(isDeferredAuthorizationCountry)
                .setDeviceType(getDeviceType())
                .setDomesticDebitPriority(priority)
                .setDomesticDebitAids(transactionRepository.getDomesticDebitAids())
                .build()

            paymentManager = null

            LOGGER.startOperation(
                ReaderTrace.startPaymentMethod(),
                identifier = IDENTIFIER
            )
        }
    }

    /**
     * Builds the same payment fields as startPaymentMethod but with type TIPPING_SELECTION. A
     * later LegacyTipSelected passed to updateWithTipResult adds to this amount.
     */
    fun startTippingSelection(
        amount: Amount,
        settings: Settings,
        offline: Boolean,
        isDeferredAuthorizationCountry: Boolean = false,
        priority: ReaderConfiguration.DomesticDebitPriority? = null
    ) {
        state = Transaction.Builder(
            Transaction.Type.TIPPING_SELECTION,
            settings
        ).amount(amount).setOffline(offline).setIsDeferredAuthorizationCountry(isDeferredAuthorizationCountry).setDeviceType(getDeviceType())
            .setDomesticDebitPriority(priority)
            .setDomesticDebitAids(transactionRepository.getDomesticDebitAids())
            .build()
        paymentManager = null

        LOGGER.startOperation(
            ReaderTrace.startTipSelection(),
            identifier = IDENTIFIER
        )
    }

    /**
     * Does nothing before a transaction starts, because the safe calls leave state null.
     */
    fun setIntegrationType(integrationType: IntegrationType) {
        LOGGER.i("setIntegrationType $integrationType")

        state = state?.toBuilder()
            ?.integrationType(integrationType)
            ?.build()
    }

    /**
     * A repeated call while a cart is shown only swaps the cart, keeping the snapshot and the open
     * operation. The first call starts a new snapshot and operation.
     */
    fun startDisplayCart(cart: Cart, settings: Settings) {
        LOGGER.i("startDisplayCart")

        if (state?.type == Transaction.Type.DISPLAY_CART) {
            state = state?.toBuilder()
                ?.cart(cart)
                ?.build()
        } else {
            state = Transaction.Builder(
                Transaction.Type.DISPLAY_CART,
                settings
            ).cart(cart)
                .build()

            paymentManager = null

            LOGGER.startOperation(
                ReaderTrace.startDisplayCart(),
                identifier = IDENTIFIER
            )
        }
    }

    /**
     * Only the previous amount and charge attempt carry over. Flags such as offline, deferred
     * authorization, domestic debit settings, tip result and error come from the builder's own
     * defaults. No logged operation is started here.
     */
    fun resumePaymentMethod(settings: Settings) {
        LOGGER.i("resumePaymentMethod")

        val amount = state?.amount

        state = Transaction.Builder(
            Transaction.Type.PAYMENT_METHOD,
            settings
        ).amount(amount)
            .chargeAttempt(state?.chargeAttempt)
            .setDeviceType(getDeviceType())
            .build()

        paymentManager = null
    }

    /**
     * Builds a bare SETUP_INTENT snapshot. Unlike startSetupIntentPaymentMethod it sets no device
     * type and starts no logged operation.
     */
    fun resumeSetupIntent(settings: Settings) {
        LOGGER.i("resumeSetupIntent")

        state = Transaction.Builder(
            Transaction.Type.SETUP_INTENT,
            settings
        ).build()

        paymentManager = null
    }

    /**
     * Ends the operation opened by a start method, using the shared IDENTIFIER, and always reports
     * success.
     */
    fun endTransaction() {
        LOGGER.i("endTransaction")

        state = null
        paymentManager = null

        LOGGER.endOperation(
            ApplicationTraceResult.success(),
            identifier = IDENTIFIER
        )
    }

    /**
     * Returns null until a card event has installed a manager, and again after any call that
     * clears it.
     */
    fun collectiblePayment(): CollectiblePayment? {
        return paymentManager?.collectiblePayment()
    }

    /**
     * Throws IllegalStateException when no manager exists, for example before handleAuthRequest or
     * after cancelPayment.
     */
    fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return paymentManager?.handleAuthResponse(tlvBlob)
            ?: throw IllegalStateException("No payment manager")
    }

    /**
     * Ignored when there is no transaction. A later NO_CARD status in handleCardStatus clears this
     * value again.
     */
    fun updateChargeAttempt(chargeAttempt: ChargeAttempt) {
        state = state?.toBuilder()
            ?.chargeAttempt(chargeAttempt)
            ?.build()
    }

    /**
     * Keeps the transaction and its type so another card can be presented. It drops the manager,
     * bumps the cancel counter and removes any pending confirmation.
     */
    fun cancelPayment() {
        LOGGER.i("cancelPayment")

        paymentManager = null
        state = state?.toBuilder()
            ?.incrementNumOfCanceledPayments()
            ?.confirmation(null)
            ?.build()
    }

    /**
     * The payment part is null whenever no manager is installed, even if state is set.
     */
    fun summary(): Summary {
        return Summary(state, paymentManager?.payment)
    }

    /**
     * A successful swipe of a chip-capable card with fallback reason NONE is flagged
     * CHIP_CARD_SWIPE; any other successful swipe clears the error. A MagstripeManager is created
     * in both cases. For example, after CARD_NOT_WORKING sets CHIP_ERROR, a chip card swipe gets
     * no error, and the manager receives CHIP_ERROR.
     */
    fun handleMagstripeRead(readResult: MagStripeReadResult) {
        LOGGER.i("handleMagstripeRead $readResult")

        if (readResult is MagStripeReadSuccess) {
            state?.let {
                state = if (readResult.iccCapable && (
                        it.fallbackReason == MagstripePayment.FallbackReason.NONE
                        )
                ) {
                    it.toBuilder()
                        .error(Transaction.Error.CHIP_CARD_SWIPE)
                        .build()
                } else {
                    it.toBuilder()
                        .error(null)
                        .build()
                }

                // The snapshot's fallback reason is passed on only for chip-capable cards. A plain
                // magstripe card is always reported with NONE.
                paymentManager = MagstripeManager(
                    magStripeReadResult = readResult,
                    fallbackReason = if (readResult.iccCapable) {
                        it.fallbackReason
                    } else {
                        MagstripePayment.FallbackReason.NONE
                    }
                )
            }
        } else if (readResult is MagStripeReadFailure) {
            // Failure types other than these two leave state unchanged. No manager is created on
            // any failure.
            when (readResult.failureType) {
                MagStripeReadFailure.FailureType.BAD_SWIPE -> {
                    state = state?.toBuilder()
                        ?.error(Transaction.Error.BAD_SWIPE)
                        ?.build()
                }
                MagStripeReadFailure.FailureType.MSR_FAILURE -> {
                    state = state?.toBuilder()
                        ?.error(Transaction.Error.HARDWARE_ERROR)
                        ?.build()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stored on the snapshot until clearConfirmationRequest, cancelPayment or a NO_CARD status
     * removes it. It is dropped when no transaction exists.
     */
    fun handleConfirmationRequest(confirmation: Confirmation) {
        LOGGER.i("handleConfirmationRequest")

        state?.let {
            state = it.toBuilder()
                .confirmation(confirmation)
                .build()
        }
    }

    fun clearConfirmationRequest() {
        LOGGER.i("clearConfirmationRequest")

        state = state?.toBuilder()
            ?.confirmation(null)
            ?.build()
    }

    /**
     * False when no card event has installed a manager.
     */
    fun isPaymentCollectible(): Boolean {
        return paymentManager?.isPaymentCollectible() ?: false
    }

    /**
     * Replaces the whole set of active reader types rather than merging with the previous set.
     */
    fun handleReaderConfigurationUpdate(readerConfiguration: EnumSet<ReaderConfiguration.ReaderType>) {
        state = state?.toBuilder()
            ?.activeReaderConfiguration(readerConfiguration)
            ?.build()
    }

    /**
     * Interac refunds always get TraditionalEmvManager, whatever the request's transaction type.
     * Otherwise QUICK or TRADITIONAL selects the manager, and the when must cover every
     * TransactionType because it is used as a value. Any earlier manager, such as one from a
     * swipe, is replaced and the error is cleared.
     */
    fun handleAuthRequest(authRequest: AuthRequest) {
        LOGGER.i("handleAuthRequest")

        state?.let {
            paymentManager = if (it.type == Transaction.Type.INTERAC_REFUND) {
                TraditionalEmvManager(authRequest)
            } else {
                when (authRequest.transactionType) {
                    TransactionType.QUICK -> {
                        QuickEmvManager(authRequest)
                    }
                    TransactionType.TRADITIONAL -> {
                        TraditionalEmvManager(authRequest)
                    }
                }
            }

            state = it.toBuilder()
                .error(null)
                .build()
        }
    }

    /**
     * Two checks run in order. A Quick EMV manager clears the error on any status, and then the
     * status itself is examined.
     */
    fun handleCardStatus(cardStatus: CardStatus) {
        LOGGER.i("handleCardStatus $cardStatus")

        if (paymentManager != null && paymentManager is QuickEmvManager) {
            state = state?.toBuilder()
                ?.error(null)
                ?.build()
        }

        // On NO_CARD the charge attempt and confirmation are always cleared. The error is cleared
        // too, unless it is INSERT_OR_SWIPE_REQUIRED, which survives so the prompt stays after
        // card removal.
        if (cardStatus == CardStatus.CARD_PROCESSING) {
            state = state?.toBuilder()
                ?.error(null)
                ?.build()
        } else if (cardStatus == CardStatus.NO_CARD &&
            state?.error != Transaction.Error.INSERT_OR_SWIPE_REQUIRED
        ) {
            // Card removed: clear charge attempt, confirmation and error
            state = state?.toBuilder()
                ?.chargeAttempt(null)
                ?.confirmation(null)
                ?.error(null)
                ?.build()
        } else if (cardStatus == CardStatus.NO_CARD) {
            // Card removed while insert or swipe is required: keep that error
            state = state?.toBuilder()
                ?.chargeAttempt(null)
                ?.confirmation(null)
                ?.build()
        } else if (cardStatus == CardStatus.CARD_NOT_WORKING) {
            // Recording CHIP_ERROR lets a following swipe of a chip card through
            // handleMagstripeRead without the CHIP_CARD_SWIPE error.
            state = state?.toBuilder()
                ?.fallbackReason(MagstripePayment.FallbackReason.CHIP_ERROR)
                ?.build()
        }
    }

    /**
     * Maps each listed kernel result to a Transaction.Error on the snapshot. Unlisted results
     * leave state unchanged, and every branch is ignored when there is no transaction.
     */
    fun handleTransactionResult(transactionResult: TransactionResult) {
        LOGGER.i("handleTransactionResult ${transactionResult.result}")

        when (transactionResult.result) {
            TransactionResult.Result.APPROVED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.HARDWARE_ERROR)
                    ?.build()
            }
            TransactionResult.Result.DECLINED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.DECLINED)
                    ?.build()
            }
            TransactionResult.Result.TERMINATED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.TERMINATED)
                    ?.build()
            }
            TransactionResult.Result.CONTACTLESS_LIMIT_EXCEEDED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.CONTACTLESS_LIMIT_EXCEEDED)
                    ?.build()
            }
            // Also records EMPTY_CANDIDATE_LIST as the fallback reason. A following swipe of a
            // chip card is then accepted and that reason is passed to its MagstripeManager.
            TransactionResult.Result.EMPTY_CANDIDATE_LIST -> {
                state = state?.toBuilder()
                    ?.fallbackReason(MagstripePayment.FallbackReason.EMPTY_CANDIDATE_LIST)
                    ?.error(Transaction.Error.NO_MUTUALLY_SUPPORTED_APPS)
                    ?.build()
            }
            TransactionResult.Result.CARD_BLOCKED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.CARD_BLOCKED)
                    ?.build()
            }
            TransactionResult.Result.CHECK_MOBILE_DEVICE -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.CHECK_MOBILE_DEVICE)
                    ?.build()
            }
            TransactionResult.Result.DEVICE_FAILURE -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.HARDWARE_ERROR)
                    ?.build()
            }
            TransactionResult.Result.INSERT_OR_SWIPE_REQUIRED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.INSERT_OR_SWIPE_REQUIRED)
                    ?.build()
            }
            TransactionResult.Result.MULTIPLE_CARDS_DETECTED -> {
                state = state?.toBuilder()
                    ?.error(Transaction.Error.MULTIPLE_CARDS_DETECTED)
                    ?.build()
            }
            else -> {
            }
        }
    }

    /**
     * Wraps each DeviceType's deviceName in a MainlandDeviceType and returns the first one equal
     * to the platform's value. When none matches, it logs a warning and returns UNKNOWN.
     */
    private fun getDeviceType(): DeviceType {
        val deviceType = DeviceType.values().find {
            MainlandDeviceType(it.deviceName) == platformDeviceInfo.mainlandDeviceType
        }

        if (deviceType == null) {
            LOGGER.w("Failed to retrieve device type.")

            return DeviceType.UNKNOWN
        } else {
            return deviceType
        }
    }

    companion object {
        private val LOGGER = Log.getLogger(TransactionManager::class.java)
        /**
         * The same identifier is used for startOperation and endOperation, so an end always closes
         * whichever operation the last start opened.
         */
        private const val IDENTIFIER = "transaction_manager_operation"
    }
}
