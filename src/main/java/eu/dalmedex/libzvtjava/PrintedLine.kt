package eu.dalmedex.libzvtjava

/**
 * One receipt line with layout flags. The defaults give a plain, non-final line.
 */
data class PrintedLine(
        val text: String,
        val isLastLine: Boolean = false,
        private val indentation: Int = 0,
        val centred: Boolean = false,
        val doubleWidth: Boolean = false,
        val doubleHeight: Boolean = false,
        private val receiptType: ReceiptType? = null
)
