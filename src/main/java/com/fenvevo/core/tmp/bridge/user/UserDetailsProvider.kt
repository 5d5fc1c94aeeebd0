/*
 * Exposes read-only account, business and feature-flag values for the current user, many of them
 * nullable. Implementations supply the stored values. The country checks are derived here from
 * businessCountryCode alone, so each returns false when that code is null or differs from its
 * listed two-letter code.
 */
package com.fenvevo.core.tmp.bridge.user

import java.math.BigDecimal

interface UserDetailsProvider {

    val serverSettingIncludingVat: Boolean

    val businessName: String?
    val merchantEmail: String
    val firstName: String?
    val lastName: String?
    val pricesIncludeTaxes: Boolean
    val defaultOrderTypeSelected: String?
    val isTippingEnabled: Boolean?
    val businessCountryCode: String?
    val isVirtualTerminalPaymentEnabled: Boolean
    val currencyCode: String?
    val userId: String?
    val isSurchargingEnabled: Boolean
    val isOrderTypeEnabled: Boolean?
    val tipRates: List<BigDecimal>?
    val businessFirstAddressLine: String?
    val businessSecondAddressLine: String?
    val businessCity: String?
    val businessPostCode: String?
    val mobilePhone: String?
    val landline: String?
    val merchantCode: String?
    val isSubAccount: Boolean
    val isSalesPeriodFeatureEnabled: Boolean
    val businessCategoryCode: String?
    val isSurchargingChangeAllowed: Boolean
    val surchargingRate: String?
    val isCashPaymentEnabled: Boolean
    val isCashManagementEnabled: Boolean
    val isCashPaymentAvailable: Boolean
    val isTableManagementEnabled: Boolean
    val isKdsEnabled: Boolean
    val isMultipleOpenOrdersEnabled: Boolean
    val isMobilePaymentEnabled: Boolean
    val isPinCodeFeatureEnabled: Boolean
    val publicBusinessName: String?
    val publicBusinessAddress: Address?
    val isDashboardSignUpComplete: Boolean
    val isDashboardFlowType: Boolean

    /**
     * Comparisons are exact and case-sensitive, so a lowercase code such as "gb" makes this false.
     */
    val isUkMerchant: Boolean
        get() = businessCountryCode == "GB"

    val isIrishMerchant: Boolean
        get() = businessCountryCode == "IE"

    val isItalianMerchant: Boolean
        get() = businessCountryCode == "IT"

    val isFrenchMerchant: Boolean
        get() = businessCountryCode == "FR"

    val isBrazilianMerchant: Boolean
        get() = businessCountryCode == "BR"

    val isChileanMerchant: Boolean
        get() = businessCountryCode == "CL"

    val isAustralianMerchant: Boolean
        get() = businessCountryCode == "AU"

    /**
     * True only for the two codes also checked by isBrazilianMerchant and isChileanMerchant.
     */
    val isLatamMerchant: Boolean
        get() = businessCountryCode == "BR" || businessCountryCode == "CL"

    /**
     * Holds a public address in which only the second line and the post code may be null.
     */
    data class Address(
        val addressLine1: String,
        val addressLine2: String?,
        val city: String,
        val postCode: String?,
        val countryCode: String,
    )
}
