package com.fenvevo.merchant.reader.util

/**
 * String helpers of the reader module; software versions are dotted numbers ("3.3.12.1") compared
 * part by part, a missing part counting as 0.
 */
object StringUtils {

    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)

    /** True when [version] is below [minVersion]; an unknown (null or empty) version is below any. */
    @JvmStatic
    fun isLessThanSoftwareVersion(minVersion: String, version: String?): Boolean =
        version.isNullOrEmpty() || compareVersions(version, minVersion) < 0

    @JvmStatic
    fun isGreaterOrEqualToSoftwareVersion(minVersion: String, version: String?): Boolean =
        !isLessThanSoftwareVersion(minVersion, version)

    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val pb = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
