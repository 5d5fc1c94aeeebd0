/*
 * Background WorkManager job that loads value sets through the SDK repository, and asks
 * WorkManager to retry on any error.
 */
package de.torrovia.covpass.sdk.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.torrovia.covpass.logging.Lumber
import de.torrovia.covpass.sdk.dependencies.sdkDeps

public class ValueSetsWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            sdkDeps.covPassValueSetsRepository.loadValueSets()
            Result.success()
        } catch (t: Throwable) {
            Lumber.e(t)
            Result.retry()
        }
    }
}
