package com.selvarel.core;

public abstract class SeedMixer {
    // Packs the two ints into the first state word and derives the other three from it.
    static long[] createState(int i, int i2) {
        long[] jArr = new long[4];
        // Masking stops a negative i2 from sign-extending over the high 32 bits that hold i.
        jArr[0] = (((long) i2) & 4294967295L) | ((((long) i) & 4294967295L) << 32);
        long j = jArr[0];
        jArr[1] = 1 + (j ^ (j >> 30)) * 1812433253;
        j = jArr[1];
        jArr[2] = 2 + (j ^ (j >> 30)) * 1812433253;
        j = jArr[2];
        jArr[3] = 3 + (j ^ (j >> 30)) * 1812433253;
        return jArr;
    }

    static void mixStep(long[] jArr, long[] jArr2, int i) {
        // i must be non-negative, because a negative remainder gives a negative array index.
        int i2 = i % 4;
        long j = (jArr[i2] * 2147483085) + jArr2[(i + 2) % 4];
        // Both sums are taken before either array is written, since the writes replace values
        // these sums read.
        long j2 = (jArr[(i + 3) % 4] * 2147483085) + jArr2[(i + 2) % 4];
        jArr2[(i + 3) % 4] = j2 / 2147483647L;
        jArr[(i + 3) % 4] = j % 2147483647L;
    }
}
