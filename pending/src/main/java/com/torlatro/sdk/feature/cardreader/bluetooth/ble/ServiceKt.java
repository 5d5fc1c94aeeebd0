/*
 * True only when every mask bit is set: 0x1A with mask 0x0A gives true.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

public abstract class ServiceKt {
    static final boolean isSet(int value, int mask) {
        return (value & mask) == mask;
    }
}
