/*
 * Cuts a seed array into back-to-back slices through a ByteRangeReader, moving one shared cursor
 * forward. The constructor takes a one-byte block first. That byte sets the length of the next
 * block, which is followed by one byte, eight bytes, twenty bytes and, when accounts are enabled,
 * twenty more. Example: if seed[0] is 3, the ranges are (0,1), (1,4), (4,5), (5,13), (13,33) and,
 * with accounts, (33,53).
 */
package com.s.ce;

import com.s.bytes.ByteRangeReader;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class RandomBytesGenerator {
    final IntRange validRange;
    @NotNull
    final byte[] seed;
    final int firstByte;
    @NotNull
    final byte[] oneByte;
    @NotNull
    final byte[] eightBytes;
    @NotNull
    final byte[] twentyBytes;
    @NotNull
    final byte[] accountBytes;
    private final int accountLength;
    @NotNull
    private final byte[] firstBlock;
    @NotNull
    private final byte[] secondBlock;
    private final int blockLength;
    private final int eightCount;
    private final int prefixLength;
    private final int startOffset;
    private final int blockOffset;
    private final AtomicInteger offset;
    private final boolean withAccounts;
    private final ByteRangeReader source;

    public RandomBytesGenerator(@NotNull byte[] seed, boolean withAccounts, @NotNull ByteRangeReader reader) {
        this.seed = seed;
        this.withAccounts = withAccounts;
        this.source = reader;
        this.blockLength = 20;
        this.eightCount = 8;
        this.prefixLength = 1;
        // Kotlin IntRange includes both ends, so this spans 2 to 8.
        this.validRange = new IntRange(2, this.eightCount);
        this.startOffset = 1;
        this.blockOffset = this.blockLength;
        // Twenty bytes when accounts are included, zero otherwise.
        this.accountLength = this.withAccounts ? this.blockLength : 0;
        // Works out to 0, so the first slice starts at the beginning of the seed.
        this.offset = new AtomicInteger(this.startOffset - this.prefixLength);
        this.firstBlock = draw(this.prefixLength);
        // The signed value of the seed's first byte. It is used directly as the length of the next
        // slice.
        this.firstByte = ArraysKt.first(this.firstBlock);
        this.secondBlock = draw(this.firstByte);
        this.oneByte = draw(1);
        this.eightBytes = draw(this.eightCount);
        this.twentyBytes = draw(this.blockOffset);
        // Without accounts, no bytes are read and the cursor stays where it is.
        this.accountBytes = this.withAccounts ? draw(this.accountLength) : new byte[0];
    }

    /**
     * getAndAdd returns the old position and moves the cursor by i, and get then reads the new
     * one. Each call starts where the previous call ended.
     */
    private final byte[] draw(int i) {
        return this.source.copyRange(this.seed, this.offset.getAndAdd(i), this.offset.get());
    }
}
