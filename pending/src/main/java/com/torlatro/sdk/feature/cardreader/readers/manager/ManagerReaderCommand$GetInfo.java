package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class ManagerReaderCommand$GetInfo implements ReaderCommand {

    public static final ManagerReaderCommand$GetInfo INSTANCE = new ManagerReaderCommand$GetInfo();

    private ManagerReaderCommand$GetInfo() {
    }
}
