/*
 * Runs as a WorkManager coroutine worker that keeps the card reader software update notification
 * shown as a foreground notification. doWork collects the manager's notification state for as long
 * as that flow runs. Each Active state is built and passed to setForeground, and other states are
 * ignored. Cancellation is rethrown, while other IllegalStateExceptions are logged as non-fatal
 * and end the work as failed.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.NonFatalException
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext

import java.util.concurrent.CancellationException

/**
 * Worker that listens to notification state from [UpdateNotificationManager] and shows notifications.
 */
class UpdateNotificationWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    /**
     * Resolved from the global context on first use, which happens inside doWork.
     */
    private val updateNotificationManager: UpdateNotificationManager by lazy {
        TorlatroGlobalContext.get(KeyTag(UpdateNotificationManager::class.java), null)
    }

    private suspend fun observeNotificationState() {
        updateNotificationManager.notificationState
            .collect { state ->
                if (state is UpdateNotificationManager.State.Active) {
                    showNotification(state.notification.build())
                }
            }
    }

    private suspend fun showNotification(notification: Notification) {
        setForeground(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From API 34 the foreground service type must be given, and data sync is used.
                ForegroundInfo(
                    SERVICE_ID_FOR_CARD_READER_SOFTWARE_UPDATE_NOTIFICATION,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                ForegroundInfo(
                    SERVICE_ID_FOR_CARD_READER_SOFTWARE_UPDATE_NOTIFICATION,
                    notification
                )
            }
        )
    }

    override suspend fun doWork(): Result {
        return try {
            observeNotificationState()
            Result.success()
        } catch (e: IllegalStateException) {
            // java.util.concurrent.CancellationException is an IllegalStateException, so without
            // this check coroutine cancellation would be caught here and reported as a failure.
            if (e is CancellationException) {
                throw e
            } else {
                "$LOG_TAG - ${e.message}".also { message ->
                    Log.getNotificationWorker().e(message, NonFatalException(LOG_TAG, message, e))
                }
            }
            Result.failure()
        }
    }
}

private const val LOG_TAG = "UpdateNotificationWorker"
/**
 * One fixed id, so each new Active state replaces the same notification rather than adding
 * another.
 */
private const val SERVICE_ID_FOR_CARD_READER_SOFTWARE_UPDATE_NOTIFICATION = -1231646415
