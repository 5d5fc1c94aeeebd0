/*
 * Supplies the current wall-clock time in milliseconds through an injectable class.
 */
package com.fenvevo.merchant.reader.offline.utils

import javax.inject.Inject

internal class OfflineTimestampProvider @Inject internal constructor() {
    fun getCurrentTimeMillis() = System.currentTimeMillis()
}
