/*
 * Opens the app's SQLite database through requery and, on schema upgrades, runs libpretixsync's
 * manual migrations after requery's own upgrade step, with BigDecimal columns mapped through
 * BigDecimalFromDoubleType.
 */
package eu.dalmedex.pretixpos.platform

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import eu.dalmedex.libpretixsync.db.Migrations

import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModel
import io.sentry.Sentry

import java.math.BigDecimal
import java.sql.SQLException

class AndroidDatabaseSource(context: Context, model: EntityModel, version: Int) : DatabaseSource(context, model, version) {
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        super.onUpgrade(db, oldVersion, newVersion)
        // Migration failures are reported to Sentry and printed but not rethrown, so the upgrade
        // callback still returns normally.
        try {
            Migrations.android_manual_migrations(connection, oldVersion, newVersion)
        } catch (e: SQLException) {
            Sentry.captureException(e)
            e.printStackTrace()
        }
    }

    // Decimals are stored as doubles, see BigDecimalFromDoubleType
    init {
        configuration.getMapping().putType(BigDecimal::class.java, BigDecimalFromDoubleType())
    }
}
