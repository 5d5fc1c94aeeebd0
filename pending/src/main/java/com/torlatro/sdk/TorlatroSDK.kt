package com.torlatro.sdk

import android.app.Activity
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import com.torlatro.sdk.core.Register

interface TorlatroSDK {
    fun login(activity: Activity, activityRequestCode: Int?)
    fun logout(callback: ((TorlatroResult<Unit>) -> Unit)? = null)
    val authState: LiveData<TorlatroResult<Unit>>

    companion object {
        private var _instance: TorlatroSDKImpl? = null

        @Throws(PackageManager.NameNotFoundException::class)
        fun configure(configuration: Configuration): TorlatroSDK {
            TorlatroSDKImpl.configure(configuration)
            _instance = TorlatroSDKImpl
            return TorlatroSDKImpl
        }

        // The cast throws ClassCastException for any TorlatroSDK other than the one returned by
        // configure.
        internal fun getFeatures(sdk: TorlatroSDK) = (sdk as TorlatroSDKImpl).features

        internal fun getModules(sdk: TorlatroSDK): Register = (sdk as TorlatroSDKImpl).store

        /**
         * Returns [TorlatroSDK] if [configure] has been called.
         */
        fun getInstance(): TorlatroSDK? = _instance

        fun isInitialized() = _instance != null
    }
}
