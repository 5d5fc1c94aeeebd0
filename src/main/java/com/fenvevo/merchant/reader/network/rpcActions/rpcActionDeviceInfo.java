package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

/**
 * RPC action for "device_info": hands the reader's device info answer to the payment server, either
 * for the gateway checkout that the checkout data names or (merged checkout) with the reader's
 * details. The server answers with the next reader commands.
 */
public class rpcActionDeviceInfo extends rpcAction {

    private static final String COMMAND = "device_info";

    public rpcActionDeviceInfo(ReaderResponse response, CardReaderDeviceInfo deviceInfo) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV("reader_response", response != null ? response.getBase64String() : null);
        if (deviceInfo != null) {
            addKV("device_name", deviceInfo.getDeviceName());
            addKV("serial_number", deviceInfo.getSerialNumber());
            addKV("firmware_version", deviceInfo.getFirmwareVersionInt());
        }
    }

    public rpcActionDeviceInfo(CheckoutResponseData checkoutData, ReaderResponse response) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        if (checkoutData != null) {
            addKV(rpcProtocol.ATTR_TX_ID, checkoutData.getId());
        }
        addKV("reader_response", response != null ? response.getBase64String() : null);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventEmvServerResponse.class;
    }
}
