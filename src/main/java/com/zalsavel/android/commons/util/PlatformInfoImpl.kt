/*
 * Exposes device identity strings captured at construction. Pairs of optional values are joined,
 * and the locale is read from the provider on every access.
 */
package com.zalsavel.android.commons.util

internal class PlatformInfoImpl(private val product: String?,
                                private val device: String?,
                                private val model: String?,
                                private val brand: String?,
                                override val deviceManufacturer: String?,
                                private val localeProvider: () -> String) : PlatformInfo {
    /**
     * Product and device are joined with a space, skipping nulls. For example, "x" and null give
     * "x", and two nulls give null rather than an empty string.
     */
    override val deviceName: String?
        get() = arrayOf(product, device)
                .filterNotNull()
                .takeIf { it.isNotEmpty() }
                ?.joinToString(" ")

    override val deviceModel: String?
        get() = arrayOf(model, brand)
                .filterNotNull()
                .takeIf { it.isNotEmpty() }
                ?.joinToString(" ")

    override val deviceLocale: String
        get() = localeProvider()
}
