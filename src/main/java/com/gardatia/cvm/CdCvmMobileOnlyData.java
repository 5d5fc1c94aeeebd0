package com.gardatia.cvm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data holder for the CD CVM mobile-only flags.
 */
public final class CdCvmMobileOnlyData {


    /**
     * Flag that indicates that CCV was performed and failed.
     */
    public final boolean isCcvPerformedAndFailed;

    /**
     * Flag that indicates that CCV was performed.
     */
    public final boolean isCcvPerformed;

    /**
     * Flag that indicates that CVM fallback to signature is allowed.
     */
    public final boolean isCvmFallbackToSignatureAllowed;

    /**
     * Flag that indicates that signature verification is supported.
     */
    public final boolean isSignatureSupported;

    /**
     * Flag that indicates that CVM fallback to "no CVM" is allowed.
     */
    public final boolean isCvmFallbackToNoCvmAllowed;

    /**
     * Flag that indicates that "no CVM" is required.
     */
    public final boolean isNoCvmRequired;

    /**
     * Flag that indicates that CVM is required.
     */
    public final boolean isCvmRequired;

    /**
     * Constructs the CD CVM data instance.
     */
    public CdCvmMobileOnlyData(boolean isCcvPerformedAndFailed, boolean isCcvPerformed, boolean isCvmFallbackToSignatureAllowed, boolean isSignatureSupported, boolean isCvmFallbackToNoCvmAllowed, boolean isNoCvmRequired, boolean isCvmRequired) {
        // Flags are stored as given and never cross-checked, so a combination such as
        // performed-and-failed without performed is accepted.
        this.isCcvPerformedAndFailed = isCcvPerformedAndFailed;
        this.isCcvPerformed = isCcvPerformed;
        this.isCvmFallbackToSignatureAllowed = isCvmFallbackToSignatureAllowed;
        this.isSignatureSupported = isSignatureSupported;
        this.isCvmFallbackToNoCvmAllowed = isCvmFallbackToNoCvmAllowed;
        this.isNoCvmRequired = isNoCvmRequired;
        this.isCvmRequired = isCvmRequired;
    }

    /**
     * Every flag false; being private, it can only be called from inside this class.
     */
    private CdCvmMobileOnlyData() {
        this(false, false, false, false, false, false, false);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Same reference is equal at once; null or any other type fails instanceof and gives
        // false.
        if (this != other) {
            if (other instanceof CdCvmMobileOnlyData) {
                CdCvmMobileOnlyData data = (CdCvmMobileOnlyData)other;
                // All seven flags must match; a new flag must be added here and in hashCode to
                // keep the two consistent.
                if (this.isCcvPerformedAndFailed == data.isCcvPerformedAndFailed && this.isCcvPerformed == data.isCcvPerformed && this.isCvmFallbackToSignatureAllowed == data.isCvmFallbackToSignatureAllowed && this.isSignatureSupported == data.isSignatureSupported && this.isCvmFallbackToNoCvmAllowed == data.isCvmFallbackToNoCvmAllowed && this.isNoCvmRequired == data.isNoCvmRequired && this.isCvmRequired == data.isCvmRequired) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Folds the flags, each 1 or 0, with multiplier 31 in declaration order. Only
        // isCvmRequired true gives 1; only isCcvPerformedAndFailed gives 31^6 = 887503681; all
        // true gives 917087137, still within int.
        byte ccvFailedBit = this.isCcvPerformedAndFailed ? (byte)1 : 0;
        int hash1 = ccvFailedBit * 31;
        byte ccvBit = this.isCcvPerformed ? (byte)1 : 0;
        int hash2 = (hash1 + ccvBit) * 31;
        byte signatureFallbackBit = this.isCvmFallbackToSignatureAllowed ? (byte)1 : 0;
        int hash3 = (hash2 + signatureFallbackBit) * 31;
        byte signatureBit = this.isSignatureSupported ? (byte)1 : 0;
        int hash4 = (hash3 + signatureBit) * 31;
        byte flagBit = this.isCvmFallbackToNoCvmAllowed ? (byte)1 : 0;
        hash4 = (hash4 + flagBit) * 31;
        flagBit = this.isNoCvmRequired ? (byte)1 : 0;
        int hash5 = (hash4 + flagBit) * 31;
        flagBit = this.isCvmRequired ? (byte)1 : 0;
        return hash5 + flagBit;
    }

    @NotNull
    public final String toString() {
        // Lists the flags in declaration order.
        return "CdCvmMobileOnlyData(isCcvPerformedAndFailed=" + this.isCcvPerformedAndFailed + ", isCcvPerformed=" + this.isCcvPerformed + ", isCvmFallbackToSignatureAllowed=" + this.isCvmFallbackToSignatureAllowed + ", isSignatureSupported=" + this.isSignatureSupported + ", isCvmFallbackToNoCvmAllowed=" + this.isCvmFallbackToNoCvmAllowed + ", isNoCvmRequired=" + this.isNoCvmRequired + ", isCvmRequired=" + this.isCvmRequired + ")";
    }

}
