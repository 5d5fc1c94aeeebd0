/*
 * Checks the three one-byte fields of a RecoveredData against expected values.
 */
package com.s.verification;

import com.s.oda.RecoveredData;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class RecoveredDataMatcher {
    private final byte[] expectedFirst;
    private final byte[] expectedSecond;
    private final byte[] expectedThird;

    public RecoveredDataMatcher(byte rid) {
        this.expectedThird = new byte[]{rid};
        this.expectedFirst = new byte[]{106};
        // As a signed Java byte, -68 is 0xBC.
        this.expectedSecond = new byte[]{-68};
    }

    // Header must be 0x6A, trailer 0xBC and the format byte the one given at construction.
    public final boolean matches(@NotNull RecoveredData recoveredData) {
        // Each array must be exactly one byte long. A longer header fails even if its first byte
        // matches.
        return Arrays.equals(recoveredData.header(), this.expectedFirst) && Arrays.equals(recoveredData.trailer(), this.expectedSecond) && Arrays.equals(recoveredData.format(), this.expectedThird);
    }
}
