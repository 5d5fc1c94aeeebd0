package com.fenvevo.reader.core.Devices

import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult

/**
 * Callback for the outcome of a document printed on the Solo.
 */
interface SoloPrinterResponseListener {
    /**
     * Receives the result of the document printed on the Solo
     *
     * @param soloPrinterResult information about the printed document
     */
    fun onSoloPrinterResult(soloPrinterResult: SoloPrinterResult)
}
