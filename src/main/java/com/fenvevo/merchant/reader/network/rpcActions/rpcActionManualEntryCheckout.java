package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;

/**
 * RPC action for a manually entered card: sends the encrypted card number for the gateway checkout
 * that the checkout data names.
 */
public class rpcActionManualEntryCheckout extends rpcAction {

    private static final String COMMAND = "manual_entry_checkout";

    public rpcActionManualEntryCheckout(String encryptedPan, CheckoutResponseData checkoutData) {
        super(COMMAND, rpcProtocol.TARGET_MANUAL_ENTRY);
        addKV("encrypted_pan", encryptedPan);
        if (checkoutData != null) {
            addKV(rpcProtocol.ATTR_TX_ID, checkoutData.getId());
            addKV("app", checkoutData.getApp());
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }
}
