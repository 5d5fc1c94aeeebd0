/*
 * Combines eleven nullable per-feature settings objects into one organization-level value. Callers
 * build it through the companion, which is called like a constructor. The companion passes each
 * argument on by name to OrganizationSettingsImpl, so callers only ever see the interface type.
 * The interface exposes read-only properties only, so it offers no way to change a value after it
 * is built.
 */
package com.torlatro.android.entities

interface OrganizationSettings {
    /**
     * Every feature property may be null; the factory passes a null through unchanged, so
     * consumers must handle null for each one.
     */
    val customersSettings: CustomersSettings?
    val invoiceSettings: InvoiceSettings?
    val paymentLinkSettings: PaymentLinkSettings?
    val cashRegisterSettings: CashRegisterSettings?
    val cashRegisterTss: CashRegisterTss?
    val klarnaInStoreSettings: KlarnaInStoreSettings?
    val keyInSettings: KeyInSettings?
    val giftCardSettings: GiftCardSettings?
    val payPalQrcSettings: PayPalQrcSettings?
    val venmoQrcSettings: VenmoQrcSettings?
    val receiptSettings: ReceiptSettings?

    companion object : ((CustomersSettings?, InvoiceSettings?, PaymentLinkSettings?, CashRegisterSettings?, CashRegisterTss?, KlarnaInStoreSettings?, KeyInSettings?, GiftCardSettings?, PayPalQrcSettings?, VenmoQrcSettings?, ReceiptSettings?) -> OrganizationSettings) {
        // Arguments are positional here and follow the function type's order; naming them in the
        // call binds each one to the matching property, whatever the implementation's own
        // parameter order.
        override fun invoke(
            customersSettings: CustomersSettings?,
            invoiceSettings: InvoiceSettings?,
            paymentLinkSettings: PaymentLinkSettings?,
            cashRegisterSettings: CashRegisterSettings?,
            cashRegisterTss: CashRegisterTss?,
            klarnaInStoreSettings: KlarnaInStoreSettings?,
            keyInSettings: KeyInSettings?,
            giftCardSettings: GiftCardSettings?,
            payPalQrcSettings: PayPalQrcSettings?,
            venmoQrcSettings: VenmoQrcSettings?,
            receiptSettings: ReceiptSettings?
        ): OrganizationSettings = OrganizationSettingsImpl(
            customersSettings = customersSettings,
            invoiceSettings = invoiceSettings,
            paymentLinkSettings = paymentLinkSettings,
            cashRegisterSettings = cashRegisterSettings,
            cashRegisterTss = cashRegisterTss,
            klarnaInStoreSettings = klarnaInStoreSettings,
            keyInSettings = keyInSettings,
            giftCardSettings = giftCardSettings,
            payPalQrcSettings = payPalQrcSettings,
            venmoQrcSettings = venmoQrcSettings,
            receiptSettings = receiptSettings
        )
    }
}
