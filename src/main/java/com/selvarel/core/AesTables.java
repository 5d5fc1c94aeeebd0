/*
 * Builds the AES lookup tables once, in the static block, before any method can run. expandKey
 * turns a 16-byte key into round-key words. decryptKey reorders those words and transforms them
 * for the decryption rounds, reading sBox, the round constants and the t tables. toBitPairs is
 * independent and splits an int into 2-bit fields.
 */
package com.selvarel.core;

// AES S-box, inverse S-box, round constants and the tables used to build decryption round keys.
public abstract class AesTables {
    /**
     * Round constants, each held in the top byte; ten entries cap the number of rounds expandKey
     * can serve.
     */
    private static int[] SubSequence = new int[10];
    static final byte[] sBox = new byte[256];
    static final byte[] invSBox = new byte[256];
    /**
     * Each t table maps an S-box output to the InvMixColumns column of its input; t1 to t3 are
     * byte rotations of t0.
     */
    static final int[] t0 = new int[256];
    static final int[] t1 = new int[256];
    static final int[] t2 = new int[256];
    static final int[] t3 = new int[256];

    static {
        byte b = (byte) 1;
        byte b2 = (byte) 1;
        // b walks the non-zero field elements while b2 tracks its multiplicative inverse.
        do {
            // Multiplies b by 3, and 27 reduces the result when the top bit overflows.
            byte b3 = (byte) (((b << 1) ^ b) ^ ((b & 128) != 0 ? 27 : 0));
            b2 = (byte) (b2 ^ (b2 << 1));
            b2 = (byte) (b2 ^ (b2 << 2));
            b2 = (byte) (b2 ^ (b2 << 4));
            b2 = (byte) (((b2 & 128) != 0 ? 9 : 0) ^ b2);
            int i = b2 & 255;
            // The affine step XORs the inverse with 99 and with four left rotations of itself,
            // giving the S-box entry for b3.
            sBox[b3 & 255] = (byte) (b2 ^ 99 ^ ((i << 1) | (i >> 7)) ^ ((i << 2) | (i >> 6)) ^ ((i << 3) | (i >> 5)) ^ ((i << 4) | (i >> 4)));
            b = b3;
        } while (b != (byte) 1);
        // Zero has no inverse and the loop never reaches it, so its entry is set directly.
        sBox[0] = (byte) 99;
        for (int i = 0; i < 256; i++) {
            int i3 = sBox[i] & 255;
            invSBox[i3] = (byte) i;
            int i4 = i << 1;
            if (i4 >= 256) {
                i4 ^= 283;
            }
            int i5 = i4 << 1;
            if (i5 >= 256) {
                i5 ^= 283;
            }
            int i6 = i5 << 1;
            if (i6 >= 256) {
                i6 ^= 283;
            }
            int i7 = i6 ^ i;
            // Packs 14i, 9i, 13i and 11i from the top byte down; 283 above reduces each doubling
            // that reaches 256.
            int i8 = ((i4 ^ i5 ^ i6) << 24) | (i7 << 16) | ((i7 ^ i5) << 8) | (i7 ^ i4);
            t0[i3] = i8;
            t1[i3] = (i8 >>> 8) | (i8 << 24);
            t2[i3] = (i8 >>> 16) | (i8 << 16);
            t3[i3] = (i8 << 8) | (i8 >>> 24);
        }
        SubSequence[0] = 16777216;
        int i7 = 1;
        for (int i2 = 1; i2 < 10; i2++) {
            i7 <<= 1;
            if (i7 >= 256) {
                i7 ^= 283;
            }
            SubSequence[i2] = i7 << 24;
        }
    }

