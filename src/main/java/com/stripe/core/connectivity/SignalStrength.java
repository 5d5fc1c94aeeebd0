package com.stripe.core.connectivity;

/**
 * Represents the signal strength on the Wifi network.
 */
public enum SignalStrength {
    /**
     * Levels run from 1 to 3 and rise with strength. No level is zero.
     */
    Low(1),
    Medium(2),
    High(3);

    private final int level;

    SignalStrength(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }
}
