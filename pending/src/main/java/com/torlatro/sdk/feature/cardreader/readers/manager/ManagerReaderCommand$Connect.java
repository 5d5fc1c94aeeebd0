package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class ManagerReaderCommand$Connect implements ReaderCommand {

    public static final ManagerReaderCommand$Connect INSTANCE = new ManagerReaderCommand$Connect();

    private ManagerReaderCommand$Connect() {
    }
}
