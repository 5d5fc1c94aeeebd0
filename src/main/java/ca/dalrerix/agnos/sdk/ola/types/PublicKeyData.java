/*
 * Holds one public key's parts as passed in: an rid byte array, a one-byte idx, modulus and
 * exponent bytes, and an expiry date. Arrays are stored and returned by reference, without length
 * or content checks, so callers share them.
 */
package ca.dalrerix.agnos.sdk.ola.types;

import org.jetbrains.annotations.NotNull;

public final class PublicKeyData {
    @NotNull
    private final byte[] rid;
    private final byte idx;
    @NotNull
    private final byte[] modulus;
    @NotNull
    private final byte[] exponentValue;
    @NotNull
    private final byte[] expirDate;

    public PublicKeyData(@NotNull final byte[] rid, final byte idx, @NotNull final byte[] modulus,
                         @NotNull final byte[] exponentValue, @NotNull final byte[] expirDate) {
        this.rid = rid;
        this.idx = idx;
        this.modulus = modulus;
        this.exponentValue = exponentValue;
        this.expirDate = expirDate;
    }

    @NotNull
    public final byte[] getRid() {
        return this.rid;
    }

    public final byte getIdx() {
        // idx is a single signed byte, so values above 127 read back as negative numbers.
        return this.idx;
    }

    @NotNull
    public final byte[] getModulus() {
        return this.modulus;
    }

    @NotNull
    public final byte[] getExponentValue() {
        return this.exponentValue;
    }

    @NotNull
    public final byte[] getExpirDate() {
        return this.expirDate;
    }
}
