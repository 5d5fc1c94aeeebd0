package de.renletix.connector.android.api

import android.os.RemoteException
import de.renletix.connector.android.api.model.InitData
import de.renletix.connector.android.api.model.LoginContext

/**
 * Calls return nothing directly. Each result comes through a ResultCallback, and the `in`
 * projection also accepts a callback typed for a supertype, such as ResultCallback<Any>.
 */
interface FccAndroid {

    /**
     * Hardware TSS and ERS operations are reached through these instances, not through this
     * interface.
     */
    val hardwareApiInstance: HardwareTssApi
    val ersApiInstance: ErsApi

    /**
     * The [FccAndroid] interface must be initialized.
     * This method verifies if the initialization was
     * already performed.
     *
     * @throws RemoteException Thrown for errors related to the remote service as a result of processing the request.
     */
    @Throws(RemoteException::class)
    fun isFccLibraryInitialized(): Boolean

    /**
     * Initializes the Renletix Connector Client
     *
     * @param initData Data for the initialization of the FCC.
     * @param callback Callback for the result.
     * @throws RemoteException Thrown for errors related to the remote service as a result of processing the request.
     */
    @Throws(RemoteException::class)
    fun initFcc(initData: InitData, callback: ResultCallback<in Result<Boolean>>)

    
    /**
     * Starts a Session with the ERS
     *
     * @param ersSerialNumber the serial number of the ERS
     * @param callback Callback for the result.
     * @throws RemoteException Thrown for errors related to the remote service as a result of processing the request.
     */
    @Throws(RemoteException::class)
    fun startSession(ersSerialNumber: String, callback: ResultCallback<in Result<LoginContext>>)

}
