/*
 * Printing outcomes, each paired with its numeric printer status value.
 */
package com.fenvevo.reader.core.pinplus.model

enum class SoloPrinterPrintingStatusCode(val status: Int) {
    OK(0x0000),
    PRINTER_ERROR_PARAMS(0x0001),
    UNKNOWN(0x0002)
}
