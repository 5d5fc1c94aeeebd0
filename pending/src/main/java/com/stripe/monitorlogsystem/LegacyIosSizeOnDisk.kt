package com.stripe.monitorlogsystem

/**
 * Size bucket categories for legacy iOS disk usage
 */
enum class LegacyIosSizeOnDisk : SizeOnDisk {
    LESS_THAN_ZERO,
    ZERO_TO_HUNDRED_KB,
    HUNDRED_KB_TO_ONE_MB,
    ONE_MB_TO_FIVE_MB,
    FIVE_MB_TO_THIRTY_TWO_MB,
    THIRTY_TWO_MB_TO_FIFTY_MB,
    OVER_FIFTY_MB;

    override fun isValidSize(): Boolean = when (this) {
        // Only negative counts and counts of 52428800 bytes (50 * 1024 * 1024) or more are out of
        // range.
        LESS_THAN_ZERO, OVER_FIFTY_MB -> false
        ZERO_TO_HUNDRED_KB, HUNDRED_KB_TO_ONE_MB, 
        ONE_MB_TO_FIVE_MB, FIVE_MB_TO_THIRTY_TWO_MB, 
        THIRTY_TWO_MB_TO_FIFTY_MB -> true
    }

    companion object {
        /**
         * iOS size buckets with upper boundary at 50MB
         */
        fun fromBytes(sizeInBytes: Long): LegacyIosSizeOnDisk = when {
            // Branches are tested in order with exclusive upper bounds. For example, 1048576 bytes
            // lands in ONE_MB_TO_FIVE_MB.
            sizeInBytes < 0L -> LESS_THAN_ZERO
            sizeInBytes < 100L * 1024L -> ZERO_TO_HUNDRED_KB                     // < 100KB
            sizeInBytes < 1L * 1024L * 1024L -> HUNDRED_KB_TO_ONE_MB           // 100KB to 1MB
            sizeInBytes < 5L * 1024L * 1024L -> ONE_MB_TO_FIVE_MB              // 1MB to 5MB
            sizeInBytes < 32L * 1024L * 1024L -> FIVE_MB_TO_THIRTY_TWO_MB      // 5MB to 32MB
            // 33554432 bytes is valid here, but it maps to OVER_THIRTY_TWO_MB in KmpSizeOnDisk.
            sizeInBytes < 50L * 1024L * 1024L -> THIRTY_TWO_MB_TO_FIFTY_MB     // 32MB to 50MB
            else -> OVER_FIFTY_MB                // > 50MB
        }
    }
}
