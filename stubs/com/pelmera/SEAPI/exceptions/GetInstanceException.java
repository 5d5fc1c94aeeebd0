// Stand-in for the secure element SDK's exception GetInstanceException.
package com.pelmera.SEAPI.exceptions;

public class GetInstanceException extends SEException {
    public GetInstanceException() {
        super("GetInstanceException");
    }

    public GetInstanceException(String message) {
        super(message);
    }
}
