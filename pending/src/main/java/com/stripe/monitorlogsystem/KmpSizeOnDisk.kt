package com.stripe.monitorlogsystem

/**
 * Size bucket categories for KMP disk usage
 */
enum class KmpSizeOnDisk : SizeOnDisk {
    /**
     * Declaration order runs from smallest to largest range.
     */
    LESS_THAN_ZERO,
    ZERO_TO_HUNDRED_KB,
    HUNDRED_KB_TO_ONE_MB,
    ONE_MB_TO_FIVE_MB,
    FIVE_MB_TO_THIRTY_TWO_MB,
    OVER_THIRTY_TWO_MB;

    override fun isValidSize(): Boolean = when (this) {
        // Only negative counts and counts of 33554432 bytes (32 * 1024 * 1024) or more are out of
        // range.
        LESS_THAN_ZERO, OVER_THIRTY_TWO_MB -> false
        ZERO_TO_HUNDRED_KB, HUNDRED_KB_TO_ONE_MB, 
        ONE_MB_TO_FIVE_MB, FIVE_MB_TO_THIRTY_TWO_MB -> true
    }

    companion object {
        /**
         * Maps a byte count to its size bucket
         */
        fun fromBytes(sizeInBytes: Long): KmpSizeOnDisk = when {
            // Branches are tested in order, so each needs only an upper bound. The bounds are
            // exclusive: 102400 bytes lands in HUNDRED_KB_TO_ONE_MB.
            sizeInBytes < 0L -> LESS_THAN_ZERO
            sizeInBytes < 100L * 1024L -> ZERO_TO_HUNDRED_KB                     // < 100KB
            sizeInBytes < 1L * 1024L * 1024L -> HUNDRED_KB_TO_ONE_MB           // 100KB to 1MB
            sizeInBytes < 5L * 1024L * 1024L -> ONE_MB_TO_FIVE_MB              // 1MB to 5MB
            sizeInBytes < 32L * 1024L * 1024L -> FIVE_MB_TO_THIRTY_TWO_MB      // 5MB to 32MB
            else -> OVER_THIRTY_TWO_MB                // > 32MB
        }
    }
}
