package com.selvarel.core;

public abstract class ByteMasker {
    // XORs mask into every byte whose index has its bit set in indexBits.
    public static void applyMask(byte[] bytes, byte mask, long indexBits) {
        for (int i = 0; i < bytes.length; i++) {
            // Shift counts wrap modulo 64, so byte 64 tests bit 0 again.
            if (((1L << i) & indexBits) != 0) {
                bytes[i] = (byte) (bytes[i] ^ mask);
            }
        }
    }
}
