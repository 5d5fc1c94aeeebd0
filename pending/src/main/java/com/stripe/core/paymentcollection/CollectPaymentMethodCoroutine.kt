/*
 * Routes a payment method collection request on the coordinator. A strong customer authentication
 * transaction resumes the collection already under way with its SCA requirement. Any other
 * transaction type reads three PIN and application-selection flags and starts a new collection.
 * Either branch returns the deferred from the method it calls, which is typed to carry a
 * PaymentCollectionResult.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.ReaderConfiguration
import kotlinx.coroutines.CompletableDeferred

internal suspend fun PaymentCollectionCoordinator.collectPaymentMethodCoroutine(
    transactionType: TransactionType,
    amount: Amount,
    tippingAmount: Amount?,
    listener: PaymentCollectionListener,
    scaRequirement: SCARequirement?,
    skipTipping: Boolean,
    manualEntry: Boolean,
    isOffline: Boolean,
    tipEligibleAmount: Amount?,
    isDeferredAuthorizationCountry: Boolean,
    domesticDebitPriority: ReaderConfiguration.DomesticDebitPriority
): CompletableDeferred<PaymentCollectionResult> = if (transactionType == TransactionType.STRONG_CUSTOMER_AUTHENTICATION) {
    // A null scaRequirement falls back to GENERIC, so resuming never receives a null requirement.
    resumeExistingPaymentCollection(
        amount, tippingAmount, listener, scaRequirement ?: SCARequirement.GENERIC
    )
} else {
    // These flags are read on each call, so every new collection gets their values at the moment
    // it starts.
    val enableAppSelectionInQuickChip = applicationSelectionInQuickChipEnabled.get()
    val magstripePinEntry = enablesMagStripePin.get()
    val forcePinEntry = settingsRepository.magstripeConfig.force_pin_entry
    startPaymentCollection(
        amount,
        transactionType,
        listener,
        tippingAmount,
        skipTipping,
        manualEntry,
        isOffline,
        tipEligibleAmount,
        isDeferredAuthorizationCountry,
        domesticDebitPriority,
        enableAppSelectionInQuickChip,
        magstripePinEntry,
        forcePinEntry
    )
}
