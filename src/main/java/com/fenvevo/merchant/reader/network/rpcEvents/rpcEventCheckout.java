package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

/**
 * The reply to a checkout: on the transaction gateway, the checkout's id, app and public key.
 */
public class rpcEventCheckout extends rpcEvent {

    /**
     * rpcManager creates events reflectively through this exact JSONObject constructor.
     */
    public rpcEventCheckout(JSONObject response) {
        super(response);
    }

    /**
     * @throws IllegalStateException when the result cannot be read as checkout data
     */
    public CheckoutResponseData getCheckoutResponseData() {
        try {
            return JsonHelperFactory.getParser().parse(getResultObject(), CheckoutResponseData.class);
        } catch (JsonParsingException e) {
            throw new IllegalStateException("Unreadable checkout response", e);
        }
    }

    /** The checkout's id (its transaction on the gateway). */
    public String getCheckoutTransactionId() {
        return getCheckoutResponseData().getId();
    }

    /** The transaction's status as the reply gives it. */
    public TransactionStatus getTransactionStatus() {
        return TransactionStatus.fromCode(jsonUtil.getInt(getResultObject(), rpcProtocol.ATTR_TRANSACTION_STATUS, null));
    }
}
