/*
 * Holds an immutable set of fourteen flags read by terminal action analysis, with equality,
 * hashing and toString over all of them. Two static fields and a static sampler also cache the
 * JVM's free memory, sampling on one call per period. This static state is shared across the
 * process and is not part of equals, hashCode or toString.
 */
package com.s.analysis;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Flags evaluated during terminal action analysis.
 */
public final class TerminalActionAnalysisData {
    /**
     * Counts calls to sampleFreeMemory; each call reads it and then adds one.
     */
    public static int lastSampleTime;

    /**
     * Last sampled free memory in bytes, narrowed to int; it stays 0 until sampleFreeMemory is
     * first called.
     */
    public static int cachedFreeMemory;

    /**
     * Every field is final and set once by the constructor, so an instance is a fixed snapshot of
     * the values it was built with.
     */
    public final boolean isAAC;
    public final boolean pidLimitReached;
    public final boolean offlineDataAuthenticationWasNotPerformed;
    public final boolean cdaFailed;
    public final boolean isTc;
    public final boolean switchOtherInterfaceIfOdaFailed;
    public final boolean processOnlineIfCdaFailed;
    public final boolean requestedServiceNotAllowedForCardProduct;
    public final boolean cardAppearsOnTerminalExceptionFile;
    public final boolean iccDataMissing;
    public final boolean expiredApplication;
    public final boolean declineIfCardExpired;
    public final boolean processOnlineIfCardExpired;
    public final boolean applicationNotEffectiveYet;

    /**
     * Takes fourteen positional booleans in field order, and callers such as AnalysisDataFactory
     * rely on that order. A new field must be placed consistently here and in equals, hashCode and
     * toString.
     */
    public TerminalActionAnalysisData(boolean isAAC, boolean pidLimitReached, boolean offlineDataAuthenticationWasNotPerformed, boolean cdaFailed, boolean isTc, boolean switchOtherInterfaceIfOdaFailed, boolean processOnlineIfCdaFailed, boolean requestedServiceNotAllowedForCardProduct, boolean cardAppearsOnTerminalExceptionFile, boolean iccDataMissing, boolean expiredApplication, boolean declineIfCardExpired, boolean processOnlineIfCardExpired, boolean applicationNotEffectiveYet) {
        super();
        this.isAAC = isAAC;
        this.pidLimitReached = pidLimitReached;
        this.offlineDataAuthenticationWasNotPerformed = offlineDataAuthenticationWasNotPerformed;
        this.cdaFailed = cdaFailed;
        this.isTc = isTc;
        this.switchOtherInterfaceIfOdaFailed = switchOtherInterfaceIfOdaFailed;
        this.processOnlineIfCdaFailed = processOnlineIfCdaFailed;
        this.requestedServiceNotAllowedForCardProduct = requestedServiceNotAllowedForCardProduct;
        this.cardAppearsOnTerminalExceptionFile = cardAppearsOnTerminalExceptionFile;
        this.iccDataMissing = iccDataMissing;
        this.expiredApplication = expiredApplication;
        this.declineIfCardExpired = declineIfCardExpired;
        this.processOnlineIfCardExpired = processOnlineIfCardExpired;
        this.applicationNotEffectiveYet = applicationNotEffectiveYet;
    }

    // Refreshes the cached free memory value once every sampling period and returns the cached value otherwise
    public static int sampleFreeMemory() {
        int freeMemorySamplingPeriod = 8390549;

        // The counter is read before it is incremented. The first call, at count 0, samples
        // Runtime.freeMemory, the next 8390548 calls return the cached value, and the call at
        // count 8390549 samples again.
        int c = TerminalActionAnalysisData.lastSampleTime;

        TerminalActionAnalysisData.lastSampleTime = TerminalActionAnalysisData.lastSampleTime + 1;

        // The assignment inside the conditional both refreshes the cache and yields the new value
        // as the result.
        return c % freeMemorySamplingPeriod == 0
                ? (TerminalActionAnalysisData.cachedFreeMemory = (int)Runtime.getRuntime().freeMemory())
                : TerminalActionAnalysisData.cachedFreeMemory;
    }

