/*
 * Groups the four card-reader stores (readers, encryption keys, configuration and update) behind
 * one object. The Companion's create builds a StorageImpl from an Android context and a name.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface  Storage {
    Companion Companion = new Companion();

    @NotNull
    ReadersStorage getReaders();

    @NotNull
    EncryptionKeysStorage getEncryptionKeys();

    @NotNull
    ConfigurationStorage getConfiguration();

    @NotNull
    UpdateStorage getUpdate();

    public static final class Companion {

        @NotNull
        public final Storage create(@NotNull final Context context, @NotNull final String name) {
            return new StorageImpl(context, name);
        }

        private Companion() {
        }
    }
}
