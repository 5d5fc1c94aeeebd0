/*
 * Builds the UsageContext for the usage steps from ValidationData, recording whether the record
 * code matches the expected code.
 */
package com.galvevik.usagesteps;

import com.s.ds.HexCodec;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.ValueProvider;
import com.galvevik.validationdata.ValidationData;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class RecordProvider implements ValueProvider {

    @NotNull
    private final ValidationData source;

    public RecordProvider(@NotNull ValidationData source) {
        this.source = source;
    }

    @Override
    public UsageContext provide(FlowContext param) {
        ValidationData src = source;
        // recordCode is hex-encoded and compared with expectedCode ignoring case, so letter case
        // never decides a match. A null recordCode matches only a null expectedCode.
        return new UsageContext(StringsKt.equals(src.recordCode != null ? HexCodec.encode(src.recordCode) : null, src.expectedCode, true), src.config);
    }
}
