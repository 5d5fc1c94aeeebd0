/*
 * Declares a one-method contract for receiving a NotificationBuilder to bind.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

interface UpdateNotificationServiceLink {
    fun bindNotification(builder: NotificationBuilder)
}
