/*
 * Holds the identity of one card reader: its model type, address, name, service UUID and main
 * software version, plus two PIN+ flags. The main constructor derives those flags from the service
 * UUID through CardReaderHelper and then caches them. Every field is set only in a constructor and
 * read through a getter, so a Reader does not change after it is built.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.CardReaderHelper;

import java.util.UUID;

public class Reader {
    /**
     * Each reader model carries a lowercase label; for example THREE_G maps to "3g" and
     * PIN_PLUS_CLESS to "pin+ cless".
     */
    public enum Type {
        PIN_PLUS("pin+"),
        PIN_PLUS_LITE("pin+ lite"),
        AIR("air"),
        AIR_LITE("air lite"),
        THREE_G("3g"),
        SOLO("solo"),
        PIN_PLUS_CLESS("pin+ cless");

        private String sumUpName;
        Type(String sumUpName) {
            this.sumUpName = sumUpName;
        }
    }

    private Type mReaderType;
    private String mAddress;
    private String mName;
    private UUID mServiceUUID;
    private String mMainSoftwareVersion;
    private boolean mIsPinPlusWuble;
    private boolean mIsPinPlusCSR;

    public Reader(Type readerType, String address, String name, UUID serviceUUID, String mainSoftwareVersion) {
        mReaderType = readerType;
        mAddress = address;
        mName = name;
        mServiceUUID = serviceUUID;
        mMainSoftwareVersion = mainSoftwareVersion;
        // Both calls read mServiceUUID through getServiceUUID(), so the UUID must be assigned
        // above them; moving them earlier would hand null to CardReaderHelper.
        mIsPinPlusWuble = isPinPlusWuble();
        mIsPinPlusCSR = isPinPlusCSR();
    }

    /**
     * Stores the two PIN+ flags exactly as the caller passes them, without deriving them from
     * serviceUUID.
     */
    @Deprecated
    public Reader(Type readerType, String address, String name, UUID serviceUUID, String mainSoftwareVersion, boolean isPinPlusWuble, boolean isPinPlusCSR) {
        mReaderType = readerType;
        mAddress = address;
        mName = name;
        mServiceUUID = serviceUUID;
        mMainSoftwareVersion = mainSoftwareVersion;
        mIsPinPlusWuble = isPinPlusWuble;
        mIsPinPlusCSR = isPinPlusCSR;
    }

    public String getAddress() {
        return mAddress;
    }

    private boolean isPinPlusCSR() {
        return CardReaderHelper.isPinPlusCSR(getServiceUUID());
    }

    public boolean getIsPinPlusCSR() {
        return mIsPinPlusCSR;
    }

    private boolean isPinPlusWuble() {
        return CardReaderHelper.isPinPlusWuble(getServiceUUID());
    }

    public boolean getIsPinPlusWuble() {
        return mIsPinPlusWuble;
    }

    public String getMainSoftwareVersion() {
        return mMainSoftwareVersion;
    }

    public String getName() {
        return mName;
    }

    public Type getReaderType() {
        return mReaderType;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }
}
