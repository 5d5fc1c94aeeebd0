/*
 * IP assignment modes for Wi-Fi, each carrying a string name identical to the constant's own name.
 */
package com.stripe.core.connectivity;

public enum WifiAdvancedConfig {
    DHCP("DHCP"),
    STATIC("STATIC");

    private final String enumName;

    WifiAdvancedConfig(String enumName) {
        this.enumName = enumName;
    }

    public final String getEnumName() {
        return enumName;
    }
}
