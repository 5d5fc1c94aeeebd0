/*
 * Turns payment bus events into network requests. It registers on the module bus when constructed,
 * so its main-thread subscribers fire for the rest of its lifetime. The status, checkout and
 * manual-entry handlers each build an rpc action and pass it to sendRpcRequest, which applies the
 * event's directive URLs and posts the action with the event's handler. Receipt requests skip the
 * rpc manager and go to a ReceiptsService taken from its Provider on each request. Checkout reads
 * and updates the shared OrderModel singleton. setApi must run before any checkout event that has
 * no directive, or the default directive is built with a null api.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.DynamicCheckoutEvent;
import com.fenvevo.merchant.reader.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequestForCardReader;
import com.fenvevo.merchant.reader.events.SendManualEntryRequestEvent;
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionCheckout;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetTransactionStatus;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionManualEntryCheckout;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.receipts.core.ReceiptsService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * This class is used to manage the payment flow between the Card Reader and Reader Module.
 * <p>
 * <p>It holds control restricted to checkout and transaction status request received from Card Reader.
 */

@Singleton public class CardReaderPaymentFlowController {

    private final PaymentController mPaymentController;
    /**
     * Resolved only inside sendReceiptRequest, on each receipt request, and never at construction.
     */
    private final Provider<ReceiptsService> mReceiptsServiceLazy;
    private final rpcReaderManager mRpcReaderManager;
    private final NetworkUtils mNetworkUtils;
    /**
     * Stays null until setApi is called; it is read only when a checkout event arrives without a
     * directive.
     */
    private Directive.Api mApi;

    @Inject public CardReaderPaymentFlowController(PaymentController paymentController,
            Provider<ReceiptsService> receiptServiceLazy, rpcReaderManager rpcReaderManager,
            NetworkUtils networkUtils) {
        // Registration happens before the fields are assigned, so the instance can receive events
        // as soon as it exists.
        ReaderModuleCoreState.getBus().register(this);

        mPaymentController = paymentController;
        mReceiptsServiceLazy = receiptServiceLazy;
        mRpcReaderManager = rpcReaderManager;
        mNetworkUtils = networkUtils;
    }

    /**
     * Returns null when params is null or lacks the key; the cast means a non-string value for the
     * key throws ClassCastException.
     */
    private String prepareParamsWithKey(Params params, Params.Key key) {
        String value = null;

        if (params != null && params.hasKey(key)) {
            value = (String) params.get(key);
        }
        return value;
    }

    /**
     * Sets the urls of the action from the request's directive and sends the request.
     *
     * @param request DynamicCheckoutEvent which holds all the data for the request
     */
    private void sendRpcRequest(rpcAction action, DynamicCheckoutEvent request) {

        Directive directive = request.getDirective();
        RpcEventProgressHelper.RpcEventHandler handler = request.getHandler();

        // set urls if directive is provided
        if (directive != null) {
            mNetworkUtils.setUrlsForRpcAction(action, directive.getApi(), directive.getEndpoint());
        }

        mRpcReaderManager.postAction(action, true, null, handler);
    }

    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransactionStatus(
            SendGetTransactionStatusRequestForCardReader getTransactionStatusEvent) {
        // The transaction id comes from the current order singleton, not from the event.
        String clientUniqueTransactionId = OrderModel.Instance().getClientUniqueTransactionId();

        if (getTransactionStatusEvent.getDirective() == null) {
            // The default is written back onto the event so that sendRpcRequest finds a directive
            // and sets the TRIANGLE status URLs.
            getTransactionStatusEvent.setDirective(Directive.createForApiCall(Directive.Api.TRIANGLE,
                    Directive.Method.GET_TRANSACTION_STATUS));
        }

        sendRpcRequest(new rpcActionGetTransactionStatus(clientUniqueTransactionId),
                getTransactionStatusEvent);
    }

    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCheckoutRequest(SendCheckoutRequestEvent checkoutRequest) {
        // Get the current order.
        OrderModel order = OrderModel.Instance();

        Params params = checkoutRequest.getParams();

        String customerPhoneNumber =
                prepareParamsWithKey(params, Params.Key.CUSTOMER_MOBILE_PHONE);

        if (params != null) {
            if (params.hasKey(Params.Key.PAYMENT_TYPE)) {
                // Numeric params arrive as Double and are truncated, so 2.0 becomes payment type
                // 2.
                order.setPaymentType(
                        ((Double) params.get(Params.Key.PAYMENT_TYPE)).intValue());
            }

            if (params.hasKey(Params.Key.SIGNATURE)) {
                order.setSignature(
                        (JSONObject) params.get(Params.Key.SIGNATURE));
            }
        }

        if (checkoutRequest.getDirective() == null) {
            // Uses mApi from setApi; for example, after setApi(null) this builds a TXGW checkout
            // directive.
            checkoutRequest.setDirective(
                    Directive.createForApiCall(mApi, Directive.Method.CHECKOUT));
        }

        // With device info, the checkout action gets the device info and no phone number; without
        // it, the action gets the customer phone number read above.
        sendRpcRequest(checkoutRequest.hasDeviceInfo() ?
                new rpcActionCheckout(checkoutRequest.getDeviceInfo(), params, order,
                        mPaymentController.getDefaultApi()) :
                new rpcActionCheckout(params, order, customerPhoneNumber,
                        mPaymentController.getDefaultApi()), checkoutRequest);
    }

    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendManualEntryRequest(SendManualEntryRequestEvent manualEntryRequestEvent) {
        sendRpcRequest(new rpcActionManualEntryCheckout(manualEntryRequestEvent.getEncryptedPan(),
                        manualEntryRequestEvent.getCheckoutResponseData()),
                manualEntryRequestEvent);
    }

    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendReceiptRequest(SendRequestReceiptForCardReaderEvent requestReceiptEvent) {
        Params params = requestReceiptEvent.getParams();

        String phoneNumber = prepareParamsWithKey(params, Params.Key.CUSTOMER_MOBILE_PHONE);
        String emailAddress = prepareParamsWithKey(params, Params.Key.CUSTOMER_EMAIL_ADDRESS);
        // Unlike the two lookups above, this reads params directly, so a request whose params are
        // null fails here.
        String transactionCode =
                (String) requestReceiptEvent.getParams().get(Params.Key.TRANSACTION_CODE);

        mReceiptsServiceLazy.get()
                .requestReceipt(transactionCode, emailAddress, phoneNumber,
                        requestReceiptEvent.getHandler());
    }

    public void setApi(Directive.Api api) {
        // Only TRIANGLE is kept; any other value, null included, maps to TXGW. For example,
        // setApi(TXGW_READER_FW) stores TXGW.
        mApi = api != null && api == Directive.Api.TRIANGLE
                ? Directive.Api.TRIANGLE
                : Directive.Api.TXGW;
    }
}
