/*
 * Reports Boolean.TRUE only when the constructor's byte equals -68. It also offers a static
 * sampler of system uptime that refreshes a cached value only periodically.
 */
package com.s.fn;

import android.os.SystemClock;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class CodeMinus68Check implements Assessment {
    public static int callCount;
    public static int cachedUptime;
    private SdkLink sdkLink;
    private byte expectedByte;

    @Override
    public final Object performAssessment() {
        return evaluate();
    }

    public CodeMinus68Check(byte expectedByte) {
        sdkLink = SdkLink
                .create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
        this.expectedByte = expectedByte;
    }

    private Boolean evaluate() {
        Boolean valid = Boolean.TRUE;
        // Bytes are signed, so a caller passing (byte) 0xBC also matches -68.
        if (expectedByte != -68) {
            valid = Boolean.FALSE;
        }
        return valid;
    }

    // Refreshes the cached uptime once every 6389617 calls, starting with the first
    public static int uptimeSample() {
        int count = callCount;
        // callCount is read before it is incremented, so the first call (count 0) refreshes, as do
        // calls 6389617, 12779234 and so on.
        int remainder = count % 6389617;
        callCount = count + 1;
        // The counter and cache are static, so every caller shares the same schedule.
        if (remainder != 0) {
            return cachedUptime;
        }
        // Uptime in milliseconds is narrowed to int and stored, so the next 6389616 calls return
        // this same value.
        return cachedUptime = (int) SystemClock.uptimeMillis();
    }
}
