/*
 * Describes a user and their organisation as a set of read-only properties, apart from two mutable
 * verification flags. The companion object acts as a 38-argument function, so callers build an
 * instance by writing UserInfo(...). Its invoke forwards every argument unchanged and in the same
 * order to UserInfoImpl. terminalLocale is the only member with a default body, and it derives a
 * Locale from terminalLocaleString each time it is read.
 */
package com.torlatro.android.entities

import java.math.BigDecimal
import java.util.Locale

interface UserInfo {
    val isShowAdvance: Boolean
    /**
     * This flag and isNeedKyc are declared var, unlike the other members, so any implementation
     * must let them be changed after construction.
     */
    var isNeedDocUpload: Boolean
    var isNeedKyc: Boolean
    val isGetStartedList: Boolean
    val isUsesVat: Boolean
    val isCashRegisterAdmin: Boolean
    val isOwnerAccount: Boolean
    val isCashRegisterOpen: Boolean
    /**
     * Nothing in this type checks that defaultVatPercentage is one of these values, or that the
     * list is non-empty.
     */
    val allowedVATPercentages: List<BigDecimal>
    val availableTaxCodes: List<TaxCode>
    val defaultVatPercentage: BigDecimal?
    val defaultTaxCode: String?
    val emailAddress: String?
    val enabledPaymentTypes: List<PaymentType>
    val userUUID: String
    val organizationUUID: String
    val organizationSettings: OrganizationSettings?
    val gratuityAmountMaxPercentage: String?
    val publicName: String?
    val username: String?
    val organizationName: String?
    val timeZoneId: TimeZoneId
    val cashDenominators: List<Long>
    val currency: CurrencyId
    val vatNumber: String?
    val hasCashRegister: Boolean
    val imageUrlTemplate: String?
    val cashDenominatorRoundingHint: Long
    val countryCallingCode: Int

    /**
     * locale in Java locale string format, e.g.: `en_US`.
     */
    val terminalLocaleString: String
    val countryId: CountryId
    /**
     * Elements are nullable, so lookups and iteration over betaFeatures and features must allow
     * null entries.
     */
    val betaFeatures: Set<String?>
    val features: Set<String?>
    val access: Access?
    val manualAppEvents: Map<String, String>?
    val taxationMode: TaxationMode?
    val taxationType: TaxationType?
    val refundsEnabled: Boolean?
    val terminalLocale: Locale
        /**
         * locale of current organisation
         */
        get() {
            // Splitting on the regex "_" and then dropping trailing empty parts turns "en_US_"
            // into [en, US]. An empty string leaves no parts at all, and strings[0] then throws,
            // so the value must be non-empty.
            val strings = terminalLocaleString.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the first two parts are used, so "en_US_POSIX" loses its variant. A string with
            // a single part, such as "en" or "en_", gives a language-only locale.
            return if (strings.size > 1) Locale(strings[0], strings[1]) else Locale(strings[0])
        }

    /**
     * Implementing the function type lets the companion be called like a constructor, as
     * UserInfo(...), while callers depend only on the interface and not on the implementation
     * class.
     */
    companion object : (
        String?,
        String?,
        String?,
        Boolean,
        TimeZoneId,
        List<Long>,
        CurrencyId,
        Boolean,
        Boolean,
        Boolean,
        String?,
        String?,
        Boolean,
        BigDecimal?,
        List<BigDecimal>,
        List<TaxCode>,
        String?,
        String?,
        Long,
        Int,
        String,
        CountryId,
        Set<String?>,
        Set<String?>,
        Access?,
        OrganizationSettings?,
        String,
        String,
        Boolean,
        Boolean,
        Boolean,
        List<PaymentType>,
        Boolean,
        String?,
        Map<String, String>?,
        TaxationMode?,
        TaxationType?,
        Boolean?
    ) -> UserInfo {
        /**
         * Arguments reach UserInfoImpl by position, in exactly this order. Several neighbours
         * share a type, such as the first three String? values and the three Booleans after
         * currency, so swapping a pair still compiles and silently stores values in the wrong
         * properties.
         */
        override operator fun invoke(
            publicName: String?,
            username: String?,
            organizationName: String?,
            isOwnerAccount: Boolean,
            timeZoneId: TimeZoneId,
            cashDenominators: List<Long>,
            currency: CurrencyId,
            isCashRegisterOpen: Boolean,
            hasCashRegister: Boolean,
            isCashRegisterAdmin: Boolean,
            emailAddress: String?,
            imageUrlTemplate: String?,
            isUsesVat: Boolean,
            defaultVatPercentage: BigDecimal?,
            allowedVATPercentages: List<BigDecimal>,
            availableTaxCodes: List<TaxCode>,
            defaultTaxCode: String?,
            vatNumber: String?,
            cashDenominatorRoundingHint: Long,
            countryCallingCode: Int,
            terminalLocaleString: String,
            countryId: CountryId,
            betaFeatures: Set<String?>,
            features: Set<String?>,
            access: Access?,
            organizationSettings: OrganizationSettings?,
            userUUID: String,
            organizationUUID: String,
            isNeedKyc: Boolean,
            isNeedDocUpload: Boolean,
            isShowAdvance: Boolean,
            enabledPaymentTypes: List<PaymentType>,
            isGetStartedList: Boolean,
            gratuityAmountMaxPercentage: String?,
            manualAppEvents: Map<String, String>?,
            taxationMode: TaxationMode?,
            taxationType: TaxationType?,
            refundsEnabled: Boolean?
        ): UserInfo = UserInfoImpl(
            publicName,
            username,
            organizationName,
            isOwnerAccount,
            timeZoneId,
            cashDenominators,
            currency,
            isCashRegisterOpen,
            hasCashRegister,
            isCashRegisterAdmin,
            emailAddress,
            imageUrlTemplate,
            isUsesVat,
            defaultVatPercentage,
            allowedVATPercentages,
            availableTaxCodes,
            defaultTaxCode,
            vatNumber,
            cashDenominatorRoundingHint,
            countryCallingCode,
            terminalLocaleString,
            countryId,
            betaFeatures,
            features,
            access,
            organizationSettings,
            userUUID,
            organizationUUID,
            isNeedKyc,
            isNeedDocUpload,
            isShowAdvance,
            enabledPaymentTypes,
            isGetStartedList,
            gratuityAmountMaxPercentage,
            manualAppEvents,
            taxationMode,
            taxationType,
            refundsEnabled
        )
    }
}
