/*
 * Builds the one-time WorkManager request that runs AnalyticsWorker after a delay given in
 * milliseconds. The debug flag is passed as input data under a fixed key, and retries back off
 * linearly starting from ten minutes.
 */
package com.torlatro.sdk.core.workers;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import java.util.concurrent.TimeUnit;

public abstract class AnalyticsWorkerKt {
    public static final OneTimeWorkRequest analyticsRequest(long delay, boolean useWlan, boolean debug) {
        NetworkType networkRestriction;
        // When useWlan is set, the work only waits for a network that is not roaming; otherwise
        // any connection is enough.
        networkRestriction = useWlan ? NetworkType.NOT_ROAMING : NetworkType.CONNECTED;
        return new OneTimeWorkRequest.Builder(AnalyticsWorker.class)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(networkRestriction).build())
                        .addTag("torlatro.worker.analytics")
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES)
                        .setInputData(new Data.Builder().putBoolean("torlatro.analytics.debug", debug).build()).build();
    }
}
