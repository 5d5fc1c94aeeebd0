package com.stripe.core.connectivity

/**
 * The security of a Wi-Fi network, as far as it can be joined with a password or without one.
 */
enum class WifiSecurity {
    NONE,
    WEP,
    WPA,
    UNSUPPORTED;

    companion object {
        /**
         * Reads the capabilities of a scan result, e.g. "[WPA2-PSK-CCMP][ESS]". Enterprise (EAP)
         * networks are unsupported.
         */
        fun fromCapabilities(capabilities: String?): WifiSecurity {
            val caps = capabilities.orEmpty().uppercase()
            return when {
                caps.contains("EAP") -> UNSUPPORTED
                caps.contains("PSK") || caps.contains("SAE") -> WPA
                caps.contains("WEP") -> WEP
                else -> NONE
            }
        }
    }
}
