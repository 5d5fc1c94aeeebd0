package com.fenvevo.merchant.reader.bluetooth;

import com.fenvevo.merchant.reader.util.Utils;

import java.io.Serializable;

/**
 * A Bluetooth device found during a scan that is not recognised as a card reader.
 */
public class ScannedUnknownBtDevice implements Comparable<ScannedUnknownBtDevice>, Serializable {

    private final String mAddress;
    private final int mRssi;

    public ScannedUnknownBtDevice(String address, int rssi) {
        mAddress = address;
        mRssi = rssi;
    }

    /**
     * This method takes care of comparing {@link com.fenvevo.merchant.reader.bluetooth.ScannedUnknownBtDevice}
     * objects. Two {@code ScannedUnknownBtDevice} objects are equal if the associated hardware
     * addresses are same.
     *
     * @param o the device which the current device is compared with
     *
     * @return true if the devices have the same hardware address. This is used to filter out
     * duplicates when the same device is reported more than once while scanning
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScannedUnknownBtDevice)) {
            return false;
        }
        ScannedUnknownBtDevice other = (ScannedUnknownBtDevice) o;
        // RSSI is ignored, so repeated scan reports of one device with a changing signal strength
        // are equal. The address must be non-null.
        return mAddress.equals(other.getAddress());
    }

    /**
     * Access method to the hardware address of the device
     *
     * @return the hardware address of the device, which is used to identify the device
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Access method to the RSSI (Received signal strength indication) of the signal in dBm. The
     * higher the value, the stronger the signal. For example -60 is a stronger signal than -90
     *
     * @return the RSSI signal strength at time of scanning
     */
    public int getRssi() {
        return mRssi;
    }

    @Override
    public int hashCode() {
        // An address-only hash keeps hash-based sets in step with equals.
        return mAddress.hashCode();
    }

    @Override
    public String toString() {
        return "ScannedUnknownBtDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mRssi=" + mRssi +
                '}';
    }

    @Override
    public int compareTo(ScannedUnknownBtDevice another) {
        // Ordering looks only at RSSI, so it disagrees with equals. Equal signals compare as 0
        // even for different addresses. For example, -60 precedes -90.
        return Utils.compare(another.mRssi, mRssi);  // devices with a higher RSSI value are sorted first
    }
}
