/*
 * Mirrors the auth library's state into a MutableState. The delegate starts at INITIALIZING, and
 * each state reported by the TorlatroAuth listener replaces its value, so observers always get the
 * latest state.
 */
package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.auth.TorlatroAuth
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop

internal class MutableAuthState(auth: TorlatroAuth) : MutableState<AuthState> {

    private val delegate = MutableState.create(AuthState.INITIALIZING)

    init {
        // The lambda ignores the current value and returns newState. A value set earlier through
        // update(function) is therefore overwritten by the next listener callback.
        auth.registerAuthStateUpdateListener { newState -> delegate.update { newState } }
    }

    override fun addObserver(observer: StateObserver<AuthState>) = delegate.addObserver(observer)
    override fun removeObserver(observer: StateObserver<AuthState>) = delegate.removeObserver(observer)
    override fun update(function: AuthState.() -> AuthState) = delegate.update(function)
    override fun addObserver(observer: StateObserver<AuthState>, loop: EventsLoop) =
        delegate.addObserver(observer, loop)

}
