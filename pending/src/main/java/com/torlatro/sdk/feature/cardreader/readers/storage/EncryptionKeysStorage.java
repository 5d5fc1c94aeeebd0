/*
 * Declares per-reader key storage. add saves a key under a reader id, encryption returns a channel
 * cipher for that reader or null, and secretGenerator supplies a Datecs secret generator. The
 * Companion's create picks an implementation by platform version and lets any exception, checked
 * or not, propagate undeclared.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGenerator;
import com.torlatro.sdk.meta.AndroidVersion;
import com.torlatro.sdk.meta.Platform;

import java.security.KeyStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EncryptionKeysStorage {
    Companion Companion = new Companion();

    void add(@NotNull final String readerId, @NotNull final byte[] key);

    @Nullable
    ChannelEncryption encryption(@NotNull final String readerId);

    @Nullable
    DatecsSecretGenerator secretGenerator();

    public static final class Companion {

        @NotNull
        public final EncryptionKeysStorage create(@NotNull final Context context, @NotNull final String password) {
            try {
                // On Marshmallow and later the V23 variant is built and the context and password
                // go unused. Older versions get the file-backed V14 store, which needs both.
                if (Platform.Companion.getInfo().isVersionAtLeast(AndroidVersion.Marshmallow)) {
                    return new EncryptionKeysStorageV23();
                }
                // If no provider offers the BouncyCastle keystore type, or the V14 constructor
                // fails, the exception leaves create through rethrow$.
                return new EncryptionKeysStorageV14(context, password, KeyStore.getInstance("BouncyCastle"));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private Companion() {
        }
    }
}
