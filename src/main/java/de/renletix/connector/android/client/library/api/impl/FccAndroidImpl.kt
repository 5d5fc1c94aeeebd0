/*
 * Adapts a remote IJsonFccAndroid binder interface to the typed FccAndroid API, turning calls into
 * JSON-string calls and asynchronous replies into Success or Failure results. Model objects are
 * serialized through one shared helper, and JSON replies are parsed by that same helper's
 * handleSuccess. The ERS and hardware TSS wrappers are built lazily around the binder's own
 * sub-interfaces and share the helper. Remote errors arrive as ParceledApiException and are
 * unwrapped into Failure.
 */
package de.renletix.connector.android.client.library.api.impl

import android.os.RemoteException
import de.renletix.connector.android.api.ErsApi
import de.renletix.connector.android.api.Failure
import de.renletix.connector.android.api.FccAndroid
import de.renletix.connector.android.api.HardwareTssApi
import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.Success
import de.renletix.connector.android.api.model.InitData
import de.renletix.connector.android.api.model.LoginContext
import de.renletix.connector.android.client.library.aidl.IJsonFccAndroid
import de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback
import de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback
import de.renletix.connector.android.client.library.aidl.ParceledApiException
import de.renletix.connector.android.client.library.api.impl.serialization.ObjectMapperProvider
import de.renletix.connector.android.client.library.api.impl.serialization.SerializationHelperImpl

class FccAndroidImpl(private val iFccAndroid: IJsonFccAndroid) :
    FccAndroid {

    /**
     * Built on first use, then reused by every call here and by both sub-API wrappers.
     */
    private val serializationHelper by lazy {
        SerializationHelperImpl(ObjectMapperProvider.objectMapper)
    }

    /**
     * The remote ERS interface is fetched from the binder only when ersApiInstance is first read;
     * later reads return the same wrapper.
     */
    private val ersApi by lazy {
        ErsApiImpl(
            ersApi = iFccAndroid.ersApiInstance,
            serializationHelper = serializationHelper
        )
    }
    override val ersApiInstance: ErsApi
        get() = ersApi

    private val hardwareTssApi by lazy {
        HardwareTssApiImpl(
            iHardwareTssApiAIDL = iFccAndroid.hardwareApiInstance,
            serializationHelper = serializationHelper
        )
    }
    override val hardwareApiInstance: HardwareTssApi
        get() = hardwareTssApi

    @Throws(RemoteException::class)
    override fun isFccLibraryInitialized(): Boolean =
        iFccAndroid.isFccLibraryInitialized()

    @Throws(RemoteException::class)
    override fun initFcc(initData: InitData, callback: ResultCallback<in Result<Boolean>>) {
        // The binder takes the init data as a serialized string rather than as the model object.
        val serializedInitData = serializationHelper.serialize(initData)
        iFccAndroid.initFcc(serializedInitData, object : IJsonInitResultCallback.Stub() {
            override fun onSuccess(success: Boolean) {
                callback.call(Success(success))
            }

            override fun onError(error: ParceledApiException) {
                // Error replies are unwrapped, so the caller receives the carried ApiException
                // inside a Failure.
                callback.call(Failure(error.apiException))
            }
        })
    }

    @Throws(RemoteException::class)
    override fun startSession(
        ersSerialNumber: String,
        callback: ResultCallback<in Result<LoginContext>>
    ) {
        iFccAndroid.startSession(ersSerialNumber, object :
            IJsonLoginContextResultCallback.Stub() {
            override fun onSuccess(response: String) {
                // The reply is a JSON string. The helper gets LoginContext as the target class,
                // and whatever Result it yields is passed on to the caller.
                serializationHelper.handleSuccess(response, LoginContext::class.java) {
                    callback.call(it)
                }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }
}
