/*
 * Requests the reader's battery info and stores the first emitted value, which may be null, on the
 * operation.
 */
package com.stripe.stripeterminal.adapter

import kotlinx.coroutines.flow.first

internal suspend fun BbposAdapterLegacy.RequestReaderBatteryInfoOperation.readBatteryInfoInto(legacy: BbposAdapterLegacy) {
    val batteryInfo = legacy.readerBatteryInfoFlow().first()
    set(batteryInfo)
}
