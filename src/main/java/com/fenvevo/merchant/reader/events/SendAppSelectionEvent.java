/*
 * A payment event built from a server Directive. At construction it reads the current transaction
 * id from the shared OrderModel instance and pulls out the directive's "reader" parameter map. The
 * id is read only once, so later changes to OrderModel do not show in this event.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import java.util.Map;

public class SendAppSelectionEvent extends PaymentEvent {

    private final String mTransactionId;
    private final Map<String, Object> mReaderParams;

    public SendAppSelectionEvent(Directive directive, RpcEventProgressHelper.RpcEventHandler handler) {
        super(handler);
        mTransactionId = OrderModel.Instance().getTransactionId();
        mReaderParams = getReaderParams(directive);
    }

    /**
     * Returns the value under "reader" only when params exist and that value is a Map; otherwise
     * it returns null, so params {reader: "x"} give null. The cast is unchecked, so the map's
     * entries are not type-checked.
     */
    private Map<String, Object> getReaderParams(Directive directive) {
        //noinspection unchecked
        return directive.getParams() != null && directive.getParams().containsKey("reader")
                && directive.getParams().get("reader") instanceof Map ? (Map<String, Object>) directive.getParams().get("reader") : null;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public Map<String, Object> getReaderParams() {
        return mReaderParams;
    }
}
