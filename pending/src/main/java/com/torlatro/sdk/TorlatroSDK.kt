package com.torlatro.sdk

import android.app.Activity
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import com.torlatro.sdk.core.Register
import com.torlatro.sdk.core.auth.User

interface TorlatroSDK {
    fun login(activity: Activity, color: Int?)
    fun logout(callback: ((Result<Boolean>) -> Unit)? = null)
    val authState: LiveData<User.AuthState>

    fun start()
    fun stop()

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
        val instance: TorlatroSDK? get() = _instance

        fun isInitialized() = _instance != null
    }
}
