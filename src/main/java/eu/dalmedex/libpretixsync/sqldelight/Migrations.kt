package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.db.AfterVersion

/**
 * Callbacks that run while SyncDatabase.Schema migrates an existing database.
 */
object Migrations {
    /** The first step that the schema's migration holds; older databases start from it. */
    const val minVersion: Long = 77L

    /** The last step of the migration (it leads to SyncDatabase.Schema.version). */
    const val lastStep: Long = 122L

    /**
     * After the oldest step the stored resources miss every column that later steps add, so the
     * sync state is dropped and the next sync downloads everything again.
     */
    val minVersionCallback: AfterVersion = AfterVersion(minVersion) { driver ->
        driver.execute(null, "DELETE FROM ResourceSyncStatus", 0)
    }

    /**
     * After the last step: the new columns are filled only by a full download, so the sync state is
     * dropped.
     */
    val clearResourceSyncStatusCallback: AfterVersion = AfterVersion(lastStep) { driver ->
        driver.execute(null, "DELETE FROM ResourceSyncStatus", 0)
    }
}
