package com.zalsavel.payments.android.core

/**
 * Abstracts reading the current time as a Long value.
 */
interface SystemTime {
    val current: Long
}
