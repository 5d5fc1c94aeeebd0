/*
 * Cuts a raw message into byte segments at construction, in a fixed order, with each read moving a
 * shared offset forward. The segments are exposed as fields and through Segments. All prefix
 * segments have fixed sizes except the third, whose length the caller passes. The tenth segment
 * takes whatever lies between the prefix and the final 21 bytes, and its trimmed view is cut to a
 * length read from the eighth segment. toString hex-encodes the whole source.
 */
package com.sdk.message;

import com.sdk.bytes.ByteRangeReader;
import com.sdk.util.ByteUtils;
import com.s.ds.HexCodec;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

// Splits the raw bytes into consecutive segments; the message always ends with a 20-byte and a 1-byte segment.
public final class SegmentedMessage implements Segments {
    private final byte[] source;
    private final ByteRangeReader decoder;
    private final AtomicInteger offset;

    @NotNull
    public final byte[] firstSegment;

    @NotNull
    public final byte[] secondSegment;

    @NotNull
    public final byte[] thirdSegment;

    @NotNull
    public final byte[] fourthSegment;

    @NotNull
    public final byte[] fifthSegment;

    @NotNull
    public final byte[] sixthSegment;

    @NotNull
    public final byte[] seventhSegment;

    @NotNull
    public final byte[] eighthSegment;

    @NotNull
    public final byte[] ninthSegment;

    @NotNull
    public final byte[] tenthSegment;

    @NotNull
    public final byte[] trimmed;

    @NotNull
    public final byte[] eleventhSegment;

    @NotNull
    public final byte[] twelfthSegment;

    public SegmentedMessage(@NotNull byte[] source, @NotNull ByteRangeReader decoder, int thirdLength) {
        this.source = source;
        this.decoder = decoder;
        this.offset = new AtomicInteger(0);
        this.firstSegment = readSegment(1);
        this.secondSegment = readSegment(1);
        this.thirdSegment = readSegment(thirdLength);
        this.fourthSegment = readSegment(2);
        this.fifthSegment = readSegment(3);
        this.sixthSegment = readSegment(1);
        this.seventhSegment = readSegment(1);
        this.eighthSegment = readSegment(1);
        this.ninthSegment = readSegment(1);
        // Leaves exactly 21 bytes for the last two reads. For example, a 40-byte source with
        // thirdLength 4 has offset 15 here, so the tenth segment is 40-36 = 4 bytes.
        byte[] readSegment = readSegment(source.length - (this.offset.get() + 21));
        this.tenthSegment = readSegment;
        // The eighth segment holds the usable length of the tenth one
        int unsigned = ByteUtils.toUnsigned(ArraysKt.first(this.eighthSegment));
        // If the tenth segment is not longer than that length, trimmed is the same array, not a
        // copy.
        this.trimmed = readSegment.length > unsigned ? ArraysKt.copyOfRange(readSegment, 0, unsigned) : readSegment;
        this.eleventhSegment = readSegment(20);
        this.twelfthSegment = readSegment(1);
    }

    @Override
    @NotNull
    public final byte[] first() {
        return this.firstSegment;
    }

    @Override
    @NotNull
    public final byte[] second() {
        return this.secondSegment;
    }

    @Override
    @NotNull
    public final byte[] last() {
        return this.twelfthSegment;
    }

    private final byte[] readSegment(int length) {
        ByteRangeReader reader = this.decoder;
        byte[] bytes = this.source;
        // Reserves length bytes and passes the start and new end offsets to the reader, so the
        // order of calls in the constructor fixes the layout.
        int start = this.offset.getAndAdd(length);
        return reader.read(bytes, start, this.offset.get());
    }

    @Override
    @NotNull
    public final String toString() {
        return HexCodec.encode(this.source);
    }
}
