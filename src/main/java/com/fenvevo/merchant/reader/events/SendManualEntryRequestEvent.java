/*
 * Carries a manually entered card number, already in encrypted form. The checkout response data,
 * directive and RPC handler are kept by the parent checkout data event.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class SendManualEntryRequestEvent extends TxGwCheckoutDataEvent {

    private final String mEncryptedPan;

    public SendManualEntryRequestEvent(final String encryptedCardNumber,
                                       final CheckoutResponseData checkoutData,
                                       final Directive directive,
                                       final RpcEventProgressHelper.RpcEventHandler handler) {
        super(directive, handler, checkoutData);

        // Stored as given; no check is made here for null or empty input.
        mEncryptedPan = encryptedCardNumber;
    }

    public String getEncryptedPan() {
        return mEncryptedPan;
    }
}
