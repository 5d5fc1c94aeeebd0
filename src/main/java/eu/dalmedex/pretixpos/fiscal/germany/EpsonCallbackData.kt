/*
 * Pairs an integer result code with optional text from a callback and renders the code as a
 * readable constant name. A single exhaustive when-expression does the mapping, so the result
 * depends only on the code and never on the data field.
 */
package eu.dalmedex.pretixpos.fiscal.germany

/**
 * Being a data class, instances compare equal and share a hash when both code and data match; data
 * may be null.
 */
data class EpsonCallbackData(val code: Int, val data: String?) {
    /**
     * The one-branch-per-code when trips the cyclomatic complexity check, which this annotation
     * silences.
     */
    @Suppress("CyclomaticComplexMethod")
    fun codeToString(): String {
        // Names cover 0 through 45 without gaps, plus 255; any other value, including negatives,
        // falls back to its decimal digits, so 99 yields "99".
        return when (code) {
            // Only 0 means success; 13, 18 and 45 also lack the ERR prefix but are not success.
            0 -> "CODE_SUCCESS"
            1 -> "CODE_ERR_TIMEOUT"
            2 -> "CODE_ERR_NOT_FOUND"
            3 -> "CODE_ERR_AUTORECOVER"
            4 -> "CODE_ERR_COVER_OPEN"
            5 -> "CODE_ERR_CUTTER"
            6 -> "CODE_ERR_MECHANICAL"
            7 -> "CODE_ERR_EMPTY"
            8 -> "CODE_ERR_UNRECOVERABLE"
            9 -> "CODE_ERR_SYSTEM"
            10 -> "CODE_ERR_PORT"
            11 -> "CODE_ERR_INVALID_WINDOW"
            12 -> "CODE_ERR_JOB_NOT_FOUND"
            13 -> "CODE_PRINTING"
            14 -> "CODE_ERR_SPOOLER"
            15 -> "CODE_ERR_BATTERY_LOW"
            16 -> "CODE_ERR_TOO_MANY_REQUESTS"
            17 -> "CODE_ERR_REQUEST_ENTITY_TOO_LARGE"
            18 -> "CODE_CANCELED"
            19 -> "CODE_ERR_NO_MICR_DATA"
            20 -> "CODE_ERR_ILLEGAL_LENGTH"
            21 -> "CODE_ERR_NO_MAGNETIC_DATA"
            22 -> "CODE_ERR_RECOGNITION"
            23 -> "CODE_ERR_READ"
            24 -> "CODE_ERR_NOISE_DETECTED"
            25 -> "CODE_ERR_PAPER_JAM"
            26 -> "CODE_ERR_PAPER_PULLED_OUT"
            27 -> "CODE_ERR_CANCEL_FAILED"
            28 -> "CODE_ERR_PAPER_TYPE"
            29 -> "CODE_ERR_WAIT_INSERTION"
            30 -> "CODE_ERR_ILLEGAL"
            31 -> "CODE_ERR_INSERTED"
            32 -> "CODE_ERR_WAIT_REMOVAL"
            33 -> "CODE_ERR_DEVICE_BUSY"
            34 -> "CODE_ERR_IN_USE"
            35 -> "CODE_ERR_CONNECT"
            36 -> "CODE_ERR_DISCONNECT"
            37 -> "CODE_ERR_MEMORY"
            38 -> "CODE_ERR_PROCESSING"
            39 -> "CODE_ERR_PARAM"
            40 -> "CODE_ERR_GET_JSON_SIZE"
            41 -> "CODE_ERR_DIFFERENT_MODEL"
            42 -> "CODE_ERR_DIFFERENT_VERSION"
            43 -> "CODE_ERR_DATA_CORRUPTED"
            44 -> "CODE_ERR_IO"
            45 -> "CODE_RETRY"
            // 255 is the only named code outside the contiguous 0 to 45 run.
            255 -> "CODE_ERR_FAILURE"
            else -> this.code.toString()
        }
    }
}
