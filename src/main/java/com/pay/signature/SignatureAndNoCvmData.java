/*
 * Immutable value holding seven flags about signature, consumer-device verification and no-CVM
 * fallback, with equality, hashing and a string form built from all seven fields.
 */
package com.pay.signature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignatureAndNoCvmData {
    public final boolean cdCvmPerformed;
    public final boolean cdCvmSupported;
    public final boolean cvmFallbackToNoCvmAllowed;
    public final boolean cvmFallbackToSignatureAllowed;
    public final boolean noCvmRequired;
    public final boolean signatureRequired;
    public final boolean signatureSupported;

    /**
     * The parameter order differs from the field declaration order. Callers pass
     * signatureRequired, signatureSupported, fallback to signature, cdCvmSupported, fallback to no
     * CVM, noCvmRequired, then cdCvmPerformed.
     */
    public SignatureAndNoCvmData(boolean signatureRequired, boolean signatureSupported, boolean cvmFallbackToSignatureAllowed, boolean cdCvmSupported, boolean cvmFallbackToNoCvmAllowed, boolean noCvmRequired, boolean cdCvmPerformed) {
        this.signatureRequired = signatureRequired;
        this.signatureSupported = signatureSupported;
        this.cvmFallbackToSignatureAllowed = cvmFallbackToSignatureAllowed;
        this.cdCvmSupported = cdCvmSupported;
        this.cvmFallbackToNoCvmAllowed = cvmFallbackToNoCvmAllowed;
        this.noCvmRequired = noCvmRequired;
        this.cdCvmPerformed = cdCvmPerformed;
    }

    /**
     * This private no-argument constructor builds an instance with all seven flags false.
     */
    private SignatureAndNoCvmData() {
        this(false, false, false, false, false, false, false);
    }

    @NotNull
    public String toString() {
        // The labels carry an "is" prefix that the field names do not have, so any parsing of this
        // string must use the labels.
        return "SignatureAndNoCvmData(isSignatureRequired=" + this.signatureRequired + ", isSignatureSupported=" + this.signatureSupported + ", isCvmFallbackToSignatureAllowed=" + this.cvmFallbackToSignatureAllowed + ", isCdCvmSupported=" + this.cdCvmSupported + ", isCvmFallbackToNoCvmAllowed=" + this.cvmFallbackToNoCvmAllowed + ", isNoCvmRequired=" + this.noCvmRequired + ", isCdCvmPerformed=" + this.cdCvmPerformed + ")";
    }

    public int hashCode() {
        // Each flag adds 0 or 1 after the running result is multiplied by 31, in
        // constructor-parameter order. For example, only signatureRequired true gives 31^6 =
        // 887503681, and only cdCvmPerformed true gives 1.
        int result = this.signatureRequired ? 1 : 0;
        result = result * 31 + (this.signatureSupported ? 1 : 0);
        result = result * 31 + (this.cvmFallbackToSignatureAllowed ? 1 : 0);
        result = result * 31 + (this.cdCvmSupported ? 1 : 0);
        result = result * 31 + (this.cvmFallbackToNoCvmAllowed ? 1 : 0);
        result = result * 31 + (this.noCvmRequired ? 1 : 0);
        result = result * 31 + (this.cdCvmPerformed ? 1 : 0);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once; any other object that is not a
        // SignatureAndNoCvmData, null included, returns false.
        if (this != other) {
            if (other instanceof SignatureAndNoCvmData) {
            } else {
                return false;
            }
            SignatureAndNoCvmData data = (SignatureAndNoCvmData) other;
            // All seven flags must match. Because hashCode reads the same fields, equal objects
            // also get equal hash codes.
            if (!(this.signatureRequired == data.signatureRequired) || !(this.signatureSupported == data.signatureSupported) || !(this.cvmFallbackToSignatureAllowed == data.cvmFallbackToSignatureAllowed) || !(this.cdCvmSupported == data.cdCvmSupported) || !(this.cvmFallbackToNoCvmAllowed == data.cvmFallbackToNoCvmAllowed) || !(this.noCvmRequired == data.noCvmRequired) || !(this.cdCvmPerformed == data.cdCvmPerformed)) {
                return false;
            }
        }
        return true;
    }
}
