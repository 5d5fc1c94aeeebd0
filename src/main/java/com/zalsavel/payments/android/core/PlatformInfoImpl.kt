/*
 * Builds PlatformInfo from raw device strings, joining each pair with a space and dropping nulls.
 */
package com.zalsavel.payments.android.core

class PlatformInfoImpl(
    private val product: String?,
    private val device: String?,
    private val model: String?,
    private val brand: String?,
    override val deviceManufacturer: String?,
    private val localeProvider: () -> String
) : PlatformInfo {

    override val deviceName: String?
        get() {
            // Null only if both are null; product "a" with device null gives "a".
            return listOfNotNull(product, device).takeIf { it.isNotEmpty() }?.joinToString(" ")
        }

    override val deviceModel: String?
        get() {
            return listOfNotNull(model, brand).takeIf { it.isNotEmpty() }?.joinToString(" ")
        }

    override val deviceLocale: String
        get() {
            // Evaluated on each read and never cached.
            return localeProvider()
        }
}
