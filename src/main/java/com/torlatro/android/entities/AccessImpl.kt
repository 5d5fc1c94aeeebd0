/*
 * Immutable holder for eight nullable string values implementing Access; equals, hashCode and copy
 * cover all eight fields.
 */
package com.torlatro.android.entities

internal data class AccessImpl(
    override val eMoney: String?,
    override val apiMerchantDbaData: String?,
    override val apiOrganization: String?,
    override val invoice: String?,
    override val cashRegister: String?,
    override val library: String?,
    override val accountSettings: String?,
    override val extendedReportInsights: String?,
) : Access
