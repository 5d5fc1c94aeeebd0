/*
 * Access to a message's first, second and last byte segments, implemented by SegmentedMessage.
 */
package com.sdk.message;

import org.jetbrains.annotations.NotNull;

public interface Segments {
    @NotNull
    byte[] first();

    @NotNull
    byte[] last();

    @NotNull
    byte[] second();
}
