/*
 * Runs one card payment from creating the tender on the terminal until the terminal reports a
 * final state, then returns that state. run listens for a local CANCEL_TRANSACTION broadcast while
 * processTender loops: each pass handles the last polled tender state (create the tender,
 * additional data, receipt, signature, currency conversion, gratuity, PIN progress), reports state
 * changes to the TransactionListener, persists the transaction through InitiatedTransactionDAO,
 * polls RunStatusTender and copies the reply into TransactionData. The state handlers answer the
 * terminal through RunUpdateTender and broadcast CANCEL_TRANSACTION when an update is not
 * accepted; the receiver then runs cancelTransactionWithRetry on a background task. Receipts are
 * stored through ReceiptDAO, and the cardholder receipt can be merged with order lines, which are
 * parsed into the shared static lists.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.DAO.InitiatedTransaction;
import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.DAO.ReceiptDAO;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.ApplicationVersionPaymentDevice;
import com.adyen.library.ProcessingState;
import com.adyen.library.R;
import com.adyen.library.ReceiptType;
import com.adyen.library.TransactionListener;
import com.adyen.library.callbacks.AdditionalDataRequest;
import com.adyen.library.callbacks.AdditionalDataResponse;
import com.adyen.library.callbacks.DynamiCurrencyConversionRequest;
import com.adyen.library.callbacks.PrintReceiptRequest;
import com.adyen.library.callbacks.PrintReceiptResponse;
import com.adyen.library.callbacks.SignatureRequest;
import com.adyen.library.callbacks.SignatureResponse;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.CallbackListenerHolder;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogTransaction;
import com.adyen.library.util.MessageResolver;
import com.adyen.library.util.TenderOptions;
import com.adyen.library.util.Util;
import com.adyen.posregister.AttendantActionResultCodes;
import com.adyen.posregister.CreateTenderResponse;
import com.adyen.posregister.ModifyStates;
import com.adyen.posregister.Receipt;
import com.adyen.posregister.ReceiptLine;
import com.adyen.posregister.StatusTenderResponse;
import com.adyen.posregister.TenderStates;
import com.adyen.posregister.UpdateResultCodes;
import com.adyen.posregister.UpdateTenderResponse;
import com.adyen.services.common.Amount;
import com.adyen.util.Text;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RunProcessTransaction {

    /**
     * Intent action that makes the receiver registered in run start cancelTransactionWithRetry. It
     * is public so other code can send it. The handlers in this class also send it themselves
     * whenever a tender update is not accepted.
     */
    public final static String CANCEL_TRANSACTION = "cancelTranaction";
    private final static String tag = "adyen-lib-" + RunProcessTransaction.class.getSimpleName();
    /**
     * Key in the terminal's additional data. Its value is parsed as an int for PIN_DIGIT_ENTERED
     * and as a long for GRATUITY_ENTERED.
     */
    private static final String STATUS_INFO = "status.info";
    /**
     * Error code stored on TransactionData when creating the tender fails without an error status
     * of its own.
     */
    private static final String CREATE_TENDER_FAILED = "CREATE_TENDER_FAILED";
    /**
     * Error code stored on TransactionData by every update handler when RunUpdateTender does not
     * return UpdateAccepted.
     */
    private static final String UPDATE_TENDER_FAILED = "UPDATE_TENDER_FAILED";
    /**
     * The signature.* keys are read in CHECK_SIGNATURE. allSignatureFieldSet requires all of them
     * except the updated amount before a SignatureRequest is built.
     */
    private static final String SIGNATURE_AMOUNT_VALUE = "signature.amount.value";
    private static final String SIGNATURE_UPDATED_AMOUNT_VALUE = "signature.updated.amount.value";
    private static final String SIGNATURE_AMOUNT_CURRENCY = "signature.amount.currency";
    private static final String SIGNATURE_MERCHANT_NAME1 = "signature.merchant.name1";
    private static final String SIGNATURE_MERCHANT_NAME2 = "signature.merchant.name2";
    /**
     * Both posAuthAmount keys must be present before saveTransactionData builds the authorised
     * amount.
     */
    private static final String POS_AUTH_AMOUNT_VALUE = "posAuthAmountValue";
    private static final String POS_AUTH_AMOUNT_CURRENCY = "posAuthAmountCurrency";
    /**
     * The keys from here to CARD_TYPE, together with SHOPPER_* and the reference keys below, are
     * copied one by one into TransactionData by saveTransactionData. Each is copied only when the
     * key is present.
     */
    private static final String CARD_ISSUER_COUNTRY_ID = "cardIssuerCountryId";
    private static final String CARD_SUMMARY = "cardSummary";
    private static final String EXPIRY_MONTH = "expiryMonth";
    private static final String EXPIRY_YEAR = "expiryYear";
    private static final String CARD_HOLDER_NAME = "cardHolderName";
    private static final String CARD_REMOVED = "CardRemoved";
    private static final String SHOPPER_REFERENCE = "shopperReference";
    private static final String SHOPPER_EMAIL = "shopperEmail";
    private static final String CARD_ALIAS = "alias";
    private static final String CARD_BIN = "cardBin";
    private static final String CARD_TYPE = "cardType";
    /**
     * allDccFieldSet requires the four dcc amount keys. Commission fee, exchange rate, markup and
     * source may be missing, and are then passed to the request as null.
     */
    private static final String DCC_AMOUNT_CURRENCY = "dcc.org.amount.currency";
    private static final String DCC_AMOUNT_VALUE = "dcc.org.amount.value";
    private static final String DCC_CONVERTED_AMOUNT_CURRENCY = "dcc.converted.amount.currency";
    private static final String DCC_CONVERTED_AMOUNT_VALUE = "dcc.converted.amount.value";
    private static final String DCC_COMMISSIONFEE = "dcc.commissionfee";
    private static final String DCC_EXCHANGE_RATE = "dcc.exchangerate";
    private static final String DCC_MARKUP = "dcc.markup";
    private static final String DCC_SOURCE = "dcc.source";
    /**
     * The adjusted.amount keys are read from the additional-data callback's response, not from the
     * terminal. A missing currency falls back to the transaction currency.
     */
    private static final String ADJUSTED_AMOUNT_VALUE = "adjusted.amount.value";
    private static final String ADJUSTED_AMOUNT_CURRENCY = "adjusted.amount.currency";
    private static final String TRANSACTION_REFERENCE_NUMBER = "transactionReferenceNumber";
    private static final String TID = "tid";
    private static final String AID = "AID";
    private static final String APPLICATION_PREFERRED_NAME = "applicationPreferredName";
    /**
     * These lists are static and are reset at the start of run() and at the start of each call to
     * addReceiptOrderLinesToCardHolderReceipt, which holds the class lock while it fills and reads
     * them. Two runs at once would share the same lists.
     */
    private static List<ReceiptLine> beforeHeaderReceiptLines, afterHeaderReceiptLines;
    private static List<ReceiptLine> beforeContentReceiptLines, afterContentReceiptLines;
    private static List<ReceiptLine> beforeFooterReceiptLines, afterFooterReceiptLines;
    /**
     * Set on every call to run. writeReceipt and createReceiptLineFromString read preferences
     * through it, so a second run replaces it for any receipt work still in progress.
     */
    private static Context appContext;

    /**
     * Blocks the calling thread until processTender returns, and the returned state is the result
     * of the whole payment. processTender calls transactionListener.onStateChanged without a null
     * check, so a listener must be supplied.
     */
    public static StateMessageResult run(
            TransactionData transactionData,
            CallbackListenerHolder callbackListenerHolder,
            Context context,
            TransactionListener transactionListener) {

        LogTransaction.i(tag, "processing transaction started", transactionData.getTenderReference());

        // Fresh order-line lists for this run. addReceiptOrderLinesToCardHolderReceipt resets them
        // again before each use.
        beforeHeaderReceiptLines = new ArrayList<>();
        afterHeaderReceiptLines = new ArrayList<>();
        beforeContentReceiptLines = new ArrayList<>();
        afterContentReceiptLines = new ArrayList<>();
        beforeFooterReceiptLines = new ArrayList<>();
        afterFooterReceiptLines = new ArrayList<>();
        appContext=context;

        // LocalBroadcastManager delivers intents on the main thread, so the work is moved to a
        // background task. cancelTransactionWithRetry can sleep 3 s per attempt and calls
        // RunUpdateTender up to 10 times.
        BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Util.executeTask(
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // The CANCELLING progress is reported as soon as the intent
                                // arrives, before any check on whether there is a tender to
                                // cancel.
                                if (transactionListener != null) {
                                    LogTransaction.i(tag, String.format("transactionListener.onProgress [%s, %s]", TransactionListener.ProcessStatus.CANCELLING, context.getString(R.string.transaction_state_cancelling)), transactionData.getTenderReference());
                                    transactionListener.onProgress(TransactionListener.ProcessStatus.CANCELLING, context.getString(R.string.transaction_state_cancelling));
                                }

                                // stateInitial stores the tender reference once the terminal has
                                // created the tender. Before that there is nothing to cancel, so
                                // the request is only logged.
                                if (transactionData == null || Text.isEmptyOrNull(transactionData.getTenderReference())) {
                                    LogTransaction.i(tag,"cancel transaction resquested by tender referece is empty or null", transactionData.getTenderReference());
                                } else {
                                    cancelTransactionWithRetry(transactionData, context);
                                }
                                return null;
                            }
                        });
            }
        };
        // Registered before processTender starts, so the broadcasts that processTender and the
        // state handlers send during processing reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(CANCEL_TRANSACTION));

        StateMessageResult stateMessageResult = processTender(transactionData, callbackListenerHolder, context, transactionListener);
        // Unregistered once processing has ended, so a later CANCEL_TRANSACTION no longer starts a
        // cancel for this transaction.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);

        // For example, the UNKNOWN result returned when a status poll yields nothing on the one
        // device brand checked in processTender is passed to Util.isTransactionFinalState. When
        // Util does not count a state as final, an error message naming the result is recorded
        // here.
        if (!Util.isTransactionFinalState(stateMessageResult.getTenderStates())) {
            transactionData.setErrorMessage("ERROR - Unknown Tender State[" + stateMessageResult + "]");
        }

        LogTransaction.i(tag, "processing transaction finished", transactionData.getTenderReference());
        return stateMessageResult;
    }


    /**
     * A polling state machine. Each pass of the loop handles the state from the previous poll,
     * reports any change that handling caused, polls the terminal, stores the reply, reports the
     * newly polled state and then usually sleeps 200 ms. The loop ends only by returning. The
     * three exits are: an ERROR from creating the tender, a status poll that returns null, or the
     * top of the pass after a poll reported APPROVED, DECLINED, CANCELLED or ERROR. A final state
     * is therefore returned one pass after it was polled, and that pass does no further polling.
     */
    private static StateMessageResult processTender(final TransactionData transactionData,
                 CallbackListenerHolder listenerHolder, final Context context, final TransactionListener transactionListener) {
        TenderStates tenderState = TenderStates.INITIAL;
        StateMessageResult stateMessageResult = new StateMessageResult(tenderState, context.getString(R.string.transaction_state_initial));

        // Counts how often ADDITIONAL_DATA_AVAILABLE was handled. Only the first pass calls the
        // callback and updates the tender. Later polls that still report that state are only
        // logged.
        int callbackTriggered = 0;
        // Checksum of the merchant receipt handled last. -1 means no receipt has been handled yet.
        // A poll that repeats the same merchant receipt is then neither stored nor printed again.
        long lastReceiptSentToPrint = -1;
        StatusTenderResponse statusTenderResponse = null;
        // Receipt number passed to writeReceipt, starting at 1. writeReceipt logs a warning from
        // the third receipt on.
        int receiptCount = 0;
        // Once set, it stays set for the rest of this call. It blocks a second signature callback,
        // and checkSignatureTimeout uses it to see whether the callback is still running.
        AsyncTask<Void, Void, Void> signatureTask = null; //will be not null if requesting signature

        final DevicePreferences dp = new DevicePreferences(context);
        ApplicationVersionPaymentDevice appVersion = new ApplicationVersionPaymentDevice(dp.getApiVersion());

        // The first report goes out with a null previous state and null terminal data, because
        // nothing has been polled yet.
        String message = MessageResolver.stateToString(stateMessageResult.getTenderStates(), context);
        LogTransaction.i(tag, String.format("transactionListener.onStateChanged from [%s] to[%s]", null, stateMessageResult), transactionData.getTenderReference());
        transactionListener.onStateChanged(stateMessageResult.getTenderStates(), message, null);

        while (true) {
            // Reset on every pass. When it is true, the 200 ms sleep at the end of the pass is
            // skipped. It is set by a device API version level of 30 or more, or by a poll that
            // reports a final state.
            boolean asssumeSuccess = false;
            tenderState = stateMessageResult.getTenderStates();

            if (appVersion.getVersionLevel2() >= 30){
                asssumeSuccess = true;
            }

            // Dispatches on the state of the previous poll, or on INITIAL on the first pass.
            // States without a case go straight to the poll below.
            switch (tenderState) {
                case INITIAL:
                    // stateInitial never returns null in the code shown. It yields either
                    // TENDER_CREATED or ERROR.
                    StateMessageResult stateMessageResultInitial = stateInitial(transactionData, context);
                    if (stateMessageResultInitial != null) {
                        tenderState = stateMessageResult.getTenderStates();

                        // A failed create returns at once, so no status poll is made for a tender
                        // that does not exist.
                        if (stateMessageResultInitial.getTenderStates() == TenderStates.ERROR) {
                            return stateMessageResultInitial;
                        } else {
                            try {
                                // A cancel requested before the tender existed could not be acted
                                // on, because the receiver skips requests while there is no tender
                                // reference. Now that stateInitial has stored the reference, the
                                // broadcast is sent again so the receiver can cancel.
                                if (LibraryReal.getLib().isCancelTransactionRequested()) {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
                                }
                            } catch (NotYetRegisteredException e) {
                                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
                            }
                        }
                        // With the result now TENDER_CREATED, the saveState call below reports the
                        // change INITIAL to TENDER_CREATED.
                        stateMessageResult = stateMessageResultInitial;
                    }
                    break;
                case ADDITIONAL_DATA_AVAILABLE:
                    if (callbackTriggered == 0) {

                        // statusTenderResponse is never null here, because this state only arrives
                        // through a poll. Its additional data may be null and is passed on as it
                        // is.
                        if (listenerHolder.additionalDataListener != null) {
                            final AdditionalDataRequest request = new AdditionalDataRequest();
                            request.setAdditionalData(statusTenderResponse.getAdditionalData());
                            if (transactionData.getAmount() != null) {
                                request.setAmount(transactionData.getAmount());
                            }
                            LogTransaction.i(tag, "Callback additionalDataListener.onAdditionalDataRequested: " + request, transactionData.getTenderReference());
                            AdditionalDataResponse response = listenerHolder.additionalDataListener.onAdditionalDataRequested(request);
                            if (response != null)
                                LogTransaction.i(tag, "Callback AdditionalDataResponse: " + response, transactionData.getTenderReference());
                            // Example: the response carries adjusted.amount.value "1250" and no
                            // currency, and the transaction amount is in EUR. The adjusted amount
                            // becomes Amount(1250, "EUR"), which makes
                            // stateAdditionalDataAvailable send AdjustAmount instead of
                            // JustProcess. A value that is not a number makes Long.valueOf throw,
                            // and nothing here catches it.
                            if (response != null && response.getAdditionalData() != null && response.getAdditionalData().containsKey(ADJUSTED_AMOUNT_VALUE)) {
                                Long adjustedAmountValue = Long.valueOf(response.getAdditionalData().get(ADJUSTED_AMOUNT_VALUE));
                                String adjustedAmountCurrency = response.getAdditionalData().get(ADJUSTED_AMOUNT_CURRENCY);
                                if (adjustedAmountCurrency == null) {
                                    adjustedAmountCurrency = transactionData.getAmount().getCurrency();
                                }
                                Amount adjustedAmount = new Amount(adjustedAmountValue, adjustedAmountCurrency);
                                transactionData.setAdjustedAmount(adjustedAmount);
                            }
                        }

                            // The tender is updated even when no listener is registered. A null
                            // result means the update was not accepted.
                            // stateAdditionalDataAvailable has then already sent a cancel
                            // broadcast itself, so the receiver gets a second one from this line.
                            // An accepted result is not stored in stateMessageResult.
                            if (stateAdditionalDataAvailable(transactionData, context) == null) {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
                                }
                            // Counted after the first attempt, whatever its outcome, so the update
                            // is never repeated.
                            callbackTriggered += 1;

                    } else {
                        LogTransaction.i(tag, "Additional data has already been processed. Not processing again.", transactionData.getTenderReference());
                    }
                    break;
                case PRINT_RECEIPT:
                    // The branch needs at least one receipt in the last poll. Without one, only
                    // the modify state is set to Cancel, and nothing is sent to the terminal from
                    // this case.
                    if (statusTenderResponse != null && (statusTenderResponse.getMerchantReceipt() != null || statusTenderResponse.getCardHolderReceipt() != null)) {
                        // Only the merchant receipt goes into the checksum. A poll that changes
                        // only the cardholder receipt is treated as the receipt already handled.
                        long receiptHash = Util.calculateChecksumReceipt(statusTenderResponse.getMerchantReceipt());
                        if (lastReceiptSentToPrint != receiptHash) {
                            String tenderReference = statusTenderResponse.getTenderReference();
                            receiptCount++;
                            // The receipts are stored on a background task. The polling thread
                            // sleeps 1 s before continuing, and an interrupt during that sleep is
                            // printed only.
                            writeReceipt(tenderReference, receiptCount, statusTenderResponse.getMerchantReceipt(), statusTenderResponse.getCardHolderReceipt(), transactionData);

                            // 1 sec pause
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Without the ReceiptHandler option, the receipt is stored but no
                            // print callback is made and no update is sent from this case. Only
                            // the checksum is recorded.
                            if (transactionData.getTenderOptions().contains(TenderOptions.ReceiptHandler)) {
                                if (listenerHolder.printReceiptListener != null) {
                                    PrintReceiptRequest printReceiptRequest = new PrintReceiptRequest();
                                    printReceiptRequest.setAdditionalData(statusTenderResponse.getAdditionalData());
                                    printReceiptRequest.setCardholderReceipt(statusTenderResponse.getCardHolderReceipt());
                                    printReceiptRequest.setMerchantReceipt(statusTenderResponse.getMerchantReceipt());
                                    printReceiptRequest.setOtherFields(statusTenderResponse);

                                    // Merchant names are added only when the terminal sent
                                    // additional data. Otherwise they stay unset in the print
                                    // request.
                                    if (statusTenderResponse.getAdditionalData() != null) {
                                        printReceiptRequest.setMerchantname1(statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME1));
                                        printReceiptRequest.setMerchantname2(statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME2));
                                    }
                                    LogTransaction.i(tag, "Callback printReceiptListener.onPrintReceiptRequested: " + printReceiptRequest.toString(), transactionData.getTenderReference());
                                    PrintReceiptResponse onPrintReceiptRequested = listenerHolder.printReceiptListener.onPrintReceiptRequested(printReceiptRequest);

                                    // Only a Printed status leads to ReceiptPrinted. Any other
                                    // status, a null response or a missing print listener sends
                                    // Cancel instead.
                                    if (onPrintReceiptRequested != null) {
                                        LogTransaction.i(tag, "Callback PrintReceiptResponse: " + onPrintReceiptRequested.toString(), transactionData.getTenderReference());
                                        if (onPrintReceiptRequested.getStatus() == com.adyen.posregister.PrintReceiptResponse.Status.Printed) {
                                            transactionData.setModifyState(ModifyStates.ReceiptPrinted);
                                        } else {
                                            transactionData.setModifyState(ModifyStates.Cancel);
                                        }
                                    } else {
                                        transactionData.setModifyState(ModifyStates.Cancel);
                                    }
                                } else {
                                    transactionData.setModifyState(ModifyStates.Cancel);
                                }

                                // An accepted update replaces the result with PRINT_RECEIPT. Any
                                // other outcome leaves the result unchanged and starts a cancel
                                // broadcast inside statePrintReceipt.
                                StateMessageResult stateMessageResultPrintReceipt = statePrintReceipt(transactionData, context);
                                if (stateMessageResultPrintReceipt != null) {
                                    stateMessageResult = stateMessageResultPrintReceipt;
                                }
                            }
                            // Recorded even when the update failed, so the same receipt is not
                            // stored or printed a second time.
                            lastReceiptSentToPrint = receiptHash;
                        } else {
                            // The same merchant receipt again: only the modify state is set, with
                            // no new update or callback.
                            transactionData.setModifyState(ModifyStates.ReceiptPrinted);
                        }
                    } else {
                        transactionData.setModifyState(ModifyStates.Cancel);
                    }

                    break;
                case CHECK_SIGNATURE:
                    // Runs only when a signature listener exists. Because signatureTask is never
                    // cleared, a later CHECK_SIGNATURE phase within the same transaction does not
                    // call the listener again.
                    if (listenerHolder.signatureListener != null && signatureTask == null) { //don't call twice
                        // allSignatureFieldSet can replace null additional data with an empty map,
                        // so the get calls below always read from a map.
                        if (allSignatureFieldSet(statusTenderResponse, transactionData.getTenderReference())) {
                            final SignatureRequest request = new SignatureRequest();
                            request.setAmount(statusTenderResponse.getAdditionalData().get(SIGNATURE_AMOUNT_VALUE));
                            request.setUpdatedAmount(statusTenderResponse.getAdditionalData().get(SIGNATURE_UPDATED_AMOUNT_VALUE));
                            request.setCurrency(statusTenderResponse.getAdditionalData().get(SIGNATURE_AMOUNT_CURRENCY));
                            request.setMerchantname1(statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME1));
                            request.setMerchantname2(statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME2));

                            // The callback runs off the polling thread, so polling goes on while
                            // it waits. checkSignatureTimeout can then see the terminal leave
                            // CHECK_SIGNATURE before the callback has answered.
                            signatureTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    LogTransaction.i(tag, "Callback signatureListener.onSignatureRequested: " + request.debug(), transactionData.getTenderReference());
                                    SignatureResponse signatureResponse = listenerHolder.signatureListener.onSignatureRequested(request);
                                    if (signatureResponse != null) {
                                        LogTransaction.i(tag, "Callback SignatureResponse: " + signatureResponse.toString(), transactionData.getTenderReference());
                                        // Accepted becomes Approved, and the image data is stored
                                        // when it is present. A refusal or a null response becomes
                                        // Declined. stateCheckSignature then sends the answer, and
                                        // its result is dropped because this runs on another
                                        // thread.
                                        if (signatureResponse.isAccepted()) {
                                            transactionData.setAttendantActionResult(AttendantActionResultCodes.Approved);

                                            if (signatureResponse.getImageData() != null) {
                                                LogTransaction.i(tag,String.format("SignatureData: %s", Util.getCondensedString(new String(signatureResponse.getImageData()))),transactionData.getTenderReference());
                                                transactionData.setSignatureData(signatureResponse.getImageData());
                                            }
                                        } else {
                                            transactionData.setAttendantActionResult(AttendantActionResultCodes.Declined);
                                        }
                                    } else {
                                        transactionData.setAttendantActionResult(AttendantActionResultCodes.Declined);
                                    }
                                    stateCheckSignature(transactionData, context);
                                    return null;
                                }
                            };

                            Util.executeTask(signatureTask);
                        } else {
                            // scenario that we must set signature manually teminal does not request for it
                                try {
                                    // This path runs when the terminal's data lacks required
                                    // signature fields. Only a default device whose connection
                                    // type is 1 gets a callback. Any other type is declined at
                                    // once.
                                    if (LibraryReal.getLib().getDefaultDeviceInfo().getConnectionType() == 1) {
                                        final SignatureRequest request = new SignatureRequest();
                                        signatureTask = new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                SignatureResponse signatureResponse = null;
                                                LogTransaction.i(tag, "Callback signatureListener.onSignatureRequested: " + request.debug(), transactionData.getTenderReference());
                                                // The signature.data value was copied into
                                                // TransactionData by saveTransactionData from an
                                                // earlier poll. It is Base64-decoded without line
                                                // wrapping. When the value is absent, the request
                                                // carries no signature data.
                                                if (transactionData.getAdditionalDataFromTerminal() != null && transactionData.getAdditionalDataFromTerminal().get("signature.data") != null) { //could be that we do not have the data
                                                    byte[] signatureData = Base64.decode(transactionData.getAdditionalDataFromTerminal().get("signature.data"), Base64.NO_WRAP);
                                                    request.setSignatureData(signatureData);
                                                }

                                                if (listenerHolder.signatureListener != null) {
                                                    signatureResponse = listenerHolder.signatureListener.onSignatureRequested(request);
                                                }

                                                if (signatureResponse != null) {
                                                    LogTransaction.i(tag, "Callback SignatureResponse: " + signatureResponse.toString(), transactionData.getTenderReference());
                                                    if (signatureResponse.isAccepted()) {
                                                        transactionData.setAttendantActionResult(com.adyen.posregister.AttendantActionResultCodes.Approved);

                                                        if (signatureResponse.getImageData() != null) {
                                                            LogTransaction.i(tag, String.format("SignatureData: %s", Util.getCondensedString(new String(signatureResponse.getImageData()))), transactionData.getTenderReference());
                                                            transactionData.setSignatureData(signatureResponse.getImageData());
                                                        }
                                                    } else {
                                                        transactionData.setAttendantActionResult(com.adyen.posregister.AttendantActionResultCodes.Declined);
                                                    }
                                                } else {
                                                    transactionData.setAttendantActionResult(com.adyen.posregister.AttendantActionResultCodes.Declined);
                                                }

                                                stateCheckSignature(transactionData, context);
                                                return null;
                                            }
                                        };
                                        Util.executeTask(signatureTask);
                                     }
                                    else {
                                        // This decline runs synchronously on the polling thread,
                                        // and an accepted update replaces the result.
                                        // signatureTask stays null here, so every further pass
                                        // that is still in CHECK_SIGNATURE declines and updates
                                        // again.
                                        LogTransaction.w(tag, "could not obtain required additional data for signature input", transactionData.getTenderReference());

                                        transactionData.setAttendantActionResult(com.adyen.posregister.AttendantActionResultCodes.Declined);
                                        StateMessageResult stateMessageResultSignature = stateCheckSignature(transactionData, context);
                                        if (stateMessageResultSignature != null) {
                                            stateMessageResult = stateMessageResultSignature;
                                        }
                                    }
                                } catch (NotYetRegisteredException e) {
                                    e.printStackTrace();
                                } catch (NoDefaultDeviceException e) {
                                    e.printStackTrace();
                                }
                            }
                    }

                    break;

                case PIN_DIGIT_ENTERED:
                    // The callback fires on every pass whose last poll reported this state with a
                    // non-empty status.info. If the same value is reported over several polls, the
                    // listener hears it several times.
                    if (listenerHolder.pinDigitEnteredListener != null && statusTenderResponse != null && statusTenderResponse.getAdditionalData() != null
                            && statusTenderResponse.getAdditionalData().containsKey(STATUS_INFO)) {
                        final String statusInfo = statusTenderResponse.getAdditionalData().get(STATUS_INFO);
                        if (!Text.isEmptyOrNull(statusInfo)) {
                            Util.executeTask(
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                LogTransaction.i(tag, String.format("Callback pinDigitEnteredListener.onPinDigitEntered: %s", statusInfo), transactionData.getTenderReference());
                                                // A status.info value that is not an int throws
                                                // inside the task and is logged there. The polling
                                                // loop is not affected.
                                                listenerHolder.pinDigitEnteredListener.onPinDigitEntered(Integer.parseInt(statusInfo));
                                            } catch (Exception ex) {
                                                LogTransaction.e(tag, "", ex, transactionData.getTenderReference());
                                            }
                                            return null;
                                        }
                                    });
                        }
                    }
                    break;
                case APPROVED:
                case DECLINED:
                case CANCELLED:
                case ERROR:
                    // stateMessageResult was built from the same poll that reported this state, so
                    // the result code copied here matches it. Returning here skips the saveState
                    // call, because the change was already reported on the previous pass.
                    stateMessageResult.setResultCode(statusTenderResponse.getResultCode());
                    return stateMessageResult;
                case ASK_DCC:
                    if (listenerHolder.dynamicCurrencyConversionListener != null) {
                        // All four amount fields must be present. If any is missing, the callback
                        // is not made on this pass, and a later poll can still supply the fields.
                        if (allDccFieldSet(statusTenderResponse, transactionData.getTenderReference())) {
                            String orgAmountCurrency = statusTenderResponse.getAdditionalData().get(DCC_AMOUNT_CURRENCY);
                            String sOrgAmountValue = statusTenderResponse.getAdditionalData().get(DCC_AMOUNT_VALUE);
                            String convertedAmountCurrency = statusTenderResponse.getAdditionalData().get(DCC_CONVERTED_AMOUNT_CURRENCY);
                            String sConvertedAmountValue = statusTenderResponse.getAdditionalData().get(DCC_CONVERTED_AMOUNT_VALUE);
                            String commissionFee = statusTenderResponse.getAdditionalData().get(DCC_COMMISSIONFEE);
                            String exchangerate = statusTenderResponse.getAdditionalData().get(DCC_EXCHANGE_RATE);
                            String markup = statusTenderResponse.getAdditionalData().get(DCC_MARKUP);
                            String source = statusTenderResponse.getAdditionalData().get(DCC_SOURCE);

                            final DynamiCurrencyConversionRequest request = new DynamiCurrencyConversionRequest();
                            // Long.parseLong runs on the polling thread outside any try block, so
                            // an amount that is not a number ends processTender with an exception.
                            request.setAmount(new Amount(Long.parseLong(sOrgAmountValue), orgAmountCurrency));
                            request.setConvertedAmount(new Amount(Long.parseLong(sConvertedAmountValue), convertedAmountCurrency));
                            request.setCommissionFee(commissionFee);
                            request.setExchangeRate(exchangerate);
                            request.setSource(source);
                            request.setMarkup(markup);

                            LogTransaction.i(tag, String.format("Callback dynamicCurrencyConversionListener.onDynamiCurrencyConversionRequested: %s", request), transactionData.getTenderReference());
                            // The callback's return value is ignored here, and its exceptions are
                            // logged inside the task. It is called again on every pass that is
                            // still in ASK_DCC with complete fields.
                            Util.executeTask(new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        listenerHolder.dynamicCurrencyConversionListener.onDynamiCurrencyConversionRequested(request);
                                    } catch (Exception ex) {
                                        LogTransaction.e(tag, "", ex, transactionData.getTenderReference());
                                    }
                                    return null;

                                }
                            });

                        }
                    }
                    break;
                case DCC_ACCEPTED:
                    if (listenerHolder.dynamicCurrencyConversionListener != null) {
                        // Fires on every pass whose last poll was DCC_ACCEPTED, without tracking
                        // whether the listener was already told.
                        Util.executeTask(new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    listenerHolder.dynamicCurrencyConversionListener.onDccAccepted();
                                } catch (Exception ex) {
                                    LogTransaction.e(tag, "", ex, transactionData.getTenderReference());
                                }
                                return null;
                            }
                        });
                    }
                    break;
                case DCC_REJECTED:
                    if (listenerHolder.dynamicCurrencyConversionListener != null) {
                        // Fires on every pass whose last poll was DCC_REJECTED, in the same way as
                        // the accepted case.
                        Util.executeTask(new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    listenerHolder.dynamicCurrencyConversionListener.onDccRejected();
                                } catch (Exception ex) {
                                    LogTransaction.e(tag, "", ex, transactionData.getTenderReference());
                                }
                                return null;
                            }
                        });
                    }
                    break;
                case GRATUITY_ENTERED:
                    if (listenerHolder.gratuityListener != null && statusTenderResponse != null && statusTenderResponse.getAdditionalData() != null
                            && statusTenderResponse.getAdditionalData().containsKey(STATUS_INFO)) {
                        final String statusInfo = statusTenderResponse.getAdditionalData().get(STATUS_INFO);
                        if (!Text.isEmptyOrNull(statusInfo)) {
                            Util.executeTask(
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                // Example: status.info "150" and a transaction
                                                // amount in EUR store Amount(150, "EUR") as the
                                                // gratuity before the listener is called. A value
                                                // that is not a number, or a null transaction
                                                // amount, is only logged.
                                                long gratuity = Long.parseLong(statusInfo);
                                                Amount gratuityAmount = new Amount(gratuity, transactionData.getAmount().getCurrency());
                                                transactionData.setGratuityAmount(gratuityAmount);

                                                LogTransaction.i(tag, String.format("Callback gratuityListener.onGratuityEntered: %s", gratuityAmount), transactionData.getTenderReference());
                                                listenerHolder.gratuityListener.onGratuityEntered(gratuityAmount);
                                            } catch (Exception ex) {
                                                LogTransaction.e(tag, "", ex, transactionData.getTenderReference());
                                            }
                                            return null;
                                        }
                                    });
                        }
                    }
                    break;
            }

            // The result after the handler ran, kept so the second saveState compares the newly
            // polled state against it.
            StateMessageResult currentStateMessageResult = stateMessageResult;

            // Reports a change made by the handler itself, for example INITIAL to TENDER_CREATED
            // or CHECK_SIGNATURE to an accepted CHECK_SIGNATURE update. It only logs when the
            // handler left the state as it was.
            saveState(transactionData, context, transactionListener, stateMessageResult, tenderState);

            // A null poll ends processing without storing a final state. The one device brand
            // named here gets UNKNOWN, and every other brand gets ERROR with the status-tender
            // error text.
            statusTenderResponse = RunStatusTender.run(transactionData, context);
            if (statusTenderResponse == null) {
                if ("Verifone".equals(dp.getBrand())) {
                    return new StateMessageResult(TenderStates.UNKNOWN, "Transaction status unknown");
                } else {
                    return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_status_tender));
                }
            }
            // Stored before any state decision, so the handlers on the next pass read this poll's
            // terminal data from TransactionData.
            saveTransactionData(transactionData, statusTenderResponse);

            // The transaction is stored as Processed as soon as a final state is polled. The sleep
            // is skipped, so the next pass returns straight away.
            if (Util.isTransactionFinalState(statusTenderResponse.getState())) {
                transactionData.setProcessingState(ProcessingState.Processed);
                InitiatedTransaction paymentData = InitiatedTransaction.getInitiatedTransaction(transactionData, context);
                InitiatedTransactionDAO.getInstance().storePayment(paymentData);
                asssumeSuccess = true;
            }
            // The state from before the poll, passed to checkSignatureTimeout as the state being
            // left.
            tenderState = stateMessageResult.getTenderStates();

            // The message is the result code's name when there is no refusal reason and a result
            // code exists. Otherwise it is the refusal reason, which is null or empty when both
            // fields are missing.
            if (Text.isEmptyOrNull(statusTenderResponse.getRefusalReason()) && statusTenderResponse.getResultCode() != null) {
                stateMessageResult = new StateMessageResult(statusTenderResponse.getState(), statusTenderResponse.getResultCode().name());
            } else {
                stateMessageResult = new StateMessageResult(statusTenderResponse.getState(), statusTenderResponse.getRefusalReason());
            }

            stateMessageResult.setResultCode(statusTenderResponse.getResultCode());

            // This runs before the second saveState, so the timeout is sent in the same pass in
            // which the state change is reported.
            checkSignatureTimeout(listenerHolder, stateMessageResult, tenderState, signatureTask, transactionData);
            // Reports the polled state against the state the handler left, for example
            // TENDER_CREATED to a new state from the terminal.
            saveState(transactionData, context, transactionListener, stateMessageResult, currentStateMessageResult.getTenderStates());
            tenderState = stateMessageResult.getTenderStates();


            if (!asssumeSuccess) {
                // A fixed 200 ms between polls. It applies only when the API version is below 30
                // and the last poll was not final.
                long sleepInterval = 200; // Sleep 200 ms with each loop iteration.
                LogTransaction.i(tag, String.format("sleep interval: %s milliseconds", sleepInterval), transactionData.getTenderReference());
                try {
                    Thread.sleep(sleepInterval);
                } catch (InterruptedException e) {
                    LogTransaction.e(tag, "", e, transactionData.getTenderReference());
                }
            }
            LogTransaction.i(tag, "processing of this iteration complete, continuing next loop", transactionData.getTenderReference());
        }
    }

    /**
     * Does nothing beyond a log line when the two states are equal, so listeners and the DAO see
     * each state change once per comparison. On a change it sends onProgress and onStateChanged
     * with the latest terminal data, and then persists the transaction. A result code whose text
     * equals REFERRAL overrides the stored status with REFERRAL.
     */
    private static void saveState(TransactionData transactionData, Context context, TransactionListener transactionListener, StateMessageResult stateMessageResult, TenderStates currentTenderState) {
        if (currentTenderState != stateMessageResult.getTenderStates()) {

            LogTransaction.i(tag, String.format("transactionListener.onProgress [%s, %s]", TransactionListener.ProcessStatus.PROCESSING, MessageResolver.stateToString(stateMessageResult.getTenderStates(), context)), transactionData.getTenderReference());

            transactionListener.onProgress(TransactionListener.ProcessStatus.PROCESSING, MessageResolver.stateToString(stateMessageResult.getTenderStates(), context));

            String message = stateMessageResult.getMessage();
            LogTransaction.i(tag, String.format("transactionListener.onStateChanged from [%s] to[%s]", currentTenderState, stateMessageResult), transactionData.getTenderReference());
            transactionListener.onStateChanged(stateMessageResult.getTenderStates(), message, transactionData.getAdditionalDataFromTerminal());
            InitiatedTransaction paymentData = InitiatedTransaction.getInitiatedTransaction(transactionData, context);

            if (stateMessageResult.getResultCode() != null && TenderStates.REFERRAL.name().equals(stateMessageResult.getResultCode().toString())) {
                paymentData.setStatus(TenderStates.REFERRAL.name());
            }

            InitiatedTransactionDAO.getInstance().storePayment(paymentData);
        } else {
            LogTransaction.i(tag, "continue in state[" + stateMessageResult.getTenderStates() + "]", transactionData.getTenderReference());
        }
    }

    /**
     * Sends onSignatureTimedOut when the poll moved the terminal out of CHECK_SIGNATURE while the
     * signature callback task has not finished. On the next pass the state being left is no longer
     * CHECK_SIGNATURE, so the notice is sent once per such change.
     */
    private static void checkSignatureTimeout(final CallbackListenerHolder listenerHolder, StateMessageResult stateMessageResult, TenderStates currentTenderState, AsyncTask<Void, Void, Void> signatureTask, final TransactionData transactionData) {
        if (signatureTask != null && signatureTask.getStatus() != AsyncTask.Status.FINISHED
                && listenerHolder.signatureListener != null
                && currentTenderState == TenderStates.CHECK_SIGNATURE
                && currentTenderState != stateMessageResult.getTenderStates()) {
            //retrieved a change in tender state while the signature callback is still running
            Util.executeTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        LogTransaction.i(tag, "signatureListener.onSignatureTimedOut: Terminal timeout on Signature Screen", transactionData.getTenderReference());
                        listenerHolder.signatureListener.onSignatureTimedOut();
                        return null;
                    }
                });
        }
    }

    /**
     * Checks the keys in order and logs the first one that is missing. Null additional data is
     * replaced with an empty map on the response object and counts as missing. The updated amount
     * is not checked.
     */
    private static boolean allSignatureFieldSet(StatusTenderResponse statusTenderResponse, String tenderReference) {
        if (statusTenderResponse.getAdditionalData() == null) {
            statusTenderResponse.setAdditionalData(new HashMap<String, String>());
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(SIGNATURE_AMOUNT_VALUE) == null) {
            LogTransaction.i(tag, "could not get additional data amount", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(SIGNATURE_AMOUNT_CURRENCY) == null) {
            LogTransaction.i(tag, "could not get additional data currency", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME1) == null) {
            LogTransaction.i(tag, "could not get additional data merchantname1", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(SIGNATURE_MERCHANT_NAME2) == null) {
            LogTransaction.i(tag, "could not get additional data merchantname2", tenderReference);
            return false;
        }
        return true;
    }

    /**
     * Works the same way as allSignatureFieldSet for the four DCC amount keys. It also installs an
     * empty map on the response when the additional data is null.
     */
    private static boolean allDccFieldSet(StatusTenderResponse statusTenderResponse, String tenderReference) {
        if (statusTenderResponse.getAdditionalData() == null) {
            statusTenderResponse.setAdditionalData(new HashMap<String, String>());
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(DCC_AMOUNT_CURRENCY) == null) {
            LogTransaction.i(tag, "could not get additional data dcc amount currency", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(DCC_AMOUNT_VALUE) == null) {
            LogTransaction.i(tag, "could not get additional data dcc amount value", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(DCC_CONVERTED_AMOUNT_CURRENCY) == null) {
            LogTransaction.i(tag, "could not get additional data dcc converted amount currency", tenderReference);
            return false;
        }
        if (statusTenderResponse.getAdditionalData().get(DCC_CONVERTED_AMOUNT_VALUE) == null) {
            LogTransaction.i(tag, "could not get additional data dcc converted amount value", tenderReference);
            return false;
        }
        return true;

    }

    /**
     * Never returns null. Created stores the tender reference from the terminal, marks the
     * transaction InProgress, persists it and yields TENDER_CREATED. An Error status keeps the
     * terminal's error code and message, and formats a message with the amount when the terminal
     * gave none. A null response or any other status records CREATE_TENDER_FAILED. Both failure
     * paths yield ERROR.
     */
    private static StateMessageResult stateInitial(TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "processing state: INITIAL started", transactionData.getTenderReference());
        StateMessageResult stateMessageResult = null;

        CreateTenderResponse createTenderResponse = RunCreateTender.run(transactionData, context);
        if (createTenderResponse != null && CreateTenderResponse.Status.Created == createTenderResponse.getStatus()) {
            LogTransaction.i(tag, "tender[" + createTenderResponse.getTenderReference() + "] successfully created", transactionData.getTenderReference());
            transactionData.setTenderReference(createTenderResponse.getTenderReference());
            transactionData.setProcessingState(ProcessingState.InProgress);
            InitiatedTransaction paymentData = InitiatedTransaction.getInitiatedTransaction(transactionData, context);
            InitiatedTransactionDAO.getInstance().storePayment(paymentData);
            stateMessageResult = new StateMessageResult(TenderStates.TENDER_CREATED, context.getString(R.string.transaction_state_initial_tender_created));
        } else if (createTenderResponse != null &&
                CreateTenderResponse.Status.Error == createTenderResponse.getStatus()) {
            String errorMessage = createTenderResponse.getErrorMessage();
            if (Text.isEmptyOrNull(errorMessage)) {
                errorMessage = String.format(context.getString(R.string.transaction_state_error_create_tender), transactionData.getAmount());
            }
            LogTransaction.i(tag, errorMessage, transactionData.getTenderReference());
            transactionData.setErrorCode(createTenderResponse.getErrorCode());
            transactionData.setErrorMessage(errorMessage);
            stateMessageResult = new StateMessageResult(TenderStates.ERROR, errorMessage);
        } else {
            String message = String.format(context.getString(R.string.transaction_state_error_create_tender), transactionData.getAmount());
            LogTransaction.i(tag, message, transactionData.getTenderReference());
            transactionData.setErrorCode(CREATE_TENDER_FAILED);
            transactionData.setErrorMessage(message);
            stateMessageResult = new StateMessageResult(TenderStates.ERROR, message);
        }

        LogTransaction.i(tag, "processing state: INITIAL completed", transactionData.getTenderReference());
        return stateMessageResult;
    }

    /**
     * Sends AdjustAmount when the callback set an adjusted amount, and JustProcess otherwise.
     * Returns a result only for UpdateAccepted. Every other outcome records UPDATE_TENDER_FAILED,
     * sends a cancel broadcast and returns null.
     */
    private static StateMessageResult stateAdditionalDataAvailable(TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "processing state: ADDITIONAL DATA AVAILABLE started", transactionData.getTenderReference());

        if (transactionData.getAdjustedAmount() != null) {
            transactionData.setModifyState(ModifyStates.AdjustAmount);
        } else {
            transactionData.setModifyState(ModifyStates.JustProcess);
        }

        UpdateTenderResponse updateTenderResponse = RunUpdateTender.run(transactionData, context);
        if (updateTenderResponse != null) {
            if (UpdateResultCodes.UpdateAccepted == updateTenderResponse.getResultCode()) {
                LogTransaction.i(tag, "tender[" + updateTenderResponse.getTenderReference() + "] successfully updated", transactionData.getTenderReference());
                return new StateMessageResult(TenderStates.ADDITIONAL_DATA_AVAILABLE, updateTenderResponse.getResultCode().name());
            } else if (UpdateResultCodes.UpdateFailed == updateTenderResponse.getResultCode()) {
                LogTransaction.i(tag, "server failed tender update", transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage("server failed tender update");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
                // Returns before the common broadcast below, so this path sends exactly one cancel
                // intent.
                return null;
            } else {
                String message = "ERROR - Unable to update tender for  amount " + transactionData.getAmount();
                LogTransaction.i(tag, message, transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage(message);
            }
        } else {
            String message = "Unable to update tender for  amount " + transactionData.getAmount();
            LogTransaction.i(tag, message, transactionData.getTenderReference());
            transactionData.setErrorCode(UPDATE_TENDER_FAILED);
            transactionData.setErrorMessage(message);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
            return null;
        }
        // Reached only for a result code other than accepted or failed, after the error has been
        // recorded.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));

        LogTransaction.i(tag, "processing state: ADDITIONAL DATA AVAILABLE completed", transactionData.getTenderReference());
        return null;
    }


    /**
     * Uses the modify state the PRINT_RECEIPT case set just before the call. The return value and
     * the cancel-on-failure behaviour follow the same pattern as stateAdditionalDataAvailable.
     */
    private static StateMessageResult statePrintReceipt(TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "processing state: PRINT RECEIPT started", transactionData.getTenderReference());

        UpdateTenderResponse updateTenderResponse = RunUpdateTender.run(transactionData, context);
        if (updateTenderResponse != null) {
            if (UpdateResultCodes.UpdateAccepted == updateTenderResponse.getResultCode()) {
                LogTransaction.i(tag, "tender[" + updateTenderResponse.getTenderReference() + "] successfully updated", transactionData.getTenderReference());
                return new StateMessageResult(TenderStates.PRINT_RECEIPT, updateTenderResponse.getResultCode().name());
            } else if (UpdateResultCodes.UpdateFailed == updateTenderResponse.getResultCode()) {
                LogTransaction.i(tag, "server failed tender update", transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage("server failed tender update");
            } else {
                // The error text reads getAmount().getValue(), so this path needs a non-null
                // transaction amount.
                String message = "ERROR - Unable to update tender for amount " + transactionData.getAmount().getValue();
                LogTransaction.i(tag, message, transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage(message);
            }
        } else {
            String message = "ERROR - Unable to update tender for  amount " + transactionData.getAmount().getValue();
            LogTransaction.i(tag, message, transactionData.getTenderReference());
            transactionData.setErrorCode(UPDATE_TENDER_FAILED);
            transactionData.setErrorMessage(message);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
        return null;
    }

    /**
     * Always sends SignatureVerified. The approve or decline decision comes from the attendant
     * result that the caller set before the call. It is called from the signature tasks and also
     * synchronously from the polling loop.
     */
    private static StateMessageResult stateCheckSignature(TransactionData transactionData, Context context) {
        transactionData.setModifyState(ModifyStates.SignatureVerified);
        LogTransaction.i(tag, "processing state: CHECK SIGNATURE started", transactionData.getTenderReference());

        UpdateTenderResponse updateTenderResponse = RunUpdateTender.run(transactionData, context);
        if (updateTenderResponse != null) {
            if (UpdateResultCodes.UpdateAccepted.equals(updateTenderResponse.getResultCode())) {
                LogTransaction.i(tag, "tender[" + updateTenderResponse.getTenderReference() + "] successfully updated", transactionData.getTenderReference());
                return new StateMessageResult(TenderStates.CHECK_SIGNATURE, updateTenderResponse.getResultCode().name());
            } else if (UpdateResultCodes.UpdateFailed.equals(updateTenderResponse.getResultCode())) {
                LogTransaction.i(tag, "server failed tender update", transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage("server failed tender update");
            } else {
                String message = "ERROR - Unable to update tender for  and amount " + transactionData.getAmount();
                LogTransaction.i(tag, message, transactionData.getTenderReference());
                transactionData.setErrorCode(UPDATE_TENDER_FAILED);
                transactionData.setErrorMessage(message);
            }
        } else {
            String message = "ERROR - Unable to update tender for  amount " + transactionData.getAmount().getValue();
            LogTransaction.i(tag, message, transactionData.getTenderReference());
            transactionData.setErrorCode(UPDATE_TENDER_FAILED);
            transactionData.setErrorMessage(message);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RunProcessTransaction.CANCEL_TRANSACTION));
        return null;
    }

    /**
     * Copies a field only when the poll has a value for it, so a value from an earlier poll (for
     * example an auth code) survives a later poll that leaves it empty. The whole terminal
     * additional-data map is replaced on every poll, even with null.
     */
    private static void saveTransactionData(TransactionData transactionData, StatusTenderResponse statusTenderResponse) {
        if (!Text.isEmptyOrNull(statusTenderResponse.getAuthCode())) {
            transactionData.setAuthCode(statusTenderResponse.getAuthCode());
        }
        if (statusTenderResponse.getResultCode() != null) {
            transactionData.setResultCode(statusTenderResponse.getResultCode());
        }
        if (!Text.isEmptyOrNull(statusTenderResponse.getRefusalReason())) {
            transactionData.setRefusalReason(statusTenderResponse.getRefusalReason());
        }
        if (statusTenderResponse.getState() != null) {
            // The state of each poll is stored here, not only a final one.
            // cancelTransactionWithRetry reads it as the last polled state.
            transactionData.setFinalState(statusTenderResponse.getState());
        }
        if (!Text.isEmptyOrNull(statusTenderResponse.getRequestReference())) {
            transactionData.setRequestReference(statusTenderResponse.getRequestReference());
        }
        transactionData.setAdditionalDataFromTerminal(statusTenderResponse.getAdditionalData());
        if (statusTenderResponse.getAdditionalData() != null) {
            if (statusTenderResponse.getAdditionalData().containsKey(TRANSACTION_REFERENCE_NUMBER)) {
                transactionData.setTransactionReferenceNumber(statusTenderResponse.getAdditionalData().get(TRANSACTION_REFERENCE_NUMBER));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(TID)) {
                transactionData.setTid(statusTenderResponse.getAdditionalData().get(TID));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(AID)) {
                transactionData.setAID(statusTenderResponse.getAdditionalData().get(AID));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(APPLICATION_PREFERRED_NAME)) {
                transactionData.setApplicationPreferredName(statusTenderResponse.getAdditionalData().get(APPLICATION_PREFERRED_NAME));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_SUMMARY)) {
                transactionData.setCardSummary(statusTenderResponse.getAdditionalData().get(CARD_SUMMARY));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(EXPIRY_MONTH)) {
                transactionData.setExpiryMonth(statusTenderResponse.getAdditionalData().get(EXPIRY_MONTH));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(EXPIRY_YEAR)) {
                transactionData.setExpiryYear(statusTenderResponse.getAdditionalData().get(EXPIRY_YEAR));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_HOLDER_NAME)) {
                transactionData.setCardHolderName(statusTenderResponse.getAdditionalData().get(CARD_HOLDER_NAME));
            }
            // The number parsed comes from the posAuthAmountValue entry and the currency from the
            // posAuthAmountCurrency entry, whatever the local names say. For example, the value
            // "2000" with the currency "EUR" gives Amount(2000, "EUR"). A value that is not a
            // number is logged and leaves the authorised amount unset.
            if (statusTenderResponse.getAdditionalData().containsKey(POS_AUTH_AMOUNT_CURRENCY) && statusTenderResponse.getAdditionalData().containsKey(POS_AUTH_AMOUNT_VALUE)) {
                String posAuthAmountCurrency = statusTenderResponse.getAdditionalData().get(POS_AUTH_AMOUNT_VALUE);
                String posAuthAmountValue = statusTenderResponse.getAdditionalData().get(POS_AUTH_AMOUNT_CURRENCY);
                try {
                    transactionData.setAuthorisedAmount(new Amount(Long.parseLong(posAuthAmountCurrency), posAuthAmountValue));
                } catch (NumberFormatException ex) {
                    LogTransaction.e(tag, String.format("Error parsing: %s", POS_AUTH_AMOUNT_VALUE), ex, transactionData.getTenderReference());
                }
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_ISSUER_COUNTRY_ID)) {
                transactionData.setCardIssuerCountryId(statusTenderResponse.getAdditionalData().get(CARD_ISSUER_COUNTRY_ID));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_BIN)) {
                transactionData.setCardBin(statusTenderResponse.getAdditionalData().get(CARD_BIN));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_TYPE)) {
                transactionData.setCardType(statusTenderResponse.getAdditionalData().get(CARD_TYPE));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(CARD_ALIAS)) {
                transactionData.setCardAlias(statusTenderResponse.getAdditionalData().get(CARD_ALIAS));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(SHOPPER_REFERENCE)) {
                transactionData.setShopperReference(statusTenderResponse.getAdditionalData().get(SHOPPER_REFERENCE));
            }
            if (statusTenderResponse.getAdditionalData().containsKey(SHOPPER_EMAIL)) {
                transactionData.setShopperEmail(statusTenderResponse.getAdditionalData().get(SHOPPER_EMAIL));
            }
        }
    }


    /**
     * Stores the receipts on a background task, so the caller does not wait for the DAO. The
     * Receipt objects from the status reply are changed in place. The merchant receipt always gets
     * the PSP line, while the cardholder receipt gets it only when the preference is set and also
     * gets the order lines when the transaction carries any.
     */
    private static void writeReceipt(final String tenderReference, final int receiptNumber, final Receipt merchantReceipt, final Receipt cardHolderReceipt,final TransactionData transactionData) {
        Util.executeTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        LogTransaction.i(tag, "write receipt started", transactionData.getTenderReference());
                        // More than two receipts for one tender are still stored. Only a warning
                        // is logged.
                        if (receiptNumber > 2) {
                            LogTransaction.w(tag, "Storing receipt number " + receiptNumber + " for " + tenderReference + ". There should never be more than 2.", transactionData.getTenderReference());
                        }
                        if (merchantReceipt != null) {
                            merchantReceipt.setFooter(appendPspReference(merchantReceipt,transactionData));
                            ReceiptDAO.getInstance().storeReceipt(tenderReference, receiptNumber, ReceiptType.MerchantReceipt, merchantReceipt);
                        }
                        if (cardHolderReceipt != null) {

                            // Reads preferences through the static appContext, which the latest
                            // call to run has set.
                            Preferences prefs = new Preferences(appContext);
                            Log.i(tag,"Print PSP reference: " + prefs.getPrintPspReference());
                            // Append PSP Reference
                            if(prefs.getPrintPspReference()) {
                                cardHolderReceipt.setFooter(appendPspReference(cardHolderReceipt, transactionData));
                            }

                            // With order lines, the merged receipt returned by
                            // addReceiptOrderLinesToCardHolderReceipt is stored. That call holds
                            // the class lock while it uses the shared lists.
                            if (!Text.isEmptyOrNull(transactionData.getUnformattedReceiptOrderLines())) {
                                // Append order-lines
                                ReceiptDAO.getInstance().storeReceipt(tenderReference, receiptNumber, ReceiptType.CardHolderReceipt, addReceiptOrderLinesToCardHolderReceipt(cardHolderReceipt,transactionData.getUnformattedReceiptOrderLines()));
                            } else {
                                ReceiptDAO.getInstance().storeReceipt(tenderReference, receiptNumber, ReceiptType.CardHolderReceipt, cardHolderReceipt);
                            }
                        }
                        LogTransaction.i(tag, "write receipt completed", transactionData.getTenderReference());
                        return null;
                    }
                }
        );
    }

    // Method to add PSP Reference to receipt footer
    private static List<ReceiptLine> appendPspReference(Receipt receipt, TransactionData transactionData) {
        ReceiptLine pspReference = new ReceiptLine();
        pspReference.setName("PSP");
        pspReference.setValue(transactionData.getTransactionReferenceNumber());
        pspReference.setFormat(ReceiptLine.Format.Normal);
        pspReference.setMustPrint(true);
        // Position 3 may not last: addReceiptOrderLinesToCardHolderReceipt renumbers every footer
        // line from 0.
        pspReference.setPosition(3);

        List<ReceiptLine> footer = receipt.getFooter();
        if (footer == null) {
            footer = new ArrayList<>();
        }
        footer.add(pspReference);

        return footer;
    }

    /**
     * Synchronized on the class because the order-line lists are static. Lines marked BH are put
     * before the header, AH after it, BC (the default) before the content, AC after it, BF before
     * the footer and AF after it. Each section is then renumbered from 0. Example: "Coffee|2.50"
     * has no position code, so it goes to the start of the content as name Coffee and value 2.50.
     */
    public static synchronized Receipt addReceiptOrderLinesToCardHolderReceipt(Receipt cardholderReceipt,String base64orderLines) {
        // Order lines without '|' are Base64 encoded
        String orderlines = null;
        // Input without any '|' is treated as Base64 of UTF-8 text. Input with a '|' is used as it
        // is, and the Base64 step is skipped.
        if(base64orderLines.indexOf("|")<0) {
            byte[] orderLinesBytes = Base64.decode(base64orderLines, Base64.DEFAULT);
            try {
                orderlines = new String(orderLinesBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
        List<ReceiptLine> header = cardholderReceipt.getHeader();
        if (header == null) {
            header = new ArrayList<>();
        }

        List<ReceiptLine> content = cardholderReceipt.getContent();
        if (content == null) {
            content = new ArrayList<>();
        }

        List<ReceiptLine> footer = cardholderReceipt.getFooter();
        if (footer == null) {
            footer = new ArrayList<>();
        }

        String[] orderlineString;
        if (orderlines != null) {
            // The regex is a backslash followed by a line feed, which matches a line feed. A
            // carriage return before it therefore stays at the end of the line's last field.
            orderlineString = orderlines.split("\\\n");
        }else {
            orderlineString = base64orderLines.split("\\\n");
        }
        // Cleared after any earlier use, so this call's lines are not mixed with lines from a
        // previous receipt.
        beforeHeaderReceiptLines = new ArrayList<>();
        afterHeaderReceiptLines = new ArrayList<>();
        beforeContentReceiptLines = new ArrayList<>();
        afterContentReceiptLines = new ArrayList<>();
        beforeFooterReceiptLines = new ArrayList<>();
        afterFooterReceiptLines = new ArrayList<>();
        for (String OrderLine : orderlineString) {
            createReceiptLineFromString(OrderLine);
        }

        // Lines placed before a section are inserted at index 0 in their input order. Lines placed
        // after a section are appended.
        header.addAll(0,beforeHeaderReceiptLines);
        header.addAll(header.size(), afterHeaderReceiptLines);

        content.addAll(0,beforeContentReceiptLines);
        content.addAll(content.size(), afterContentReceiptLines);

        footer.addAll(0,beforeFooterReceiptLines);
        footer.addAll(footer.size(), afterFooterReceiptLines);

        cardholderReceipt.setHeader(recalculateReceiptLinePosition(header));
        cardholderReceipt.setContent(recalculateReceiptLinePosition(content));
        cardholderReceipt.setFooter(recalculateReceiptLinePosition(footer));

        return cardholderReceipt;
    }

    /**
     * Splits one order line on '|'. Only BH, AH, BF and AF count as position codes in the forms
     * with fewer than four fields, so BC or AC there are read as ordinary text. A line of five or
     * more fields, or one made only of separators (which split to zero fields), is not added to
     * any list.
     */
    private static void createReceiptLineFromString(String line){
        ReceiptLine orderline = new ReceiptLine();
        String[] orderlineString = line.split("\\|");
        String[] acceptPosition = {"BH","AH","BF","AF"};
        List<String> acceptedPositions = new ArrayList<>();
        acceptedPositions.addAll(Arrays.asList(acceptPosition));

        // Four-field form: position|name|value|flags. C joins name and value into the name, and B
        // then overrides that with an emphasised name and value. Example: "AH|Total|9.99|BC"
        // becomes an Emphasis line Total/9.99 after the header. The position is not checked
        // against the list, so an unknown code ends up before the content.
        if(orderlineString.length == 4) {
            String position = orderlineString[0];
            if (orderlineString[3].contains("C")) {
                orderline.setFormat(ReceiptLine.Format.Normal);
                orderline.setName(orderlineString[1]+" "+orderlineString[2]);
                orderline.setValue("");
            }
            if (orderlineString[3].contains("B")) {
                orderline.setFormat(ReceiptLine.Format.Emphasis);
                orderline.setName(orderlineString[1]);
                orderline.setValue(orderlineString[2]);
            }
            if(!orderlineString[3].contains("B") && !orderlineString[3].contains("C")){
                orderline.setFormat(ReceiptLine.Format.Normal);
                orderline.setName(orderlineString[1]);
                orderline.setValue(orderlineString[2]);
            }
            positionReceiptLine(orderline,position);

        }else if(orderlineString.length == 3){
            // Three fields beginning with a position code: the third field is both the flag text
            // and the value. C is tested after B here, so C wins. Example: "BH|Welcome|B" becomes
            // an Emphasis line Welcome/"B" before the header.
            if(acceptedPositions.contains(orderlineString[0])) {
                if (orderlineString[2].contains("B")) {
                    orderline.setFormat(ReceiptLine.Format.Emphasis);
                    orderline.setName(orderlineString[1]);
                    orderline.setValue(orderlineString[2]);
                }
                if (orderlineString[2].contains("C")) {
                    orderline.setFormat(ReceiptLine.Format.Normal);
                    orderline.setName(orderlineString[1]+" "+orderlineString[2]);
                    orderline.setValue("");
                }
                if(!orderlineString[2].contains("B") && !orderlineString[2].contains("C")){
                    orderline.setFormat(ReceiptLine.Format.Normal);
                    orderline.setName(orderlineString[1]);
                    orderline.setValue(orderlineString[2]);
                }
                positionReceiptLine(orderline, orderlineString[0]);
            }else{
                // Three fields without a position code: name|value|flags, placed before the
                // content. B is tested after C here, so B wins when both appear.
                if (orderlineString[2].contains("C")) {
                    orderline.setFormat(ReceiptLine.Format.Normal);
                    orderline.setName(orderlineString[0]+" "+orderlineString[1]);
                    orderline.setValue("");
                }
                if (orderlineString[2].contains("B")) {
                    orderline.setFormat(ReceiptLine.Format.Emphasis);
                    orderline.setName(orderlineString[0]);
                    orderline.setValue(orderlineString[1]);
                }
                if(!orderlineString[2].contains("B") && !orderlineString[2].contains("C")){
                    orderline.setFormat(ReceiptLine.Format.Normal);
                    orderline.setName(orderlineString[0]);
                    orderline.setValue(orderlineString[1]);
                }
                positionReceiptLine(orderline, "BC");
            }
        }else if(orderlineString.length > 0 && orderlineString.length < 3) {
            if (acceptedPositions.contains(orderlineString[0])) {
                // A position code alone, such as "AF", adds a line of blanks. With a second field,
                // the text itself is tested for B: "AF|Bye" becomes an Emphasis line, because
                // "Bye" contains a B.
                if (orderlineString.length == 1) {
                    orderline.setName("   ");
                    orderline.setValue("   ");
                    orderline.setFormat(ReceiptLine.Format.Normal);
                } else {
                    if (orderlineString[1].contains("B"))
                        orderline.setFormat(ReceiptLine.Format.Emphasis);
                    else orderline.setFormat(ReceiptLine.Format.Normal);

                    orderline.setName(orderlineString.length > 1 ? orderlineString[1] : " ");
                    orderline.setValue("   ");
                }
                positionReceiptLine(orderline, orderlineString[0]);
            }else if(orderlineString.length > 0){
                // One or two fields without a position code. An empty input line splits to one
                // empty field and becomes a line with an empty name and a " " value before the
                // content.
                orderline.setName(orderlineString[0]);
                orderline.setValue(orderlineString.length > 1 ? orderlineString[1] : " ");
                if (orderlineString.length > 1 && orderlineString[1].contains("B"))
                    orderline.setFormat(ReceiptLine.Format.Emphasis);
                else orderline.setFormat(ReceiptLine.Format.Normal);
                positionReceiptLine(orderline, "BC");
            }
        }
        // Format line if it is a line
        SharedPreferences prefs = appContext.getSharedPreferences("printer", Context.MODE_PRIVATE);
        // We need to format the string
        int charsPerLine = prefs.getInt("printercharsperline", 0);
        // The width comes from the printer preferences, and a default of 0 turns padding off. A
        // name containing "---" is stripped of spaces and extended to charsPerLine-1 dashes: with
        // 32 characters, "---" gets 28 more dashes, 31 in total. The value is padded the same way
        // only when the name has no dashes.
        if (charsPerLine > 0) {
            if (!Text.isEmptyOrNull(orderline.getName()) && orderline.getName().indexOf("---")>=0) {
                for (int i = 3 ; i < charsPerLine-1 ; i++) {
                    orderline.setName(orderline.getName().concat("-").replaceAll(" ",""));
                }
            } else if (!Text.isEmptyOrNull(orderline.getValue()) && orderline.getValue().indexOf("---")>=0) {
                for (int i = 3 ; i < charsPerLine-1 ; i++) {
                    orderline.setValue(orderline.getValue().concat("-").replaceAll(" ",""));
                }
            }
        }

    }

    /**
     * Two-letter codes select the list. Any other code, including one read from a four-field line,
     * goes before the content.
     */
    private static void positionReceiptLine(ReceiptLine line,String position){
        if("BH".equals(position)){
            beforeHeaderReceiptLines.add(line);
        }else if("AH".equals(position)){
            afterHeaderReceiptLines.add(line);
        }else if("BC".equals(position)){
            beforeContentReceiptLines.add(line);
        }else if("AC".equals(position)){
            afterContentReceiptLines.add(line);
        }else if("BF".equals(position)){
            beforeFooterReceiptLines.add(line);
        }else if("AF".equals(position)){
            afterFooterReceiptLines.add(line);
        }else {
            beforeContentReceiptLines.add(line);
        }
    }

    /**
     * Sets every line's position to its list index, starting from 0, and replaces any position the
     * terminal or appendPspReference had set.
     */
    private static List<ReceiptLine> recalculateReceiptLinePosition (List<ReceiptLine> lines){
        for(int i=0;i<lines.size();i++){
           lines.get(i).setPosition(i);
        }
        return lines;
    }

    /**
     * Makes at most 10 attempts, and each one ends with a RunUpdateTender call. A library that no
     * longer reports a running transaction stops the loop before any update. Without a connection
     * the library is told to connect when eager connection is off, and otherwise the attempt waits
     * 3 s. Library exceptions are logged, and the attempt still sends the update.
     */
    private static void cancelTransactionWithRetry(TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "cancel transaction started", transactionData.getTenderReference());

        int count = 0;
        AdyenLibraryInterface lib = null;
        while (count < 10) {
            // The pre-increment numbers the logged attempts from 1 to 10 and also advances the
            // loop counter.
            LogTransaction.i(tag, String.format("cancel transaction request, attempt %s", ++count), transactionData.getTenderReference());
            try {
                lib = LibraryReal.getLib();
                if (lib.isTransactionRunning()){
                    if (!lib.isConnected()) {
                        if (!lib.isEagerConnectionEnabled()) {
                            // Library is not connected, force a connection
                            lib.connectDevice();
                        } else {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
                            }
                        }
                    }
                } else {
                    // no longer running, no need to cancel
                    break;
                }
            } catch (IOException e) {
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            } catch (NoDefaultDeviceException e) {
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            } catch (NotYetRegisteredException e) {
                LogTransaction.e(tag, "", e, transactionData.getTenderReference());
            }

            // When the last polled state was CHECK_SIGNATURE, the signature is declined instead of
            // the tender being cancelled, because the terminal is waiting for a signature answer
            // at that point.
            if(transactionData.getFinalState() == TenderStates.CHECK_SIGNATURE)
            {
                transactionData.setModifyState(ModifyStates.SignatureVerified);
                transactionData.setAttendantActionResult(com.adyen.posregister.AttendantActionResultCodes.Declined);
            } else {
                transactionData.setModifyState(ModifyStates.Cancel);
            }
            UpdateTenderResponse updateTenderResponse = RunUpdateTender.run(transactionData, context);
            // Any non-null response ends the retries, whatever its result code. Only a null
            // response leads to another attempt.
            if (updateTenderResponse != null) {
                break;
            }
        }
        LogTransaction.i(tag, "cancel transaction ended", transactionData.getTenderReference());

    }
}
