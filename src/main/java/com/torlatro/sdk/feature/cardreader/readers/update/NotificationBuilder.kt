/*
 * Supplies a ready Notification; NotificationManagerWrapper.notify takes one to post.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification

internal interface NotificationBuilder {
    fun build(): Notification
}
