/*
 * Turns the raw bytes of a successful reply, never null, into typed content.
 */
package com.galvevik.parser;

import org.jetbrains.annotations.NotNull;

public interface ContentParser<T> {
    T parse(@NotNull byte[] bytes);
}
