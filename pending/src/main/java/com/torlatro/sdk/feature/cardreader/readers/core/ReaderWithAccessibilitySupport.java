/*
 * Exposes the accessibility modes as a no-argument function, so callers get them only when they
 * invoke it.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

import kotlin.jvm.functions.Function0;

public interface ReaderWithAccessibilitySupport {
    Function0 getModes();
}
