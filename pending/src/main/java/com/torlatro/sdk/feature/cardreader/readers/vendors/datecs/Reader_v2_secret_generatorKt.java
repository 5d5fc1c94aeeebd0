/*
 * Holds a package-wide 16-byte array, KCV_INPUT, created zero-filled.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

public abstract class Reader_v2_secret_generatorKt {

    static final byte[] KCV_INPUT = new byte[16];
}
