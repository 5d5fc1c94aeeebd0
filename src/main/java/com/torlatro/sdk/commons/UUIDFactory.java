package com.torlatro.sdk.commons;

import java.util.UUID;

public final class UUIDFactory {

    public static UUID createUUID1() {
        return UUID1Generator.generate();
    }

    public static class UUID1Generator {

        public static UUID generate() {
            long gregorianTimestamp = System.currentTimeMillis()
                    * 10_000L // convert to 100-nanosecond intervals.
                    + 122_192_928_000_000_000L; // offset between the start of the gregorian calendar and the unix epoch in 100-nanosecond intervals.
            long highTimestamp = 0xFFFFFFFF00000000L & gregorianTimestamp;
            long lowTimestamp = 0x00000000FFFFFFFFL & gregorianTimestamp;
            int high32 = (int)(highTimestamp >>> 32);
            // Swaps the 16-bit halves so time_mid sits above time_hi. The << 32 >>> 32 below
            // clears the sign bits that the int-to-long cast copies upward.
            int rotatedHigh = high32 << 16 | high32 >>> 16;

            // time_low in the upper 32 bits, time_mid and versioned time_hi in the lower 32 bits.
            long timestamp = lowTimestamp << 32 |
                             ((long)((rotatedHigh & ~0xF000) | 0x1000)) << 32 >>> 32;

            // The low 64 bits come from a random UUID, which already carries the IETF variant
            // bits.
            return new UUID(timestamp, UUID.randomUUID().getLeastSignificantBits());
        }
    }
}
