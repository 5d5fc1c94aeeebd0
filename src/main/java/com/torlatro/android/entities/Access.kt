package com.torlatro.android.entities

/**
 * The user's access level per area; each value may be null.
 */
interface Access {
    val eMoney: String?
    val apiMerchantDbaData: String?
    val apiOrganization: String?
    val invoice: String?
    val cashRegister: String?
    val library: String?
    val accountSettings: String?
    val extendedReportInsights: String?
}
