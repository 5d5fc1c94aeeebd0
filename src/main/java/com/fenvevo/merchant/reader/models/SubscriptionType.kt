/*
 * Two subscription kinds, EMAIL and SMS, each constructed with a matching string.
 */
package com.fenvevo.merchant.reader.models

enum class SubscriptionType(type: String) {
    EMAIL("EMAIL"), SMS("SMS")
}
