/*
 * Represents one card reader found by a Bluetooth scan, with its name, address, signal strength
 * and service UUID. The reader type is derived from the UUID once, in the constructor, and an
 * unrecognized UUID makes construction throw. Equality and hashing use the address alone, while
 * sorting uses RSSI. Collections therefore deduplicate by address but order by signal.
 */
package com.fenvevo.merchant.reader.bluetooth;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.reader.core.CardReaderHelper;

import java.io.Serializable;
import java.util.UUID;

public class ScannedCardReaderDevice implements Comparable<ScannedCardReaderDevice>, Serializable {

    private final String mAddress;
    private final int mRssi;
    /**
     * Not final because setName can replace it; it plays no part in equality, hashing, ordering or
     * toString.
     */
    private String mName;
    private final UUID mServiceUUID;
    private final Reader.Type mReaderType;

    /**
     *
     * @param name of reader
     * @param address of reader
     * @param serviceUUID of reader
     * @param rssi of reader
     */
    public ScannedCardReaderDevice(String name,
                                   String address,
                                   UUID serviceUUID,
                                   int rssi){
        mName = name;
        mAddress = address;
        mServiceUUID = serviceUUID;
        mRssi = rssi;
        mReaderType = readerTypeForUUID(serviceUUID);
    }

    /**
     *
     * @param name of reader
     * @param address of reader
     * @param rssi of reader
     */
    public ScannedCardReaderDevice(String name,
                                   String address,
                                   int rssi){
        // Passes a null service UUID, so the reader type depends on how the CardReaderHelper
        // checks treat null; if none matches, readerTypeForUUID throws.
        this(name, address, null, rssi);
    }

    private Reader.Type readerTypeForUUID(UUID serviceUUID) {
        // Checks run top to bottom and the first match decides. Several UUID variants map to one
        // type: any of the three Air checks yields AIR.
        if (CardReaderHelper.isAir(serviceUUID) || CardReaderHelper.isAirV3(serviceUUID) ||
                CardReaderHelper.isAirV4(serviceUUID)) {
            return Reader.Type.AIR;
        } else if (CardReaderHelper.isAirLite(serviceUUID) || CardReaderHelper.isAirLiteV2(serviceUUID)) {
            return Reader.Type.AIR_LITE;
        } else if (CardReaderHelper.isPinPlus(serviceUUID)) {
            return Reader.Type.PIN_PLUS;
        } else if (CardReaderHelper.isPinPlusLite(serviceUUID) || CardReaderHelper.isPinPlusLiteV2(serviceUUID)) {
            return Reader.Type.PIN_PLUS_LITE;
        } else if (CardReaderHelper.isPinPlusCless(serviceUUID)) {
            return Reader.Type.PIN_PLUS_CLESS;
        } else if (CardReaderHelper.isThreeG(serviceUUID)){
            return Reader.Type.THREE_G;
        } else if (CardReaderHelper.isSolo(serviceUUID)) {
            return Reader.Type.SOLO;
        } else if (CardReaderHelper.isSoloUL(serviceUUID)){
            return Reader.Type.SOLO_UL;
        } else {
            // Thrown from the constructor, so no instance is created for an unrecognized service
            // UUID.
            throw new IllegalStateException("Cannot retrieve SumUp reader type with service UUID " + serviceUUID);
        }
    }

    @Override
    public boolean equals(Object o) {
        ScannedCardReaderDevice that = (ScannedCardReaderDevice) o;
        // Only addresses are compared; two scans of the same reader with different RSSI or name
        // are equal.
        return mAddress.equals(that.getAddress());
    }

    @Override
    public int hashCode() {
        // Hashes the address alone, matching equals so hash-based sets stay consistent with it.
        return mAddress.hashCode();
    }

    @Override
    public String toString() {
        return "ScannedPinPlusBTDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mRssi=" + mRssi +
                ", mServiceUUID=" + mServiceUUID +
                ", mReaderType=" + mReaderType +
                '}';
    }

    /**
     *
     * @return address of reader
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     *
     * @return name of reader
     */
    public String getName() {
        return mName;
    }

    /**
     *
     * @param name of reader
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     *
     * @return rssi of reader
     */
    public int getRssi() {
        return mRssi;
    }

    /**
     *
     * @return service uuid of reader
     */
    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    /**
     *
     * @return reader type of reader
     */
    public Reader.Type getReaderType() {
        return mReaderType;
    }

    @Override
    public int compareTo(@NonNull ScannedCardReaderDevice another) {
        // Arguments are passed as (another, this), the reverse of the usual order, which flips the
        // direction relative to Utils.compare. Two devices that equals treats as the same can
        // still compare nonzero here.
        return Utils.compare(another.mRssi, mRssi);
    }
}
