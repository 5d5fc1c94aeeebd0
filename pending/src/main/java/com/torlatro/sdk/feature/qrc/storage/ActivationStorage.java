/*
 * Contract for reading and writing an enabled flag per activation URL; Companion is a singleton
 * receiver for the factory.
 */
package com.torlatro.sdk.feature.qrc.storage;

public interface ActivationStorage {
    Companion COMPANION = Companion.INSTANCE;

    boolean isEnabled(String activationUrl);

    boolean setEnabled(String activationUrl, boolean enabled);

    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
