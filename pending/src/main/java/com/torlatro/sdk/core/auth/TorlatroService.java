/*
 * Defines a module that refreshes auth state and service data. Both calls are suspending and take
 * a caller-supplied OkHttpClient plus a Continuation. Its companion exposes the interface's Class
 * object through a getter.
 */
package com.torlatro.sdk.core.auth;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;

public interface TorlatroService extends com.torlatro.sdk.core.Module {

    Object refresh(OkHttpClient okHttpClient, Continuation continuation);

    Object refreshServices(OkHttpClient okHttpClient, Continuation continuation);

    final class Companion {
        private static final Class<TorlatroService> TYPE = TorlatroService.class;
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
            super();
        }

        /**
         * Always returns TorlatroService.class, fixed when the class loads.
         */
        public final Class<TorlatroService> getTYPE$torlatro_payments_sdk() {
            return TYPE;
        }
    }

    /**
     * Shared companion instance reached through the interface, set when Companion is initialized.
     */
    Companion Companion_2 = Companion.$$INSTANCE;
}
