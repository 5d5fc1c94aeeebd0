package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

/**
 * RPC action for "get_fw_update": asks the reader firmware API whether a newer firmware exists for
 * the connected reader (its name, serial number and firmware versions).
 */
public class rpcActionGetFirmwareUpdateInfo extends rpcAction {

    // Command for this action.
    private static final String COMMAND = "get_fw_update";

    public rpcActionGetFirmwareUpdateInfo(CardReaderDeviceInfo deviceInfo) {
        super(COMMAND, rpcProtocol.TARGET_READER);
        addKV("device_name", deviceInfo.getDeviceName());
        addKV("serial_number", deviceInfo.getSerialNumber());
        addKV("firmware_version", deviceInfo.getFirmwareVersionInt());
        addKV("base_firmware_version", deviceInfo.getBaseFirmwareVersion());
        addKV("bluetooth_firmware_version", deviceInfo.getBluetoothFirmwareVersion());
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetFirmwareUpdateInfo.class;
    }
}
