/*
 * Holds a response byte array exactly as passed in, without copying it, and wipes that same array
 * in place through TlvUtils when cleared.
 */
package com.gardatia.response;

import com.gardatia.secure.Clearable;
import com.gardatia.tlv.TlvUtils;

import org.jetbrains.annotations.NotNull;

public final class ResponseBytes implements Clearable {
    @NotNull
    private final byte[] data;

    public ResponseBytes(@NotNull byte[] data) {
        this.data = data;
    }



    @Override
    public void clear() {
        TlvUtils.wipe(this.data);
    }
}
