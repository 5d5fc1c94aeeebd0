/*
 * Decodes a reader's device-information reply into per-tag byte fields and turns them into a
 * CardReaderDeviceInfo. The constructor runs parseMessage at once, which rejects short or
 * protected replies, drops a 7-byte header and walks the remaining TLV objects, storing each
 * recognised tag's value. The getters and getCardReaderDeviceInfo then read those fields. Any tag
 * absent from the reply leaves its field null, so later readers see null for it.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.tlv.Parser;
import com.fenvevo.reader.core.utils.tlv.TlvObj;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class PinPlusDeviceInfo {
    /**
     * Kept so getReaderResponse and toString can hand back the raw reply that was parsed.
     */
    private ReaderResponse mReaderResponse;
    /**
     * Each field from here on holds the raw value bytes of one TLV tag from 0xc1 to 0xd0 (see
     * parseMessage), except mPartNumber, which is decoded as UTF-8 text.
     */
    private byte[] mSvppSoftwareVersion;
    private byte[] mEmvl1KernelVersion;
    private byte[] mEmvl2KernelVersion;
    private byte[] mEmvCfg;
    private byte[] mAtmelSerialNumber;
    private String mPartNumber;
    private byte[] mTerminalSerialNumber;
    private byte[] mDisplayTextVersion;
    private byte[] mTrxState;
    private byte[] mMaxPayloadSize;
    private byte[] mLinkModuleState;
    private byte[] mBatteryState;
    private byte[] mAutomaticPowerOffTimeout;
    private byte[] mBaseFirmwareVersion;
    private byte[] mBluetoothFirmwareVersion;

    /**
     * Parsing happens here, so a CardReaderParseErrorException from parseMessage surfaces at
     * construction rather than from later getters.
     */
    public PinPlusDeviceInfo(final ReaderResponse readerResponse) throws CardReaderParseErrorException {
        mReaderResponse = readerResponse;
        final byte[] payload = readerResponse.getBytes();
        parseMessage(payload);
    }

    private void parseMessage(byte[] response) {
        // Fewer than 7 bytes cannot hold the header that stripHeader removes; exactly 7 passes and
        // yields an empty body.
        if (response.length < 7) {
            throw new CardReaderParseErrorException("Message too short to have meaningful information", response);
        }

        // Protected replies are refused rather than parsed; Utils.isProtected decides which
        // replies count as protected.
        if (Utils.isProtected(response, false)) {
            throw new CardReaderParseErrorException("Cannot parse protected message", response);
        }

        response = stripHeader(response);

        // A header-only reply returns here with every field left null.
        if (response.length == 0) {
            return;
        }

        // Tags are handled in list order, so a repeated tag keeps its last value. Tags not listed
        // in the switch, such as 0xcf, are skipped without error.
        List<TlvObj> tlvList = Parser.parse(response);
        for (TlvObj obj : tlvList) {
            int tag = obj.getTagAsInteger();
            switch (tag) {
                case 0xc1:
                    mSvppSoftwareVersion = obj.getValueBytes();
                    break;

                case 0xc2:
                    mEmvl1KernelVersion = obj.getValueBytes();
                    break;

                case 0xc3:
                    mEmvl2KernelVersion = obj.getValueBytes();
                    break;

                case 0xc4:
                    mEmvCfg = obj.getValueBytes();
                    break;

                case 0xc5:
                    mAtmelSerialNumber = obj.getValueBytes();
                    break;

                case 0xc6:
                    // If decoding fails, the error is only logged and mPartNumber stays null;
                    // parsing carries on with the next tag.
                    try {
                        mPartNumber = new String(obj.getValueBytes(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("Charset UTF-8 not supported"); // this should never happen
                    }
                    break;

                case 0xc7:
                    mTerminalSerialNumber = obj.getValueBytes();
                    break;

                case 0xc8:
                    mDisplayTextVersion = obj.getValueBytes();
                    break;

                case 0xc9:
                    mTrxState = obj.getValueBytes();
                    break;

                case 0xca:
                    mMaxPayloadSize = obj.getValueBytes();
                    break;

                case 0xcb:
                    mLinkModuleState = obj.getValueBytes();
                    break;

                case 0xcc:
                    mBatteryState = obj.getValueBytes();
                    break;

                case 0xcd:
                    mAutomaticPowerOffTimeout = obj.getValueBytes();
                    break;

                case 0xce:
                    mBaseFirmwareVersion = obj.getValueBytes();
                    break;

                case 0xd0:
                    mBluetoothFirmwareVersion = obj.getValueBytes();
                    break;
            }
        }
    }

    /**
     * Returns a new array without the first 7 bytes, which is empty for a 7-byte input. The caller
     * must check the length first, because copyOfRange throws when 7 exceeds the array length.
     */
    private static byte[] stripHeader(byte[] array) {
        return Arrays.copyOfRange(array, 7, array.length);
    }

    /**
     * Returns -1 when no battery tag arrived or its value was empty. Otherwise it returns the
     * first byte read as a signed Java byte, so 0x64 gives 100.
     */
    public int getBatteryStatePercent() {
        if (mBatteryState == null || mBatteryState.length == 0) {
            return -1;
        }

        return mBatteryState[0];
    }

    /**
     * Combines the parsed fields with connection details from readerParameters. The second version
     * code comes from the base firmware only for air-family readers and is null for all others.
     * The software version supplies both the version string and the first integer version.
     */
    public CardReaderDeviceInfo getCardReaderDeviceInfo(final ReaderParameters readerParameters) throws CardReaderParseErrorException {
        final String deviceName = CardReaderHelper.getDeviceName(readerParameters);

        final Integer versionCode;
        if (CardReaderHelper.isAirFamilyReader(readerParameters.getReaderServiceUUID())) {
            versionCode = CardReaderHelper.getFirmwareVersionInteger(mBaseFirmwareVersion);
        } else {
            versionCode = null;
        }

        return new CardReaderDeviceInfo(CardReaderDevice.DeviceId.ID_SUMUP,
                getBatteryStatePercent(),
                CardReaderHelper.getSerialNumberAsString(mTerminalSerialNumber),
                CardReaderHelper.getFirmwareVersionAsString(mSvppSoftwareVersion),
                CardReaderHelper.getFirmwareVersionInteger(mSvppSoftwareVersion),
                versionCode,
                CardReaderHelper.getFirmwareVersionAsString(mBluetoothFirmwareVersion),
                deviceName,
                readerParameters.getConnectionMode());
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }

    public byte[] getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    /**
     * Reads the first byte of the link module state; a zero byte gives true.
     */
    public boolean isBornDevice() {
        return mLinkModuleState[0] == 0;
    }

    /**
     * Version fields print as integers via CardReaderHelper, the other fields as raw byte lists,
     * and the raw reply goes last.
     */
    @Override
    public String toString() {
        return "PinPlusDeviceInfo{" +
                "mSvppSoftwareVersion=" + CardReaderHelper.getFirmwareVersionInteger(mSvppSoftwareVersion) +
                ", mBaseFirmwareVersion=" + CardReaderHelper.getFirmwareVersionInteger(mBaseFirmwareVersion) +
                ", mBluetoothFirmwareVersion=" + CardReaderHelper.getFirmwareVersionInteger(mBluetoothFirmwareVersion) +
                ", mEmvl1KernelVersion=" + Arrays.toString(mEmvl1KernelVersion) +
                ", mEmvl2KernelVersion=" + Arrays.toString(mEmvl2KernelVersion) +
                ", mEmvCfg=" + Arrays.toString(mEmvCfg) +
                ", mAtmelSerialNumber=" + Arrays.toString(mAtmelSerialNumber) +
                ", mPartNumber='" + mPartNumber + '\'' +
                ", mTerminalSerialNumber=" + Arrays.toString(mTerminalSerialNumber) +
                ", mDisplayTextVersion=" + Arrays.toString(mDisplayTextVersion) +
                ", mTrxState=" + Arrays.toString(mTrxState) +
                ", mMaxPayloadSize=" + Arrays.toString(mMaxPayloadSize) +
                ", mLinkModuleState=" + Arrays.toString(mLinkModuleState) +
                ", mBatteryState=" + Arrays.toString(mBatteryState) +
                ", mAutomaticPowerOffTimeout=" + Arrays.toString(mAutomaticPowerOffTimeout) +
                ", mReaderResponse=" + mReaderResponse +
                '}';
    }
}
