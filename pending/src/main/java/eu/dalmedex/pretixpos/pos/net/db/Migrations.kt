/*
 * Keeps a one-row _version table beside the schema built from Models.DEFAULT and uses it to decide
 * when local sync state must be reset. migrate is the entry point: a new database gets every
 * missing table plus a version row, while an existing one has its stored version read, compared
 * with CURRENT_VERSION and rewritten. Each helper opens statements on the same Connection, and
 * execIgnore lets errors whose message says the object already exists pass silently.
 */
package eu.dalmedex.pretixpos.pos.net.db

import eu.dalmedex.pretixpos.pos.net.Models

import io.requery.sql.SchemaModifier
import io.requery.sql.TableCreationMode

import java.sql.Connection
import java.sql.SQLException
import java.sql.Statement

import javax.sql.DataSource

object Migrations {
    private val model = Models.DEFAULT
    var CURRENT_VERSION = 1
    /**
     * Creating the table and its first row both go through execIgnore, so running this against an
     * existing _version table does not fail.
     */
    private fun createVersionTable(c: Connection, version: Int) {
        var s = c.createStatement()
        execIgnore(
            c,
            "CREATE TABLE _version (version NUMERIC);",
            arrayOf("duplicate column name", "already exists", "existiert bereits")
        )
        s.close()
        s = c.createStatement()
        execIgnore(
            c,
            "INSERT INTO _version (version) VALUES (" + version + ");",
            arrayOf("duplicate column name", "already exists", "existiert bereits")
        )
        s.close()
    }

    /**
     * Deletes every row before inserting, so the table afterwards holds exactly one version.
     */
    private fun updateVersionTable(c: Connection, version: Int) {
        var s = c.createStatement()
        execIgnore(
            c,
            "DELETE FROM _version;",
            arrayOf("duplicate column name", "already exists", "existiert bereits")
        )
        s.close()
        s = c.createStatement()
        execIgnore(
            c,
            "INSERT INTO _version (version) VALUES (" + version + ");",
            arrayOf("duplicate column name", "already exists", "existiert bereits")
        )
        s.close()
    }

    /**
     * Checks the exception message against each substring in turn; the first match ends the call
     * silently, otherwise the exception is rethrown. The statement is closed in both cases.
     */
    @Throws(SQLException::class)
    private fun execIgnore(c: Connection, sql: String, ignoreMatch: Array<String>) {
        val s = c.createStatement()
        try {
            s.execute(sql)
        } catch (e: SQLException) {
            for (match in ignoreMatch) {
                if (e.message!!.contains(match)) {
                    return
                }
            }
            throw e
        } finally {
            s.close()
        }
    }

    @Throws(SQLException::class)
    private fun exec(c: Connection, sql: String) {
        val s = c.createStatement()
        s.execute(sql)
        s.close()
    }

    @Throws(SQLException::class)
    fun migrate(dataSource: DataSource, dbIsNew: Boolean) {
        val c = dataSource.connection
        // A fresh database needs no reset: missing tables are created and the version row is set
        // straight to CURRENT_VERSION.
        if (dbIsNew) {
            create_notexists(dataSource)
            createVersionTable(c, CURRENT_VERSION)
            return
        }
        var s: Statement? = null
        var current: Int
        try {
            s = c.createStatement()
            val rs = s.executeQuery("SELECT version FROM _version LIMIT 1")
            // An existing but empty _version table leaves current at 0; with several rows, the
            // last one read wins.
            current = 0
            while (rs.next()) {
                current = rs.getInt("version")
            }
        } catch (e: SQLException) {
            // If the query fails, for example because _version does not exist, the database counts
            // as version 1 and the table is created with that value.
            current = 1
            createVersionTable(c, 1)
        } finally {
            s?.close()
        }
        // Example: a stored 0 against CURRENT_VERSION 1 clears ResourceSyncStatus; a stored 1
        // leaves it untouched.
        if (current < CURRENT_VERSION) {
            // Force a full re-sync
            exec(c, "DELETE FROM ResourceSyncStatus;")
        }
        updateVersionTable(c, CURRENT_VERSION)
    }

    private fun create_notexists(dataSource: DataSource?) {
        val tables = SchemaModifier(dataSource, model)
        tables.createTables(TableCreationMode.CREATE_NOT_EXISTS)
    }
}
