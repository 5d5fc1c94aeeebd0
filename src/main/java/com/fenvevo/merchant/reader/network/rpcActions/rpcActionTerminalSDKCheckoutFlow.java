package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;

/**
 * RPC action for the SDK's checkout flow: asks the server for the checkout screens of the current
 * order (its amount, currency, title and client transaction id). The reply names the screen to show
 * first.
 */
public class rpcActionTerminalSDKCheckoutFlow extends rpcAction {

    private static final String COMMAND = "terminal_sdk_checkout_flow";

    public rpcActionTerminalSDKCheckoutFlow() {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        OrderModel order = OrderModel.Instance();
        addKV(rpcProtocol.ATTR_TRANSACTION_AMOUNT, order.getGrossAmount());
        addKV("currency", order.getCurrency());
        addKV("tip_amount", order.getTotals().tipAmount());
        addKV(rpcProtocol.ATTR_TRANSACTION_CLIENT_TRANSACTION_ID, order.getClientUniqueTransactionId());
        addKV("custom_items", order.getJsonCustomItems());
        addJWT();
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }
}
