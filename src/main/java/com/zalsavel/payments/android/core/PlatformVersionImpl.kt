/*
 * Wraps an integer version code and compares it numerically.
 */
package com.zalsavel.payments.android.core

class PlatformVersionImpl(private val versionCode: Int) : PlatformVersion {

    override val code: String = versionCode.toString()

    override fun isAtLeast(version: Version): Boolean {
        // Inclusive: code 21 checked against a version of 21 gives true.
        return versionCode >= version.code
    }
}
