/*
 * Declares one hook that receives a NotificationBuilder for notification binding.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

public interface UpdateNotificationServiceLink {
    void bindNotification(NotificationBuilder notificationFactory);
}
