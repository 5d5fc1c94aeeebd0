/*
 * Validates a TLV with an optional validator and a required one, which is DefaultTlvValidator when
 * built through the public constructor. The TLV passes only if both accept it, and a missing
 * optional validator counts as a pass.
 */
package com.s.tlvrules;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CombinedValidator implements Validator<Tlv> {
    private final Validator<Tlv> optional;
    private final Validator<Tlv> required;
    private final String name;

    private CombinedValidator(@Nullable Validator<Tlv> optional, @NotNull Validator<Tlv> required, @NotNull String name) {
        this.optional = optional;
        this.required = required;
        this.name = name;
    }

    public CombinedValidator(Validator<Tlv> optional, String name) {
        // The public constructor always supplies a DefaultTlvValidator as the required check; the
        // private one accepts any required validator.
        this(optional, new DefaultTlvValidator(), name);
    }

    /* Passes when the optional validator (if present) and the required one both pass. */
    @Override
    public final boolean validate(@NotNull Tlv tlv){
        Validator<Tlv> current = optional;
        // The required validator runs even when the optional one has already failed, so both
        // validate calls happen on every call.
        Pair<Boolean, Boolean> optionalResult = TuplesKt.to(current != null ? current.validate(tlv) : true, optional == null);
        boolean requiredResult = required.validate(tlv);
        tlv.getTag();
        optionalResult.getFirst();
        optionalResult.getSecond();

        // For example, optional false and required true gives false; with no optional validator,
        // the result equals the required result.
        return optionalResult.getFirst() && requiredResult;
    }
}
