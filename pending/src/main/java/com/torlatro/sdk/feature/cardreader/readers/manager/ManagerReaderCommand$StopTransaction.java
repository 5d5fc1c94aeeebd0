package com.torlatro.sdk.feature.cardreader.readers.manager;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class ManagerReaderCommand$StopTransaction implements ReaderCommand {

    public static final ManagerReaderCommand$StopTransaction INSTANCE = new ManagerReaderCommand$StopTransaction();

    private ManagerReaderCommand$StopTransaction() {
    }
}
