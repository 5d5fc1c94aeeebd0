/*
 * Runs one synchronisation pass in the background and reports the outcome to an optional
 * PspSyncListener. It needs a library that is idle, with no transaction, registration or discovery
 * running. It then launches the reversal and pending-refund tasks and calls RunSyncAction for the
 * merchant account. If the library reports that the device needs syncing, it also connects the
 * device and runs RunSyncDevice. Two flags, syncFailed and syncTimeout, collect the step outcomes
 * into one CompletedStatus, which onPostExecute turns into a listener message.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.emv.processing.RunSyncAction;
import com.adyen.adyenpos.transactionapi.emv.processing.RunSyncDevice;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.PspSyncListener;
import com.adyen.library.R;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.SynchroniseResponse;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.SyncActionResponse;
import com.adyen.util.Text;

import java.io.IOException;

public class PspSyncTask extends AsyncTask<Void, PspSyncListener.CompletedStatus, PspSyncListener.CompletedStatus> {

    private static final String tag = "adyen-lib-" + PspSyncTask.class.getSimpleName();

    private Context context = null;

    /**
     * The listener may be null, and every callback checks for that. The onProgress calls made from
     * doInBackground run on the worker thread, because they are called directly and not through
     * publishProgress.
     */
    private PspSyncListener pspSyncListener;

    public PspSyncTask(Context context, PspSyncListener pspSyncListener) {
        this.pspSyncListener = pspSyncListener;
        this.context = context;
    }

    /**
     * A cancelled task gets this callback instead of onPostExecute, so the listener hears
     * onCancelled and never onPspSyncComplete.
     */
    protected void onCancelled() {
        Log.i(tag, "PSP sync cancelled");
        if (pspSyncListener != null) {
            pspSyncListener.onCancelled();
        }
        super.onCancelled();
    }

    @Override
    protected PspSyncListener.CompletedStatus doInBackground(Void... params) {
        LogDiagnose.d(tag, "PSP sync task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);

        boolean syncFailed = false;
        boolean syncTimeout = false;
        try {
            AdyenLibraryInterface lib = LibraryReal.getLib();
            DevicePreferences devicePreferences = new DevicePreferences(context);
            // If any guard fails, including a null library or a cancel before this point, all sync
            // steps are skipped, both flags stay false, and the result is COMPLETED.
            if (!isCancelled() && (lib != null && !lib.isTransactionRunning()) && !lib.isDeviceRegistrationRunning() && !lib.isDiscovering()) {
                // The reversal task runs only when the stored brand differs from the literal
                // tested here. No result from either launched task is used by this method.
                boolean notVerifone = !"Verifone".equals(devicePreferences.getBrand());
                if (notVerifone) {
                    Util.executeTask(new TechnicalReversalTask(context));
                }
                Util.executeTask(new RefundPedingPaymentTask(context));
                if (pspSyncListener != null) {
                    pspSyncListener.onProgress(PspSyncListener.ProcessStatus.SYNCACTION, context.getString(R.string.transaction_state_device_syncing_sync_adyen));
                }

                Preferences preferences = new Preferences(context);
                SyncActionResponse synchroniseActionResponse = RunSyncAction.run(preferences.getMerchantAccount(), context);
                // A null response or a non-empty error message counts as a failure, but the pass
                // still goes on to the device step.
                if (synchroniseActionResponse == null || !Text.isEmptyOrNull(synchroniseActionResponse.getErrorMessage())) {
                    syncFailed = true;
                    if (pspSyncListener != null) {
                        pspSyncListener.onProgress(PspSyncListener.ProcessStatus.ERROR_SYNCACTION, context.getString(R.string.transaction_state_device_syncing_error_sync_adyen));
                    }
                }

                if (lib.needsToSyncDevice()) {
                        try {
                            if (pspSyncListener != null) {
                                pspSyncListener.onProgress(PspSyncListener.ProcessStatus.IDENTIFY, context.getString(R.string.transaction_state_device_syncing_identify));
                            }

                            // A failed connect, whether an IOException or no default device, sets
                            // syncTimeout but does not stop the device sync attempt that follows.
                            lib.connectDevice();
                        } catch (IOException e) {
                            LogDiagnose.e(tag, "", e, false);
                            syncTimeout = true;

                            if (pspSyncListener != null) {
                                pspSyncListener.onProgress(PspSyncListener.ProcessStatus.ERROR_IDENTIFY, Util.extractExceptionMessage(e.getMessage()));
                            }

                        } catch (NoDefaultDeviceException e) {
                            Log.i(tag, "No Default Device Found");
                            syncTimeout = true;

                            if (pspSyncListener != null) {
                                pspSyncListener.onProgress(PspSyncListener.ProcessStatus.ERROR_IDENTIFY, Util.extractExceptionMessage(e.getMessage()));
                            }

                        }

                        try {
                            if (pspSyncListener != null) {
                                pspSyncListener.onProgress(PspSyncListener.ProcessStatus.SYNCDEVICE, context.getString(R.string.transaction_state_device_syncing_sync_device));
                            }

                            // With no default device this throws, which is reported as an identify
                            // error and sets syncTimeout. A null response or any status other than
                            // Successful sets syncFailed instead.
                            SynchroniseResponse synchroniseResponse = RunSyncDevice.run(lib.getDefaultDeviceInfo(), context);

                            if (synchroniseResponse == null || SynchroniseResponse.SynchroniseStatus.Successful != synchroniseResponse.getStatus()) {
                                syncFailed = true;
                                if (pspSyncListener != null) {
                                    pspSyncListener.onProgress(PspSyncListener.ProcessStatus.ERROR_SYNCDEVICE, context.getString(R.string.transaction_state_device_syncing_error_sync_device));
                                }
                            }

                        } catch (NoDefaultDeviceException e) {
                            LogDiagnose.e(tag, "", e, false);
                            syncTimeout = true;

                            if (pspSyncListener != null) {
                                pspSyncListener.onProgress(PspSyncListener.ProcessStatus.ERROR_IDENTIFY, Util.extractExceptionMessage(e.getMessage()));
                            }

                        }

                    } else {
                        Log.i(tag, "PSP sync device skipped !");
                    }
            }

            if (lib != null) {
                // These calls run whenever the library exists, even when the guard skipped
                // syncing. A NotYetRegisteredException from any step lands in the catch below and
                // counts as a failure.
                lib.checkConfigUpdateAvailable();
                lib.syncLogs();
            }
        } catch (NotYetRegisteredException e) {
            LogDiagnose.e(tag, "", e, false);
            syncFailed = true;
        }

        PspSyncListener.CompletedStatus completedStatus;
        // Worked case: connectDevice throws an IOException (syncTimeout true) and the device sync
        // returns a failed status (syncFailed true), which gives COMPLETED_TIMEOUT_ERROR. With
        // neither flag set the result is COMPLETED.
        if (syncTimeout && syncFailed) {
            completedStatus = PspSyncListener.CompletedStatus.COMPLETED_TIMEOUT_ERROR;
        } else if (syncFailed) {
            completedStatus = PspSyncListener.CompletedStatus.COMPLETED_ERROR;
        } else if (syncTimeout) {
            completedStatus = PspSyncListener.CompletedStatus.COMPLETED_TIMEOUT;
        } else {
            completedStatus = PspSyncListener.CompletedStatus.COMPLETED;
        }

        return completedStatus;
    }

    @Override
    protected void onPostExecute(PspSyncListener.CompletedStatus status) {
        LogDiagnose.d(tag, "PSP sync task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);
        LogDiagnose.d(tag, String.format("pspSyncListener.onPspSyncComplete: %s", status), false);

        // Only COMPLETED gets the success message. The three other statuses all get the same
        // identify-error message, so the listener can tell them apart only by the status value.
        if (PspSyncListener.CompletedStatus.COMPLETED == status) {
            if (pspSyncListener != null) {
                pspSyncListener.onPspSyncComplete(status, context.getString(R.string.transaction_state_device_syncing_completed));
            }
        } else {
            if (pspSyncListener != null) {
                pspSyncListener.onPspSyncComplete(status, context.getString(R.string.transaction_state_device_syncing_completed_error_identify));
            }
        }

        super.onPostExecute(status);
    }

}
