// Stand-in for the secure element SDK's base exception.
package com.pelmera.SEAPI.exceptions;

public class SEException extends Exception {
    public SEException() {
        super();
    }

    public SEException(String message) {
        super(message);
    }
}
