/*
 * Update phases of one reader's notification, each keyed by tag. The manager's reduce turns these
 * into an ongoing notification, a success notice or an error.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

internal sealed class UpdateNotificationState(
    val tag: String,
) {
    class NotUpdating(tag: String) : UpdateNotificationState(tag)

    class InProgress(tag: String, val progress: Int) : UpdateNotificationState(tag)

    class Rebooting(tag: String) : UpdateNotificationState(tag)

    class Success(tag: String) : UpdateNotificationState(tag)
}
