/*
 * Shared base that maps reader-level calls onto alias-based subclass hooks. add and encryption
 * both build the alias by appending ":KEY" to the reader id, then delegate to addKey and getKey.
 * Subclasses decide how keys are kept in the KeyStore passed to the constructor.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGenerator;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGeneratorImpl;

import java.security.KeyStore;

import javax.crypto.SecretKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EncryptionKeysStorageBase implements EncryptionKeysStorage {

    private final KeyStore keyStore;

    public EncryptionKeysStorageBase(@NotNull final KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public abstract void addKey(@NotNull final String alias, @NotNull final byte[] key);

    @NotNull
    public final KeyStore getKeyStore() {
        return keyStore;
    }

    @Nullable
    public abstract SecretKey getKey(@NotNull final String alias);

    @Override
    public void add(@NotNull final String readerUid, @NotNull final byte[] kek) {
        // For example, reader id "R1" is stored under alias "R1:KEY". encryption must use the same
        // suffix, or stored keys are never found.
        addKey(readerUid + ":KEY", kek);
    }

    @Nullable
    @Override
    public synchronized ChannelEncryption encryption(@NotNull final String readerUid) {
        SecretKey key = getKey(readerUid + ":KEY");
        // A reader with no stored key yields null rather than an exception, so callers must handle
        // that case.
        if (key == null) {
            return null;
        }
        return new ChannelEncryptionImpl(key);
    }

    @NotNull
    @Override
    public DatecsSecretGenerator secretGenerator() {
        // Builds a new generator on each call, without using the keystore.
        return new DatecsSecretGeneratorImpl();
    }
}
