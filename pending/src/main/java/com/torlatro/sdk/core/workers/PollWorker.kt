package com.torlatro.sdk.core.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.torlatro.sdk.TorlatroSDKImpl
import java.util.concurrent.TimeUnit

/**
 * Refreshes the login and the services in the background while the SDK is configured.
 */
internal class PollWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TorlatroSDKImpl.refresh()
        return Result.success()
    }
}

/**
 * Runs every 15 minutes, the shortest period WorkManager accepts, and only while a network is
 * connected. The first run starts with no delay.
 */
internal fun pollRequest(): PeriodicWorkRequest =
    PeriodicWorkRequest.Builder(PollWorker::class.java, 15, TimeUnit.MINUTES, 1, TimeUnit.MINUTES)
        .setInitialDelay(0, TimeUnit.SECONDS)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .addTag("torlatro.worker.poll")
        .build()
