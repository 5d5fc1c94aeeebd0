/*
 * Stores reader configurations in a SQLite table and supplies the schema hooks for it. The
 * Companion's onCreate builds the configuration table and onUpgrade rebuilds it from scratch for
 * databases older than version 3. The Companion's create returns a ConfigurationStorageImpl over a
 * DatabaseWrapper. get and store take the same four lookup values, and get may return null.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.database.sqlite.SQLiteDatabase;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface  ConfigurationStorage {
    Companion Companion = new Companion();

    @Nullable
    ReaderConfiguration get(@NotNull final String readerId, @NotNull final String cashRegisterId, @NotNull final String userInfoHash, int planetApiLevel);

    void store(@NotNull final String readerId, @NotNull final String cashRegisterId, @NotNull final String userInfoHash, int planetApiLevel, @NotNull final ReaderConfiguration configuration);

    public static final class Companion {

        public void onCreate(@NotNull final SQLiteDatabase database) {
            // The tag column is UNIQUE ON CONFLICT REPLACE. Inserting a row whose tag already
            // exists therefore deletes the old row and keeps the new one instead of failing.
            database.execSQL("CREATE TABLE configuration (\n     tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,\n     user_id TEXT NOT NULL,\n     user_info_hash TEXT NOT NULL,\n     planet_api_level NUMERIC NOT NULL,\n     update_time NUMERIC NOT NULL,\n     software_version TEXT NOT NULL,\n     firmware_version TEXT NOT NULL,\n     software_update NUMERIC NOT NULL,\n     pin_by_pass NUMERIC NOT NULL,\n     commands BLOB NOT NULL\n)\n");
        }

        public void onUpgrade(@NotNull final SQLiteDatabase database, int oldVersion, int newVersion) {
            // Tables older than version 3 are dropped and recreated
            if (oldVersion < 3) {
                database.execSQL("DROP TABLE configuration");
                // This statement must match the one in onCreate, or upgraded and fresh databases
                // end up with different schemas. Dropping the table discards every stored
                // configuration. For example, going from version 2 to 4 loses all rows, while
                // going from version 3 or later leaves the table untouched.
                database.execSQL("CREATE TABLE configuration (\n     tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,\n     user_id TEXT NOT NULL,\n     user_info_hash TEXT NOT NULL,\n     planet_api_level NUMERIC NOT NULL,\n     update_time NUMERIC NOT NULL,\n     software_version TEXT NOT NULL,\n     firmware_version TEXT NOT NULL,\n     software_update NUMERIC NOT NULL,\n     pin_by_pass NUMERIC NOT NULL,\n     commands BLOB NOT NULL\n)\n");
            }
        }

        @NotNull
        public final ConfigurationStorage create(@NotNull final DatabaseWrapper database) {
            return new ConfigurationStorageImpl(database);
        }

        private Companion() {
        }
    }
}
