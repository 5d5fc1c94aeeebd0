/*
 * Base for reader commands, pairing a ReaderCommandType with the OnReaderResponse callback for its
 * reply. Both are fixed at construction and are also reachable as public final fields.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;

public class BaseReaderCommand {
    public final ReaderCommandType mType;
    public final OnReaderResponse mCallback;

    public BaseReaderCommand(final ReaderCommandType type, final OnReaderResponse callback) {
        mType = type;
        mCallback = callback;
    }

    public OnReaderResponse getCallback() {
        return mCallback;
    }

    public ReaderCommandType getType() {
        return mType;
    }
}
