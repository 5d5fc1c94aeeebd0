/*
 * Splits a data block into fixed and variable fields by moving one cursor forward. First come four
 * single bytes. The fourth byte gives the length of a slice that seeds a RandomBytesGenerator.
 * Next comes a remainder made of everything up to the last 21 bytes, then a 20-byte tail and a
 * one-byte final part. header, format and trailer return the first, second and final bytes.
 * toString gives the whole block in hex.
 */
package com.s.ce;

import com.s.bytes.ByteRangeReader;
import com.s.ds.HexCodec;
import com.s.oda.RecoveredData;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class RecoveredSignedData implements RecoveredData {
    @NotNull
    private final byte[] part1;
    /**
     * Starts at 0 and is set before the constructor body runs, so the draws happen in the order
     * they are written.
     */
    private final AtomicInteger offset = new AtomicInteger(0);
    private final byte[] data;
    @NotNull
    private final byte[] finalPart;
    @NotNull
    final byte[] part2;
    @NotNull
    final byte[] part3;
    @NotNull
    final byte[] part4;
    @NotNull
    final RandomBytesGenerator generator;
    @NotNull
    final byte[] remainder;
    @NotNull
    final byte[] tail;
    private final int totalLength = 21;
    private final ByteRangeReader reader;

    public RecoveredSignedData(@NotNull byte[] data, @NotNull ByteRangeReader reader, boolean withAccounts) {
        this.data = data;
        this.reader = reader;
        this.part1 = draw(1);
        this.part2 = draw(1);
        this.part3 = draw(1);
        this.part4 = draw(1);
        // The generator slices its own copy of this range with the same reader.
        this.generator = new RandomBytesGenerator(draw(ArraysKt.first(this.part4)), withAccounts, this.reader);
        // Leaves exactly 21 bytes (the 20-byte tail plus the final byte). Example: with 64 bytes
        // and a fourth byte of 10, the cursor is at 14, the remainder is 29 bytes, the tail covers
        // 43 to 63 and the final part covers 63 to 64.
        this.remainder = draw(this.data.length - (this.offset.get() + this.totalLength));
        this.tail = draw(20);
        this.finalPart = draw(1);
    }

    @Override
    @NotNull
    public final byte[] header() {
        return this.part1;
    }

    @Override
    @NotNull
    public final byte[] format() {
        return this.part2;
    }

    @Override
    @NotNull
    public final byte[] trailer() {
        return this.finalPart;
    }

    @Override
    @NotNull
    public final String toString() {
        return HexCodec.toHex(this.data);
    }

    private final byte[] draw(int i) {
        return this.reader.copyRange(this.data, this.offset.getAndAdd(i), this.offset.get());
    }
}
