package com.torlatro.sdk.commons.thread

/**
 * Passed as a lambda rather than a value, so the default handler is read when the lambda runs, not
 * when this file loads.
 */
private val chainedHandler = ChainedUncaughtExceptionHandler { Thread.getDefaultUncaughtExceptionHandler() }
