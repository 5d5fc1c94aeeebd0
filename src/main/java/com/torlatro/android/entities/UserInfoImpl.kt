/*
 * Holds one user's account and organization profile behind the UserInfo interface: identity, cash
 * register state and denominations, VAT and tax codes, locale and country, feature flags and
 * payment types. It has no logic of its own, since every member is a constructor property, so
 * callers build it in one call and read it through UserInfo.
 */
package com.torlatro.android.entities

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, so two
 * instances are equal only when all of them match. isNeedKyc and isNeedDocUpload are var, so
 * changing them after creation also changes hashCode, which matters if the instance is a map key
 * or set element. refundsEnabled can be null as well as true or false, and the feature sets may
 * contain null entries.
 */
data class UserInfoImpl(override val publicName: String?,
                        override val username: String?,
                        override val organizationName: String?,
                        override val isOwnerAccount: Boolean,
                        override val timeZoneId: TimeZoneId,
                        override val cashDenominators: List<Long>,
                        override val currency: CurrencyId,
                        override val isCashRegisterOpen: Boolean,
                        override val hasCashRegister: Boolean,
                        override val isCashRegisterAdmin: Boolean,
                        override val emailAddress: String?,
                        override val imageUrlTemplate: String?,
                        override val isUsesVat: Boolean,
                        override val defaultVatPercentage: BigDecimal?,
                        override val allowedVATPercentages: List<BigDecimal>,
                        override val availableTaxCodes: List<TaxCode>,
                        override val defaultTaxCode: String?,
                        override val vatNumber: String?,
                        override val cashDenominatorRoundingHint: Long,
                        override val countryCallingCode: Int,
                        override val terminalLocaleString: String,
                        override val countryId: CountryId,
                        override val betaFeatures: Set<String?>,
                        override val features: Set<String?>,
                        override val access: Access?,
                        override val organizationSettings: OrganizationSettings?,
                        override val userUUID: String,
                        override val organizationUUID: String,
                        override var isNeedKyc: Boolean,
                        override var isNeedDocUpload: Boolean,
                        override val isShowAdvance: Boolean,
                        override val enabledPaymentTypes: List<PaymentType>,
                        override val isGetStartedList: Boolean,
                        override val gratuityAmountMaxPercentage: String?,
                        override val manualAppEvents: Map<String, String>?,
                        override val taxationMode: TaxationMode?,
                        override val taxationType: TaxationType?,
                        override val refundsEnabled: Boolean?) : UserInfo
