package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.util.Map;

/**
 * RPC action for "checkout": pays the current order (amount, currency, client transaction id, tip,
 * items) with the step's params. The card reader form also names the reader; the other form
 * carries the customer's phone number.
 */
public class rpcActionCheckout extends rpcAction {

    public rpcActionCheckout(CardReaderDeviceInfo deviceInfo, Params params, OrderModel order, Directive.Api api) {
        this(params, order, api);
        addKV("device_name", deviceInfo.getDeviceName());
        addKV("serial_number", deviceInfo.getSerialNumber());
        addKV("firmware_version", deviceInfo.getFirmwareVersionInt());
    }

    public rpcActionCheckout(Params params, OrderModel order, String customerPhoneNumber, Directive.Api api) {
        this(params, order, api);
        addKV("customer_mobile_phone", customerPhoneNumber);
    }

    private rpcActionCheckout(Params params, OrderModel order, Directive.Api api) {
        super(rpcProtocol.METHOD_CHECKOUT, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TRANSACTION_AMOUNT, order.getGrossAmount());
        addKV("currency", order.getCurrency());
        addKV(rpcProtocol.ATTR_TRANSACTION_CLIENT_TRANSACTION_ID, order.getClientUniqueTransactionId());
        addKV("tip_amount", order.getTotals().tipAmount());
        addKV("payment_type", order.getPaymentType());
        addKV("custom_items", order.getJsonCustomItems());
        addKV("price_ids", order.getJsonPriceIds());
        addKV("api", api != null ? api.name().toLowerCase() : null);
        // The step's params and the order's pass-through params go along as given.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addKV(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : order.getPassThroughParams().entrySet()) {
            addKV(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventCheckout.class;
    }
}
