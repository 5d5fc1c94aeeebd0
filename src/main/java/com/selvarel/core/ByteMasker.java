package com.selvarel.core;

public abstract class ByteMasker {
    // XORs b into every byte whose index has its bit set in j.
    public static void applyMask(byte[] bArr, byte b, long j) {
        for (int i = 0; i < bArr.length; i++) {
            // Shift counts wrap modulo 64, so byte 64 tests bit 0 again.
            if (((1L << i) & j) != 0) {
                bArr[i] = (byte) (bArr[i] ^ b);
            }
        }
    }
}
