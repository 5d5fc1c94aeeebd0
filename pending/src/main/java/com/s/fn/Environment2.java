/*
 * Reports Boolean.TRUE when the two byte arrays given to the constructor hold the same bytes in
 * the same order, and Boolean.FALSE otherwise.
 */
package com.s.fn;

import java.util.Arrays;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class Environment2 implements Assessment {
    private final SdkLink sdkLink;
    private final byte[] first;
    private final byte[] second;

    @Override
    public final Object performAssessment() {
        return evaluate();
    }

    public Environment2(byte[] first, byte[] second) {
        this.sdkLink = SdkLink
                .create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
        this.first = first;
        this.second = second;
    }

    private Boolean evaluate() {

            // The hex strings are computed and discarded, so they play no part in the outcome.
            com.s.util.Hex.of(first).toHexString();
            com.s.util.Hex.of(second).toHexString();

            // Arrays of different length never match. Two null arrays count as equal, while a
            // single null array does not.
            if (!Arrays.equals(first, second)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
    }
}
