/*
 * Abstract base for dynamic checkout events that also carry checkout response data. Subclasses
 * such as the manual entry request pass the directive and handler up through this constructor.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public abstract class TxGwCheckoutDataEvent extends DynamicCheckoutEvent {

    private final CheckoutResponseData mCheckoutResponseData;

    /**
     * The data is fixed at construction and has no setter, so it stays the same for the life of
     * the event.
     */
    public TxGwCheckoutDataEvent(final Directive directive, final RpcEventProgressHelper.RpcEventHandler handler, final CheckoutResponseData checkoutResponseData) {
        super(directive, handler);
        mCheckoutResponseData = checkoutResponseData;
    }

    public CheckoutResponseData getCheckoutResponseData() {
        return mCheckoutResponseData;
    }
}
