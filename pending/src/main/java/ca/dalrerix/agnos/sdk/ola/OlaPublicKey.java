/*
 * A thin facade over static OlaKeyBridge key calls. flush calls flushKeys, and the other methods
 * pass their arguments on unchanged and map the bridge's integer result to an OlaError via
 * OlaError.Companion.FromInt. It keeps no instance state of its own.
 */
package ca.dalrerix.agnos.sdk.ola;

import ca.dalrerix.agnos.impl.ola.OlaKeyBridge;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.types.PublicKeyData;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OlaPublicKey {
    public final void flush() {
        OlaKeyBridge.flushKeys();
    }

    @NotNull
    public final OlaError add(@NotNull final PublicKeyData _keyData, @Nullable final byte[] _checksum, @NotNull final Holders.SingleObjectHolder<Boolean> keyIncrementedHolder) {
        // The checksum may be null; it and the holder are passed to the bridge as they are.
        return OlaError.Companion.FromInt(OlaKeyBridge.addKey(_keyData, _checksum, keyIncrementedHolder));
    }

    @NotNull
    public final OlaError find(@NotNull final OlaPublicKey output, @NotNull final byte[] rid) {
        // The output argument is another OlaPublicKey, handed straight to the bridge with the rid
        // bytes.
        return OlaError.Companion.FromInt(OlaKeyBridge.findKey(output, rid));
    }

    @NotNull
    public final OlaError getNextID(final boolean containsInitialOla, @NotNull final Holders.SingleObjectHolder<Byte> rid, @NotNull final Holders.SingleObjectHolder<Byte> idx) {
        return OlaError.Companion.FromInt(OlaKeyBridge.getNextKeyId(containsInitialOla, rid, idx));
    }

    @NotNull
    public final OlaError commit() {
        return OlaError.Companion.FromInt(OlaKeyBridge.commitKeys());
    }
}
