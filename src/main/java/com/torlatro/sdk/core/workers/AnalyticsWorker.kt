/*
 * A WorkManager job that starts dispatching stored analytics events through the AnalyticsManager
 * instance. Debug mode comes from input data and is false when absent. The job returns success
 * once startDispatching returns.
 */
package com.torlatro.sdk.core.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torlatro.sdk.analytics.AnalyticsManager

/**
 * Starts the upload of the stored analytics events (see analyticsRequest).
 */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        AnalyticsManager.getInstance(applicationContext, inputData.getBoolean("torlatro.analytics.debug", false))
            .startDispatching()
        return Result.success()
    }
}
