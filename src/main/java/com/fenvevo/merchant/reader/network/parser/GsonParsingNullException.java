/*
 * Checked exception for null input, which GsonHelper catches and wraps.
 */
package com.fenvevo.merchant.reader.network.parser;

public class GsonParsingNullException extends Exception {
    public GsonParsingNullException() {
        super("Can not parse null");
    }
}
