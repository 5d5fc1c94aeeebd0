/*
 * Sends stored diagnose log events to the sync server in one background pass. It first deletes
 * diagnose events older than seven days, then stops unless the device is online and the sync URL
 * is reachable. It fetches at most 200 diagnose events, deletes those of the four housekeeping
 * types without sending them, sends the rest one at a time with a one-second pause, and deletes
 * each one the server accepts. The pass stops as soon as a transaction is running, leaving the
 * remaining events for a later run.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.adyen.adyenpos.DAO.LogDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.transactionapi.emv.processing.RunDiagnoseSync;
import com.adyen.library.AdyenBuildConfig;
import com.adyen.library.LogEvent;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.DiagnoseSyncResponse;
import com.adyen.transport.UrlPostClient;

import java.util.List;

/**
 * Library: Diagnose sync task is responsible for sending diagnose events to the server.
 *
 */
public class DiagnoseSyncTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "adyen-lib-"+DiagnoseSyncTask.class.getSimpleName();

    /**
     * Used for the connectivity checks and passed to each sync request.
     */
    private Context context;
    /**
     * set period of how long to store diagnose events before they are deleted
     */
    private static final long diagnoseMaxStorage = 7 * 24 * 60 * 60 * 1000;//7 days

    /**
     * max throughput at application level, number of events per period
     */
    private static final int eventsPerPeriod = 200;

    public DiagnoseSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.d(TAG, "doInBackground started");

        // keep logs filled with most recent logs
        //delete logs older than diagnoseMaxStorage
        long deleteOlderThanTimeStamp = System.currentTimeMillis() - diagnoseMaxStorage;
        // The cutoff is now minus 604,800,000 ms (7 × 24 × 60 × 60 × 1000, evaluated in int and
        // still below the int maximum of 2,147,483,647); pruning runs before the connectivity
        // checks, so old events are removed even when nothing can be sent.
        LogDAO.getInstance().deleteOldLogEvents(deleteOlderThanTimeStamp, LogEvent.LogType.DIAGNOSE.name());

        // check connectivity
        if (!UrlPostClient.isOnLine(context)) {
            Log.d(TAG, "not connectivity, skip Diagnose sync");
            return null;
        }

        // Probes the sync URL, not the registration URL; an unreachable server skips the pass
        // without error.
        if (!UrlPostClient.isReachable(context, Constants.getPspSyncUrl(), false)) {
            Log.d(TAG, "Server not reachable, skip Diagnose sync");
            return null;
        }

        // retrieve log items
        List<LogEvent> logEventList = LogDAO.getInstance().retrieveLogEventsByLogType(LogEvent.LogType.DIAGNOSE.name(), eventsPerPeriod);
        // Nothing stored means nothing to send; the 200 limit caps one pass, and any further
        // events wait for the next run.
        if (logEventList == null || logEventList.size() <= 0) {
            return null;
        }

        if (AdyenBuildConfig.DEBUG)
            Log.d(TAG, String.format("log events to sync: %s", logEventList.size()));

        for (LogEvent logEvent : logEventList) {
            try {
                // Checked before every event, so a transaction that starts mid-pass stops the loop
                // at the next event.
                if (!LibraryReal.getLib().isTransactionRunning()) {

                    //skip sync of event types VARIOUS, LIB_STARTED,
                    //BACKGROUND_PROCESS_STARTED and BACKGROUND_PROCESS_COMPLETED
                    if (logEvent.getEventType() == DiagnoseSyncRequest.EventType.VARIOUS || logEvent.getEventType() == DiagnoseSyncRequest.EventType.LIB_STARTED
                            || logEvent.getEventType() == DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED || logEvent.getEventType() == DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED) {
                        // Skipped events are deleted, so they do not take up slots among the
                        // 200 retrieved in later runs.
                        LogDAO.getInstance().deleteLogEventsByTimestamp(logEvent.getTimeStamp(), LogEvent.LogType.DIAGNOSE.name());
                        continue;
                    }

                    // A null response or any status other than ACCEPTED leaves the event stored,
                    // so it is sent again in a later run.
                    DiagnoseSyncResponse diagnoseSyncResponse = RunDiagnoseSync.run(logEvent, context);
                    if (diagnoseSyncResponse != null) {
                        if (diagnoseSyncResponse.getStatus() == DiagnoseSyncResponse.LogSyncStatus.ACCEPTED) {
                            // Deletion is keyed on the event's timestamp and the diagnose type,
                            // and the number of removed rows is logged in debug builds.
                            int deletedCount = LogDAO.getInstance().deleteLogEventsByTimestamp(logEvent.getTimeStamp(), LogEvent.LogType.DIAGNOSE.name());
                            if (AdyenBuildConfig.DEBUG) {
                                Log.d(TAG, String.format("removed log events: %s", deletedCount));
                            }
                        }
                    }

                    try {
                        // One-second spacing between sends, so 200 events that are all sent take
                        // at least 200 seconds; an interrupt is only logged and the loop
                        // continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        Log.e(TAG, "", ie);
                    }
                } else {
                    if (AdyenBuildConfig.DEBUG) {
                        Log.d(TAG, "Transaction is running");
                    }
                    break;
                }
            } catch (NotYetRegisteredException e) {
                Log.e(TAG, "", e);
            }
        }
        return null;
    }
}
