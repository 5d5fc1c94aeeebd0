/*
 * Adapts the remote IJsonHardwareTssApi to HardwareTssApi. The info request is forwarded to the
 * binder together with a callback stub, and the stub turns the JSON or error reply into a Result
 * for the caller. The serialization helper is supplied by whoever creates this object;
 * FccAndroidImpl passes its shared one.
 */
package de.renletix.connector.android.client.library.api.impl

import android.os.RemoteException
import de.renletix.connector.android.api.Failure
import de.renletix.connector.android.api.HardwareTssApi
import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.HardwareTssInfoResponse
import de.renletix.connector.android.client.library.aidl.IJsonGetHardwareTssInfoCallback
import de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi
import de.renletix.connector.android.client.library.aidl.ParceledApiException
import de.renletix.connector.android.client.library.api.impl.serialization.SerializationHelper

internal class HardwareTssApiImpl(
    private val iHardwareTssApiAIDL: IJsonHardwareTssApi,
    private val serializationHelper: SerializationHelper
) :
    HardwareTssApi {

    @Throws(RemoteException::class)
    override fun getHardwareTssInfo(callback: ResultCallback<in Result<HardwareTssInfoResponse>>) {
        iHardwareTssApiAIDL.getHardwareTssInfo(object : IJsonGetHardwareTssInfoCallback.Stub() {
            override fun onSuccess(response: String) {
                // The JSON reply goes to the helper with HardwareTssInfoResponse as the target
                // class, and its Result is forwarded to the callback. Error replies skip parsing
                // and become a Failure directly.
                serializationHelper.handleSuccess(response, HardwareTssInfoResponse::class.java) {
                    callback.call(it)
                }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }
}
