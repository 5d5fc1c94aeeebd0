/*
 * Compares dotted four-part version strings by packing each part into one byte of an Int.
 */
package com.fenvevo.merchant.reader.offline.utils

object OfflineStringUtils {
    private fun convertSemanticVerToInt(semanticVersion: String): Int {
        var integerRepresentation: Int = 0
        val arValues = semanticVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 0..3) {
            integerRepresentation = integerRepresentation shl 8
            integerRepresentation += arValues[i].toInt()
        }
        return integerRepresentation
    }

    private const val SOFTWARE_VERSION_REGEX = "^\\d+\\.\\d+\\.\\d+\\.\\d+$"

    fun isGreaterOrEqualToSoftwareVersion(
        referenceVersion: String,
        currentVersion: String
    ): Boolean {
        // Only currentVersion is checked against the pattern, and a mismatch returns false.
        // referenceVersion must still have at least four numeric parts.
        return if (currentVersion.matches(SOFTWARE_VERSION_REGEX.toRegex())) {
            val referenceValue = convertSemanticVerToInt(referenceVersion)
            val currentValue = convertSemanticVerToInt(currentVersion)

            currentValue >= referenceValue
        } else {
            false
        }
    }
}
