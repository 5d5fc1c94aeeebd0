/*
 * Kinds of link the activation screen can open, each with a tag string.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

enum class QrcLinkType(val tag: String) {
    READ_MORE(tag = "#ReadMoreLink"),
    GENERAL_TERMS(tag = "#GeneralTermsLink"),
    PAYMENT_TERMS(tag = "#PaymentTermsLink"),
    PRIVACY_TERMS(tag = "#PrivacyPolicyLink");

}
