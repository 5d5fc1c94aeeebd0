/*
 * EMV cardholder verification methods, each with a fixed upper snake case text form.
 */
package com.torlatro.sdk.feature.cardreader.payment

/**
 * EMV defines this cardholder verification methods (CVM)
 */
enum class Cvm {
    Unknown,
    OnlinePin,
    OfflinePin,
    Signature,
    NoCvm,
    OnDevice;

    /**
     * The text differs from name(), so valueOf cannot parse it back; for example, OnlinePin gives
     * ONLINE_PIN.
     */
    override fun toString(): String {
        return when (this) {
            Unknown -> {
                "UNKNOWN"
            }

            OnlinePin -> {
                "ONLINE_PIN"
            }

            OfflinePin -> {
                "OFFLINE_PIN"
            }

            Signature -> {
                "SIGNATURE"
            }

            NoCvm -> {
                "NO_CVM"
            }

            OnDevice -> {
                "ON_DEVICE"
            }
        }
    }
}
