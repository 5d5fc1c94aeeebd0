/*
 * Backs OrganizationSettings and ReceiptSettings with plain data classes, so equality, hashCode
 * and copy all come from the constructor values.
 */
package com.torlatro.android.entities

/**
 * Every settings group may be null, so callers must check each one before use.
 */
internal data class OrganizationSettingsImpl(
    override val customersSettings: CustomersSettings?,
    override val invoiceSettings: InvoiceSettings?,
    override val paymentLinkSettings: PaymentLinkSettings?,
    override val cashRegisterSettings: CashRegisterSettings?,
    override val cashRegisterTss: CashRegisterTss?,
    override val klarnaInStoreSettings: KlarnaInStoreSettings?,
    override val keyInSettings: KeyInSettings?,
    override val giftCardSettings: GiftCardSettings?,
    override val payPalQrcSettings: PayPalQrcSettings?,
    override val venmoQrcSettings: VenmoQrcSettings?,
    override val receiptSettings: ReceiptSettings?,
) : OrganizationSettings

/**
 * All three flags are non-null and must be given at construction.
 */
internal data class ReceiptSettingsImpl(
    override val showLegalDisclaimer: Boolean,
    override val isEmailSuggestionsDisabled: Boolean,
    override val isPhoneSuggestionsDisabled: Boolean,
) : ReceiptSettings
