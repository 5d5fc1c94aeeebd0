package com.s.validation;

import com.s.dt.Validator;

import kotlin.ranges.IntRange;

/**
 * A [Validator] that validates the length of a byte array.
 */
public final class ByteLengthValidator implements Validator<byte[]> {
    private final int headerLength;
    private final int blockLength;
    private final IntRange blockCountRange;

    public ByteLengthValidator() {
        headerLength = 8;
        blockLength = 10;
        blockCountRange = new IntRange(0, 24);
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument that is not a byte array fails this cast.
        byte[] bytes = (byte[]) obj;

        boolean longEnough = bytes.length >= headerLength;
        boolean wholeBlocks = (bytes.length - headerLength) % blockLength == 0;
        IntRange intRange = blockCountRange;
        // Blocks after the 8-byte header; for example, 28 bytes give 2 blocks.
        boolean contains = intRange.contains((bytes.length - headerLength) / blockLength);

        // Valid lengths run from 8 to 248 in steps of 10; 27 bytes fail.
        if (longEnough) {
            return wholeBlocks && contains;
        }

        return false;
    }
}
