/*
 * Runs background synchronisation for a host activity in two ways: a repeating automatic cycle,
 * and an on-demand run that can show a progress dialog. start() posts a runnable on a Handler
 * every 2.5 seconds, and each run does its work through doAsyncSentry. Both paths try the
 * application's syncLock and skip syncing if it is already held. Each run first processes
 * rollbacks through a RemoteTransaction, then calls the sync manager, with progress flowing
 * through the shared feedback bus. Results reach the activity through reload() and
 * reloadSyncStatus(). setupApi() must be called before any sync or isEventInUsableState(), because
 * sm is lateinit.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.sync.SyncException
import eu.dalmedex.libpretixsync.sync.SyncManager
import eu.dalmedex.libpretixui.android.questions.cleanOldFiles
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.pos.net.PosSyncManager
import eu.dalmedex.pretixpos.pos.net.RemoteTransaction
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.safeDismiss
import io.sentry.Sentry
import org.json.JSONException
import java.io.IOException

/**
 * The three bounds let one object supply runOnUiThread/isFinishing, reload(), and
 * allowSync/reloadSyncStatus to the controller.
 */
class SyncControl<T> where T : Activity, T : ReloadableActivity, T : SyncHost {
    val activity: T

    private lateinit var sm: PosSyncManager
    private val handler: Handler = Handler()
    /**
     * Refreshes the host's sync status display on every progress post, and does nothing once the
     * activity is finishing.
     */
    private val syncFeedbackReceiver = SyncManager.ProgressFeedback {
        activity.runOnUiThread {
            if (activity.isFinishing) {
                return@runOnUiThread
            }
            activity.reloadSyncStatus()
        }
    }
    /**
     * One pass of the automatic cycle. It reschedules itself when sync is not allowed, when the
     * lock is busy, and after a completed pass through the UI-thread block.
     */
    private val syncRunnable: Runnable = object : Runnable {
        override fun run() {
            this@SyncControl.doAsyncSentry {
                    if (!activity.allowSync(true)) {
                        scheduleSync()
                        return@doAsyncSentry
                    }
                    // Another sync holds the lock, so this pass subscribes to that sync's progress
                    // so the status display follows it, then retries later instead of blocking.
                    if (!(activity.application as DalmedexPos).syncLock.tryLock()) {
                        getPosDeps().syncProgressFeedbackBus.addListener(syncFeedbackReceiver)
                        activity.runOnUiThread {
                            if (activity.isFinishing) {
                                return@runOnUiThread
                            }
                            activity.reloadSyncStatus()
                        }
                        scheduleSync()
                        return@doAsyncSentry
                    }
                    // If the current receipt is new, all queued orders are unlocked before the
                    // sync starts.
                    getPosDeps().posSessionManager.tryWithCurrentReceipt(20) { receipt ->
                        if (receipt.isNew) {
                            getPosDeps().orderManager.unlockAllQueuedOrders()
                        }
                    }
                    // This try/finally releases syncLock on every outcome once tryLock has
                    // succeeded, including when automatic transfers are disabled.
                    try {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                        // Transfers run only when pref_sync_auto is on, which it is by default;
                        // otherwise the pass only refreshes the status and reschedules.
                        if (prefs.getBoolean("pref_sync_auto", true)) {
                            // Rollbacks are processed before syncing, and the transaction is
                            // closed in finally even if processRollbacks throws.
                            val rt = RemoteTransaction(getPosDeps().logDb, getPosDeps().dalmedexApiWrapper.get(), null)
                            try {
                                rt.processRollbacks(false)
                            } finally {
                                rt.close()
                            }

                            getPosDeps().syncProgressFeedbackBus.startSync()
                            getPosDeps().syncProgressFeedbackBus.addListener(syncFeedbackReceiver)
                            // The automatic cycle passes false where syncNow passes true. Posting
                            // null afterwards marks the end of progress, which syncNow's listener
                            // treats as the signal to dismiss its dialog.
                            val result = sm.sync(false, getPosDeps().syncProgressFeedbackBus)
                            getPosDeps().syncProgressFeedbackBus.postFeedback(null)

                            // A full activity reload happens only when this sync actually
                            // downloaded data; otherwise only the status is refreshed.
                            if (result.isDataDownloaded) {
                                activity.runOnUiThread {
                                    if (activity.isFinishing) {
                                        return@runOnUiThread
                                    }
                                    activity.reload()
                                }
                            }
                        }
                        activity.runOnUiThread {
                            if (activity.isFinishing) {
                                return@runOnUiThread
                            }
                            activity.reloadSyncStatus()
                            scheduleSync()
                        }
                    } catch (e: Exception) {
                        Sentry.captureException(e)
                        activity.runOnUiThread {
                            if (activity.isFinishing) {
                                return@runOnUiThread
                            }
                            activity.reload()
                        }
                    } finally {
                        (activity.application as DalmedexPos).syncLock.unlock()
                        activity.runOnUiThread {
                            if (activity.isFinishing) {
                                return@runOnUiThread
                            }
                            activity.reloadSyncStatus()
                        }
                    }
                }
        }
    }

    constructor(activity: T) {
        this.activity = activity
    }

