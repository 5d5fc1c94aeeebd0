/*
 * Drives a terminal transaction over the JSON protocol. It starts the transaction, then polls
 * events, dispatching each event code to a command from a per-event map, until an
 * end-of-transaction event arrives. While this runs, a local broadcast receiver listens for cancel
 * requests and, on a background task, reports CANCELLING and sends canceltx with retries. The
 * receiver is registered before the start and unregistered after the loop, even when an exception
 * ends it. The last StateMessageResult produced is returned.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.util.JsonCommunicationCommands;
import com.adyen.adyenpos.util.JsonCommunicationEvents;
import com.adyen.adyenpos.util.JsonCommunicationUtil;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.R;
import com.adyen.library.TransactionListener;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.BtConnection;
import com.adyen.library.real.CallbackListenerHolder;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogTransaction;
import com.adyen.library.util.Util;
import com.adyen.posregister.ModifyStates;
import com.adyen.posregister.TenderStates;
import com.adyen.util.Text;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class RunProcessTransactionWJson {
	
	private final static String tag = "adyen-lib-" + RunProcessTransactionWJson.class.getSimpleName();

    /**
	 * process the transaction
     * @param callbackListenerHolder holder of the callback listeners
	 * @param transactionData the data about the transaction is in here
     * @param context context
     * @param transactionListener transactionListener
     * @return statemessageresult
	 */
	public static StateMessageResult processTransaction(final CallbackListenerHolder callbackListenerHolder, final TransactionData transactionData, final Context context, final TransactionListener transactionListener){
		
		final JsonCommunicationUtil jsonCommunicationUtil = new JsonCommunicationUtil();

        // implement the BroadcastReceiver for cancel tx listener
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // onReceive runs on the main thread, so the cancel work, which can sleep and use
                // the network, is moved to a background task.
                Util.executeTask(new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        if (transactionListener != null) {
                            LogTransaction.i(tag, String.format("transactionListener.onProgress [%s, %s]", TransactionListener.ProcessStatus.CANCELLING, context.getString(R.string.transaction_state_cancelling)), transactionData.getTenderReference());
                            transactionListener.onProgress(TransactionListener.ProcessStatus.CANCELLING, context.getString(R.string.transaction_state_cancelling));
                        }
                        // A cancel needs the tender reference, which is only set once the first
                        // non-empty event is read, so an earlier request is only logged.
                        if(transactionData != null && !Text.isEmptyOrNull(transactionData.getTenderReference())){
                            BtConnection.cancelConnect();
                            RunProcessTransactionWJson.cancelTransaction(transactionData, context);
                        } else {
                            LogTransaction.i(tag, "cancel transaction resquested by tender referece is empty or null", transactionData.getTenderReference());
                        }
                        return null;
                    }
                });

            }
        };

        // register to receive cancel transaction messages.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
                new IntentFilter(JsonCommunicationEvents.CANCEL_TRANSACTION.getEventCode()));
		
		// Returned unchanged if starting throws, or if the start status is neither OK nor FAILED.
		StateMessageResult stateMessageResult = new StateMessageResult(TenderStates.INITIAL, "Starting tx");
		try {
			// start tx

            JSONObject tenderAcceptedJSON = jsonCommunicationUtil.startTransaction(transactionData, context, transactionListener);
			
			// if tender was accepted
			if (JsonCommunicationEvents.OK.getEventCode().equals(tenderAcceptedJSON.getString("status"))) {

				// Holds the latest event; the while test reads its eventCode to decide whether to
				// poll again.
				JSONObject paymentTxJSON;
				// process commands until end of transaction
				do {
					// get next event
					paymentTxJSON =jsonCommunicationUtil.getNextEventJSON(context);
					
					// get event type
					final String eventCode = paymentTxJSON.getString("eventCode");
					String eventType = "";
					if(!paymentTxJSON.isNull("eventType"))
						eventType = paymentTxJSON.getString("eventType");
					
					// continue still goes through the while test; EMPTY is not END_OF_TRANSACTION,
					// so polling goes on and tenderRef is not read for such events.
					if (JsonCommunicationEvents.EMPTY.getEventCode().equals(eventCode)){
						// no commands were returned, ask for the next event
						continue;
					}
					
					// set tender reference
					String tenderRef = paymentTxJSON.getString("tenderRef");
					// Updated on every non-empty event, so a cancel broadcast uses the latest
					// reference.
					transactionData.setTenderReference(tenderRef);
					
					Log.i(tag, "Event code: " + eventCode);

					// Rebuilt for each event with the current tenderRef, so commands act on the
					// current reference.
					Map<String, JsonCommunicationCommands> jsonCommunicationCommands = jsonCommunicationUtil.createCommandsMap(callbackListenerHolder, transactionData, context, transactionListener, tenderRef);
                    // An event with a matching command gets its result from that command. One
                    // without a command and with an empty eventType leaves stateMessageResult as
                    // it was.
                    if(jsonCommunicationCommands.get(eventCode) != null){
                        stateMessageResult = jsonCommunicationCommands.get(eventCode).command(paymentTxJSON);
                    }else {
                        if(!Text.isEmptyOrNull(eventType) && !JsonCommunicationEvents.DEBUG_EVENT.equals(eventType)){
                            stateMessageResult = new StateMessageResult(TenderStates.PROCESSING_TENDER, eventCode);
                            new JsonCommunicationUtil().saveState(transactionListener, transactionData, context, stateMessageResult);
                        }
                    }

                } while(!JsonCommunicationEvents.END_OF_TRANSACTION.getEventCode().equals(paymentTxJSON.getString("eventCode")));

			} else if (JsonCommunicationEvents.FAILED.getEventCode().equals(tenderAcceptedJSON.getString("status"))){

                // A FAILED start is turned into a CANCELLED result carrying the createTenderError
                // message and saved through saveState.
                stateMessageResult = new StateMessageResult(TenderStates.CANCELLED, tenderAcceptedJSON.getJSONObject("createTenderError").getString("msg"));
                new JsonCommunicationUtil().saveState(transactionListener, transactionData, context, stateMessageResult);
            }
		} catch(Exception exception){
            // Exceptions only get logged; processing stops with the last result reached, and the
            // unregister below still runs.
            Log.e(tag, exception.getMessage(), exception);
		}
		
		// Needed so that later cancel broadcasts no longer reach this finished transaction.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
		return stateMessageResult;
	}

    /**
     * cencel transaction
     * @param transactionData
     * @param context
     */
    public static void cancelTransaction(TransactionData transactionData, Context context) {
        // Makes up to ten attempts to cancel the transaction on the default device. An attempt is
        // skipped while no transaction is running, and the loop stops early once the device
        // answers canceltx with status OK.
        LogTransaction.i(tag, "cancel transaction started", transactionData.getTenderReference());
        int count = 0;
        while(count<10) {

            // The counter is incremented here on every pass, including passes skipped by continue,
            // so there are at most ten passes.
            LogTransaction.i(tag, String.format("cancel transaction request, attempt %s", (++count)), transactionData.getTenderReference());
            try {
                AdyenLibraryInterface lib = LibraryReal.getLib();

                if (lib.isTransactionRunning()) {
                    // When disconnected, it connects directly unless eager connection is enabled,
                    // in which case it only waits 3000 ms before sending.
                    if(!lib.isConnected()){
                        if(!lib.isEagerConnectionEnabled())
                            lib.connectDevice();
                        else {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
                            }
                        }
                    }
                } else {
                    // Skips sending canceltx on this pass while the library reports no running
                    // transaction.
                    continue;
                }
            } catch (IOException e) {
                // Errors while getting the library or connecting are only logged, and the cancel
                // message is still sent below.
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            } catch (NoDefaultDeviceException e) {
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            } catch (NotYetRegisteredException e) {
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            }
            // Set on every attempt, before the request goes out.
            transactionData.setModifyState(ModifyStates.Cancel);
            String response = null;
            try {
                JSONObject cancelMessage = new JSONObject();
                cancelMessage.put("tenderRef", transactionData.getTenderReference());
                response = (String) RunJsonRequest.exchangeWithDevice("canceltx", cancelMessage, LibraryReal.getLib().getDefaultDeviceInfo(), context, false);
                // parse canceltx
                JSONObject cancelRespnseJSON = new JSONObject(response);
                // Only status "OK" stops the retries; any other reply or an exception leads to the
                // next attempt, and after ten the method just logs and returns.
                if("OK".equals(cancelRespnseJSON.getString("status")))
                    break;
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
        LogTransaction.i(tag, "cancel transaction ended", transactionData.getTenderReference());
    }
}