    /**
     * Returns (i+1)*4 words for i rounds, so i=10 gives 44 words. A value of i above 10 runs past
     * the ten round constants.
     */
    static int[] expandKey(byte[] bArr, int i) {
        int i2 = 0;
        if (bArr.length == 16) {
            int i3 = (i + 1) * 4;
            int[] iArr = new int[i3];
            int i4 = 0;
            for (int i5 = 0; i5 < 4; i5++) {
                iArr[i5] = (((bArr[i4] << 24) | ((bArr[i4 + 1] & 255) << 16)) | ((bArr[i4 + 2] & 255) << 8)) | (bArr[i4 + 3] & 255);
                i4 += 4;
            }
            i4 = 0;
            int i5 = 4;
            while (i5 < i3) {
                int i6 = iArr[i5 - 1];
                // Every fourth word, the previous word is rotated left one byte, substituted and
                // XORed with the next round constant.
                if (i2 == 0) {
                    int i7 = (sBox[(i6 >>> 16) & 255] << 24) | ((sBox[(i6 >>> 8) & 255] & 255) << 16) | ((sBox[i6 & 255] & 255) << 8);
                    i6 = ((sBox[i6 >>> 24] & 255) | i7) ^ SubSequence[i4];
                    i4++;
                    i2 = 4;
                }
                iArr[i5] = i6 ^ iArr[i5 - 4];
                i5++;
                i2--;
            }
            return iArr;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Reverses the round order. With i=10, words 40 to 43 come first, 36 to 39 down to 4 to 7 are
     * transformed, and 0 to 3 come last unchanged.
     */
    static int[] decryptKey(byte[] bArr, int i) {
        int[] expandKey = expandKey(bArr, i);
        if (bArr.length == 16) {
            int[] iArr = new int[((i + 1) * 4)];
            int i3 = i * 4;
            iArr[0] = expandKey[i3];
            iArr[1] = expandKey[i3 + 1];
            iArr[2] = expandKey[i3 + 2];
            iArr[3] = expandKey[i3 + 3];
            i3 -= 4;
            int i4 = 4;
            for (int i2 = 1; i2 < i; i2++) {
                int i5 = expandKey[i3];
                // Passing each byte through sBox first lets the t tables give InvMixColumns of the
                // raw word.
                iArr[i4] = t0[sBox[i5 >>> 24] & 255] ^ t1[sBox[(i5 >>> 16) & 255] & 255] ^ t2[sBox[(i5 >>> 8) & 255] & 255] ^ t3[sBox[i5 & 255] & 255];
                i5 = expandKey[i3 + 1];
                iArr[i4 + 1] = t0[sBox[i5 >>> 24] & 255] ^ t1[sBox[(i5 >>> 16) & 255] & 255] ^ t2[sBox[(i5 >>> 8) & 255] & 255] ^ t3[sBox[i5 & 255] & 255];
                i5 = expandKey[i3 + 2];
                iArr[i4 + 2] = t0[sBox[i5 >>> 24] & 255] ^ t1[sBox[(i5 >>> 16) & 255] & 255] ^ t2[sBox[(i5 >>> 8) & 255] & 255] ^ t3[sBox[i5 & 255] & 255];
                i5 = expandKey[i3 + 3];
                iArr[i4 + 3] = t0[sBox[i5 >>> 24] & 255] ^ t1[sBox[(i5 >>> 16) & 255] & 255] ^ t2[sBox[(i5 >>> 8) & 255] & 255] ^ t3[sBox[i5 & 255] & 255];
                i4 += 4;
                i3 -= 4;
            }
            iArr[i4] = expandKey[i3];
            iArr[i4 + 1] = expandKey[i3 + 1];
            iArr[i4 + 2] = expandKey[i3 + 2];
            iArr[i4 + 3] = expandKey[i3 + 3];
            return iArr;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Splits i into four bytes, lowest first, and each byte into 2-bit fields, lowest first; a low
     * byte of 0xE4 gives {0,1,2,3}.
     */
    public static byte[][] toBitPairs(int i) {
        int i2 = 0;
        byte[][] bArr = new byte[4][];
        while (i2 < 4) {
            int i3 = i >>> (i2 << 3);
            bArr[i2] = new byte[]{(byte) (i3 & 3), (byte) ((i3 >> 2) & 3), (byte) ((i3 >> 4) & 3), (byte) ((i3 >> 6) & 3)};
            i2++;
        }
        return bArr;
    }
}
