package com.zalsavel.payments.android.core

/**
 * Exposes the platform version code as text and compares it against a Version.
 */
interface PlatformVersion {
    val code: String
    fun isAtLeast(version: Version): Boolean
}
