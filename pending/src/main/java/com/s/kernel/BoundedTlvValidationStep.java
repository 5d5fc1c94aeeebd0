/*
 * Adds an optional extra validator to TlvValidationStep. The public constructor picks it from a
 * range or a given validator, and getValidator wraps it with the step name in a TlvValidator.
 */
package com.s.kernel;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.tlvvalidation.RangeValidator;
import com.s.tlvvalidation.TlvValidator;
import com.s.dt.Validator;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BoundedTlvValidationStep<InputData> extends TlvValidationStep<InputData> {
    private final Validator<Tlv> additionalValidator;

    @Override
    @NotNull
    protected final Validator<Tlv> getValidator() {
        // Builds a new TlvValidator on every call, and additionalValidator inside it may be null.
        return new TlvValidator(additionalValidator, getName());
    }

    // Default-argument constructor: bit 1 drops the range, bit 2 builds the validator from the range.
    public BoundedTlvValidationStep(IntRange range, Validator validator, int mask) {
        // Examples: mask 2 with a range gives RangeValidator(range); mask 3 or a null range gives
        // null; mask 0 keeps the validator argument as passed.
        this((mask & 2) != 0 ? ((mask & 1) != 0 ? null : range) != null ? new RangeValidator((mask & 1) != 0 ? null : range) : null
                : validator);
    }

    private BoundedTlvValidationStep(@Nullable Validator<Tlv> additionalValidator) {
        this.additionalValidator = additionalValidator;
    }
}
