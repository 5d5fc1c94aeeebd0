/*
 * Declares the public entry point that lets a host screen publish or unpublish the update
 * notification worker, with Action holding the two commands. invoke builds the implementation over
 * a WorkManager wrapper for the given context.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context

/**
 * Usage:
 * ```
 * // activity.onResume:
 * updateNotificationWorkerLinker = UpdateNotificationWorkerLinker(context)
 * updateNotificationWorkerLinker?.action(UpdateNotificationWorkerLinker.Action.Publish)
 *
 * // activity.onPause()
 * updateNotificationWorkerLinker?.action(UpdateNotificationWorkerLinker.Action.Unpublish)
 * ```
 *
 */
interface UpdateNotificationWorkerLinker {
    sealed class Action {
        object Publish : Action()
        object Unpublish : Action()
    }

    fun action(action: Action)

    companion object {
        operator fun invoke(context: Context): UpdateNotificationWorkerLinker =
            UpdateNotificationWorkerLinkerImpl(WorkManagerWrapperImpl(context))
    }
}
