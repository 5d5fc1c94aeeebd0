// Stand-in for the secure element SDK's exception ErrorTSECommandDataInvalid.
package com.pelmera.SEAPI.exceptions;

public class ErrorTSECommandDataInvalid extends SEException {
    public ErrorTSECommandDataInvalid() {
        super("ErrorTSECommandDataInvalid");
    }

    public ErrorTSECommandDataInvalid(String message) {
        super(message);
    }
}
