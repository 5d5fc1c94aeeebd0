/*
 * BadgeLayoutQueries serves the badge layout table. Each select returns a BoundQuery that runs its
 * SQL only when executed, and re-runs for listeners registered on "BadgeLayout". Each write
 * executes its statement through the driver and then calls `notifyQueries`, so those listeners
 * re-run. Deleting also notifies listeners of "BadgeLayoutItem". Rows are mapped by column
 * position in a shared mapper, so the column list and the mapper must stay in step.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.badgeLayout.SelectServerIdsByEventSlug

/**
 * Reads and writes the BadgeLayout table; every write notifies "BadgeLayout".
 */
public class BadgeLayoutQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * The order here fixes the cursor indices 0 to 5 used by `row`.
     */
    private val columns = "id, background_filename, event_slug, is_default, json_data, server_id"

    /**
     * `id` and `is_default` are asserted non-null, so a NULL in either column throws
     * NullPointerException while mapping.
     */
    private fun row(cursor: SqlCursor) = BadgeLayout(
        cursor.getLong(0)!!,
        cursor.getString(1),
        cursor.getString(2),
        cursor.getBoolean(3)!!,
        cursor.getString(4),
        cursor.getLong(5),
    )

    public fun selectById(id: Long): Query<BadgeLayout> = BoundQuery(driver, arrayOf("BadgeLayout"),
        "BadgeLayout.sq:selectById", "SELECT $columns FROM BadgeLayout WHERE id = ?", 1, { bindLong(0, id) }, ::row)

    public fun selectByServerId(server_id: Long): Query<BadgeLayout> = BoundQuery(driver, arrayOf("BadgeLayout"),
        "BadgeLayout.sq:selectByServerId", "SELECT $columns FROM BadgeLayout WHERE server_id = ?", 1,
        { bindLong(0, server_id) }, ::row)

    /**
     * Returns at most one row; SQLite picks which one, since there is no ORDER BY. A null slug
     * binds NULL, and `= NULL` matches no row.
     */
    public fun selectDefaultForEventSlug(event_slug: String?): Query<BadgeLayout> = BoundQuery(driver,
        arrayOf("BadgeLayout"), "BadgeLayout.sq:selectDefaultForEventSlug",
        "SELECT $columns FROM BadgeLayout WHERE event_slug = ? AND is_default = 1 LIMIT 1", 1,
        { bindString(0, event_slug) }, ::row)

    /**
     * Only the `server_id` column is read; the result wraps each value, which may be null.
     */
    public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> = BoundQuery(driver,
        arrayOf("BadgeLayout"), "BadgeLayout.sq:selectServerIdsByEventSlug",
        "SELECT server_id FROM BadgeLayout WHERE event_slug = ?", 1, { bindString(0, event_slug) }) {
        SelectServerIdsByEventSlug(it.getLong(0))
    }

    /**
     * The null identifier means the statement is not cached by the driver. Returns the result of
     * the driver's execute call.
     */
    public fun insert(background_filename: String?, event_slug: String?, is_default: Boolean, json_data: String?, server_id: Long?): QueryResult<Long> {
        val result = driver.execute(null, """
            |INSERT INTO BadgeLayout (background_filename, event_slug, is_default, json_data, server_id)
            |VALUES (?, ?, ?, ?, ?)
            """.trimMargin(), 5) {
            bindString(0, background_filename)
            bindString(1, event_slug)
            bindBoolean(2, is_default)
            bindString(3, json_data)
            bindLong(4, server_id)
        }
        // Notification follows the write, so listeners re-run against the new row. `emit` names
        // the tables whose queries should refresh.
        notifyQueries(BADGE_LAYOUT) { emit -> emit("BadgeLayout") }
        return result
    }

    /**
     * Updates the slug, default flag and JSON of the row with this local id. `background_filename`
     * and `server_id` keep their values.
     */
    public fun updateFromJson(event_slug: String?, is_default: Boolean, json_data: String?, id: Long): QueryResult<Long> {
        val result = driver.execute(null, """
            |UPDATE BadgeLayout SET event_slug = ?, is_default = ?, json_data = ? WHERE id = ?
            """.trimMargin(), 4) {
            bindString(0, event_slug)
            bindBoolean(1, is_default)
            bindString(2, json_data)
            bindLong(3, id)
        }
        notifyQueries(BADGE_LAYOUT) { emit -> emit("BadgeLayout") }
        return result
    }

    public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
        // A null id uses `IS`, because `= NULL` never matches. For example, null gives "WHERE
        // server_id IS ?" bound to NULL, which deletes every row without a server id.
        val result = driver.execute(null, "DELETE FROM BadgeLayout WHERE server_id ${if (server_id == null) "IS" else "="} ?", 1) {
            bindLong(0, server_id)
        }
        // Listeners on the item link table re-run too, since their layout may be gone.
        notifyQueries(BADGE_LAYOUT) { emit ->
            emit("BadgeLayout")
            emit("BadgeLayoutItem")
        }
        return result
    }

    /**
     * `BADGE_LAYOUT` is the single key passed to `notifyQueries` by all three writes.
     */
    private companion object {
        const val BADGE_LAYOUT = 0x42414447
    }
}
