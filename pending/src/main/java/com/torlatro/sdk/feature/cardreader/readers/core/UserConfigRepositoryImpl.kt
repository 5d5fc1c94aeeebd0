package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

internal class UserConfigRepositoryImpl(
    override val coroutineContext: CoroutineDispatcher,
    state: State
) : UserConfigRepository, CoroutineScope {
    /**
     * Eagerly starts collecting at once in this scope. The value is null until the state first
     * emits.
     */
    override val config = state.asFlow()
        .stateIn(this, SharingStarted.Eagerly, null)
}
