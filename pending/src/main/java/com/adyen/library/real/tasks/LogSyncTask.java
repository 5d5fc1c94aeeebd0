/*
 * Uploads the stored transaction log events of payments that ended in error, as one background
 * pass. It first prunes the local log store. Then, only when the device is online and the sync
 * server answers, it takes each ERROR-state payment that has a tender reference and joins that
 * payment's events into one text entry under a device header. It sends that entry through
 * RunLogSync and deletes the local events only on an ACCEPTED answer, so failed or rejected
 * uploads are retried on a later run.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.DAO.LogDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.transactionapi.emv.processing.RunLogSync;
import com.adyen.library.LogEvent;
import com.adyen.library.Payment;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.posregister.TenderStates;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.LogSyncResponse;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogSyncTask extends AsyncTask<Void, Void, Void> {

    private static final String tag = "adyen-lib-" + LogSyncTask.class.getSimpleName();

    private Context context = null;

    public LogSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        LogDiagnose.d(tag, "Transaction Log sync task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);

        // clean up of old events
        long min = System.currentTimeMillis() - (7 * 24 * 3600 * 1000);
        // The cutoff is now minus seven days in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000,
        // which still fits in an int before it is widened to long. The cleanup runs before the
        // connectivity checks, so old events are pruned even when the device is offline.
        int deleteCount = LogDAO.getInstance().deleteOldLogEvents(min, LogEvent.LogType.TRANSACTION.name());
        Log.d(tag, String.format("deleted old log events:%s", deleteCount));
        // This second purge takes no cutoff time, so age plays no part in it; its count is only
        // logged.
        deleteCount = LogDAO.getInstance().deleteLogEventsNonErrorTransactions();
        Log.d(tag, String.format("deleted log events non error transactions:%s", deleteCount));

        if (!UrlPostClient.isOnLine(context)) {
            Log.d(tag, "not connectivity, skip Log sync");
            return null;
        }

        String urlPOSServer = Constants.getPspSyncUrl();
        // Reachability is checked against the sync URL, not the POS URL that the refund tasks use.
        // If either check fails, the run ends with nothing uploaded.
        if (!UrlPostClient.isReachable(context, urlPOSServer, false)) {
            Log.d(tag, "Server not reachable, skip Log sync");
            return null;
        }

        List<Payment> paymentList = InitiatedTransactionDAO.getInstance().retrievePaymentsByStates(new String[]{TenderStates.ERROR.name()});
        // A null list ends the run; an empty list just skips the loop.
        if (paymentList == null) {
            return null;
        }

        // One formatter is shared by all payments. It gives month-day and time down to
        // milliseconds with no year, and each event line is that stamp, two spaces, the tag, two
        // spaces and the data.
        DateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        for (Payment payment : paymentList) {
            // The try wraps one payment at a time, so an exception is logged and the loop moves on
            // to the next payment.
            try {
                if (!Text.isEmptyOrNull(payment.getTenderReference())) {
                    // While a transaction is running, this payment is skipped rather than
                    // deferred; its events stay stored for a later run.
                    if (LibraryReal.getLib().isTransactionRunning()) {
                        continue;
                    }

                    List<LogEvent> logEventList = LogDAO.getInstance().retrieveLogEventsByTenderReference(payment.getTenderReference(), LogEvent.LogType.TRANSACTION.name());
                    if (logEventList != null) {
                        if (logEventList.size() > 0) {
                            Log.d(tag, String.format("log events to sync: %s", logEventList.size()));
                            StringBuffer logDataBuffer = new StringBuffer(
                                    String.format(
                                            "Android lib version:%s, device [model:%s, version:%s, build:%s]"
                                            , "1.24.6"
                                            , android.os.Build.MODEL
                                            , android.os.Build.VERSION.RELEASE
                                            , android.os.Build.DISPLAY
                                    ));
                            logDataBuffer.append("\n");

                            for (LogEvent logEvent : logEventList) {
                                String ts = df.format(new Date(logEvent.getTimeStamp()));
                                logDataBuffer.append(ts);
                                logDataBuffer.append("  ");
                                logDataBuffer.append(logEvent.getTag());
                                logDataBuffer.append("  ");
                                logDataBuffer.append(logEvent.getData());
                                logDataBuffer.append("\n");
                            }
                            if (logDataBuffer.length() > 0) {
                                // The combined entry carries the payment's tender reference and
                                // terminal id, and it is stamped with the current time rather than
                                // any event's time.
                                LogEvent event = new LogEvent()
                                        .setTenderReference(payment.getTenderReference())
                                        .setData(logDataBuffer.toString())
                                        .setTimeStamp(System.currentTimeMillis())
                                        .setLogType(LogEvent.LogType.TRANSACTION)
                                        .setUniqueTerminalId(payment.getTerminalId());

                                LogSyncResponse responseObject = RunLogSync.run(event, payment.getPspReference(), context);
                                if (responseObject != null) {
                                    // Only ACCEPTED clears the local events; a null response or
                                    // any other status keeps them for the next run.
                                    if (responseObject.getStatus() == LogSyncResponse.LogSyncStatus.ACCEPTED) {
                                        int removed = LogDAO.getInstance().deleteLogEventsByTenderReference(payment.getTenderReference(), LogEvent.LogType.TRANSACTION.name());
                                        Log.d(tag, String.format("removed syncronized log events: %s", removed));
                                    }
                                }
                                try {
                                    // A one-second pause after each upload attempt spaces out the
                                    // requests; an interrupt is logged and the loop goes on.
                                    Thread.sleep(1000l);
                                } catch (InterruptedException e) {
                                    Log.e(tag, "", e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogDiagnose.e(tag, "", e, false);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // doInBackground always returns null, so result carries nothing.
        LogDiagnose.d(tag, "Transaction Log sync task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);
        super.onPostExecute(result);
    }


}
