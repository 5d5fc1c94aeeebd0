package com.zalsavel.android.net

/**
 * Marks the request builders, so a nested builder block does not reach the outer builder's members.
 */
@DslMarker
annotation class RequestDsl
