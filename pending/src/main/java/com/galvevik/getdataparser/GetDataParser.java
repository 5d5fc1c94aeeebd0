/*
 * Turns a GET DATA reply into content or an error: parse wraps the raw bytes in GetDataContent,
 * and parseError wraps them in a plain ApduError, without inspecting the bytes here.
 */
package com.galvevik.getdataparser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.galvevik.getdata.GetDataContent;
import com.s.v.ApduParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetDataParser implements ApduParser {
    public GetDataParser() {
    }

    @Override
    @NotNull
    public final ApduError parseError(@Nullable byte[] bytes) {
        return new ApduError(bytes);
    }

    @Override
    public final Object parse(byte[] bytes) {
        return new GetDataContent(bytes);
    }
}
