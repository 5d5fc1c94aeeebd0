package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class ManagerReaderCommand$Disconnect implements ReaderCommand {

    public static final ManagerReaderCommand$Disconnect INSTANCE = new ManagerReaderCommand$Disconnect();

    private ManagerReaderCommand$Disconnect() {
    }
}
