/*
 * Singleton wrapper over the contactless kernel. Each method hands its arguments unchanged to a
 * static ContactlessKernel call, and every method with a return value converts the kernel's int
 * status into an OlaError with OlaError.Companion.FromInt. Outputs beyond the status travel in
 * Holders.SingleObjectHolder arguments, passed through as given. Unlike OlaContact, the AID and
 * the partial-match flag reach the kernel as the AID object and a plain boolean, not as bytes and
 * 0 or 1.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.AID;
import ca.dalrerix.agnos.sdk.ola.types.BCD;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator;
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter;
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OlaContactless {
    @NotNull
    public static final OlaContactless INSTANCE = new OlaContactless();

    private OlaContactless() { }

    public final void flushAIDSupported() {
        ContactlessKernel.a1();
    }

    /**
     * All four arguments, including the AID object, the ability byte and the kernId array, go to
     * the kernel without conversion.
     */
    @NotNull
    public final OlaError addAIDSupported(@NotNull AID data, boolean allowPartialAidMatch, byte ability, @NotNull byte[] kernId) {
        return OlaError.Companion.FromInt(ContactlessKernel.a2(data, allowPartialAidMatch, ability, kernId));
    }

    /**
     * Any of minLimit1 to minLimit3 may be null and is forwarded as null, so the kernel call sees
     * exactly which limits were left out; check, status and delay pass through unconverted.
     */
    @NotNull
    public final OlaError addDRLSupported(@NotNull byte[] kernId, @Nullable BCD minLimit1, @Nullable BCD minLimit2, @Nullable BCD minLimit3, boolean check, boolean status, int delay) {
        return OlaError.Companion.FromInt(ContactlessKernel.a3(kernId, minLimit1, minLimit2, minLimit3, check, status, delay));
    }

    /**
     * Void, like the flush and clean calls, so the caller gets no status from it.
     */
    public final void commitSupportedAIDs() {
        ContactlessKernel.a4();
    }

    @NotNull
    public final OlaError buildCandidateList(@NotNull Holders.SingleObjectHolder<Integer> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a5(holder));
    }

    @NotNull
    public final OlaError getTagFromCandidate(int candidateIdx, int tag, @NotNull Holders.SingleObjectHolder<byte[]> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a6(candidateIdx, tag, holder));
    }

    /**
     * Besides the status, this call takes a Byte holder as an extra output, which the contact
     * variant's finalSelectCandidate does not have.
     */
    @NotNull
    public final OlaError finalSelectCandidate(int candidateIdx, @NotNull Holders.SingleObjectHolder<Byte> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a7(candidateIdx, holder));
    }

    /**
     * langPref is a char-array holder passed through for the language result.
     */
    @NotNull
    public final OlaError getCardPreferredLanguage(@NotNull Holders.SingleObjectHolder<char[]> langPref) {
        return OlaError.Companion.FromInt(ContactlessKernel.a8(langPref));
    }

    @NotNull
    public final OlaError preprocess() {
        return OlaError.Companion.FromInt(ContactlessKernel.a9());
    }

    @NotNull
    public final OlaError doTransaction() {
        return OlaError.Companion.FromInt(ContactlessKernel.a10());
    }

    public final void clean() {
        ContactlessKernel.a11();
    }

    /**
     * Outcome, both UI requests and the error indicator each use their own typed holder, returned
     * next to the OlaError status.
     */
    @NotNull
    public final OlaError getOutcome(@NotNull Holders.SingleObjectHolder<OlaOutcomeParameter> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a12(holder));
    }

    @NotNull
    public final OlaError getUIRequestUponOutcome(@NotNull Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a13(holder));
    }

    @NotNull
    public final OlaError getUIRequestRestart(@NotNull Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a14(holder));
    }

    @NotNull
    public final OlaError getErrorIndicator(@NotNull Holders.SingleObjectHolder<OlaErrorIndicator> holder) {
        return OlaError.Companion.FromInt(ContactlessKernel.a15(holder));
    }

}
