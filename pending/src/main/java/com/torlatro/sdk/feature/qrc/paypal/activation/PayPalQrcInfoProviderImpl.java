/*
 * Supplies PayPal QR-code activation texts and legal links chosen by the user's country, which is
 * read from UserModule on every call rather than cached. The carousel getters return string
 * resource ids for the caller to resolve, while the details body and the URLs are resolved here
 * through the Context. Each URL getter maps a country to a resource id and returns null when no
 * variant exists. getLinks gathers all four URLs into one map keyed by QrcLinkType.
 */
package com.torlatro.sdk.feature.qrc.paypal.activation;

import android.content.Context;

import com.torlatro.android.entities.CountryId;
import com.torlatro.sdk.core.user.UserModule;
import com.torlatro.sdk.feature.qrc.paypal.R$string;
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PayPalQrcInfoProviderImpl implements PayPalQrcInfoProvider {
    public final Context context;
    public final UserModule userModule;

    public PayPalQrcInfoProviderImpl(UserModule userModule, Context context) {
        this.userModule = userModule;
        this.context = context;
    }

    /**
     * Returns a resource id, not text. A null or non-US country gets the generic variant, because
     * the equality check is then false.
     */
    @Override
    public int getActivationCarouselText1() {
        return userModule.getCountryId() == CountryId.US ? R$string.paypal_qrc_activation_carousel_text1_us : R$string.paypal_qrc_activation_carousel_text1;
    }

    @Override
    public int getActivationCarouselText4() {
        return userModule.getCountryId() == CountryId.US ? R$string.paypal_qrc_activation_carousel_text4_us : R$string.paypal_qrc_activation_carousel_text4;
    }

    /**
     * Unlike the carousel getters, this resolves the string through the Context, so callers get
     * display text directly.
     */
    @Override
    public String getDetailsBody() {
        return context.getString(userModule.getCountryId() == CountryId.US ? R$string.paypal_qrc_activation_details_body_us : R$string.paypal_qrc_activation_details_body);
    }

    /**
     * Only GB, DE, FR, IT and ES have general-terms URLs. Any other country, or no country, yields
     * null; for example, a US user gets null.
     */
    public final String getGeneralTermsUrl() {
        CountryId countryId = userModule.getCountryId();
        Integer urlRes = null;
        // The null check is needed because switching on a null enum throws NullPointerException.
        if (countryId != null) {
            switch (countryId) {
                case GB:
                    urlRes = R$string.paypal_qrc_url_general_terms_uk;
                    break;
                case DE:
                    urlRes = R$string.paypal_qrc_url_general_terms_de;
                    break;
                case FR:
                    urlRes = R$string.paypal_qrc_url_general_terms_fr;
                    break;
                case IT:
                    urlRes = R$string.paypal_qrc_url_general_terms_it;
                    break;
                case ES:
                    urlRes = R$string.paypal_qrc_url_general_terms_es;
                    break;
                default:
                    break;
            }
        }
        // A null urlRes means no country matched, so no resource lookup is attempted.
        if (urlRes != null) {
            return context.getString(urlRes.intValue());
        }
        return null;
    }

    /**
     * Builds a four-entry map whose values may be null. For a US user, READ_MORE holds the US URL
     * and the three terms entries are null; for an unlisted country, all four are null. Each
     * getter reads the country separately.
     */
    @Override
    public Map getLinks() {
        return MapsKt.mapOf(
            TuplesKt.to(QrcLinkType.READ_MORE, getReadMoreUrl()),
            TuplesKt.to(QrcLinkType.GENERAL_TERMS, getGeneralTermsUrl()),
            TuplesKt.to(QrcLinkType.PAYMENT_TERMS, getPaymentsTermsUrl()),
            TuplesKt.to(QrcLinkType.PRIVACY_TERMS, getPrivacyTermsUrl())
        );
    }

    /**
     * Uses the same country set and null rule as the general-terms lookup, but resolves
     * payment-terms URLs.
     */
    public final String getPaymentsTermsUrl() {
        CountryId countryId = userModule.getCountryId();
        Integer urlRes = null;
        if (countryId != null) {
            switch (countryId) {
                case GB:
                    urlRes = R$string.paypal_qrc_url_payment_terms_uk;
                    break;
                case DE:
                    urlRes = R$string.paypal_qrc_url_payment_terms_de;
                    break;
                case FR:
                    urlRes = R$string.paypal_qrc_url_payment_terms_fr;
                    break;
                case IT:
                    urlRes = R$string.paypal_qrc_url_payment_terms_it;
                    break;
                case ES:
                    urlRes = R$string.paypal_qrc_url_payment_terms_es;
                    break;
                default:
                    break;
            }
        }
        if (urlRes != null) {
            return context.getString(urlRes.intValue());
        }
        return null;
    }

    /**
     * Uses the same country set and null rule, but resolves privacy-terms URLs.
     */
    public final String getPrivacyTermsUrl() {
        CountryId countryId = userModule.getCountryId();
        Integer urlRes = null;
        if (countryId != null) {
            switch (countryId) {
                case GB:
                    urlRes = R$string.paypal_qrc_url_privacy_terms_uk;
                    break;
                case DE:
                    urlRes = R$string.paypal_qrc_url_privacy_terms_de;
                    break;
                case FR:
                    urlRes = R$string.paypal_qrc_url_privacy_terms_fr;
                    break;
                case IT:
                    urlRes = R$string.paypal_qrc_url_privacy_terms_it;
                    break;
                case ES:
                    urlRes = R$string.paypal_qrc_url_privacy_terms_es;
                    break;
                default:
                    break;
            }
        }
        if (urlRes != null) {
            return context.getString(urlRes.intValue());
        }
        return null;
    }

    /**
     * Unlike the terms lookups, this one also covers US, so it gives the only non-null link for a
     * US user.
     */
    public final String getReadMoreUrl() {
        CountryId countryId = userModule.getCountryId();
        Integer urlRes = null;
        if (countryId != null) {
            switch (countryId) {
                case US:
                    urlRes = R$string.paypal_qrc_url_read_more_us;
                    break;
                case GB:
                    urlRes = R$string.paypal_qrc_url_read_more_uk;
                    break;
                case DE:
                    urlRes = R$string.paypal_qrc_url_read_more_de;
                    break;
                case FR:
                    urlRes = R$string.paypal_qrc_url_read_more_fr;
                    break;
                case IT:
                    urlRes = R$string.paypal_qrc_url_read_more_it;
                    break;
                case ES:
                    urlRes = R$string.paypal_qrc_url_read_more_es;
                    break;
                default:
                    break;
            }
        }
        if (urlRes != null) {
            return context.getString(urlRes.intValue());
        }
        return null;
    }
}
