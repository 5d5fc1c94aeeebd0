/*
 * Holds one reader's identity, battery level, firmware versions, name and connection mode as a
 * single value object. All fields are set once in the constructor and read through getters;
 * nothing changes them afterwards. The firmware version is kept both as text and as an Integer.
 * The Integer fields are boxed, so they can be null, unlike the primitive battery level.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.CardReaderDevice;

public class CardReaderDeviceInfo {
    /**
     * Has no getter; it is only visible through toString().
     */
    private CardReaderDevice.DeviceId mDeviceId;
    private int mBatteryLevel;
    private String mSerialNumber;
    private String mFirmwareVersionString;
    private Integer mFirmwareVersionInt;
    private Integer mBaseFirmwareVersion;
    private String mBluetoothFirmwareVersion;
    private String mDeviceName;
    private ConnectionMode mConnectionMode;

    public CardReaderDeviceInfo(CardReaderDevice.DeviceId deviceId, int batteryLevel,
                                String serialNumber, String firmwareVersionString,
                                Integer firmwareVersionInt, Integer baseFirmwareVersion,
                                String bluetoothFirmwareVersion, String deviceName,
                                ConnectionMode connectionMode) {
        mDeviceId = deviceId;
        mBatteryLevel = batteryLevel;
        mSerialNumber = serialNumber;
        mFirmwareVersionString = firmwareVersionString;
        mFirmwareVersionInt = firmwareVersionInt;
        mBaseFirmwareVersion = baseFirmwareVersion;
        mBluetoothFirmwareVersion = bluetoothFirmwareVersion;
        mDeviceName = deviceName;
        mConnectionMode = connectionMode;
    }

    public Integer getBaseFirmwareVersion() {
        return mBaseFirmwareVersion;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getBluetoothFirmwareVersion() {
        return mBluetoothFirmwareVersion;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public Integer getFirmwareVersionInt() {
        return mFirmwareVersionInt;
    }

    public String getFirmwareVersionString() {
        return mFirmwareVersionString;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public String toString() {
        // Every field is printed, and a null field prints as the text null; the device id shows
        // whatever its own toString returns.
        return "CardReaderDeviceInfo{" +
                "mDeviceId=" + mDeviceId +
                ", mBatteryLevel=" + mBatteryLevel +
                ", mSerialNumber='" + mSerialNumber + '\'' +
                ", mFirmwareVersionString='" + mFirmwareVersionString + '\'' +
                ", mFirmwareVersionInt=" + mFirmwareVersionInt +
                ", mBaseFirmwareVersion=" + mBaseFirmwareVersion +
                ", mBluetoothFirmwareVersion=" + mBluetoothFirmwareVersion +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mConnectionMode=" + mConnectionMode +
                '}';
    }
}
