// Stand-in for the secure element SDK's exception ErrorNoTransaction.
package com.pelmera.SEAPI.exceptions;

public class ErrorNoTransaction extends SEException {
    public ErrorNoTransaction() {
        super("ErrorNoTransaction");
    }

    public ErrorNoTransaction(String message) {
        super(message);
    }
}
