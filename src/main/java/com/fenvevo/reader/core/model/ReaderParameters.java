/*
 * Describes which card reader to create and how to reach it: connection mode, service UUID,
 * address, Bluetooth name and reader-model flags. The constructor is private, so instances come
 * only from the nested Builder, whose create() copies the builder's current values into a new
 * object. Fields that were never set stay null or false. Once built, the values do not change,
 * since the outer class has no setters.
 */
package com.fenvevo.reader.core.model;

import java.util.UUID;

/**
 * Card reader parameters to create its instance
 */
public class ReaderParameters {

    private final String mAddress;
    private final String mBluetoothName;
    private final boolean mIsWubleReader;
    private final boolean mIsPinCSR;
    private final boolean mIsPinLite;
    private final boolean mIsPinCless;
    /**
     * Identifies the reader service to connect to; null when the builder never set it.
     */
    private final UUID mServiceUUID;
    private ConnectionMode mConnectionMode;

    private ReaderParameters(ConnectionMode connectionMode, UUID serviceUUID, String address,
                             String bluetoothName, boolean isWubleReader,
                             boolean pinCSR, boolean pinLite,
                             boolean pinCless) {
        mConnectionMode = connectionMode;
        mBluetoothName = bluetoothName;
        mServiceUUID = serviceUUID;
        mAddress = address;
        mIsWubleReader = isWubleReader;
        mIsPinCSR = pinCSR;
        mIsPinLite = pinLite;
        mIsPinCless = pinCless;
    }

    /**
     * @return The address of the reader.
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * @return the reader name
     */
    public String getBluetoothName() {
        return mBluetoothName;
    }

    /**
     * @return the connection mode
     */
    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    /**
     * @return Gets the UUID of the Reader Service.
     */
    public UUID getReaderServiceUUID() {
        return mServiceUUID;
    }

    public boolean isPinCSR() {
        return mIsPinCSR;
    }

    public boolean isPinCless() {
        return mIsPinCless;
    }

    public boolean isPinLite() {
        return mIsPinLite;
    }

    /**
     * True when any of the Lite, CSR or Cless flags is set; the Wuble flag plays no part. For
     * example, a builder with only setIsPinCSR(true) yields true.
     */
    public boolean isReaderTypeFullySupportingNewEOM() {
        return isPinLite() || isPinCSR() || isPinCless();
    }

    public boolean isWubleReader() {
        return mIsWubleReader;
    }

    @Override
    public String toString() {
        return "ReaderParameters{" +
                "mAddress='" + mAddress + '\'' +
                ", mBluetoothName='" + mBluetoothName + '\'' +
                ", mIsWubleReader=" + mIsWubleReader +
                ", mIsPinCSR=" + mIsPinCSR +
                ", mIsPinLite=" + mIsPinLite +
                ", mConnectionMode=" + mConnectionMode +
                ", mServiceUUID=" + mServiceUUID +
                '}';
    }

    /**
     * Collects values field by field; create() may be called more than once, and each call returns
     * a separate instance that reflects the values set so far.
     */
    public static class Builder {
        private ConnectionMode mConnectionMode;

        private String mAddress;

        private UUID mServiceUUID;

        private String mBluetoothName;

        private boolean mIsWubleReader;
        private boolean mIsPinCSR;
        private boolean mIsPinLite;
        private boolean mIsPinCless;

        /**
         * No field is checked here, so a missing address, UUID or connection mode reaches the
         * instance as null.
         */
        public ReaderParameters create() {
            return new ReaderParameters(mConnectionMode, mServiceUUID, mAddress, mBluetoothName,
                    mIsWubleReader, mIsPinCSR, mIsPinLite, mIsPinCless);
        }

        public ReaderParameters.Builder setAddress(String address) {
            mAddress = address;
            return this;
        }

        public ReaderParameters.Builder setBluetoothName(String bluetoothName) {
            mBluetoothName = bluetoothName;
            return this;
        }

        public ReaderParameters.Builder setConnectionMode(ConnectionMode connectionMode) {
            mConnectionMode = connectionMode;
            return this;
        }

        /**
         * The four flag setters return void, unlike the other setters, so they cannot be chained
         * and must be called as separate statements before create().
         */
        public void setIsPinCSR(boolean isReaderCSR) {
            mIsPinCSR = isReaderCSR;
        }

        public void setIsPinCless(boolean isReaderCless) {
            mIsPinCless = isReaderCless;
        }

        public void setIsPinLite(boolean isReaderLite) {
            mIsPinLite = isReaderLite;
        }

        public void setIsWubleReader(boolean isWubleReader) {
            mIsWubleReader = isWubleReader;
        }

        public ReaderParameters.Builder setReaderServiceUUID(UUID serviceUUID) {
            mServiceUUID = serviceUUID;
            return this;
        }
    }
}
