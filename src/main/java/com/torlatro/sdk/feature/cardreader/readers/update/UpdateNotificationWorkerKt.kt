/*
 * Provides a lazily created, shared logger for the update notification worker through a Log
 * companion extension.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.util.Log

private val notificationWorker by lazy { Log.get("UpdateNotificationWorker") }
internal fun Log.Companion.getNotificationWorker(): Log = notificationWorker
