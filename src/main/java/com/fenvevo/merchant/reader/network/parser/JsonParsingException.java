/*
 * Checked wrapper that keeps the underlying failure as its cause.
 */
package com.fenvevo.merchant.reader.network.parser;

public class JsonParsingException extends Exception {
    public JsonParsingException(String message, Exception e) {
        super(message, e);
    }
}
