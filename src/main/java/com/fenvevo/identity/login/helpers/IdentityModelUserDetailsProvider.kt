/*
 * Adapts an IdentityModel to the UserDetailsProvider interface. Only the category, country, name,
 * currency and merchant-code properties read from the wrapped model, each time they are accessed.
 * Every other property is delegated to notImplemented with a lambda giving a fixed value and never
 * touches the model. The model reference is the only state, and the properties can be read in any
 * order.
 */
package com.fenvevo.identity.login.helpers

import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import java.math.BigDecimal

internal class IdentityModelUserDetailsProvider(
    private val identityModel: IdentityModel
) : UserDetailsProvider {

    /**
     * Although it sits above the note on fallback values, this property is also delegated to
     * notImplemented and does not read the model.
     */
    override val pricesIncludeTaxes: Boolean
        by notImplemented { false }

    override val businessCategoryCode: String?
        get() {
            return identityModel.businessCategoryCode
        }

    override val businessCountryCode: String?
        get() {
            return identityModel.businessCountryCode
        }

    override val businessName: String?
        get() {
            return identityModel.businessName
        }

    /**
     * The provider's currency comes from the model's serverCurrencyCode, a differently named
     * field, not from a generic currency field.
     */
    override val currencyCode: String?
        get() {
            return identityModel.serverCurrencyCode
        }

    /**
     * Written as an expression body, but it behaves like the block getters above: the model is
     * read on each access.
     */
    override val merchantCode: String?
        get() = identityModel.merchantCode

    // The following values are not provided by the identity model yet and fall back to defaults.

    override val userId: String
        by notImplemented { "" }

    /**
     * The type is non-null String, so the lambda supplies an empty string instead of null.
     */
    override val merchantEmail: String
        by notImplemented { "" }

    override val mobilePhone: String?
        by notImplemented { null }

    override val landline: String?
        by notImplemented { null }

    override val isSubAccount: Boolean
        by notImplemented { false }

    override val firstName: String?
        by notImplemented { null }


    override val lastName: String?
        by notImplemented { null }

    override val isDashboardSignUpComplete: Boolean
        by notImplemented { false }


    override val isDashboardFlowType: Boolean
        by notImplemented { false }

    override val isSurchargingEnabled: Boolean
        by notImplemented { false }

    override val isSurchargingChangeAllowed: Boolean
        by notImplemented { false }

    override val surchargingRate: String
        by notImplemented { "" }

    /**
     * This property and pricesIncludeTaxes each have their own false lambda, and neither is
     * derived from the other.
     */
    override val serverSettingIncludingVat: Boolean
        by notImplemented { false }

    override val isCashPaymentEnabled: Boolean
        by notImplemented { false }

    override val isCashPaymentAvailable: Boolean
        by notImplemented { false }

    override val isCashManagementEnabled: Boolean
        by notImplemented { false }

    override val isTippingEnabled: Boolean
        by notImplemented { false }

    override val isMobilePaymentEnabled: Boolean
        by notImplemented { false }

    override val isVirtualTerminalPaymentEnabled: Boolean
        by notImplemented { false }

    override val businessFirstAddressLine: String?
        by notImplemented { null }

    override val businessSecondAddressLine: String?
        by notImplemented { null }

    override val businessCity: String?
        by notImplemented { null }

    override val businessPostCode: String?
        by notImplemented { null }

    override val isMultipleOpenOrdersEnabled: Boolean
        by notImplemented { false }

    override val isTableManagementEnabled: Boolean
        by notImplemented { false }

    override val isPinCodeFeatureEnabled: Boolean
        by notImplemented { false }

    override val isSalesPeriodFeatureEnabled: Boolean
        by notImplemented { false }

    override val isKdsEnabled: Boolean
        by notImplemented { false }

    /**
     * The lambda gives null rather than an empty list, so callers see no tip rates at all.
     */
    override val tipRates: List<BigDecimal>?
        by notImplemented { null }

    /**
     * Typed as nullable Boolean, so the null given here stays distinct from an explicit false.
     */
    override val isOrderTypeEnabled: Boolean?
        by notImplemented { null }

    override val defaultOrderTypeSelected: String?
        by notImplemented { null }

    override val publicBusinessName: String?
        by notImplemented { null }

    override val publicBusinessAddress: UserDetailsProvider.Address?
        by notImplemented { null }

}
