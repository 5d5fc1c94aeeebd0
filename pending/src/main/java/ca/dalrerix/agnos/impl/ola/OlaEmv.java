/*
 * Singleton wrapper that sets and reads EMV tags and reads CVM results through static EmvKernel
 * calls, mapping each int status to OlaError.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import org.jetbrains.annotations.NotNull;

public final class OlaEmv {
    @NotNull
    public static final OlaEmv INSTANCE = new OlaEmv();

    private OlaEmv() {
    }

    @NotNull
    public final OlaError setTag(int tag, @NotNull byte[] data) {
        return OlaError.Companion.FromInt(EmvKernel.a1(tag, data));
    }

    @NotNull
    public final OlaError getTag(int tag, @NotNull Holders.SingleObjectHolder<byte[]> data) {
        return OlaError.Companion.FromInt(EmvKernel.a2(tag, data));
    }

    @NotNull
    public final OlaError getCVMResults(@NotNull Holders.SingleObjectHolder<OlaCvmEmv> data) {
        // A local Integer holder receives the raw CVM code before it is mapped to OlaCvmEmv.
        Holders.SingleObjectHolder<Integer> holder = new Holders.SingleObjectHolder<Integer>(null, 1, null);
        OlaError result = OlaError.Companion.FromInt(EmvKernel.a3(holder));
        // data is set only on OLA_OK, so on any other status the caller's holder keeps its earlier
        // value, and holder.get() is never unboxed when the call failed.
        if (OlaError.OLA_OK == result) {
            data.set(OlaCvmEmv.Companion.FromInt(holder.get().intValue()));
        }

        // The status is returned whether or not data was filled.
        return result;
    }
}
