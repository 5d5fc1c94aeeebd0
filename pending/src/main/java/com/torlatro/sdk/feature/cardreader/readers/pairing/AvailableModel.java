/*
 * Value object that pairs one ReaderModel with a list of detected entries. Both references are
 * kept exactly as passed and handed back by the getters.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AvailableModel {

    private final ReaderModel readerModel;
    /**
     * Raw List with no element type, so its contents are decided by the code that builds the
     * object.
     */
    private final List detected;

    public AvailableModel(@NotNull final ReaderModel readerModel, @NotNull final List detected) {
        this.readerModel = readerModel;
        this.detected = detected;
    }

    @NotNull
    public final List getDetected() {
        return detected;
    }

    @NotNull
    public final ReaderModel getReaderModel() {
        return readerModel;
    }
}
