/*
 * Asks the default device for the final status of one tender by sending a statusTender SOAP
 * request through RunSoapRequest.exchangeWithDevice. It repeats the request while there is no
 * response or while the device reports a timeout or no connection. Between attempts it either
 * reconnects the library to the device or, with eager connection on, waits three seconds. When a
 * parsed reply's additional data carries transaction or batch payloads, they are stored through
 * SyncActionDAO before the reply is returned.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogTransaction;
import com.adyen.xmlmessage.StatusTenderRequest;
import com.adyen.xmlmessage.StatusTenderResponse;

import java.io.IOException;
import java.util.Map;

public class RunStatusTender {
    private static final String tag = "adyen-lib-" + RunStatusTender.class.getSimpleName();

    /**
     * The loop runs while the counter is at most 10, so it makes at most 11 passes.
     */
    private static final int NUMBER_OF_RETRIES = 10;

    /**
     * Returns the last response. After the final pass this can be null, or a reply still refused
     * with a timeout or no-connection reason.
     */
    public static StatusTenderResponse run(TransactionData data, Context context) {
        LogTransaction.i(tag, "run StatusTender (TransactionData) started", data.getTenderReference());

        StatusTenderRequest statusTenderRequest = createStatusTenderRequest(data, context);

        int counter = 0;
        StatusTenderResponse statusTenderResponse = null;
        while (counter <= NUMBER_OF_RETRIES) {
            // Any non-null reply whose refusal reason is neither connectivity text is final; a
            // null refusal reason also counts as final.
            if (statusTenderResponse != null
                    && !"Got timeout".equalsIgnoreCase(statusTenderResponse.getRefusalReason())
                    && !"No connection available".equalsIgnoreCase(statusTenderResponse.getRefusalReason())) {
                break;
            }
            boolean connectionProblem = false;
            try {
                AdyenLibraryInterface lib = LibraryReal.getLib();
                // reconnect when there are connectivity problems
                if (!lib.isConnected()
                        || (statusTenderResponse != null
                        && ("Got timeout".equalsIgnoreCase(statusTenderResponse
                        .getRefusalReason()) || "No connection available"
                        .equalsIgnoreCase(statusTenderResponse
                                .getRefusalReason())))) {
                    // On the first pass only isConnected decides; after that, a connectivity
                    // refusal in the previous reply also counts as a connection problem.
                    LogTransaction.e(tag, "run StatusTender - connection problem.",
                            statusTenderResponse == null ? null : statusTenderResponse.getTenderReference());
                    connectionProblem = true;

                    // With eager connection on, the library is not told to reconnect; the loop
                    // just waits three seconds before the next pass.
                    if (!lib.isEagerConnectionEnabled()) {
                        // try reconnect to the device
                        lib.connectDevice();
                    } else {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            LogTransaction.e(tag, "", e,
                                    data.getTenderReference());
                        }
                    }
                }
            } catch (IOException e) {
                // Exceptions from the library are only logged; connectionProblem keeps the value
                // it had when the exception was thrown, so a failing connectDevice still skips
                // this pass's query.
                LogTransaction.e(tag, "", e, data.getTenderReference());
            } catch (NoDefaultDeviceException e) {
                LogTransaction.e(tag, "", e, data.getTenderReference());
            } catch (NotYetRegisteredException e) {
                LogTransaction.e(tag, "", e, data.getTenderReference());
            }
            if (!connectionProblem) {
                // check status - if there is no connectionproblem
                statusTenderResponse = run(statusTenderRequest, data, context);
            } else {
                LogTransaction
                        .w(tag,
                                "run StatusTender - skipping querying status, there is connectivity problem.",
                                statusTenderResponse == null ? null : statusTenderResponse.getTenderReference());
                // Clearing the response stops the loop from breaking on it, and leaves the next
                // pass's reconnect decision to isConnected alone.
                statusTenderResponse = null;
            }

            // Passes that skip the query count as attempts too.
            counter++;
            LogTransaction.i(tag, "Reattempting RunStatusTender. Attempt: " + counter,
                    statusTenderRequest.getTenderReference());

            // This warning is logged after the final pass, when the loop is about to exit.
            if (counter > NUMBER_OF_RETRIES) {
                LogTransaction
                        .w(tag,
                                "Max number of attempts reached",
                                statusTenderResponse == null ? null : statusTenderResponse.getTenderReference());
            }
        }

        LogTransaction.i(tag, "run StatusTender (TransactionData) completed", data.getTenderReference());
        return statusTenderResponse;
    }

    /**
     * Any exception, including a failed parse, is logged and gives a null response, which the
     * caller's loop treats as a reason to try again.
     */
    private static StatusTenderResponse run(StatusTenderRequest statusTenderRequest,
            TransactionData data,
            Context context) {
        StatusTenderResponse response = null;
        try {
            String rawResponse = (String) RunSoapRequest.exchangeWithDevice("statusTender", statusTenderRequest.getXmlMessage(), context);
            response = StatusTenderResponse.parseXml(rawResponse);
            processResults(response, data, context);
        } catch (Exception e) {
            LogTransaction.e(tag, "ERROR: ", e, data.getTenderReference());
        }

        return response;
    }

    /**
     * The request holds the stored merchant account, the terminal id and the tender reference; it
     * is built once and resent on every retry.
     */
    private static StatusTenderRequest createStatusTenderRequest(TransactionData data, Context context) {
        Preferences prefs = new Preferences(context);
        DevicePreferences devicePrefs = new DevicePreferences(context);

        StatusTenderRequest statusTenderRequest = new StatusTenderRequest();
        statusTenderRequest.setMerchantAccount(prefs.getMerchantAccount());
        statusTenderRequest.setTerminalId(devicePrefs.getTerminalId());
        statusTenderRequest.setTenderReference(data.getTenderReference());

        return statusTenderRequest;
    }

    /**
     * A reply can trigger both stores; the transaction store needs batchId, transactionId and
     * transactionData, and the batch store needs batchId and syncToProcessorData. A failure in
     * either is logged and does not affect the returned reply.
     */
    private static void processResults(StatusTenderResponse response, TransactionData inTxData, Context context) {
        if (response != null && response.getAdditionalData() != null) {
            DevicePreferences devicePrefs = new DevicePreferences(context);
            Map additionalData = response.getAdditionalData();
            // update transaction
            if (additionalData.containsKey("batchId") && additionalData.containsKey("transactionId")
                    && additionalData.containsKey("transactionData")) {
                try {
                    SyncActionDAO.getInstance().storeTransaction(devicePrefs.getTerminalId(),
                            (String) additionalData.get("transactionId"),
                            (String) additionalData.get("batchId"),
                            (String) additionalData.get("transactionData"));
                } catch (Exception ex) {
                    LogTransaction.e(tag, String.format("could not store transaction[%s/%s/%s]", devicePrefs.getTerminalId(), additionalData.get("batchId"), additionalData.get("transactionId")), ex, inTxData.getTenderReference());
                }
            }

            // update batch
            if (additionalData.containsKey("batchId") && additionalData.containsKey("syncToProcessorData")) {
                try {
                    SyncActionDAO.getInstance().storeBatch(devicePrefs.getTerminalId(),
                            (String) additionalData.get("batchId"),
                            (String) additionalData.get("syncToProcessorData"));
                } catch (Exception ex) {
                    LogTransaction.e(tag, String.format("could not store batch[%s/%s]", devicePrefs.getTerminalId(), additionalData.get("batchId")), ex, inTxData.getTenderReference());
                }
            }
        }
    }
}
