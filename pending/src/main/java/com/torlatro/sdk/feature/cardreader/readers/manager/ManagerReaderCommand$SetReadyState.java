package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ManagerReaderCommand$SetReadyState implements ReaderCommand {

    private final boolean showIdle;
    private final String message;
    private final ReaderPrompt readerPrompt;

    public ManagerReaderCommand$SetReadyState(boolean showIdle, @NotNull final String message, @Nullable final ReaderPrompt readerPrompt) {
        this.showIdle = showIdle;
        this.message = message;
        this.readerPrompt = readerPrompt;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

    @Nullable
    public final ReaderPrompt getReaderPrompt() {
        return readerPrompt;
    }

    public final boolean getShowIdle() {
        return showIdle;
    }
}
