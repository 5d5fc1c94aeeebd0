/*
 * Describes the organization settings payload as kotlinx serializable DTOs and maps them to the
 * domain OrganizationSettings and Access types. Every DTO field defaults to null, so absent keys
 * still decode. Most sections go through their own mapper. The cash register, Klarna in-store and
 * Venmo sections are built inline, with a missing flag read as false.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.Access
import com.torlatro.android.entities.AccessImpl
import com.torlatro.android.entities.CashRegisterSettings
import com.torlatro.android.entities.KlarnaInStoreSettings
import com.torlatro.android.entities.OrganizationSettings
import com.torlatro.android.entities.VenmoQrcSettings
import kotlinx.serialization.Serializable

/**
 * The organization's settings as the backend sends them; each section may be missing.
 */
@Serializable
internal data class OrganizationSettingsDto(
    val customers: CustomersSettingsDto? = null,
    val invoice: InvoiceSettingsDto? = null,
    val paymentLink: PaymentLinkSettingsDto? = null,
    val cashRegister: CashRegisterSettingsDto? = null,
    val cashRegisterTss: CashRegisterTssDto? = null,
    val klarnaInStore: KlarnaInStoreSettingsDto? = null,
    val keyIn: KeyInSettingsDto? = null,
    val giftCard: GiftCardSettingsDto? = null,
    val payPalQrc: PayPalQrcSettingsDto? = null,
    val venmoQrc: VenmoQrcSettingsDto? = null,
    val receipt: ReceiptSettingsDto? = null,
)

/**
 * All three receipt flags are nullable, so a payload without them still decodes;
 * ReceiptSettingsMapper decides what a missing flag becomes.
 */
@Serializable
internal data class ReceiptSettingsDto(
    val showLegalDisclaimer: Boolean? = null,
    val isEmailSuggestionsDisabled: Boolean? = null,
    val isPhoneSuggestionsDisabled: Boolean? = null,
)

/**
 * Each access entry is a string or null, and AccessMapper passes it through unchanged.
 */
@Serializable
internal data class AccessDto(
    val eMoney: String? = null,
    val apiMerchantDbaData: String? = null,
    val apiOrganization: String? = null,
    val invoice: String? = null,
    val cashRegister: String? = null,
    val library: String? = null,
    val accountSettings: String? = null,
    val extendedReportInsights: String? = null,
)

internal class AccessMapper {
    /**
     * Arguments are positional, so their order must match AccessImpl's constructor.
     */
    fun map(from: AccessDto): Access = with(from) {
        AccessImpl(eMoney, apiMerchantDbaData, apiOrganization, invoice, cashRegister, library, accountSettings, extendedReportInsights)
    }
}

/**
 * Maps each section with its own mapper; a missing section stays null. Missing flags are false.
 */
internal class OrganizationSettingsMapper {
    /**
     * Arguments are positional, so their order must match OrganizationSettings' constructor. A
     * missing section stays null rather than getting an empty default. The cash register section
     * keeps only its tss value, so a cashRegister without tss yields null. Example: klarnaInStore
     * with only isEnabled = true becomes KlarnaInStoreSettings(true, false, false).
     */
    fun map(from: OrganizationSettingsDto): OrganizationSettings = with(from) {
        OrganizationSettings(
            customers?.let { CustomerSettingsMapper().map(it) },
            invoice?.let { InvoiceSettingsMapper().map(it) },
            paymentLink?.let { PaymentLinkSettingsMapper().map(it) },
            cashRegister?.tss?.let { CashRegisterSettings(it) },
            cashRegisterTss?.let { CashRegisterTssMapper().map(it) },
            klarnaInStore?.let {
                KlarnaInStoreSettings(it.isEnabled ?: false, it.isCheckoutEnabled ?: false, it.isActivated ?: false)
            },
            keyIn?.let { KeyInSettingsMapper().map(it) },
            giftCard?.let { GiftCardSettingsMapper().map(it) },
            payPalQrc?.let { PayPalQrcSettingsMapper().map(it) },
            venmoQrc?.let { VenmoQrcSettings(it.isEnabled ?: false, it.isCheckoutEnabled ?: false) },
            receipt?.let { ReceiptSettingsMapper().map(it) },
        )
    }
}
