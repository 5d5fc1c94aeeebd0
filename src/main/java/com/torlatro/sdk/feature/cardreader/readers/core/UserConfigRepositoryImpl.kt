package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

internal class UserConfigRepositoryImpl(
    override val coroutineContext: CoroutineDispatcher,
    state: State<UserConfig?>
) : UserConfigRepository, CoroutineScope {
    /**
     * Eagerly starts collecting at once in this scope. The value is null until the state first
     * emits. (The state's asFlow takes non-null values only; the user config is null when logged
     * out, so it is followed here the same way.)
     */
    override val config: StateFlow<UserConfig?> = callbackFlow<UserConfig?> {
        val observer = object : StateObserver<UserConfig?> {
            override fun onNext(value: UserConfig?) {
                trySend(value)
            }
        }
        state.addObserver(observer, EventsLoop.background)
        awaitClose { state.removeObserver(observer) }
    }.stateIn(this, SharingStarted.Eagerly, null)
}
