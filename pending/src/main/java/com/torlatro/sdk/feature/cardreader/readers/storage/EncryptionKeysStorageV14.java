/*
 * Keeps reader keys in a password-protected keystore file in the app's files directory;
 * EncryptionKeysStorage's create uses this store before Marshmallow. The constructor loads the
 * file when it exists. When there is no file, or the read fails, it initialises an empty keystore
 * instead. addKey writes an AES entry and then saves the whole keystore back to the same file.
 * getKey reads entries protected by the same password.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EncryptionKeysStorageV14 extends EncryptionKeysStorageBase {

    /**
     * Unlocks the keystore file and protects each entry. KeyStore.load raises IOException on a
     * wrong password, so a different password makes the constructor delete the existing file and
     * start empty.
     */
    private final String password;
    private final File keychainFile;

    public EncryptionKeysStorageV14(@NotNull final Context context, @NotNull final String password,
                                    @NotNull final KeyStore keyStore) throws IOException,
            NoSuchAlgorithmException, CertificateException {
        super(keyStore);
        this.password = password;
        keychainFile = new File(context.getFilesDir(), "datecs-reader.keychain");
        if (keychainFile.exists()) {
            // Only IOException is caught here. NoSuchAlgorithmException or CertificateException
            // from load propagate out of the constructor.
            try (FileInputStream input = new FileInputStream(keychainFile)) {
                keyStore.load(input, password.toCharArray());
                // On success the constructor ends here and skips the empty initialisation below.
                return;
            } catch (IOException e) {
                // An unreadable keychain is discarded and a fresh one is created
                keychainFile.delete();
            }
        }
        // Reached when no file exists or the read failed. load(null) creates an empty keystore,
        // which must be initialised before setEntry or getEntry can work.
        keyStore.load(null);
    }

    @Override
    public void addKey(@NotNull final String alias, @NotNull final byte[] key) {
        try {
            KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password.toCharArray());
            getKeyStore().setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(key, "AES")), protection);
            // The whole keystore is rewritten after each added entry, so the file holds every
            // entry added so far. If writing fails, the exception escapes through rethrow$ after
            // the in-memory entry has already been set.
            try (FileOutputStream output = new FileOutputStream(keychainFile)) {
                getKeyStore().store(output, password.toCharArray());
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Nullable
    @Override
    public SecretKey getKey(@NotNull final String alias) {
        try {
            KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password.toCharArray());
            // getEntry returns null for an unknown alias. The cast expects a SecretKeyEntry, the
            // kind addKey writes.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) getKeyStore().getEntry(alias, protection);
            if (entry != null) {
                return entry.getSecretKey();
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
