/*
 * Declares the beta-flag gate for V3 readers. One method trims a list of reader models according
 * to a user configuration, and the other reports whether V3 is on for that configuration; both
 * accept a null configuration. create returns a new V3ReaderBetaFlagManagerImpl on each call.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.android.entities.UserConfig;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface  V3ReaderBetaFlagManager {
    Companion Companion = new Companion();

    @NotNull
    List<ReaderModel> updateSupportedReaderModels(@Nullable final UserConfig userConfig, @NotNull final List<ReaderModel> readerList);

    boolean isV3ReaderEnabled(@Nullable final UserConfig userConfig);

    public static final class Companion {

        @NotNull
        public final V3ReaderBetaFlagManager create() {
            return new V3ReaderBetaFlagManagerImpl();
        }

        private Companion() {
        }
    }
}
