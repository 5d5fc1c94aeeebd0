package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.currency.Amount
import com.stripe.currency.CurrencyCode

/**
 * The data of one manual entry, replaced as a whole (copy) on every change by the
 * [ManualEntryStateMachine]. The defaults are the empty entry that FINISHED resets to.
 */
data class ManualEntryData(
    val amount: Amount = Amount(0, CurrencyCode.UNDEFINED),
    val transactionType: TransactionType = TransactionType.CHARGE,
    val emvTransactionType: EmvTransactionType = EmvTransactionType.QUICK,
    /** The expiry date digits typed so far. */
    val expiryDateUnmaskedDigits: String = "",
    /** How many CVV digits were typed so far. */
    val cvvAsteriskCount: Int = 0,
    /** Null while no zip code was entered. */
    val zipCode: String? = null,
    /** True while the last input is refused. */
    val showError: Boolean = false,
    /** The encrypted card data of the entry, once the reader gave it. */
    val encryptedData: ManualEntryResultModel? = null,
    /** The result of the entry, handed to [resultListener] on FINISHED. */
    val collectionResult: ManualEntryResultModel? = null,
    val resultListener: (ManualEntryResultModel) -> Unit = {},
)