    /**
     * Clearing all callbacks first keeps at most one delayed run queued. For example, calling
     * start() twice still yields a single run 2500 ms later.
     */
    private fun scheduleSync() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(syncRunnable, (2500).toLong())
    }

    fun start() {
        scheduleSync()
    }

    /**
     * Only drops queued runs. A pass that is already executing still finishes and can call
     * scheduleSync again.
     */
    fun pause() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Must run before sync or isEventInUsableState; touching sm earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setupApi() {
        sm = PosSyncManager(
            getPosDeps().DEVICE_BRAND,
            getPosDeps().DEVICE_MODEL,
            getPosDeps().OS_NAME,
            getPosDeps().OS_VERSION,
            null
        )
    }

    fun isEventInUsableState(): Boolean {
        return sm.isEventInUsableState()
    }

    /**
     * Applies the same reset as forceFullSyncNextTime and then syncs at once behind a
     * non-cancelable dialog.
     */
    fun forceFullSyncNow() {
        getPosDeps().db.compatQueries.truncateResourceSyncStatus()
        getPosDeps().appConfig.syncCycleId = System.currentTimeMillis().toString()
        syncNow(forcedWait = true, hidden = false)
    }

    /**
     * forcedWait makes the dialog non-cancelable, and hidden skips the dialog entirely. Combining
     * them throws, since a hidden run has no dialog to hold the user on.
     */
    fun syncNow(forcedWait: Boolean = false, hidden: Boolean = false) {
        if (activity.isFinishing) {
            return
        }
        if (forcedWait && hidden) {
            throw Exception("Cannot combine forcedWait and hidden")
        }
        val appConfig = getPosDeps().appConfig
        val dialog =  if (!hidden) {
            ProgressDialog(activity).apply {
                isIndeterminate = true
                setMessage(activity.getString(R.string.progress_syncing))
                setTitle(R.string.progress_syncing)
            }
        } else {
            null
        }
        dialog?.ownerActivity = activity
        if (forcedWait) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        } else {
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(false)
        }
        dialog?.show()
        doAsyncSentry {
            // Throwing when no dialog is showing is meant to drop this listener from the bus, as
            // its message states. With hidden = true the dialog is null, so the listener throws on
            // its first post.
            val fb = SyncManager.ProgressFeedback { status ->
                if (dialog == null || !dialog.isShowing) {
                    throw IllegalStateException("this will remove me as a listener")
                }
                activity.runOnUiThread {
                    if (activity.isFinishing) return@runOnUiThread

                    // A null status marks the end of the sync and dismisses the dialog. Any other
                    // status replaces the dialog message while its owner activity is alive.
                    if (status == null && dialog != null) {
                        dialog.dismiss()
                    }
                    if (dialog?.ownerActivity != null && !dialog.ownerActivity!!.isFinishing) {
                        dialog.setMessage(status)
                    }
                }
            }
            // A sync is already running, so the dialog follows that sync's progress instead of
            // starting a second one. The listener is removed when the dialog is dismissed.
            if (!(activity.application as DalmedexPos).syncLock.tryLock()) {
                activity.runOnUiThread {
                    getPosDeps().syncProgressFeedbackBus.addListener(fb)
                    dialog?.setOnDismissListener {
                        getPosDeps().syncProgressFeedbackBus.removeListener(fb)
                    }
                }
                return@doAsyncSentry
            }

            try {
                val rt = RemoteTransaction(getPosDeps().logDb, getPosDeps().dalmedexApiWrapper.get(), null)
                try {
                    rt.processRollbacks(false)
                } finally {
                    rt.close()
                }

                getPosDeps().syncProgressFeedbackBus.startSync()
                getPosDeps().syncProgressFeedbackBus.addListener(fb)
                dialog?.setOnDismissListener {
                    getPosDeps().syncProgressFeedbackBus.removeListener(fb)
                }

                val result = sm.sync(true, getPosDeps().syncProgressFeedbackBus)
                val ex = result.exception

                // Errors carried in the result are reported to Sentry only when they are not one
                // of the four listed types. API, I/O, JSON and sync exceptions are left
                // unreported.
                if (result.exception != null &&
                    ex !is ApiException &&
                    ex !is IOException &&
                    ex !is JSONException &&
                    ex !is SyncException
                ) {
                    Sentry.captureException(result.exception)
                }

                // The file cleanup is shown as a progress step; the null post afterwards ends the
                // progress and dismisses the dialog.
                getPosDeps().syncProgressFeedbackBus.postFeedback("File cleanup")
                cleanOldFiles(activity)
                getPosDeps().syncProgressFeedbackBus.postFeedback(null)

                activity.runOnUiThread {
                    if (activity.isFinishing) {
                        return@runOnUiThread
                    }

                    activity.reload()
                    dialog?.let {
                        it.safeDismiss()
                    }
                    // After reload, any recorded failed sync (lastFailedSync > 0) is surfaced with
                    // its stored message.
                    if (appConfig.lastFailedSync > 0) {
                        MaterialAlertDialogBuilder(activity)
                            .setMessage(appConfig.lastFailedSyncMsg)
                            .show()
                    }
                }
            } catch (e: Exception) {
                // Failures from rollbacks, sync or cleanup dismiss the dialog and show the
                // exception message, or a generic text when the message is null.
                Sentry.captureException(e)
                e.printStackTrace()
                activity.runOnUiThread {
                    if (activity.isFinishing) {
                        return@runOnUiThread
                    }
                    dialog?.let {
                        it.safeDismiss()
                    }
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(e.message ?: activity.getString(R.string.error_unknown_exception))
                        .show()
                }
                return@doAsyncSentry
            } finally {
                (activity.application as DalmedexPos).syncLock.unlock()
                activity.runOnUiThread {
                    if (activity.isFinishing) {
                        return@runOnUiThread
                    }
                    activity.reloadSyncStatus()
                }
            }
        }
    }

    companion object {
        /**
         * Resets the sync status and cycle id without syncing, and can be called without a
         * SyncControl instance.
         */
        fun forceFullSyncNextTime() {
            getPosDeps().db.compatQueries.truncateResourceSyncStatus()
            getPosDeps().appConfig.syncCycleId = System.currentTimeMillis().toString()
        }
    }
}
