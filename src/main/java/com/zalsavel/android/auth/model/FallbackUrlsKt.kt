/*
 * Supplies two fixed tables that map service keys to base addresses, one for production hosts and
 * one for test hosts. Each call builds and returns a new read-only map, and looking up a key that
 * is not in the table yields null. Both tables list the same 36 keys in the same order, and mapOf
 * keeps that order when the map is iterated. Each address is wrapped in a ServiceUrls holding a
 * single HttpUrl built from the literal string.
 */
@file:JvmName("FallbackUrlsKt")

package com.zalsavel.android.auth.model

import com.zalsavel.android.net.HttpUrl

/**
 * Production table. Some keys share an address: OAUTH2_SERVICE and AUTHORIZATION_SERVICE both
 * point to the oauth host, and API and TRANSLATIONS both point to the same secure host and path.
 * The strings are passed exactly as written, so some end with a slash and some do not; whether
 * that matters depends on how HttpUrl and its callers join further paths. If a key appeared twice
 * inside mapOf, the later pair would replace the earlier one without any error at compile time or
 * at run time.
 */
fun prodFallbackUrls(): Map<String, ServiceUrls> = mapOf(
    "KLARNA_SERVICE" to ServiceUrls(HttpUrl("https://klarna.merchant.example")),
    "CARD_REFUND" to ServiceUrls(HttpUrl("https://card-refund.merchant.example")),
    "INVENTORY_SERVICE" to ServiceUrls(HttpUrl("https://inventory.merchant.example")),
    "CARD_PAYMENT" to ServiceUrls(HttpUrl("https://reader-eu-west-1.merchantpay.example/mobile")),
    "KYC_GAP_SERVICE" to ServiceUrls(HttpUrl("https://risk.merchant.example/kyc-gap-service")),
    "PAYBYLINK_SERVICE" to ServiceUrls(HttpUrl("https://paybylink.merchant.example/")),
    "LOGIN_WEB" to ServiceUrls(HttpUrl("https://login.merchant.example")),
    "REGISTRATION_WEB_V2" to ServiceUrls(HttpUrl("https://business-details.merchant.example/")),
    "OAUTH2_SERVICE" to ServiceUrls(HttpUrl("https://oauth.merchant.example")),
    "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls(HttpUrl("https://document-upload.merchant.example/")),
    "CHECKOUT_SERVICE" to ServiceUrls(HttpUrl("https://checkout.merchant.example/")),
    "TRACKING" to ServiceUrls(HttpUrl("https://tracking.merchant.example")),
    "INVOICE_SERVICE" to ServiceUrls(HttpUrl("https://invoice.merchant.example/")),
    "IMAGE_SERVICE" to ServiceUrls(HttpUrl("https://image.merchant.example")),
    "GIFTCARD_SERVICE" to ServiceUrls(HttpUrl("https://giftcard.merchant.example/")),
    "CASH_REGISTER_SERVICE" to ServiceUrls(HttpUrl("https://cash-register.merchant.example")),
    "MERCHANT_REPORTS" to ServiceUrls(HttpUrl("https://reports.merchant.example/")),
    "LAYOUT_SERVICE" to ServiceUrls(HttpUrl("https://layouts.merchant.example")),
    "SAMSUNG_ATTESTATION" to ServiceUrls(HttpUrl("https://attestation.merchant.example/")),
    "REGISTRATION_SERVICE" to ServiceUrls(HttpUrl("https://registration.merchant.example/")),
    "PORTAL" to ServiceUrls(HttpUrl("https://my.merchant.example")),
    "SUBSCRIPTION_SERVICE" to ServiceUrls(HttpUrl("https://subscription.merchant.example/")),
    "TRANSLATIONS" to ServiceUrls(HttpUrl("https://secure.merchant.example/api")),
    "LOCATION_SERVICE" to ServiceUrls(HttpUrl("https://location.merchant.example")),
    "LOGGING_SERVICE" to ServiceUrls(HttpUrl("https://mobile.merchant.example/mobile/resources")),
    "AUTHORIZATION_SERVICE" to ServiceUrls(HttpUrl("https://oauth.merchant.example")),
    "PRODUCT_LIBRARY_SERVICE" to ServiceUrls(HttpUrl("https://products.merchant.example")),
    "WEBSHOP_SERVICE" to ServiceUrls(HttpUrl("https://shop.merchant.example/")),
    "PRODUCT_SEARCH_SERVICE" to ServiceUrls(HttpUrl("https://product-search.merchant.example")),
    "REGISTRATION_WEB" to ServiceUrls(HttpUrl("https://register.merchant.example/")),
    "API" to ServiceUrls(HttpUrl("https://secure.merchant.example/api")),
    "PURCHASE_SERVICE" to ServiceUrls(HttpUrl("https://purchase.merchant.example/")),
    "PURCHASE_SEARCH" to ServiceUrls(HttpUrl("https://purchase-search.merchant.example/")),
    "QRC_SERVICE" to ServiceUrls(HttpUrl("https://qrc.merchant.example")),
    "PAYPAL_INVOICE_SERVICE" to ServiceUrls(HttpUrl("https://paypal-invoice.merchant.example")),
    "PAYPAL_CONTACT_SERVICE" to ServiceUrls(HttpUrl("https://paypal-contact.merchant.example")),
)