    @Override
    @NotNull
    public final String toString() {
        return "TerminalActionAnalysisData(isAAC=" + this.isAAC + ", pidLimitReached=" + this.pidLimitReached + ", offlineDataAuthenticationWasNotPerformed=" + this.offlineDataAuthenticationWasNotPerformed + ", cdaFailed=" + this.cdaFailed + ", isTc=" + this.isTc + ", switchOtherInterfaceIfOdaFailed=" + this.switchOtherInterfaceIfOdaFailed + ", processOnlineIfCdaFailed=" + this.processOnlineIfCdaFailed + ", requestedServiceNotAllowedForCardProduct=" + this.requestedServiceNotAllowedForCardProduct + ", cardAppearsOnTerminalExceptionFile=" + this.cardAppearsOnTerminalExceptionFile + ", iccDataMissing=" + this.iccDataMissing + ", expiredApplication=" + this.expiredApplication + ", declineIfCardExpired=" + this.declineIfCardExpired + ", processOnlineIfCardExpired=" + this.processOnlineIfCardExpired + ", applicationNotEffectiveYet=" + this.applicationNotEffectiveYet + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the flags in field order with multiplier 31, counting true as 1 and false as 0.
        // With only applicationNotEffectiveYet true the result is 1, with only
        // processOnlineIfCardExpired true it is 31, and with both it is 32. Products beyond the
        // int range wrap.
        int result = this.isAAC ? 1 : 0;

        result = result * 31;
        result += this.pidLimitReached ? 1 : 0;

        result = result * 31;
        result += this.offlineDataAuthenticationWasNotPerformed ? 1 : 0;

        result = result * 31;
        result += this.cdaFailed ? 1 : 0;

        result = result * 31;
        result += this.isTc ? 1 : 0;

        result = result * 31;
        result += this.switchOtherInterfaceIfOdaFailed ? 1 : 0;

        result = result * 31;
        result += this.processOnlineIfCdaFailed ? 1 : 0;

        result = result * 31;
        result += this.requestedServiceNotAllowedForCardProduct ? 1 : 0;

        result = result * 31;
        result += this.cardAppearsOnTerminalExceptionFile ? 1 : 0;

        result = result * 31;
        result += this.iccDataMissing ? 1 : 0;

        result = result * 31;
        result += this.expiredApplication ? 1 : 0;

        result = result * 31;
        result += this.declineIfCardExpired ? 1 : 0;

        result = result * 31;
        result += this.processOnlineIfCardExpired ? 1 : 0;

        result = result * 31;
        result += this.applicationNotEffectiveYet ? 1 : 0;

        return result;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // The same reference is equal at once. Otherwise the other object must be a
        // TerminalActionAnalysisData with all fourteen flags equal; null or any other type gives
        // false.
        if (this != other) {
            if (other instanceof TerminalActionAnalysisData) {
                TerminalActionAnalysisData data = (TerminalActionAnalysisData) other;
                if (this.isAAC == data.isAAC && this.pidLimitReached == data.pidLimitReached && this.offlineDataAuthenticationWasNotPerformed == data.offlineDataAuthenticationWasNotPerformed && this.cdaFailed == data.cdaFailed && this.isTc == data.isTc && this.switchOtherInterfaceIfOdaFailed == data.switchOtherInterfaceIfOdaFailed && this.processOnlineIfCdaFailed == data.processOnlineIfCdaFailed && this.requestedServiceNotAllowedForCardProduct == data.requestedServiceNotAllowedForCardProduct && this.cardAppearsOnTerminalExceptionFile == data.cardAppearsOnTerminalExceptionFile && this.iccDataMissing == data.iccDataMissing && this.expiredApplication == data.expiredApplication && this.declineIfCardExpired == data.declineIfCardExpired && this.processOnlineIfCardExpired == data.processOnlineIfCardExpired && this.applicationNotEffectiveYet == data.applicationNotEffectiveYet) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
