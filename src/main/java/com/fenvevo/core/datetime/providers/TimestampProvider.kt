/*
 * Exposes wall-clock milliseconds and SystemClock uptime, which stops during deep sleep, through
 * an injectable class.
 */
package com.fenvevo.core.datetime.providers

import android.os.SystemClock
import javax.inject.Inject

class TimestampProvider @Inject constructor() {

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    fun getUptimeMillis(): Long = SystemClock.uptimeMillis()
}