/**
 * Test table with the same keys as the production table. OAUTH2_SERVICE and AUTHORIZATION_SERVICE
 * again share one address. CARD_PAYMENT keeps the same region-named host prefix and the /mobile
 * path as in production, only on the test payment domain. KYC_GAP_SERVICE and LOGGING_SERVICE also
 * keep their path segments, so code that appends further paths sees the same structure in both
 * tables.
 */
fun testFallbackUrls(): Map<String, ServiceUrls> = mapOf(
    "KLARNA_SERVICE" to ServiceUrls(HttpUrl("https://klarna.merchanttest.example")),
    "CARD_REFUND" to ServiceUrls(HttpUrl("https://card-refund.merchanttest.example")),
    "INVENTORY_SERVICE" to ServiceUrls(HttpUrl("https://inventory.merchanttest.example")),
    "CARD_PAYMENT" to ServiceUrls(HttpUrl("https://reader-eu-west-1.merchantpaytest.example/mobile")),
    "KYC_GAP_SERVICE" to ServiceUrls(HttpUrl("https://risk.merchanttest.example/kyc-gap-service")),
    "PAYBYLINK_SERVICE" to ServiceUrls(HttpUrl("https://paybylink.merchanttest.example/")),
    "LOGIN_WEB" to ServiceUrls(HttpUrl("https://login.merchanttest.example")),
    "REGISTRATION_WEB_V2" to ServiceUrls(HttpUrl("https://business-details.merchanttest.example/")),
    "OAUTH2_SERVICE" to ServiceUrls(HttpUrl("https://oauth.merchanttest.example")),
    "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls(HttpUrl("https://document-upload.merchanttest.example/")),
    "CHECKOUT_SERVICE" to ServiceUrls(HttpUrl("https://checkout.merchanttest.example/")),
    "TRACKING" to ServiceUrls(HttpUrl("https://tracking.merchanttest.example")),
    "INVOICE_SERVICE" to ServiceUrls(HttpUrl("https://invoice.merchanttest.example/")),
    "IMAGE_SERVICE" to ServiceUrls(HttpUrl("https://image.merchanttest.example")),
    "GIFTCARD_SERVICE" to ServiceUrls(HttpUrl("https://giftcard.merchanttest.example/")),
    "CASH_REGISTER_SERVICE" to ServiceUrls(HttpUrl("https://cash-register.merchanttest.example")),
    "MERCHANT_REPORTS" to ServiceUrls(HttpUrl("https://reports.merchanttest.example/")),
    "LAYOUT_SERVICE" to ServiceUrls(HttpUrl("https://layouts.merchanttest.example")),
    "SAMSUNG_ATTESTATION" to ServiceUrls(HttpUrl("https://attestation.merchanttest.example/")),
    "REGISTRATION_SERVICE" to ServiceUrls(HttpUrl("https://registration.merchanttest.example/")),
    "PORTAL" to ServiceUrls(HttpUrl("https://my.merchanttest.example")),
    "SUBSCRIPTION_SERVICE" to ServiceUrls(HttpUrl("https://subscription.merchanttest.example/")),
    "TRANSLATIONS" to ServiceUrls(HttpUrl("https://secure.merchant.example/api")),
    "LOCATION_SERVICE" to ServiceUrls(HttpUrl("https://location.merchanttest.example")),
    "LOGGING_SERVICE" to ServiceUrls(HttpUrl("https://mobile.merchanttest.example/mobile/resources")),
    "AUTHORIZATION_SERVICE" to ServiceUrls(HttpUrl("https://oauth.merchanttest.example")),
    "PRODUCT_LIBRARY_SERVICE" to ServiceUrls(HttpUrl("https://products.merchanttest.example")),
    "WEBSHOP_SERVICE" to ServiceUrls(HttpUrl("https://shop.merchanttest.example/")),
    "PRODUCT_SEARCH_SERVICE" to ServiceUrls(HttpUrl("https://product-search.merchanttest.example")),
    "REGISTRATION_WEB" to ServiceUrls(HttpUrl("https://register.merchanttest.example/")),
    "API" to ServiceUrls(HttpUrl("https://secure.merchanttest.example/api")),
    "PURCHASE_SERVICE" to ServiceUrls(HttpUrl("https://purchase.merchanttest.example/")),
    "PURCHASE_SEARCH" to ServiceUrls(HttpUrl("https://purchase-search.shoptest.example/")),
    "QRC_SERVICE" to ServiceUrls(HttpUrl("https://qrc.merchanttest.example")),
    "PAYPAL_INVOICE_SERVICE" to ServiceUrls(HttpUrl("https://paypal-invoice.merchanttest.example")),
    "PAYPAL_CONTACT_SERVICE" to ServiceUrls(HttpUrl("https://paypal-contact.merchanttest.example")),
)
