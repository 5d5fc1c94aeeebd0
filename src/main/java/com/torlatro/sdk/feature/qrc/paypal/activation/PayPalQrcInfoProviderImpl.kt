/*
 * Picks PayPal QRC activation texts and links by the user's country, reading userModule.countryId
 * on every call instead of caching it. The US gets its own carousel and details-body strings, and
 * every other country gets the default ones. Link URLs come from four private lookups, each
 * returning null for a country it has no entry for. The links getter drops those nulls, so which
 * keys the map holds depends on the country.
 */
package com.torlatro.sdk.feature.qrc.paypal.activation

import android.content.Context

import androidx.annotation.StringRes

import com.torlatro.android.entities.CountryId
import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType

class PayPalQrcInfoProviderImpl(
    private val userModule: UserModule,
    private val context: Context,
) : PayPalQrcInfoProvider {
    @StringRes
    override fun getActivationCarouselText1(): Int {
        // Only an exact US match selects the _us variant; any other countryId value falls through
        // to the generic text.
        return if (userModule.countryId == CountryId.US) {
            R.string.paypal_qrc_activation_carousel_text1_us
        } else {
            R.string.paypal_qrc_activation_carousel_text1
        }
    }

    @StringRes
    override fun getActivationCarouselText4(): Int {
        return if (userModule.countryId == CountryId.US) {
            R.string.paypal_qrc_activation_carousel_text4_us
        } else {
            R.string.paypal_qrc_activation_carousel_text4
        }
    }

    /**
     * Unlike the carousel getters, which return resource ids for the caller to resolve, this
     * resolves the text through context, so the result follows that context's resource
     * configuration.
     */
    override fun getDetailsBody(): String {
        return if (userModule.countryId == CountryId.US) {
            context.getString(R.string.paypal_qrc_activation_details_body_us)
        } else {
            context.getString(R.string.paypal_qrc_activation_details_body)
        }
    }

    /**
     * Read-more is the only link with a US entry: US, GB, DE, FR, IT and ES each map to their own
     * resource, and any other country gets null.
     */
    private fun getReadMoreUrl(): String? {
        val resId = when (userModule.countryId) {
            CountryId.US -> R.string.paypal_qrc_url_read_more_us
            CountryId.GB -> R.string.paypal_qrc_url_read_more_uk
            CountryId.DE -> R.string.paypal_qrc_url_read_more_de
            CountryId.FR -> R.string.paypal_qrc_url_read_more_fr
            CountryId.IT -> R.string.paypal_qrc_url_read_more_it
            CountryId.ES -> R.string.paypal_qrc_url_read_more_es
            else -> null
        }

        // getString runs only when a branch chose a resource; a null id short-circuits to null,
        // which the links getter then drops.
        return resId?.let { context.getString(it) }
    }

    /**
     * Only GB, DE, FR, IT and ES have an entry here. A US user therefore gets a links map holding
     * just READ_MORE.
     */
    private fun getGeneralTermsUrl(): String? {
        val resId = when (userModule.countryId) {
            CountryId.GB -> R.string.paypal_qrc_url_general_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_general_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_general_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_general_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_general_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }

    /**
     * Covers the same five countries as the general terms, so for GB, DE, FR, IT and ES the map
     * holds all four link types.
     */
    private fun getPaymentsTermsUrl(): String? {
        val resId = when (userModule.countryId) {
            CountryId.GB -> R.string.paypal_qrc_url_payment_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_payment_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_payment_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_payment_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_payment_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }

    /**
     * A country that matches none of the branches in any of the four lookups ends up with an empty
     * links map.
     */
    private fun getPrivacyTermsUrl(): String? {
        val resId = when (userModule.countryId) {
            CountryId.GB -> R.string.paypal_qrc_url_privacy_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_privacy_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_privacy_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_privacy_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_privacy_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }

    /**
     * A link type that this country has no link for is left out of the map.
     */
    override val links: Map<QrcLinkType, String>
        get() = listOf(
            QrcLinkType.READ_MORE to getReadMoreUrl(),
            QrcLinkType.GENERAL_TERMS to getGeneralTermsUrl(),
            QrcLinkType.PAYMENT_TERMS to getPaymentsTermsUrl(),
            QrcLinkType.PRIVACY_TERMS to getPrivacyTermsUrl(),
        ).mapNotNull { (type, url) -> url?.let { type to it } }.toMap()
}
