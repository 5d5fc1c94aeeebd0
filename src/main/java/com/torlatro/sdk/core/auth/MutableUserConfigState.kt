/*
 * Tracks the current UserConfig and turns auth events into User.AuthState values that are posted
 * to each entry of publicApis. A config event stores the config, sets the delegate, and then
 * derives LoggedIn or LoggedOut from whether the config is null. An auth state event maps the
 * library enum and reads the stored config to build LoggedIn. Both listeners share the config
 * field, so a LOGGED_IN event that comes before any config yields LoggingIn until the config
 * listener fires.
 */
package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.auth.TorlatroAuth
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop

internal class MutableUserConfigState(val auth: TorlatroAuth) : MutableState<UserConfig?> {

    /**
     * Holds the last config received from the listener, which updateState reads. Calling update()
     * on the delegate does not change it.
     */
    private var config: UserConfig? = null
    private val delegate = MutableState.create<UserConfig?>(null)

    init {
        auth.registerUserConfigUpdateListener { updateConfig(it) }
        auth.registerAuthStateUpdateListener { updateState(it) }
    }

    override fun addObserver(observer: StateObserver<UserConfig?>) = delegate.addObserver(observer)
    override fun removeObserver(observer: StateObserver<UserConfig?>) = delegate.removeObserver(observer)
    override fun addObserver(observer: StateObserver<UserConfig?>, loop: EventsLoop) =
        delegate.addObserver(observer, loop)

    override fun update(function: UserConfig?.() -> UserConfig?) = delegate.update(function)

    private fun updateConfig(config: UserConfig?) {
        this.config = config
        delegate.update { config }

        val state = config?.let { User.AuthState.LoggedIn(it.userInfo.toInfo()) } ?: User.AuthState.LoggedOut

        // A value is posted only when it differs from the current one, so observers do not receive
        // the same state twice.
        publicApis.forEach { liveData ->
            if (liveData.value != state)
                liveData.postValue(state)
        }
    }

    private fun updateState(state: AuthState) {

        val authState = when (state) {
            AuthState.INITIALIZING -> User.AuthState.Initial
            AuthState.LOGGED_OUT -> User.AuthState.LoggedOut
            AuthState.LOGGING_IN -> User.AuthState.LoggingIn
            // For example, LOGGED_IN with a null config maps to LoggingIn rather than LoggedIn.
            AuthState.LOGGED_IN -> config?.userInfo?.toInfo()?.let { User.AuthState.LoggedIn(it) }
                ?: User.AuthState.LoggingIn
            AuthState.LOGGING_OUT -> User.AuthState.LoggedOut
        }


        publicApis.forEach { liveData ->
            if (liveData.value != authState)
                liveData.postValue(authState)
        }

    }

}
