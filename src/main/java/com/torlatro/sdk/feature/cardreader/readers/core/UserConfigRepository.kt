package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

interface UserConfigRepository {
    val config: StateFlow<UserConfig?>

    companion object {
        private var repository: UserConfigRepository? = null

        /**
         * Process-wide singleton: only the first call's state is used, and later calls return the
         * same instance, ignoring their argument. Synchronized so concurrent first calls cannot
         * create two instances.
         */
        @Synchronized
        fun create(state: State<UserConfig?>): UserConfigRepository =
            repository ?: UserConfigRepositoryImpl(Dispatchers.IO, state).also { repository = it }
    }
}
