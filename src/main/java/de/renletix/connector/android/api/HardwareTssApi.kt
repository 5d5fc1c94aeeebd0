package de.renletix.connector.android.api

import android.os.RemoteException
import de.renletix.connector.android.api.model.HardwareTssInfoResponse

/**
 * HardwareTssInfoCallback, typed ResultCallback<Any>, can be passed here because the callback
 * parameter is contravariant.
 */
interface HardwareTssApi {

    /**
     * Returns the information of the
     * hardware TSS from the FCC.
     *
     * @param callback Callback for the result.
     * @throws RemoteException Thrown for errors related to the remote service as a result of processing the request.
     */
    @Throws(RemoteException::class)
    fun getHardwareTssInfo(callback: ResultCallback<in Result<HardwareTssInfoResponse>>)
}
