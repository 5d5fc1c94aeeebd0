package com.fenvevo.merchant.reader.print

import java.io.File

/**
 * Told when the receipt printer helper has downloaded a receipt as a file, or could not.
 */
interface ReceiptDownloaderListener {
    fun onComplete(downloadedReceiptFile: File)

    fun onError(ex: Exception)
}
