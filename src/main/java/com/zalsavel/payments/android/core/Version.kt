package com.zalsavel.payments.android.core

/**
 * A version identified by a single integer code used for comparisons.
 */
interface Version {
    val code: Int
}
