/*
 * Converts a deserialized user info shadow into the UserInfo entity, filling absent optional
 * values with defaults and handing tax codes, access and organization settings to nested mappers.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.PaymentType
import com.torlatro.android.entities.UserInfo
import java.math.BigDecimal

/**
 * Each sub-mapper defaults to a new instance, so callers can supply replacements while the plain
 * constructor still works; map keeps no other state.
 */
internal class UserInfoMapper(
    private val taxCodeMapper: TaxCodeMapper = TaxCodeMapper(),
    private val accessMapper: AccessMapper = AccessMapper(),
    private val organizationSettingsMapper: OrganizationSettingsMapper = OrganizationSettingsMapper(),
) {
    /**
     * Missing flags become false, counts 0, collections empty and currency USD; an absent default
     * VAT becomes BigDecimal 0.0. Each payment type string is matched against PaymentType values,
     * so an unmatched one becomes UNKNOWN rather than failing. terminalLocale, countryId and
     * organizationUUID are required: a null there throws NullPointerException, and a countryId
     * naming no CountryId constant makes valueOf throw IllegalArgumentException.
     */
    fun map(shadow: UserInfoShadow) = UserInfo(
        shadow.publicName,
        shadow.username,
        shadow.organizationName,
        shadow.isOwnerAccount ?: false,
        shadow.timeZoneId,
        shadow.cashDenominators ?: emptyList(),
        shadow.currency ?: CurrencyId.USD,
        shadow.isCashRegisterOpen ?: false,
        shadow.hasCashRegister ?: false,
        shadow.isCashRegisterAdmin ?: false,
        shadow.emailAddress,
        shadow.imageUrlTemplate,
        shadow.isUsesVat ?: false,
        BigDecimal.valueOf(shadow.defaultVatPercentage ?: 0.0),
        shadow.allowedVATPercentages?.map { BigDecimal.valueOf(it.toDouble()) } ?: emptyList(),
        shadow.availableTaxCodes?.map { taxCodeMapper.map(it) } ?: emptyList(),
        shadow.defaultTaxCode,
        shadow.vatNumber,
        shadow.cashDenominatorRoundingHint ?: 0,
        shadow.countryCallingCode ?: 0,
        shadow.terminalLocale!!,
        shadow.countryId.let { CountryId.valueOf(it!!) },
        shadow.betaFeatures ?: emptySet(),
        shadow.features ?: emptySet(),
        shadow.access?.let { accessMapper.map(it) },
        shadow.organizationSettings?.let { organizationSettingsMapper.map(it) },
        shadow.userUUID,
        shadow.organizationUUID!!,
        shadow.isNeedKyc ?: false,
        shadow.isNeedDocUpload ?: false,
        shadow.isShowAdvance ?: false,
        shadow.enabledPaymentTypes?.map { value ->
            PaymentType.values().firstOrNull { it.value == value } ?: PaymentType.UNKNOWN
        } ?: emptyList(),
        shadow.isGetStartedList ?: false,
        shadow.gratuityAmountMaxPercentage,
        shadow.manualAppEvents,
        shadow.taxationMode,
        shadow.taxationType,
        shadow.refundsEnabled
    )
}
