/*
 * Splits a third-party data tag value into fixed fields: a two-byte country code, a two-byte
 * device-type indicator, an optional two-byte device type code, and the rest as proprietary data.
 * The constructor does all the parsing and length checks, and the getters return the stored
 * arrays.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;

import java.util.Arrays;

public class ThirdPartyData {
    private byte[] countryCode;
    private DeviceType deviceType;
    private byte[] deviceTypeCode;
    private byte[] deviceTypeIndicator;
    private byte[] proprietaryData;

    public enum DeviceType {
        CARD,
        SMART_PHONE,
        KEY_FOB,
        WATCH,
        MOBILE_TAG,
        WRIST_BAND,
        SLEEVE,
        UNKNOWN
    }

    public ThirdPartyData(byte[] tagValue) throws LibraryCheckedException {
        // Stays UNKNOWN when the indicator says no device type code follows.
        this.deviceType = DeviceType.UNKNOWN;
        // Five bytes is the minimum, so at least one proprietary byte follows the indicator;
        // shorter input throws X6F00.
        if (tagValue.length < 5) {
            throw new LibraryCheckedException(ExceptionCode.X6F00);
        }
        this.countryCode = Arrays.copyOfRange(tagValue, 0, 2);
        this.deviceTypeIndicator = Arrays.copyOfRange(tagValue, 2, 4);
        int startIndex = 4;
        // This reads deviceTypeIndicator, so it must be set before this check.
        if (isDeviceTypePresent()) {
            // With a device type code present, seven bytes are needed, keeping at least one
            // proprietary byte after offset 6.
            if (tagValue.length < 7) {
                throw new LibraryCheckedException(ExceptionCode.X6F00);
            }
            this.deviceTypeCode = Arrays.copyOfRange(tagValue, 4, 6);
            this.deviceType = parseDeviceType();
            startIndex = 6;
        }
        // Example: a 5-byte value whose indicator has its high bit set leaves byte 4 as the only
        // proprietary byte.
        this.proprietaryData = Arrays.copyOfRange(tagValue, startIndex, tagValue.length);
    }

    private DeviceType parseDeviceType() {
        DeviceType deviceType2 = DeviceType.UNKNOWN;
        // 48 is the character '0', so both code bytes must be ASCII digits in "00" to "06"; for
        // example "03" maps to WATCH.
        if (this.deviceTypeCode[0] != 48) {
            return deviceType2;
        }
        byte c = this.deviceTypeCode[1];
        if (c == '0') {
            return DeviceType.CARD;
        }
        if (c == '1') {
            return DeviceType.SMART_PHONE;
        }
        if (c == '2') {
            return DeviceType.KEY_FOB;
        }
        if (c == '3') {
            return DeviceType.WATCH;
        }
        if (c == '4') {
            return DeviceType.MOBILE_TAG;
        }
        if (c == '5') {
            return DeviceType.WRIST_BAND;
        }
        if (c == '6') {
            return DeviceType.SLEEVE;
        }
        // Any other second digit, such as '7', gives UNKNOWN.
        return deviceType2;
    }

    public final byte[] getCountryCode() {
        return this.countryCode;
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final byte[] getDeviceTypeCode() {
        return this.deviceTypeCode;
    }

    public final byte[] getProprietaryData() {
        return this.proprietaryData;
    }

    // A device type code follows when the high bit of the indicator is clear.
    public final boolean isDeviceTypePresent() {
        // Example: an indicator byte of 0x40 means present, and 0x80 means absent.
        return (this.deviceTypeIndicator[0] & ~0x7f) == 0;
    }
}
