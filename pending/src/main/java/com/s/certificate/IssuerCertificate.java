/*
 * Specialises RecoveredCertificate for a certificate with a 4-byte identifier and no merchantId
 * block. It supplies the modulus recovery, the hashed bytes, and the format and identifier checks
 * that the base constructor calls during construction. It also keeps a static, call-counted cache
 * of the runtime's maximum memory.
 */
package com.s.certificate;

import com.s.assessment.Assessment;
import com.s.checks.IssuerFormatCheck;
import com.s.checks.IssuerIdentifierCheck;
import com.s.gd.ByteTransformer;
import com.s.errors.PublicKeyException;

public final class IssuerCertificate extends RecoveredCertificate {
    public static int cachedMaxMemory;
    public static int maxMemoryCallCount;

    public IssuerCertificate(byte[] message, byte[] dynamicData, byte[] certrificateIssuerIdentifier,
            byte[] certificateSerialNumber,
            int payloadLength, ByteTransformer transformer) {
        super(message, dynamicData, certrificateIssuerIdentifier,
                certificateSerialNumber, null, payloadLength, 4, transformer);
    }

    @Override
    protected final void recoverModulus() {
        this.modulus = new byte[this.modulusLength];
        try {
            // The remainder completes the key unless it is shorter than the room left in the certificate.
            if (this.modulusLength < this.signerModulusLength - 36 || this.remainder == null) {
                System.arraycopy(this.recoveredData, 15, this.modulus, 0, this.modulusLength);
            } else {
                System.arraycopy(this.recoveredData, 15, this.modulus, 0,
                        this.modulusLength - this.remainder.length);
                System.arraycopy(this.remainder, 0, this.modulus, this.modulusLength - this.remainder.length,
                        this.remainder.length);
            }
        } catch (Exception exception) {
            throw new PublicKeyException("Incorrect Issuer Public Key Modulus Information");
        }
    }

    @Override
    protected final Assessment<Boolean> formatCheck() {
        return new IssuerFormatCheck(this.yarnPayVersionByte[0]);
    }

    @Override
    protected final byte[] hashInput() {
        // Same layout as the ICC variant but without staticData: recoveredData from index 1 up to
        // the hash (106 bytes of a 128-byte block), then remainder and exponent. A null remainder
        // throws here and fails construction.
        byte[] obj = new byte[(this.recoveredData.length + this.remainder.length + this.yCategoryCode.length) - 22];
        System.arraycopy(this.recoveredData, 1, obj, 0, this.recoveredData.length - 22);
        System.arraycopy(this.remainder, 0, obj, this.recoveredData.length - 22, this.remainder.length);
        System.arraycopy(this.yCategoryCode, 0, obj, (this.recoveredData.length + this.remainder.length) - 22,
                this.yCategoryCode.length);
        return obj;
    }

    @Override
    protected final Assessment<Boolean> identifierCheck() {
        return new IssuerIdentifierCheck(this.identifier, this.pan);
    }

    // Refreshes the cached value only once every 7459357 calls.
    public static int maxMemory() {
        // The counter starts at 0, so the first call reads the runtime and the next 7459356 calls
        // return the cache. The int cast keeps only the low 32 bits of the long result.
        int count = maxMemoryCallCount;
        int remainder = count % 7459357;
        maxMemoryCallCount = count + 1;
        if (remainder != 0) {
            return cachedMaxMemory;
        }
        return cachedMaxMemory = (int) Runtime.getRuntime().maxMemory();
    }
}
