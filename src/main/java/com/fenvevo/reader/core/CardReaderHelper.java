package com.fenvevo.reader.core;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Class contains the helper static functions used for communication with Android BT system.
 */
public class CardReaderHelper {

    /**
     * Get services for Air family
     */
    @Deprecated
    public static List<UUID> getAirLikeServiceUUIDs() {
        // Copies into a new list so the adds below do not change the shared constant. The order is
        // Air services, then BP 55, then the Solo family, and duplicates are not removed.
        List<UUID> services = new ArrayList<>(BtSmartAirTransport.AIR_SERVICE_UUIDS);
        services.add(BtSmartAirTransport.BP_55_PIN_SERVICE_UUID);
        services.addAll(BtSmartAirTransport.SOLO_FAMILY_UUIDS);
        return services;
    }

    public static String getDeviceName(ReaderParameters readerParameters) {
        // A cable connection is always reported as "solo", whatever service UUID the parameters
        // carry.
        if(readerParameters.getConnectionMode() == ConnectionMode.CABLE) {
            return "solo";
        }
        return getDeviceNameFromUUID(readerParameters);
    }

    public static String getDeviceNameFromUUID(ReaderParameters readerParameters) {
        // Solo UL is checked first, so it yields "solo_ul" even if its UUID also passes the
        // Air-family check. Any UUID that matches neither check is reported as "pin+".
        if (CardReaderHelper.isSoloUL(readerParameters.getReaderServiceUUID())) {
            return "solo_ul";
        } else {
            return CardReaderHelper.isAirFamilyReader(readerParameters.getReaderServiceUUID())
                    ? "air"
                    : "pin+";
        }
    }

    /**
     * Some basic Air identification to check the supplied service UUID.
     */
    public static boolean isAirFamilyReader(UUID serviceUUID) {
        return BtSmartAirTransport.SOLO_FAMILY_UUIDS.contains(serviceUUID) || BtSmartAirTransport.AIR_SERVICE_UUIDS.contains(serviceUUID) || BtSmartAirTransport.BP_55_PIN_SERVICE_UUID.equals(serviceUUID);
    }

    public static int getFirmwareVersionInteger(byte[] binary) {
        // A null input gives 0 instead of throwing.
        if (binary == null) return 0;
        return HexUtils.binaryBsToInt(binary, 4);
    }

    /**
     * Get the firmware version dot-separated as String, e.g. "0.1.2.10"
     */
    public static String getFirmwareVersionAsString(byte[] binary) {
        // Null, empty and all-zero inputs all give "". An empty array counts as all zero.
        if (binary == null) {
            return "";
        } else if (isAllZeroBytes(binary)) {
            return "";
        }
        // Leading zero bytes are dropped, but interior zeros are kept. For example, {0, 1, 2, 10}
        // gives "1.2.10" and {1, 0, 3} gives "1.0.3".
        binary = trimLeadingZeros(binary);
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < binary.length; x++) {
            builder.append(Utils.unsignedByte(binary[x]));
            if (x < binary.length - 1) {
                builder.append(".");
            }
        }

