/*
 * Declares storage of known card readers in a SQLite readers table. query lists them, replace
 * writes a reader's info under its id, and disable takes an id and reports the outcome as a
 * boolean. The Companion supplies the table's create and upgrade SQL and builds a
 * ReadersStorageImpl over a DatabaseWrapper.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.database.sqlite.SQLiteDatabase;

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface  ReadersStorage {
    Companion Companion = new Companion();

    @NotNull
    List query();

    void replace(@NotNull final String readerId, @NotNull final CardReaderInfo info);

    boolean disable(@NotNull final String id);

    public static final class Companion {

        public void onCreate(@NotNull final SQLiteDatabase database) {
            // removed defaults to 0. Because tag is UNIQUE ON CONFLICT REPLACE, writing an
            // existing tag replaces that reader's row.
            database.execSQL("CREATE TABLE readers (\n     tag TEXT UNIQUE ON CONFLICT REPLACE NOT NULL,\n     removed NUMERIC NOT NULL DEFAULT(0),\n     name TEXT NOT NULL,\n     model NUMERIC NOT NULL,\n     color NUMERIC NOT NULL,\n     serial TEXT NOT NULL,\n     pa_version_code NUMERIC NOT NULL,\n     pa_version_name TEXT NOT NULL,\n     fw_version TEXT NOT NULL,\n     ble_version TEXT,\n     hw_capabilities NUMERIC NOT NULL,\n     dukpt_ksn_size INTEGER NOT NULL\n)\n");
        }

        public void onUpgrade(@NotNull final SQLiteDatabase database, int oldVersion, int newVersion) {
            if (oldVersion < 4) {
                // Databases below version 4 gain dukpt_ksn_size with a default of 0, so upgraded
                // rows read 0. Fresh tables declare the column NOT NULL with no default.
                database.execSQL("ALTER TABLE readers ADD COLUMN dukpt_ksn_size INTEGER DEFAULT 0");
            }
        }

        @NotNull
        public final ReadersStorage create(@NotNull final DatabaseWrapper database) {
            return new ReadersStorageImpl(database);
        }

        private Companion() {
        }
    }
}
