/*
 * Turns payment events from the module's event bus into RPC actions for the card reader backend.
 * The controller registers itself on the bus when constructed, and each @Subscribe method reads
 * fields off its event, builds the matching rpcAction and hands it to sendPaymentAction together
 * with the event's own response handler. sendPaymentAction picks the API from the selected reader
 * type on every call, stores it in mApi, sets the action's URLs for it and posts the action.
 * getDefaultApi and setDefaultApi read and write that same mApi.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.DeviceInfoEvent;
import com.fenvevo.merchant.reader.events.PaymentEvent;
import com.fenvevo.merchant.reader.events.SendAppSelectionEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendReaderResponseEvent;
import com.fenvevo.merchant.reader.events.SendSignatureEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionAppSelection;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionCancelPayment;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionReaderResponses;
import com.fenvevo.merchant.reader.network.rpcActions.emv.rpcActionSendSignature;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionDeviceInfo;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive.Api;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Singleton
public class PaymentController {

	private final ReaderConfigurationModel mReaderConfigurationModel;
	private final CardReaderHelper mCardReaderHelper;
	private final rpcReaderManager mRpcReaderManager;
	private final NetworkUtils mNetworkUtils;
	private final ReaderPreferencesManager mReaderPrefsManager;
	private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;
	/**
	 * Starts as TXGW and is overwritten by every payment action, so a value set through
	 * setDefaultApi lasts only until the next event is handled.
	 */
	private Api mApi;

	@Inject
	public PaymentController(ReaderConfigurationModel readerConfigurationModel,
	                         CardReaderHelper cardReaderHelper,
	                         rpcReaderManager rpcReaderManager,
	                         NetworkUtils networkUtils,
	                         ReaderPreferencesManager readerPreferencesManager,
	                         MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag) {
		mReaderConfigurationModel = readerConfigurationModel;
		mCardReaderHelper = cardReaderHelper;
		mApi = Api.TXGW;
		mRpcReaderManager = rpcReaderManager;
		mNetworkUtils = networkUtils;
		mReaderPrefsManager = readerPreferencesManager;
		mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;


		// Registering in the constructor means the controller receives events as soon as it is
		// built; nothing in this class unregisters it.
		ReaderModuleCoreState.getBus().register(this);
	}

	private void sendPaymentAction(rpcAction rpcAction, PaymentEvent event) {
		RpcEventProgressHelper.RpcEventHandler eventHandler = event.getHandler();

		// Stone readers go to TXGW_STONE_PAYMENT; every other reader type goes to
		// TXGW_PINPLUS_READER.
		if (mCardReaderHelper.isStoneReaderSelected(mReaderConfigurationModel)) {
			mApi = Api.TXGW_STONE_PAYMENT;
		} else {
			mApi = Api.TXGW_PINPLUS_READER;
		}
		mNetworkUtils.setUrlsForRpcAction(rpcAction, mApi, null);
		mRpcReaderManager.postAction(rpcAction, true, null, eventHandler);
	}

	/**
	 * ThreadMode.MAIN makes EventBus call these handlers on the Android main thread, whichever
	 * thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendAppSelection(SendAppSelectionEvent event) {
		String transactionId = event.getTransactionId();
		Map<String, Object> readerParamsMap = event.getReaderParams();

		rpcActionAppSelection rpcAction = new rpcActionAppSelection(transactionId, readerParamsMap);
		sendPaymentAction(rpcAction, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendCancel(SendCancelPaymentEvent event) {
		String transactionId = event.getTransactionId();
		EmvCancelReason reason = event.getReason();
		List<ReaderResponse> responses = event.getReaderResponses();

		rpcActionCancelPayment actionCancel = new rpcActionCancelPayment(transactionId, reason, responses);
		sendPaymentAction(actionCancel, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendDeviceInfo(DeviceInfoEvent event) {
		ReaderResponse response = event.getReaderResponse();
		CheckoutResponseData checkoutData = event.getCheckoutData();

		// With the merged checkout flag on, the action is built from the reader response and the
		// card reader device info; otherwise from the checkout data and the reader response.
		rpcAction rpcAction = mMergedCheckoutFeatureFlag.isEnabled()
				? new rpcActionDeviceInfo(response, event.getCardReaderDeviceInfo())
				: new rpcActionDeviceInfo(checkoutData, response);

		sendPaymentAction(rpcAction, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendReaderResponse(SendReaderResponseEvent event) {
		Objects.toString(event);
		String transactionId = event.getTransactionId();
		List<ReaderResponse> responses = event.getReaderResponses();
		Integer result = event.getProcessingResult();
		final rpcAction action;

		// Responses win over the processing result: an event with a responses list and a result of
		// 2 sends only the responses. With both null the method throws before anything is posted.
		if (responses != null) {
			action = new rpcActionReaderResponses(transactionId, responses, event.getCardReaderDeviceInfo());

		} else if (result != null) {
			action = new rpcActionReaderResponses(transactionId, result);

		} else {
			throw new IllegalStateException("Invalid SendReaderResponse event: responses list or processing result required!");
		}
		sendPaymentAction(action, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendSignature(SendSignatureEvent event) {
		String transactionId = event.getTransactionId();
		// The signature is read from the event's params under Params.Key.SIGNATURE and cast; a
		// value of another type throws ClassCastException.
		JSONObject signature = (JSONObject) event.getParams().get(Params.Key.SIGNATURE);

		rpcActionSendSignature rpcAction = new rpcActionSendSignature(transactionId, signature);
		sendPaymentAction(rpcAction, event);
	}

	/**
	 * Returns the API chosen by the latest payment action, or TXGW if none has been sent and
	 * setDefaultApi was not called.
	 */
	public Api getDefaultApi() {
		return mApi;
	}

	public void setDefaultApi(Api defaultApi) {
		mApi = defaultApi;
	}
}
