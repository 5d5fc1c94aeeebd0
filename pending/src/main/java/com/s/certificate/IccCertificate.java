/*
 * Specialises RecoveredCertificate for a certificate whose identifier field is 10 bytes and whose
 * hashed data can include a merchantId block. The base constructor calls the four overrides here
 * while it is still running, so they may only read fields the base class has already set.
 * recoverModulus builds the key modulus from the recovered bytes and remainder, hashInput
 * assembles the bytes the hash check covers, and the two check factories supply the format and PAN
 * checks.
 */
package com.s.certificate;

import com.s.assessment.Assessment;
import com.s.checks.IccFormatCheck;
import com.s.checks.PanCheck;
import com.s.gd.ByteTransformer;
import com.s.errors.PublicKeyException;
import com.s.secure.DOLRecord;

public final class IccCertificate extends RecoveredCertificate {
    public IccCertificate(byte[] message, byte[] dynamicData, byte[] certrificateIssuerIdentifier,
            byte[] certificateSerialNumber,
            int payloadLength, byte[] merchantId, ByteTransformer transformer) {
        super(message, dynamicData, certrificateIssuerIdentifier,
                certificateSerialNumber, merchantId, payloadLength, 10, transformer);
    }

    @Override
    protected final void recoverModulus() {
        this.modulus = new byte[this.modulusLength];
        try {
            // The remainder completes the key unless it is shorter than the room left in the certificate.
            if (this.modulusLength < this.signerModulusLength - 42 || this.remainder == null) {
                System.arraycopy(this.recoveredData, 21, this.modulus, 0, this.modulusLength);
            } else {
                System.arraycopy(this.recoveredData, 21, this.modulus, 0,
                        this.modulusLength - this.remainder.length);
                System.arraycopy(this.remainder, 0, this.modulus, this.modulusLength - this.remainder.length,
                        this.remainder.length);
            }
        } catch (Exception exception) {
            throw new PublicKeyException("Incorrect ICC Public Key Modulus Information");
        }
    }

    @Override
    protected final Assessment<Boolean> formatCheck() {
        return new IccFormatCheck(this.yarnPayVersionByte[0]);
    }

    @Override
    protected final byte[] hashInput() {
        // The hashed bytes are recoveredData without its first byte and last 21 bytes (hash and
        // trailer), then remainder, the exponent, and staticData when present. remainder must be
        // non-null here, or the base constructor fails.
        int offset = (this.recoveredData.length + this.remainder.length + this.yCategoryCode.length) - 22;
        if (this.staticData != null) {
            offset += this.staticData.length;
        }
        byte[] merged = new byte[offset];
        System.arraycopy(this.recoveredData, 1, merged, 0, this.recoveredData.length - 22);
        System.arraycopy(this.remainder, 0, merged, this.recoveredData.length - 22, this.remainder.length);
        // This runs only after remainder has been copied into merged.
        DOLRecord.fromBytes(this.remainder).wipe();
        System.arraycopy(this.yCategoryCode, 0, merged,
                (this.recoveredData.length + this.remainder.length) - 22, this.yCategoryCode.length);
        if (this.staticData != null) {
            System.arraycopy(this.staticData, 0, merged, (this.recoveredData.length + this.remainder.length
                            + this.yCategoryCode.length) - 22,
                    this.staticData.length);
        }
        return merged;
    }

    @Override
    protected final Assessment<Boolean> identifierCheck() {
        return new PanCheck(this.identifier, this.pan);
    }
}
