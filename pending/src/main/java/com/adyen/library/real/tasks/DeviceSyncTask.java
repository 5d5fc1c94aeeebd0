/*
 * Waits five seconds on a background thread, then runs a configuration sync for the first
 * DeviceInfo passed to execute, discarding its result and logging start and completion as
 * background process events.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.adyen.adyenpos.transactionapi.emv.processing.RunSyncDevice;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;

/**
 * Sends a sync to the given device after a short delay.
 */
public class DeviceSyncTask extends AsyncTask<DeviceInfo, Void, Void> {

    private static final String tag = "adyen-lib-" + DeviceSyncTask.class.getSimpleName();
    private Context context;

    public DeviceSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(DeviceInfo... params) {
        LogDiagnose.d(tag, "Device sync task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, true);
        // execute must receive at least one DeviceInfo; with none this index throws.
        DeviceInfo deviceInfo = params[0];
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException ie) {
            // An interrupted wait is only logged; the sync still runs right away.
            LogDiagnose.e(tag, "", ie, true);
        }

        RunSyncDevice.run(deviceInfo, context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        LogDiagnose.d(tag, "Device sync task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, true);
        super.onPostExecute(result);
    }
}
