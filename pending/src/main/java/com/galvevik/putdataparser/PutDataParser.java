/*
 * Wraps PUT DATA reply bytes unchanged in PutDataContent, and error bytes, which may be null, in a
 * plain ApduError.
 */
package com.galvevik.putdataparser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.s.v.ApduParser;
import com.galvevik.putdata.PutDataContent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PutDataParser implements ApduParser {
    public PutDataParser() {
    }

    @Override
    @NotNull
    public final ApduError parseError(@Nullable byte[] bytes) {
        return new ApduError(bytes);
    }

    @Override
    public final Object parse(byte[] bytes) {
        return new PutDataContent(bytes);
    }
}
