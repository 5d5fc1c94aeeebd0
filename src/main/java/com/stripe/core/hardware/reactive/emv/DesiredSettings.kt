package com.stripe.core.hardware.reactive.emv

/**
 * Desired settings can't be decoded directly as settings as a reader may only implement some
 * settings.
 * The desired settings provides a way of sending partial updates and letting the processor
 * decide which things are to be updated.
 */
data class DesiredSettings(
    val merchantName: String?,
    val countryCode: String?,
    val buzzerEnabled: String?,
) {
    /**
     * Convert the settings into a map of TLV tags and values that can be used by the
     * underlying processor.
     */
    internal fun toTlvMap(): Map<String, String> {
        // A null field adds no entry, so the processor leaves that setting as it is. All nulls
        // give an empty map.
        val settingsPatch = mutableMapOf<String, String>()
        merchantName?.let {
            settingsPatch["9F4E"] = it
        }
        // 9F1A is the EMV Terminal Country Code tag.
        countryCode?.let {
            settingsPatch["9F1A"] = it
        }
        buzzerEnabled?.let {
            settingsPatch["DF8424"] = it
        }
        return settingsPatch
    }

    companion object {
        fun create(merchantName: String? = null, countryCode: String? = null, buzzerEnabled: String? = null): DesiredSettings {
            return DesiredSettings(merchantName, countryCode, buzzerEnabled)
        }
    }
}
