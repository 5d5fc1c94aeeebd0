/*
 * Holds the fixed set of reader models that pairing supports: DatecsV3, DatecsV2 and DatecsV1.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import org.jetbrains.annotations.NotNull;

public abstract class PairingKt {

    private static final ReaderModel[] PAIRING_SUPPORTED_MODELS = {ReaderModel.DatecsV3, ReaderModel.DatecsV2,
            ReaderModel.DatecsV1};

    @NotNull
    public static final ReaderModel[] getPAIRING_SUPPORTED_MODELS() {
        // Returns the same array instance each time, not a copy, so its contents are shared by all
        // callers.
        return PAIRING_SUPPORTED_MODELS;
    }
}
