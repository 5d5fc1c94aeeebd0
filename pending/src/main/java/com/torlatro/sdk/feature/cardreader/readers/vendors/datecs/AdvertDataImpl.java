/*
 * Parses the first byte of advertisement data once, in the constructor, into a power state and a
 * colour. The getters only return the stored values.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;

import kotlin.collections.ArraysKt;

public final class AdvertDataImpl implements AdvertData
{
    private final ReaderColor color;
    private final ReaderPowerState powerState;
    
    public AdvertDataImpl(final byte[] data) {
        // Bits 5-6 of the first byte hold the power state
        final byte powerByte = ArraysKt.getLastIndex(data) >= 0 ? data[0] : (byte)0;
        // The mask keeps just two bits even after sign extension: byte 0xE0 (-32) shifts to -1,
        // and -1 & 3 gives 3, which falls to PowerOff.
        final int powerBits = (powerByte >> 5) & 0x3;
        if (powerBits == 0) {
            this.powerState = ReaderPowerState.PowerOff;
        }
        else if (powerBits == 1) {
            this.powerState = ReaderPowerState.PowerOn;
        }
        else {
            this.powerState = ReaderPowerState.PowerOff;
        }
        // Bits 0-4 of the first byte hold the colour
        final byte colorByte = ArraysKt.getLastIndex(data) >= 0 ? data[0] : (byte)127;
        // Example: first byte 0x22 gives power bits 34 >> 5 = 1, so PowerOn, and colour bits 34 &
        // 0x1F = 2, so Ocean.
        switch (colorByte & 0x1F) {
            case 0: {
                this.color = ReaderColor.White;
                break;
            }
            case 1: {
                this.color = ReaderColor.Black;
                break;
            }
            case 2: {
                this.color = ReaderColor.Ocean;
                break;
            }
            default: {
                this.color = ReaderColor.Unknown;
                break;
            }
        }
    }
    
    @Override
    public ReaderColor getColor() {
        return this.color;
    }
    
    @Override
    public ReaderPowerState getPowerState() {
        return this.powerState;
    }
}
