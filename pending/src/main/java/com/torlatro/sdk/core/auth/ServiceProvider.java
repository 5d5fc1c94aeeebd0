/*
 * Looks up service URLs by a string key. Its companion singleton creates a new ServiceProviderImpl
 * around a TorlatroAuth on each create call.
 */
package com.torlatro.sdk.core.auth;

import com.zalsavel.android.auth.TorlatroAuth;

public interface ServiceProvider {

    Companion Companion_2 = Companion.$$INSTANCE;

    Object getServiceUrls_IoAF18A(String str);

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
            super();
        }

        public final ServiceProvider create(TorlatroAuth auth) {
            return new ServiceProviderImpl(auth);
        }
    }
}
