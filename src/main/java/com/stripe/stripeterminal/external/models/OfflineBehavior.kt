package com.stripe.stripeterminal.external.models

/**
 * Describes how a payment should be handled with respect to being online or offline.
 */
enum class OfflineBehavior {
    /**
     * Create the payment only if the reader is online.
     */
    REQUIRE_ONLINE,

    /**
     * Prefer creating the payment online.
     */
    PREFER_ONLINE,

    /**
     * Always create the payment offline.
     */
    FORCE_OFFLINE
}
