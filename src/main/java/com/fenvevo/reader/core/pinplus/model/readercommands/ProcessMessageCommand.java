/*
 * ProcessMessage command that wraps a CommandWithTimeout instead of raw bytes, passing the
 * callback and its fixed type to BaseReaderCommand.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.utils.HexUtils;

public class ProcessMessageCommand extends BaseReaderCommand {
    private final CommandWithTimeout mCommandWithTimeout;
    public ProcessMessageCommand(final OnReaderResponse callback, final CommandWithTimeout commandWithTimeout) {
        super(ReaderCommandType.ProcessMessage, callback);
        this.mCommandWithTimeout = commandWithTimeout;
    }

    public CommandWithTimeout getCommandWithTimeout() {
        return mCommandWithTimeout;
    }

    @Override
    public String toString() {
        // Logs the command bytes held by the wrapped CommandWithTimeout as hex, so
        // mCommandWithTimeout must be non-null when this is called.
        return getClass().getSimpleName() + "{" +
                "Type=" + mType +
                ", Command=" + HexUtils.bsToString(mCommandWithTimeout.getCommandBytes()) +
                '}';
    }
}
