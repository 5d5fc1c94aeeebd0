/*
 * Holds two package-level constants, a fixed input block and a fixed initialization vector, shared
 * within this package.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import javax.crypto.spec.IvParameterSpec;

public abstract class EncryptionKeysStorageKt {

    static final byte[] KCV_INPUT = new byte[16];

    static final IvParameterSpec IV_PARAMETER_SPEC = new IvParameterSpec(new byte[16]);
}
