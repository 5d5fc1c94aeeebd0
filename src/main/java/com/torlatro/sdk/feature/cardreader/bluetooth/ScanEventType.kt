/*
 * Distinguishes scan events reporting that a device was found from those reporting it was lost.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

enum class ScanEventType {
    DeviceFound,
    DeviceLost,
}
