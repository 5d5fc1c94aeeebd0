/*
 * Carries a checkout request through the dynamic checkout flow. The directive and RPC handler go
 * to the parent event, and the request params and card reader device info are optional extras.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

public class SendCheckoutRequestEvent extends DynamicCheckoutEvent {

    private final Params mParams;
    private CardReaderDeviceInfo mDeviceInfo;

    public SendCheckoutRequestEvent(final Directive directive, final RpcEventProgressHelper.RpcEventHandler handler) {
        this(directive, handler, null);
    }

    public SendCheckoutRequestEvent(final Directive directive, final CardReaderDeviceInfo deviceInfo, final RpcEventProgressHelper.RpcEventHandler handler) {
        // Params stay null on this path, so getParams returns null for events built this way.
        this(directive, handler, null);

        mDeviceInfo = deviceInfo;
    }

    public SendCheckoutRequestEvent(final RpcEventProgressHelper.RpcEventHandler handler, final Params params, final CardReaderDeviceInfo deviceInfo) {
        this(null, handler, params);

        mDeviceInfo = deviceInfo;
    }

    /**
     * Every other constructor chains here, so this is the only place the final params field is
     * assigned. Device info is set afterwards by the constructors that take it.
     */
    public SendCheckoutRequestEvent(final Directive directive, final RpcEventProgressHelper.RpcEventHandler handler, final Params
            params) {
        super(directive, handler);
        mParams = params;
    }

    public CardReaderDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public Params getParams() {
        return mParams;
    }

    /**
     * False for events built by the constructor without a device info argument, or when null was
     * passed.
     */
    public boolean hasDeviceInfo() {
        return mDeviceInfo != null;
    }
}