        return builder.toString();
    }

    /**
     * Get the serial number as a zero-padded 12 digit decimal string.
     *
     * @param binary
     * @return String representing serial number
     */
    public static String getSerialNumberAsString(byte[] binary) {
        // Pads to at least 12 digits, so 12345 becomes "000000012345". Longer numbers are not cut.
        // Locale.ENGLISH keeps the digits ASCII on any device locale.
        return String.format(Locale.ENGLISH, "%012d", getSerialNumberAsLong(binary));
    }

    public static String getSerialSuffix(String serialNumber) {
        // Returns the last three characters. A string shorter than three characters throws
        // StringIndexOutOfBoundsException.
        return serialNumber.substring(serialNumber.length() - 3);
    }

    /**
     * Serial number of the device read from its binary representation.
     *
     * @param binary byte array
     * @return long representing the serial number.
     */
    public static long getSerialNumberAsLong(byte[] binary) {
        // A null array throws here. The low two bits of the decoded value are shifted out, so a
        // raw value of 4001 gives 1000.
        if (binary.length == 0) {
            return 0L;
        }

        //Remove last 2 bits
        return (HexUtils.binaryBsToLong(binary) >> 2);
    }

    //Trims the leading zeros in a byte array.
    public static byte[] trimLeadingZeros(byte[] binary) {
        // Despite its name, this counts the leading zero bytes. An all-zero array becomes an empty
        // array. When there is no leading zero, the same array instance is returned, not a copy.
        int firstZeroIndex = 0;

        for (int i = 0; i < binary.length; i++) {
            if (binary[i] == 0) {
                //found zero, increment index
                firstZeroIndex++;
            } else {
                //break out of loop once non-zero found
                break;
            }
        }
        //return trimmed array if zero was found
        if (firstZeroIndex != 0) {
            byte[] tmp = new byte[binary.length - firstZeroIndex];
            System.arraycopy(binary, firstZeroIndex, tmp, 0, tmp.length);
            binary = tmp;
        }
        return binary;
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean isAllZeroBytes(byte[] binary) {
        for (byte b : binary) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isUSBDeviceStillAttached(Context context) {
        UsbManager usbManager =
                (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Any attached USB device counts. This does not check that the device is a reader.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        if (deviceList.isEmpty()) {
            Log.w("USB device plugged out!");
            return false;
        }
        return true;
    }

    /** Checks if the uuid refers to a PIN+ CSR  */
    public static boolean isPinPlusCSR(UUID serviceUUID) {
        // This set is not a subset of isPinPlus. Lite, Lite v2 and CLESS are CSR here but not PIN+
        // there.
        return BtSmartPinPlusTransport.GMX_PINCSR_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PINCSR_WAKE_FIX_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PIN_LITE_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PIN_LITE_V2_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PIN_CLESS_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to a PIN+
     */
    public static boolean isPinPlus(UUID serviceUUID) {
        return BtSmartPinPlusTransport.GMX_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_WUBLE_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PINCSR_SERVICE_UUID.equals(serviceUUID)
                || BtSmartPinPlusTransport.GMX_PINCSR_WAKE_FIX_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to an Air
     */
    public static boolean isAir(UUID serviceUUID) {
        return BtSmartAirTransport.AIR_PIN_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to an Air v3
     */
    public static boolean isAirV3(UUID serviceUUID) {
        return BtSmartAirTransport.AIR_V3_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to an Air v4
     */
    public static boolean isAirV4(UUID serviceUUID) {
        return BtSmartAirTransport.AIR_V4_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to an Air Lite
     */
    public static boolean isAirLite(UUID serviceUUID) {
        return BtSmartAirTransport.AIR_LITE_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to an Air Lite v2
     */
    public static boolean isAirLiteV2(UUID serviceUUID) {
        return BtSmartAirTransport.AIR_LITE_V2_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to a PIN+ Lite
     */
    public static boolean isPinPlusLite(UUID serviceUUID) {
        return BtSmartPinPlusTransport.GMX_PIN_LITE_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to a PIN+ Lite v2
     */
    public static boolean isPinPlusLiteV2(UUID serviceUUID) {
        return BtSmartPinPlusTransport.GMX_PIN_LITE_V2_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the supplied service belongs to "3G" solution
     */
    public static boolean isThreeG(UUID serviceUUID) {
        return BtSmartAirTransport.BP_55_PIN_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the supplied service belongs to Solo
     */
    public static boolean isSolo(UUID readerServiceUUID) {
        return BtSmartAirTransport.SOLO_SERVICE_UUID.equals(readerServiceUUID);
    }

    public static boolean isSoloUL(UUID readerServiceUUID) {
        return BtSmartAirTransport.SOLO_UL_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Checks if the uuid refers to a WUBLE
     */
    public static boolean isPinPlusWuble(UUID serviceUUID) {
        return BtSmartPinPlusTransport.GMX_WUBLE_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * Checks if the uuid refers to a PIN+ CLESS
     */
    public static boolean isPinPlusCless(UUID serviceUUID) {
        return BtSmartPinPlusTransport.GMX_PIN_CLESS_SERVICE_UUID.equals(serviceUUID);
    }

    /**
     * This uses its own UUID collection, independent of the isPinPlus and isPinPlusCSR checks.
     */
    public static boolean isPinPlusFamilyReader(UUID readerServiceUUID) {
        return BtSmartPinPlusTransport.PINPLUS_SERVICE_UUIDS.contains(readerServiceUUID);
    }
}
