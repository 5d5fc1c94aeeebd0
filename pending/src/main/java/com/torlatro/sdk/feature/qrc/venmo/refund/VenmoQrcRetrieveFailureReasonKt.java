/*
 * Converts the shared RetrieveFailureReason into the Venmo-specific failure type, pairing each
 * checked subtype with its same-named counterpart.
 */
package com.torlatro.sdk.feature.qrc.venmo.refund;

import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class VenmoQrcRetrieveFailureReasonKt {
    /**
     * The five instanceof checks run in order and each match returns a new instance, so one input
     * always yields a fresh object, never a shared one.
     */
    public static final VenmoQrcRetrieveFailureReason toVenmoQrcRetrieveFailureReason(RetrieveFailureReason $this$toVenmoQrcRetrieveFailureReason) {
        if ($this$toVenmoQrcRetrieveFailureReason instanceof RetrieveFailureReason.NetworkError) {
            return new VenmoQrcRetrieveFailureReason.NetworkError();
        }
        if ($this$toVenmoQrcRetrieveFailureReason instanceof RetrieveFailureReason.NotAuthenticated) {
            return new VenmoQrcRetrieveFailureReason.NotAuthenticated();
        }
        if ($this$toVenmoQrcRetrieveFailureReason instanceof RetrieveFailureReason.NotAuthorized) {
            return new VenmoQrcRetrieveFailureReason.NotAuthorized();
        }
        if ($this$toVenmoQrcRetrieveFailureReason instanceof RetrieveFailureReason.NotFound) {
            return new VenmoQrcRetrieveFailureReason.NotFound();
        }
        if ($this$toVenmoQrcRetrieveFailureReason instanceof RetrieveFailureReason.TechnicalError) {
            return new VenmoQrcRetrieveFailureReason.TechnicalError();
        }
        // Reached by a null receiver, since instanceof is false for null, and by any subtype
        // outside the five above; a new reason needs its own branch here.
        throw new NoWhenBranchMatchedException();
    }
}
