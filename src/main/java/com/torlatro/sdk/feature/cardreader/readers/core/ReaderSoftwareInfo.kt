/*
 * Holds a reader's software version code and name, its firmware version and an optional Bluetooth
 * version, with value equality and hashing over all four fields. Two instances with the same
 * values compare equal even when they are different objects.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

class ReaderSoftwareInfo(
    val softwareVersionCode: Long,
    val softwareVersionName: String,
    val firmwareVersion: String,
    val bluetoothVersion: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderSoftwareInfo) return false

        if (softwareVersionCode != other.softwareVersionCode) return false
        if (softwareVersionName != other.softwareVersionName) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (bluetoothVersion != other.bluetoothVersion) return false

        return true
    }

    /**
     * Folds the four fields together with the usual multiplier of 31, and a null bluetoothVersion
     * contributes 0, so instances that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = softwareVersionCode.hashCode()
        result = 31 * result + softwareVersionName.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + (bluetoothVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReaderSoftwareInfo(softwareVersionCode=$softwareVersionCode, softwareVersionName=$softwareVersionName, firmwareVersion=$firmwareVersion, bluetoothVersion=$bluetoothVersion)"
    }
}
