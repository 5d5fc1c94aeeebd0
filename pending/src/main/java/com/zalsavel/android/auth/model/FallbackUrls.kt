/*
 * Builds two fixed tables that map service key strings to ServiceUrls values, one returned by
 * prodFallbackUrls and one by testFallbackUrls. Each entry wraps a single parsed HttpUrl in a
 * one-element list before passing it to ServiceUrls.create, so every service in these tables has
 * exactly one URL. The two functions share no state; each call builds its tables from scratch.
 * Both use the same 36 keys in the same order, so a caller can swap one table for the other
 * without changing its lookups.
 */
package com.zalsavel.android.auth.model

import com.zalsavel.android.net.HttpUrl

/**
 * Returns a new read-only map on each call, because mapOf runs again every time; callers that need
 * it often can keep the result rather than rebuilding 36 parsed entries. Lookups go by exact
 * string key, so a misspelled or absent key gives null from Map.get rather than a compile error.
 * Some keys share a URL, for example OAUTH2_SERVICE and AUTHORIZATION_SERVICE, and also
 * TRANSLATIONS and API, so changing one of them does not change the other.
 */
fun prodFallbackUrls(): Map<String, ServiceUrls> {
    // mapOf keeps the order the pairs are written in when the map is iterated. If two pairs use
    // the same key, the later one silently replaces the earlier, so a new entry must use a key not
    // already listed. URLs are passed to HttpUrl.parse exactly as written, trailing slash and path
    // segment included. Entries differ here: some end in a slash, some carry a path, some are a
    // bare host. An edit should keep the form of the entry it replaces.
    return mapOf(
        "KLARNA_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://klarna.pos-vendor.example"))),
        "CARD_REFUND" to ServiceUrls.create(listOf(HttpUrl.parse("https://card-refund.pos-vendor.example"))),
        "INVENTORY_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://inventory.pos-vendor.example"))),
        "CARD_PAYMENT" to ServiceUrls.create(listOf(HttpUrl.parse("https://reader-eu-west-1.pos-pay.example/mobile"))),
        "KYC_GAP_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://risk.pos-vendor.example/kyc-gap-service"))),
        "PAYBYLINK_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paybylink.pos-vendor.example/"))),
        "LOGIN_WEB" to ServiceUrls.create(listOf(HttpUrl.parse("https://login.pos-vendor.example"))),
        "REGISTRATION_WEB_V2" to ServiceUrls.create(listOf(HttpUrl.parse("https://business-details.pos-vendor.example/"))),
        "OAUTH2_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://oauth.pos-vendor.example"))),
        "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://document-upload.pos-vendor.example/"))),
        "CHECKOUT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://checkout.pos-vendor.example/"))),
        "TRACKING" to ServiceUrls.create(listOf(HttpUrl.parse("https://tracking.pos-vendor.example"))),
        "INVOICE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://invoice.pos-vendor.example/"))),
        "IMAGE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://image.pos-vendor.example"))),
        "GIFTCARD_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://giftcard.pos-vendor.example/"))),
        "CASH_REGISTER_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://cash-register.pos-vendor.example"))),
        "MERCHANT_REPORTS" to ServiceUrls.create(listOf(HttpUrl.parse("https://reports.pos-vendor.example/"))),
        "LAYOUT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://layouts.pos-vendor.example"))),
        "SAMSUNG_ATTESTATION" to ServiceUrls.create(listOf(HttpUrl.parse("https://attestation.pos-vendor.example/"))),
        "REGISTRATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://registration.pos-vendor.example/"))),
        "PORTAL" to ServiceUrls.create(listOf(HttpUrl.parse("https://my.pos-vendor.example"))),
        "SUBSCRIPTION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://subscription.pos-vendor.example/"))),
        "TRANSLATIONS" to ServiceUrls.create(listOf(HttpUrl.parse("https://secure.pos-vendor.example/api"))),
        "LOCATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://location.pos-vendor.example"))),
        "LOGGING_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://mobile.pos-vendor.example/mobile/resources"))),
        "AUTHORIZATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://oauth.pos-vendor.example"))),
        "PRODUCT_LIBRARY_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://products.pos-vendor.example"))),
        "WEBSHOP_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://shop.pos-vendor.example/"))),
        "PRODUCT_SEARCH_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://product-search.pos-vendor.example"))),
        "REGISTRATION_WEB" to ServiceUrls.create(listOf(HttpUrl.parse("https://register.pos-vendor.example/"))),
        "API" to ServiceUrls.create(listOf(HttpUrl.parse("https://secure.pos-vendor.example/api"))),
        "PURCHASE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://purchase.pos-vendor.example/"))),
        "PURCHASE_SEARCH" to ServiceUrls.create(listOf(HttpUrl.parse("https://purchase-search.pos-vendor.example/"))),
        "QRC_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://qrc.pos-vendor.example"))),
        "PAYPAL_INVOICE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paypal-invoice.pos-vendor.example"))),
        "PAYPAL_CONTACT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paypal-contact.pos-vendor.example")))
    )
}

