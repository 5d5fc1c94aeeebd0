/*
 * Payload command of type LoadFile that carries one block of message bytes and a flag telling
 * whether that block is the last one.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;

public class LoadFileCommand  extends PayloadCommand{
    private final boolean mLastBlock;
    public LoadFileCommand(final byte[] message, boolean lastBlock, final OnReaderResponse callback) {
        super(ReaderCommandType.LoadFile, message, callback);
        mLastBlock = lastBlock;
    }

    public boolean isLastBlock() {
        return mLastBlock;
    }
}
