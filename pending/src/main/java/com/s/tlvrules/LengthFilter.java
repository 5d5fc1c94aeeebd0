/*
 * Accepts a TLV whose getLength() lies in the given IntRange, inclusive at both ends; for 1..4,
 * lengths 1 and 4 pass while 0 and 5 fail.
 */
package com.s.tlvrules;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class LengthFilter implements Validator<Tlv> {
    private final IntRange range;
    public LengthFilter(@NotNull IntRange range) {
        this.range = range;
    }

    @Override
    public final boolean validate(Tlv tlv) {
        return range.contains(tlv.getLength());
    }
}
