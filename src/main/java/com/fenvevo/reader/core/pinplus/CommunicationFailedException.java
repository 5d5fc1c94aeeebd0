package com.fenvevo.reader.core.pinplus;

/**
 * The purpose of this exception is to notify if the communication
 * to the external terminal failed. For example if there was an error during sending
 * or if there was response received but it couldn't be parsed correctly.
 */
public class CommunicationFailedException extends Exception {
    /**
     * The message describes why sending or parsing failed.
     */
    public CommunicationFailedException(String s) {
        super(s);
    }
}
