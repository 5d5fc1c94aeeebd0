// Stand-in for the secure element SDK's exception ErrorTSECommunicationError.
package com.pelmera.SEAPI.exceptions;

public class ErrorTSECommunicationError extends SEException {
    public ErrorTSECommunicationError() {
        super("ErrorTSECommunicationError");
    }

    public ErrorTSECommunicationError(String message) {
        super(message);
    }
}
