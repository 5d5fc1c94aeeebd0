/*
 * Shares one chained handler whose fallback is the default handler read at each exception.
 */
package com.zalsavel.payments.android.core

internal val chainedHandler = ChainedUncaughtExceptionHandler { Thread.getDefaultUncaughtExceptionHandler() }
