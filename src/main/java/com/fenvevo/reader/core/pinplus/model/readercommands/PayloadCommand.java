/*
 * Reader command carrying a raw byte message alongside its type and callback; getMessage returns
 * the stored array itself, not a copy.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.utils.HexUtils;

public class PayloadCommand extends BaseReaderCommand {
    private final byte[] mMessage;

    public PayloadCommand(final ReaderCommandType type, final byte[] message, final OnReaderResponse callback) {
        super(type, callback);
        mMessage = message;
    }

    public byte[] getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() makes subclasses such as LoadFileCommand log under their own
        // names.
        return getClass().getSimpleName() + "{" +
                "Type=" + mType +
                ", Command=" + HexUtils.bsToString(getMessage()) +
                '}';
    }
}
