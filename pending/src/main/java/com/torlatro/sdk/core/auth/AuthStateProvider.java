/*
 * Declares a provider of auth state; its companion singleton builds one from a TorlatroAuth, and
 * each create call returns a new AuthStateProviderImpl wrapping that auth.
 */
package com.torlatro.sdk.core.auth;

import com.zalsavel.android.auth.TorlatroAuth;

public interface AuthStateProvider {

    Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
            super();
        }

        public final AuthStateProvider create(TorlatroAuth auth) {
            return new AuthStateProviderImpl(auth);
        }
    }
}
