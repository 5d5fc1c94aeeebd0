/*
 * Read-only view of the merchant's account, contact, tax and business settings. Members typed as
 * nullable may have no value. merchantEmail and every Boolean flag always have a value, because
 * their types are not nullable.
 */
package com.fenvevo.base.common.config

interface UserDetailsProvider {

    val merchantCode: String?

    val merchantEmail: String

    val currencyCode: String?

    val businessName: String?

    val businessCategoryCode: String?

    val businessCountryCode: String?

    val pricesIncludeTaxes: Boolean

    val serverSettingIncludingVat: Boolean

    val isDashboardSignUpComplete: Boolean

    val isCashManagementEnabled: Boolean

    val isCashPaymentEnabled: Boolean

    val landline: String?

    val mobilePhone: String?

    val userId: String?

    val firstName: String?

    val lastName: String?

    val isSurchargingEnabled: Boolean

    val surchargingRate: String?

    val isSubAccount: Boolean
}
