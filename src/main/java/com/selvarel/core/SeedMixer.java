package com.selvarel.core;

public abstract class SeedMixer {
    // Packs the two ints into the first state word and derives the other three from it.
    static long[] createState(int high, int low) {
        long[] state = new long[4];
        // Masking stops a negative low from sign-extending over the high 32 bits that hold high.
        state[0] = (((long) low) & 4294967295L) | ((((long) high) & 4294967295L) << 32);
        long previous = state[0];
        state[1] = 1 + (previous ^ (previous >> 30)) * 1812433253;
        previous = state[1];
        state[2] = 2 + (previous ^ (previous >> 30)) * 1812433253;
        previous = state[2];
        state[3] = 3 + (previous ^ (previous >> 30)) * 1812433253;
        return state;
    }

    static void mixStep(long[] state, long[] carry, int round) {
        // round must be non-negative, because a negative remainder gives a negative array index.
        int slot = round % 4;
        long stateSum = (state[slot] * 2147483085) + carry[(round + 2) % 4];
        // Both sums are taken before either array is written, since the writes replace values
        // these sums read.
        long carrySum = (state[(round + 3) % 4] * 2147483085) + carry[(round + 2) % 4];
        carry[(round + 3) % 4] = carrySum / 2147483647L;
        state[(round + 3) % 4] = stateSum % 2147483647L;
    }
}
