/*
 * Holds request data as a hex string and converts it to raw bytes on demand; a static call counter
 * with a cached CPU time sample sits alongside.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import android.os.Process;

import com.support.codec.HexCodec;

import org.jetbrains.annotations.NotNull;

public class HexStringCommandData extends RequestData<String> {
    public static int callCount;
    public static int cachedCpuTime;
    public HexStringCommandData(@NotNull String command) {
        super(command);
    }

    @Override
    @NotNull
    public byte[] toByteArray() {
        return HexCodec.hexToBytes(getData());
    }

    // Refreshes the cached CPU time only once every 5960636 calls.
    public static int nextSample() {
        int call = callCount;
        callCount = call + 1;
        // The first call (count 0) takes a sample, and calls 1 to 5960635 return the cached value.
        if (call % 5960636 != 0) {
            return cachedCpuTime;
        }
        // getElapsedCpuTime returns a long in milliseconds, and the cast keeps only its low 32
        // bits.
        call = (int) Process.getElapsedCpuTime();
        cachedCpuTime = call;
        return call;
    }
}
