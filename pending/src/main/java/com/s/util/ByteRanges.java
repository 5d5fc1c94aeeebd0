package com.s.util;

import com.s.registry.ComponentRegistry;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Copies the bytes from [from] (inclusive) to [to] (exclusive) of the original array.
 * If the range cannot be copied, a zero-filled array of length max(to - from, 0) is returned instead.
 *
 * @return a copy with the specified range.
 */
public final class ByteRanges {
    @NotNull
    public final byte[] copyRange(final @NotNull byte[] input, int from, int to) {
        // A reversed range gives length 0; for example, from 10 to 4 gives 0.
        int coerceAtLeast = RangesKt.coerceAtLeast(to - from, 0);

        // The zero length is used only when copying fails.
        return copyOfRangeOrZeros(input, from, to, coerceAtLeast);
    }

    private static byte[] copyOfRangeOrZeros(byte[] bytes, int from, int to, int length) {
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            // Any throwable from the copy, such as an out-of-range index, is caught.
            obj = Result.constructor_impl(ArraysKt.copyOfRange(bytes, from, to));
        } catch (Throwable throwable) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        Throwable exceptionOrNull = Result.exceptionOrNull_impl(obj);
        if (exceptionOrNull != null) {
            ComponentRegistry.RegistryAccessor accessor = ComponentRegistry.defaultAccessor;
            // For example, from 4 to 10 on a 6-byte input returns 6 zeros.
            return new byte[length];
        }
        return (byte[]) obj;
    }
}
