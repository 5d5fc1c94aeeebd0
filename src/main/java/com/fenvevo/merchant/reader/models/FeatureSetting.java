package com.fenvevo.merchant.reader.models;

/**
 * ENFORCED is enabled but fixed, ON and OFF can be toggled, and UNAVAILABLE is neither enabled nor
 * changeable.
 */
public enum FeatureSetting {
    ENFORCED,
    ON,
    OFF,
    UNAVAILABLE;

    public boolean isChangeAllowed() {
        return (this == ON || this == OFF);
    }

    public boolean isEnabled() {
        return (this == ON || this == ENFORCED);
    }
}
