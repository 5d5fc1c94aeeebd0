/*
 * Builds the periodic WorkManager request that runs PollWorker once a network connection exists,
 * with no initial delay and a tag by which the work can be found or cancelled.
 */
package com.torlatro.sdk.core.workers;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

public abstract class PollWorkerKt {
    public static final PeriodicWorkRequest pollRequest() {
        // Fifteen minutes is the shortest repeat interval WorkManager allows, and the one-minute
        // flex lets each run fall in the last minute of its period.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(PollWorker.class, 15, TimeUnit.MINUTES, 1, TimeUnit.MINUTES)
                        .setInitialDelay(0, TimeUnit.SECONDS)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .addTag("torlatro.worker.poll")
                        .build();
        return request;
    }
}
