/*
 * Provides the user configuration as a StateFlow through one process-wide repository that is built
 * on the IO dispatcher.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

import com.torlatro.sdk.commons.state.State;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface UserConfigRepository {
    final Companion companion = Companion.INSTANCE;

    public final class Companion {
        private static UserConfigRepository repository;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Synchronized lazy singleton: the first call builds the repository with its State. Every
         * later call returns that same instance and ignores its argument.
         */
        public final synchronized UserConfigRepository create(State state) {
            UserConfigRepository userConfigRepository;
            userConfigRepository = repository;
            if (userConfigRepository == null) {
                userConfigRepository = new UserConfigRepositoryImpl(Dispatchers.getIO(), state);
                repository = userConfigRepository;
            }
            return userConfigRepository;
        }
    }

    StateFlow getConfig();
}