/**
 * Mirrors prodFallbackUrls key for key and in the same order, so both functions return maps with
 * identical key sets and differ only in the URLs. Any key added to or removed from one function
 * has to be made in the other too, or a lookup that works against one table returns null against
 * the other. Like its counterpart, it builds a fresh read-only map on every call and shares
 * nothing between calls.
 */
fun testFallbackUrls(): Map<String, ServiceUrls> {
    // Each value is again a one-element list, so ServiceUrls.create gets the same shape of input
    // as in the production table. The blank lines inside the argument list have no effect on the
    // map's contents or order. As with the other table, URLs are parsed exactly as written, path
    // and trailing slash included, and a repeated key would make the later pair win, leaving one
    // entry fewer than the 36 pairs written.
    return mapOf(

        "KLARNA_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://klarna.pos-vendor-test.example"))),
        "CARD_REFUND" to ServiceUrls.create(listOf(HttpUrl.parse("https://card-refund.pos-vendor-test.example"))),
        "INVENTORY_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://inventory.pos-vendor-test.example"))),
        "CARD_PAYMENT" to ServiceUrls.create(listOf(HttpUrl.parse("https://reader-eu-west-1.pos-pay-test.example/mobile"))),
        "KYC_GAP_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://risk.pos-vendor-test.example/kyc-gap-service"))),
        "PAYBYLINK_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paybylink.pos-vendor-test.example/"))),
        "LOGIN_WEB" to ServiceUrls.create(listOf(HttpUrl.parse("https://login.pos-vendor-test.example"))),
        "REGISTRATION_WEB_V2" to ServiceUrls.create(listOf(HttpUrl.parse("https://business-details.pos-vendor-test.example/"))),
        "OAUTH2_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://oauth.pos-vendor-test.example"))),
        "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://document-upload.pos-vendor-test.example/"))),
        "CHECKOUT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://checkout.pos-vendor-test.example/"))),
        "TRACKING" to ServiceUrls.create(listOf(HttpUrl.parse("https://tracking.pos-vendor-test.example"))),
        "INVOICE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://invoice.pos-vendor-test.example/"))),
        "IMAGE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://image.pos-vendor-test.example"))),
        "GIFTCARD_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://giftcard.pos-vendor-test.example/"))),
        "CASH_REGISTER_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://cash-register.pos-vendor-test.example"))),
        "MERCHANT_REPORTS" to ServiceUrls.create(listOf(HttpUrl.parse("https://reports.pos-vendor-test.example/"))),
        "LAYOUT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://layouts.pos-vendor-test.example"))),
        "SAMSUNG_ATTESTATION" to ServiceUrls.create(listOf(HttpUrl.parse("https://attestation.pos-vendor-test.example/"))),
        "REGISTRATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://registration.pos-vendor-test.example/"))),
        "PORTAL" to ServiceUrls.create(listOf(HttpUrl.parse("https://my.pos-vendor-test.example"))),
        "SUBSCRIPTION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://subscription.pos-vendor-test.example/"))),
        "TRANSLATIONS" to ServiceUrls.create(listOf(HttpUrl.parse("https://secure.pos-vendor.example/api"))),
        "LOCATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://location.pos-vendor-test.example"))),
        "LOGGING_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://mobile.pos-vendor-test.example/mobile/resources"))),
        "AUTHORIZATION_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://oauth.pos-vendor-test.example"))),
        "PRODUCT_LIBRARY_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://products.pos-vendor-test.example"))),
        "WEBSHOP_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://shop.pos-vendor-test.example/"))),
        "PRODUCT_SEARCH_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://product-search.pos-vendor-test.example"))),
        "REGISTRATION_WEB" to ServiceUrls.create(listOf(HttpUrl.parse("https://register.pos-vendor-test.example/"))),
        "API" to ServiceUrls.create(listOf(HttpUrl.parse("https://secure.pos-vendor-test.example/api"))),
        "PURCHASE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://purchase.pos-vendor-test.example/"))),
        "PURCHASE_SEARCH" to ServiceUrls.create(listOf(HttpUrl.parse("https://purchase-search.pos-brand-test.example/"))),

        "QRC_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://qrc.pos-vendor-test.example"))),
        "PAYPAL_INVOICE_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paypal-invoice.pos-vendor-test.example"))),
        "PAYPAL_CONTACT_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://paypal-contact.pos-vendor-test.example")))
    )
}
