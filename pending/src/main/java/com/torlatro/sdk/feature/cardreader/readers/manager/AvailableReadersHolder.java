/*
 * Declares a provider of available readers that also takes reader-manager state through map. Its
 * Companion builds the implementation from a V3ReaderBetaFlagManager.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.payment.AvailableReadersProvider;
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManager;

import org.jetbrains.annotations.NotNull;

public interface  AvailableReadersHolder extends AvailableReadersProvider {
    Companion Companion = new Companion();

    void map(@NotNull ReadersManager.State value);

    public static final class Companion {

        @NotNull
        public final AvailableReadersHolder create(@NotNull final V3ReaderBetaFlagManager v3ReaderBetaFlagManager) {
            return new AvailableReadersHolderImpl(v3ReaderBetaFlagManager);
        }

        private Companion() {
        }
    }
}
