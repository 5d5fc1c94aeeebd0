package com.torlatro.sdk.commons.network

/**
 * What a request needs the merchant's login to allow: taking payments, or refunding them.
 */
enum class Scope { Payment, Refund }
