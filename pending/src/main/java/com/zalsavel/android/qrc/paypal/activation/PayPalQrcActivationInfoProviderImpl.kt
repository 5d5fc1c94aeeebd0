/*
 * Maps the user's country to string resources for the activation screens. Every link getter and
 * property looks the country up again on each call, so a change to the dev flag or user config
 * shows on the next read. Term links exist only for GB, DE, FR, IT and ES, and the read-more link
 * also covers US. Carousel texts and the details body pick a US variant for US and a default
 * otherwise.
 */
package com.zalsavel.android.qrc.paypal.activation

import android.content.Context
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.model.CountryId
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.qrc.paypal.sdk.R
import com.zalsavel.android.qrc.ui.activation.QrcLinkType

internal class PayPalQrcActivationInfoProviderImpl(
    private val externalConfig: ExternalConfig,
    private val auth: TorlatroAuth,
    private val context: Context
) : PayPalQrcActivationInfoProvider {

    /**
     * GB uses the resource suffixed _uk. Any other country, or a null country, gives a null id and
     * so a null URL.
     */
    private fun getGeneralTermsUrl(): String? {
        val id = when (getCountryId(auth, externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_general_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_general_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_general_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_general_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_general_terms_es
            else -> null
        }
        // getString runs only for a non-null id, so unsupported countries never look up a
        // resource.
        return id?.let(context::getString)
    }

    private fun getPaymentsTermsUrl(): String? {
        val id = when (getCountryId(auth, externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_payment_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_payment_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_payment_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_payment_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_payment_terms_es
            else -> null
        }
        return id?.let(context::getString)
    }

    private fun getPrivacyTermsUrl(): String? {
        val id = when (getCountryId(auth, externalConfig)) {
            CountryId.GB -> R.string.paypal_qrc_url_privacy_terms_uk
            CountryId.DE -> R.string.paypal_qrc_url_privacy_terms_de
            CountryId.FR -> R.string.paypal_qrc_url_privacy_terms_fr
            CountryId.IT -> R.string.paypal_qrc_url_privacy_terms_it
            CountryId.ES -> R.string.paypal_qrc_url_privacy_terms_es
            else -> null
        }
        return id?.let(context::getString)
    }

    /**
     * Unlike the term links, this one also covers US.
     */
    private fun getReadMoreUrl(): String? {
        val id = when (getCountryId(auth, externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_url_read_more_us
            CountryId.GB -> R.string.paypal_qrc_url_read_more_uk
            CountryId.DE -> R.string.paypal_qrc_url_read_more_de
            CountryId.FR -> R.string.paypal_qrc_url_read_more_fr
            CountryId.IT -> R.string.paypal_qrc_url_read_more_it
            CountryId.ES -> R.string.paypal_qrc_url_read_more_es
            else -> null
        }
        return id?.let(context::getString)
    }

    /**
     * The map always has all four keys, but values may be null. For a US user only READ_MORE is
     * non-null, and for an unlisted country all four are null.
     */
    override fun getActivationLinks() = mapOf(
        QrcLinkType.READ_MORE to getReadMoreUrl(),
        QrcLinkType.GENERAL_TERMS to getGeneralTermsUrl(),
        QrcLinkType.PAYMENT_TERMS to getPaymentsTermsUrl(),
        QrcLinkType.PRIVACY_TERMS to getPrivacyTermsUrl()
    )

    /**
     * Returns a raw resource ID for the caller to resolve, while detailsBody returns resolved
     * text.
     */
    override val activationCarouselText1: Int
        get() = when (getCountryId(auth, externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_activation_carousel_text1_us
            else -> R.string.paypal_qrc_activation_carousel_text1
        }

    override val activationCarouselText4: Int
        get() = when (getCountryId(auth, externalConfig)) {
            CountryId.US -> R.string.paypal_qrc_activation_carousel_text4_us
            else -> R.string.paypal_qrc_activation_carousel_text4
        }

    /**
     * Resolved through the context on every read, so the current locale's string is returned.
     */
    override val detailsBody: String
        get() = context.getString(
            when (getCountryId(auth, externalConfig)) {
                CountryId.US -> R.string.paypal_qrc_activation_details_body_us
                else -> R.string.paypal_qrc_activation_details_body
            }
        )
}
