/*
 * Reports Boolean.TRUE only when the constructor's byte equals 2. It also offers a static sampler
 * of process CPU time that refreshes a cached value only periodically.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class Code2Check implements Assessment {
    public static int callCount;
    public static int cachedCpuTime;
    private byte expectedByte;
    private SdkLink sdkLink;

    @Override
    public final Object performAssessment() {
        return evaluate();
    }

    public Code2Check(byte expectedByte) {
        sdkLink = SdkLink
                .create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
        this.expectedByte = expectedByte;
    }

    private Boolean evaluate() {

            Boolean valid = Boolean.TRUE;
            if (expectedByte != 2) {
                valid = Boolean.FALSE;
            }
            return valid;
    }

    // Refreshes the cached CPU time once every 7628115 calls, starting with the first
    public static int cpuTimeSample() {
        int count = callCount;
        // callCount is read before it is incremented, so the first call (count 0) refreshes, as do
        // calls 7628115, 15256230 and so on.
        int remainder = count % 7628115;
        callCount = count + 1;
        // The counter and cache are static, so every caller shares the same schedule.
        if (remainder != 0) {
            return cachedCpuTime;
        }
        // Elapsed CPU time in milliseconds is narrowed to int and stored, so the next 7628114
        // calls return this same value.
        return cachedCpuTime = (int) android.os.Process.getElapsedCpuTime();
    }
}
