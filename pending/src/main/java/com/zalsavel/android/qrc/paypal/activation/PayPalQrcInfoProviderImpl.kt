/*
 * Picks country-specific PayPal QR-code activation texts and link URLs from string resources. It
 * calls auth.getCountryId(externalConfig) on every property read, so nothing is cached and a
 * changed country shows up on the next read. The carousel properties return raw resource ids,
 * while detailsBody and the URLs are resolved through context here. Texts split only between US
 * and every other country; URLs are looked up per country and fall back to null.
 */
package com.zalsavel.android.qrc.paypal.activation

import android.content.Context

import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.model.CountryId
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.qrc.paypal.sdk.R
import com.zalsavel.android.qrc.ui.activation.QrcLinkType

/**
 * Holds no state beyond its three constructor dependencies.
 */
internal class PayPalQrcInfoProviderImpl(
    private val externalConfig: ExternalConfig,
    private val auth: TorlatroAuth,
    private val context: Context
) : PayPalQrcInfoProvider {

    /**
     * Returns a resource id, not text, so callers must resolve it themselves, for example with
     * Context.getString.
     */
    override val activationCarouselText1: Int
        get() = when (auth.getCountryId(externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_activation_carousel_text1_us
            else -> R.string.paypal_qrc_activation_carousel_text1
        }

    override val activationCarouselText4: Int
        get() = when (auth.getCountryId(externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_activation_carousel_text4_us
            else -> R.string.paypal_qrc_activation_carousel_text4
        }

    /**
     * Same US-or-default split as the carousel texts, but resolved to a String before returning.
     */
    override val detailsBody: String
        get() {
            val res = when (auth.getCountryId(externalConfig)) {
                CountryId.US -> R.string.paypal_qrc_activation_details_body_us
                else -> R.string.paypal_qrc_activation_details_body
            }

            return context.getString(res)
        }

    /**
     * A fresh map on each read that always holds all four keys, with null where the country has no
     * URL. For US only READ_MORE is set and the three terms entries are null. GB, DE, FR, IT and
     * ES get all four. Any other country gets four nulls.
     */
    override val links: Map<QrcLinkType, String?>
        get() = mapOf(
            QrcLinkType.READ_MORE to getReadMoreUrl(),
            QrcLinkType.GENERAL_TERMS to getGeneralTermsUrl(),
            QrcLinkType.PAYMENT_TERMS to getPaymentsTermsUrl(),
            QrcLinkType.PRIVACY_TERMS to getPrivacyTermsUrl()
        )

    /**
     * US appears only here, not in the three terms lookups below.
     */
    private fun getReadMoreUrl(): String? {
        val resId = when (auth.getCountryId(externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_url_read_more_us
            CountryId.GB -> R.string.paypal_qrc_url_read_more_uk
            CountryId.DE -> R.string.paypal_qrc_url_read_more_de
            CountryId.FR -> R.string.paypal_qrc_url_read_more_fr
            CountryId.IT -> R.string.paypal_qrc_url_read_more_it
            CountryId.ES -> R.string.paypal_qrc_url_read_more_es
            else -> null
        }

        // A null id skips getString, so an unsupported country yields null rather than a lookup.
        return resId?.let { context.getString(it) }
    }

    private fun getGeneralTermsUrl(): String? {
        val resId = when (auth.getCountryId(externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_general_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_general_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_general_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_general_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_general_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }

    private fun getPaymentsTermsUrl(): String? {
        val resId = when (auth.getCountryId(externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_payment_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_payment_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_payment_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_payment_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_payment_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }

    private fun getPrivacyTermsUrl(): String? {
        val resId = when (auth.getCountryId(externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_privacy_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_privacy_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_privacy_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_privacy_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_privacy_terms_es
            else -> null
        }

        return resId?.let { context.getString(it) }
    }
}
