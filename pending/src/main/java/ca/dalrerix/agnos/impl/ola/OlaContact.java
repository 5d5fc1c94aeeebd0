/*
 * Singleton wrapper over the contact kernel. Each method forwards to one static ContactKernel
 * call, and where that call returns an int status, maps it to OlaError with FromInt. Results
 * beyond the status travel in Holders.SingleObjectHolder arguments, which are handed through
 * unchanged. Typed arguments are first reduced to raw forms such as bytes or ints.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.impl.ola.types.OlaEmvTransactionMode;
import ca.dalrerix.agnos.impl.ola.utils.AsciiByteArray;
import ca.dalrerix.agnos.sdk.ola.types.AID;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import org.jetbrains.annotations.NotNull;

public final class OlaContact {
    @NotNull
    public static final OlaContact INSTANCE = new OlaContact();

    private OlaContact() {
    }

    /**
     * Void, so the caller receives no status from this call.
     */
    public final void flushAidSupported() {
        ContactKernel.a1();
    }

    @NotNull
    public final OlaError answerToReset() {
        return OlaError.Companion.FromInt(ContactKernel.a2());
    }

    @NotNull
    public final OlaError addAidSupported(@NotNull AID data, boolean allowPartialAidMatch) {
        // The AID crosses as its asBytes form, and the flag as 1 for true or 0 for false.
        return OlaError.Companion.FromInt(ContactKernel.a3(data.asBytes(), (allowPartialAidMatch ? 1 : 0)));
    }

    /**
     * Two holders, an Integer and a Boolean, are passed as output slots alongside the returned
     * status.
     */
    @NotNull
    public final OlaError buildCandidateList(@NotNull Holders.SingleObjectHolder<Integer> holder, @NotNull Holders.SingleObjectHolder<Boolean> holder2) {
        return OlaError.Companion.FromInt(ContactKernel.a4(holder, holder2));
    }

    @NotNull
    public final OlaError getTagFromCandidate(int candidateIdx, int tag, @NotNull Holders.SingleObjectHolder<byte[]> holder) {
        return OlaError.Companion.FromInt(ContactKernel.a5(candidateIdx, tag, holder));
    }

    @NotNull
    public final OlaError finalSelectCandidate(int candidateIdx) {
        return OlaError.Companion.FromInt(ContactKernel.a6(candidateIdx));
    }

    @NotNull
    public final OlaError initiateTransaction(@NotNull OlaEmvTransactionMode data) {
        // The transaction mode enum crosses as its asInt value.
        return OlaError.Companion.FromInt(ContactKernel.a7(data.asInt()));
    }

    @NotNull
    public final OlaError completeTransaction(@NotNull AsciiByteArray abridged, @NotNull byte[] authResp) {
        // The abridged data is passed as its asBytes form, while authResp goes through as given.
        return OlaError.Companion.FromInt(ContactKernel.a8(abridged.asBytes(), authResp));
    }

    /**
     * Like flushAidSupported, this reports no status back.
     */
    public final void clean() {
        ContactKernel.a9();
    }

}
