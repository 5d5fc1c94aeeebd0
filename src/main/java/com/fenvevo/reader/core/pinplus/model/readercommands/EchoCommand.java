/*
 * Payload command built only through its protected constructor, which passes a null type, message
 * and callback.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

public class EchoCommand extends PayloadCommand {
    private int mResponseLength;

    public int getResponseLength() {
        return mResponseLength;
    }

    protected EchoCommand() {
        super(null, null, null);
    }
}
