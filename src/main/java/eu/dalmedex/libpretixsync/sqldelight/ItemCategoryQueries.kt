/*
 * Runs the SQL for stored product categories. The two reads return Query objects that map each row
 * with row(). The three writes run directly on the driver and then call notifyQueries with
 * ITEM_CATEGORY and the table name "ItemCategory", which is the key the reads register with.
 * SyncManager's category download calls selectByServerId, insert or updateFromJson,
 * selectServerIdsByEventSlug and deleteByServerId in that order.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.itemCategory.SelectServerIdsByEventSlug

/**
 * Reads and writes the ItemCategory table; every write notifies "ItemCategory".
 */
public class ItemCategoryQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * This column order sets the cursor indexes that row() reads, so change both together.
     */
    private val columns = "id, event_slug, is_addon, json_data, position, server_id"

    /**
     * id and is_addon are read with !!, so a row with NULL in either column throws; the other four
     * columns may be null.
     */
    private fun row(cursor: SqlCursor) = ItemCategory(
        cursor.getLong(0)!!,
        cursor.getString(1),
        cursor.getBoolean(2)!!,
        cursor.getString(3),
        cursor.getLong(4),
        cursor.getLong(5),
    )

    /**
     * SQL "= NULL" matches nothing, so a null id switches the text to "IS ?".
     * selectByServerId(null) binds null and returns the rows whose server_id is NULL, while 7
     * gives "= ?" bound to 7.
     */
    public fun selectByServerId(server_id: Long?): Query<ItemCategory> = BoundQuery(driver, arrayOf("ItemCategory"),
        "ItemCategory.sq:selectByServerId",
        "SELECT $columns FROM ItemCategory WHERE server_id ${if (server_id == null) "IS" else "="} ?", 1,
        { bindLong(0, server_id) }, ::row)

    /**
     * The text always uses "=", so a null event_slug matches no row.
     */
    public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> = BoundQuery(driver,
        arrayOf("ItemCategory"), "ItemCategory.sq:selectServerIdsByEventSlug",
        "SELECT server_id FROM ItemCategory WHERE event_slug = ?", 1, { bindString(0, event_slug) }) {
        SelectServerIdsByEventSlug(it.getLong(0))
    }

    public fun insert(event_slug: String?, is_addon: Boolean, json_data: String?, position: Long?, server_id: Long?): QueryResult<Long> {
        val result = driver.execute(null, """
            |INSERT INTO ItemCategory (event_slug, is_addon, json_data, position, server_id)
            |VALUES (?, ?, ?, ?, ?)
            """.trimMargin(), 5) {
            bindString(0, event_slug)
            bindBoolean(1, is_addon)
            bindString(2, json_data)
            bindLong(3, position)
            bindLong(4, server_id)
        }
        // Listeners are told only after the statement has run, so a re-query sees the new row.
        notifyQueries(ITEM_CATEGORY) { emit -> emit("ItemCategory") }
        return result
    }

    /**
     * Rows are matched on the local id, and server_id is left as it is.
     */
    public fun updateFromJson(event_slug: String?, is_addon: Boolean, json_data: String?, position: Long?, id: Long): QueryResult<Long> {
        val result = driver.execute(null, """
            |UPDATE ItemCategory SET event_slug = ?, is_addon = ?, json_data = ?, position = ? WHERE id = ?
            """.trimMargin(), 5) {
            bindString(0, event_slug)
            bindBoolean(1, is_addon)
            bindString(2, json_data)
            bindLong(3, position)
            bindLong(4, id)
        }
        notifyQueries(ITEM_CATEGORY) { emit -> emit("ItemCategory") }
        return result
    }

    public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
        // This uses the same IS/= switch as selectByServerId, so null deletes every row that has
        // no server id.
        val result = driver.execute(null, "DELETE FROM ItemCategory WHERE server_id ${if (server_id == null) "IS" else "="} ?", 1) {
            bindLong(0, server_id)
        }
        notifyQueries(ITEM_CATEGORY) { emit -> emit("ItemCategory") }
        return result
    }

    private companion object {
        /**
         * All three writes pass this identifier to notifyQueries.
         */
        const val ITEM_CATEGORY = 0x49544341
    }
}
