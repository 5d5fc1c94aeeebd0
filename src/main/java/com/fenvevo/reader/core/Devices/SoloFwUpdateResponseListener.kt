package com.fenvevo.reader.core.Devices

import com.fenvevo.reader.core.pinplus.model.transferEndpoint.SoloFwUpdateResult

/**
 * Solo device firmware updates result listener
 */
interface SoloFwUpdateResponseListener {
    /**
     * Solo FW update response.
     *
     * @param soloFwUpdateResult - information about firmware update procedure state
     */
    fun onSoloFwUpdateResult(soloFwUpdateResult: SoloFwUpdateResult)
}
