/*
 * Uncaught exception handler that forwards every exception to the handler it wraps; reset
 * reinstalls that wrapped handler as the process default.
 */
package com.pelvinex.vac.tc.utils;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CustomExceptionHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CustomExceptionHandler(Thread.UncaughtExceptionHandler pDefaultHandler) {
        defaultHandler = pDefaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        defaultHandler.uncaughtException(t, e);
    }

    public void reset() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }
}
