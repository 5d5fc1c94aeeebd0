/*
 * A payment event that bundles checkout response data and a reader response with the RPC handler
 * kept by PaymentEvent, and can also carry the card reader device info. All three payload fields
 * are set only by the constructors, so each event keeps what it received when it was created.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

public class DeviceInfoEvent extends PaymentEvent {
    private final ReaderResponse mReaderResponse;
    private CheckoutResponseData mCheckoutData;
    private CardReaderDeviceInfo mCardReaderDeviceInfo;

    /**
     * Leaves the device info null, so getCardReaderDeviceInfo returns null for events built this
     * way.
     */
    public DeviceInfoEvent(CheckoutResponseData checkoutData, ReaderResponse readerResponse, RpcEventProgressHelper.RpcEventHandler handler) {
        super(handler);
        mCheckoutData = checkoutData;
        mReaderResponse = readerResponse;
    }

    /**
     * Same as the three-argument form, and also stores the reader's device info.
     */
    public DeviceInfoEvent(CheckoutResponseData checkoutData, ReaderResponse readerResponse, RpcEventProgressHelper.RpcEventHandler handler, CardReaderDeviceInfo deviceInfo) {
        super(handler);
        mCheckoutData = checkoutData;
        mReaderResponse = readerResponse;
        mCardReaderDeviceInfo = deviceInfo;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public CheckoutResponseData getCheckoutData() {
        return mCheckoutData;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }

    /**
     * Lists all three payload fields but not the inherited handler.
     */
    @Override
    public String toString() {
        return "DeviceInfoEvent{"
                + "mReaderResponse=" + getReaderResponse()
                + ", mCheckoutData=" + mCheckoutData
                + ", mCardReaderDeviceInfo=" + mCardReaderDeviceInfo
                + '}';
    }
}
