/*
 * Schedules UpdateNotificationWorker once through WorkManager under a fixed unique work name, and
 * cancels it by that same name.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class WorkManagerWrapperImpl implements WorkManagerWrapper
{
    public final WorkManager workManager;
    public final OneTimeWorkRequest workRequest;
    
    public WorkManagerWrapperImpl(final Context context) {
        this.workManager = WorkManager.getInstance(context);
        // The request is built once and reused by every enqueueWork call.
        this.workRequest = new OneTimeWorkRequest.Builder(UpdateNotificationWorker.class).build();
    }
    
    @Override
    public void cancelWork() {
        // Cancels by unique name, so it matches whatever enqueueWork queued under that name.
        this.workManager.cancelUniqueWork("work_name_update_notification");
    }
    
    @Override
    public void enqueueWork() {
        // KEEP leaves a pending or running job with this name in place, so repeated calls do not
        // stack jobs.
        this.workManager.enqueueUniqueWork("work_name_update_notification", ExistingWorkPolicy.KEEP, this.workRequest);
    }
}
