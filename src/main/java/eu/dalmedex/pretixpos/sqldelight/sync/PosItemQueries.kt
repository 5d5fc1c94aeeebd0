/*
 * Reads and writes rows of the Item table through a SQLDelight SqlDriver. Each lookup comes in two
 * forms: a generic one that takes a mapper from the twelve selected columns to any non-null T, and
 * a shortcut that passes a mapper building Item. The generic form wraps a private inner Query
 * subclass that holds the arguments, builds its SQL when executed, binds parameters in placeholder
 * order and registers listeners on the tables it reads. testUpdateJsonData writes json_data and
 * then notifies listeners on Item, so live queries from this class run again.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

import eu.dalmedex.libpretixsync.sqldelight.Item

/**
 * Extends TransacterImpl so one driver backs both the queries and notifyQueries, and the inner
 * query classes reach that driver through the outer instance.
 */
public class PosItemQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position 0 to 11 in the exact order of the SELECT list in
     * SelectByServerIdAndEventSlugQuery, so reordering either side shifts every field. The !! on
     * id, active, admission and server_id matches the non-null mapper parameters; a NULL stored in
     * one of those columns throws a NullPointerException while that row is mapped, while the other
     * eight columns pass NULL through.
     */
    public fun <T : Any> selectByServerIdAndEventSlug(
        server_id: Long,
        event_slug: String?,
        mapper: (
            id: Long,
            active: Boolean,
            admission: Boolean,
            categoryId: Long?,
            checkinText: String?,
            eventSlug: String?,
            jsonData: String?,
            pictureFilename: String?,
            position: Long?,
            server_id: Long,
            ticketLayoutId: Long?,
            ticketLayoutPretixposId: Long?,
        ) -> T,
    ): Query<T> = SelectByServerIdAndEventSlugQuery(server_id, event_slug) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getLong(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8),
            cursor.getLong(9)!!,
            cursor.getLong(10),
            cursor.getLong(11)
        )
    }

    /**
     * Builds Item from the arguments in the same positional order the mapper receives them; the
     * trailing underscore on eventSlug_ and server_id_ keeps the lambda parameters apart from the
     * outer server_id and event_slug.
     */
    public fun selectByServerIdAndEventSlug(server_id: Long, event_slug: String?): Query<Item> =
            selectByServerIdAndEventSlug(server_id,
                    event_slug) { id, active, admission, categoryId, checkinText, eventSlug_, jsonData, pictureFilename, position, server_id_, ticketLayoutId, ticketLayoutPretixposId ->
        Item(
                id,
                active,
                admission,
                categoryId,
                checkinText,
                eventSlug_,
                jsonData,
                pictureFilename,
                position,
                server_id_,
                ticketLayoutId,
                ticketLayoutPretixposId
        )
    }

    /**
     * Same column layout and null rules as selectByServerIdAndEventSlug, but matches any server id
     * in the collection; the SQL gets one placeholder per element, so the statement text depends
     * on the collection size.
     */
    public fun <T : Any> selectByServerIdList(server_id: Collection<Long>,
            mapper: (
              id: Long,
              active: Boolean,
              admission: Boolean,
              categoryId: Long?,
              checkinText: String?,
              eventSlug: String?,
              jsonData: String?,
              pictureFilename: String?,
              position: Long?,
              server_id: Long,
              ticketLayoutId: Long?,
              ticketLayoutPretixposId: Long?
            ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
            mapper(
                cursor.getLong(0)!!,
                cursor.getBoolean(1)!!,
                cursor.getBoolean(2)!!,
                cursor.getLong(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getString(7),
                cursor.getLong(8),
                cursor.getLong(9)!!,
                cursor.getLong(10),
                cursor.getLong(11)
            )
    }

    /**
     * Shortcut that maps each matching row straight to Item; rows come back in whatever order the
     * database returns them, since this query has no ORDER BY.
     */
    public fun selectByServerIdList(server_id: Collection<Long>): Query<Item> =
            selectByServerIdList(server_id) { id, active, admission, categoryId, checkinText,
                eventSlug_, jsonData, pictureFilename, position, server_id_, ticketLayoutId,
                ticketLayoutPretixposId ->
        Item(
                id,
                active,
                admission,
                categoryId,
                checkinText,
                eventSlug_,
                jsonData,
                pictureFilename,
                position,
                server_id_,
                ticketLayoutId,
                ticketLayoutPretixposId
        )
           }

    /**
     * Like selectByServerIdAndEventSlug, but the SQL also requires active = 1, so inactive rows
     * are filtered in the database rather than by the mapper.
     */
    public fun <T : Any> selectActiveByServerIdAndEventSlug(
        server_id: Long,
        event_slug: String?,
        mapper: (
            id: Long,
            active: Boolean,
            admission: Boolean,
            categoryId: Long?,
            checkinText: String?,
            eventSlug: String?,
            jsonData: String?,
            pictureFilename: String?,
            position: Long?,
            server_id: Long,
            ticketLayoutId: Long?,
            ticketLayoutPretixposId: Long?,
        ) -> T,
    ): Query<T> = SelectActiveByServerIdAndEventSlugQuery(server_id, event_slug) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getLong(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8),
            cursor.getLong(9)!!,
            cursor.getLong(10),
            cursor.getLong(11)
        )
    }

    /**
     * Item-building shortcut for the active-only lookup; because of the filter, the active field
     * of each returned Item is true.
     */
    public fun selectActiveByServerIdAndEventSlug(server_id: Long, event_slug: String?): Query<Item> =
            selectActiveByServerIdAndEventSlug(server_id,
                    event_slug) { id, active, admission, categoryId, checkinText, eventSlug_,
                jsonData, pictureFilename, position, server_id_, ticketLayoutId,
                ticketLayoutPretixposId ->
        Item(
                id,
                active,
                admission,
                categoryId,
                checkinText,
                eventSlug_,
                jsonData,
                pictureFilename,
                position,
                server_id_,
                ticketLayoutId,
                ticketLayoutPretixposId
        )
    }

    /**
     * Takes the slug first and a nullable category server id second, the reverse order of the
     * other lookups; passing null for server_id selects active items of the event that have no
     * matching ItemCategory row.
     */
    public fun <T : Any> getActiveAddons(
        event_slug: String?,
        server_id: Long?,
        mapper: (
            id: Long,
            active: Boolean,
            admission: Boolean,
            categoryId: Long?,
            checkinText: String?,
            eventSlug: String?,
            jsonData: String?,
            pictureFilename: String?,
            position: Long?,
            server_id: Long,
            ticketLayoutId: Long?,
            ticketLayoutPretixposId: Long?,
        ) -> T,
    ): Query<T> = GetActiveAddonsQuery(event_slug, server_id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getLong(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8),
            cursor.getLong(9)!!,
            cursor.getLong(10),
            cursor.getLong(11)
        )
    }

    /**
     * Item-building shortcut for getActiveAddons; results arrive sorted by category position, then
     * category server id, then item position and item server id.
     */
    public fun getActiveAddons(event_slug: String?, server_id: Long?): Query<Item> =
            getActiveAddons(event_slug, server_id) { id, active, admission, categoryId,
                                                     checkinText, eventSlug, jsonData,
                                                     pictureFilename, position, server_id_,
                                                     ticketLayoutId, ticketLayoutPretixposId ->
        Item(
                id,
                active,
                admission,
                categoryId,
                checkinText,
                eventSlug,
                jsonData,
                pictureFilename,
                position,
                server_id_,
                ticketLayoutId,
                ticketLayoutPretixposId
        )
    }

    /**
     * Returns the active Items of the event, leaving out those whose server id is in [server_id].
     */
    public fun <T : Any> getSelectableProducts(
      event_slug: kotlin.String?,
      server_id: Collection<Long>,
      mapper: (
        id: kotlin.Long,
        active: kotlin.Boolean,
        admission: kotlin.Boolean,
        categoryId: kotlin.Long?,
        checkinText: kotlin.String?,
        eventSlug: kotlin.String?,
        jsonData: kotlin.String?,
        pictureFilename: kotlin.String?,
        position: kotlin.Long?,
        server_id: kotlin.Long,
        ticketLayoutId: kotlin.Long?,
        ticketLayoutPretixposId: kotlin.Long?,
      ) -> T
    ): Query<T> = GetSelectableProductsQuery(event_slug, server_id) { cursor ->
        mapper(
          cursor.getLong(0)!!,
          cursor.getBoolean(1)!!,
          cursor.getBoolean(2)!!,
          cursor.getLong(3),
          cursor.getString(4),
          cursor.getString(5),
          cursor.getString(6),
          cursor.getString(7),
          cursor.getLong(8),
          cursor.getLong(9)!!,
          cursor.getLong(10),
          cursor.getLong(11)
        )
    }

    /**
     * Item-building shortcut for getSelectableProducts, with the same category-then-item ordering
     * as getActiveAddons.
     */
    public fun getSelectableProducts(event_slug: kotlin.String?, server_id: Collection<Long>):
            Query<Item> = getSelectableProducts(event_slug, server_id) { id, active, admission,
                                                                         categoryId, checkinText,
                                                                         eventSlug, jsonData,
                                                                         pictureFilename, position,
                                                                         server_id_,
                                                                         ticketLayoutId,
                                                                         ticketLayoutPretixposId ->
        Item(
          id,
          active,
          admission,
          categoryId,
          checkinText,
          eventSlug,
          jsonData,
          pictureFilename,
          position,
          server_id_,
          ticketLayoutId,
          ticketLayoutPretixposId
        )
    }

    /**
     * Sets json_data on every Item row with the given server_id, writing NULL when json_data is
     * null, and returns the driver's QueryResult without reading it.
     */
    public fun testUpdateJsonData(json_data: String?, server_id: Long): QueryResult<Long> {
        // The fixed identifier gives the driver a key for caching the prepared statement and is
        // passed again to notifyQueries; the 2 is the number of bound parameters.
        val result = driver.execute(939244320, """
        |UPDATE Item
        |SET json_data = ?
        |WHERE server_id = ?
        """.trimMargin(), 2) {
            // Bind indices are zero-based and follow the order of the question marks: index 0 is
            // the SET value and index 1 is the WHERE key.
            bindString(0, json_data)
            bindLong(1, server_id)
        }
        // Runs after the UPDATE so that listeners on Item, which every query class below
        // registers, re-execute against the changed rows; only Item is emitted because it is the
        // only table written.
        notifyQueries(939244320) { emit ->
            emit("Item")
        }
        return result
    }

    /**
     * Holds the arguments of selectByServerIdAndEventSlug; the SQL is assembled each time execute
     * runs, because its text depends on whether event_slug is null.
     */
    private inner class SelectByServerIdAndEventSlugQuery<out T : Any>(
        public val server_id: Long,
        public val event_slug: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registers on Item only, the single table this query reads, so writes that emit Item,
         * such as testUpdateJsonData, invalidate it.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("Item", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("Item", listener = listener)
        }

        /**
         * The null identifier gives the driver no cache key, matching SQL text that varies per
         * call. SQL = never matches NULL, so for a null event_slug the text becomes event_slug IS
         * ?, and binding NULL then matches rows whose slug is NULL; for "demo" it becomes
         * event_slug = ? with "demo" bound.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE server_id = ? AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

        /**
         * Names the query by its source file and label, which is what shows when the Query is
         * printed.
         */
        override fun toString(): String = "PosItem.sq:selectByServerIdAndEventSlug"
    }

    /**
     * Holds the server id collection for selectByServerIdList; its size fixes both the number of
     * placeholders and the bound parameter count.
     */
    private inner class SelectByServerIdListQuery<out T : Any>(
            val server_id: Collection<Long>,
            mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          driver.addListener("Item", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("Item", listener = listener)
        }

        /**
         * createArguments(count = n) expands to a parenthesized list of n placeholders, so for [3,
         * 7] the clause reads server_id IN (?, ?) and the driver is told to expect 2 parameters.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null,
                        """
          |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
          |FROM Item
          |WHERE server_id IN ${ createArguments(count = server_id.size) }
              """.trimMargin(),
                        mapper,
                        server_id.size) {

                    // Binds each element at its position in iteration order, so [3, 7] binds 3 at
                    // index 0 and 7 at index 1; the collection must keep its size between building
                    // the SQL and binding, or the counts disagree.
                    server_id.forEachIndexed { index, server_id_ ->
                        bindLong(0 + index, server_id_)
                    }
                }

        override fun toString(): String = "PosItem.sq:selectByServerIdList"
    }

  /**
   * Same shape as SelectByServerIdAndEventSlugQuery with an extra active = 1 condition; both bound
   * parameters keep the same indices.
   */
  private inner class SelectActiveByServerIdAndEventSlugQuery<out T : Any>(
    public val server_id: Long,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * active = 1 compares against the stored integer form of the Boolean, which getBoolean(1) maps
     * back to true; the slug switches between IS and = exactly as in the non-active lookup.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE active = 1 AND server_id = ? AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "PosItem.sq:selectActiveByServerIdAndEventSlug"
  }

  /**
   * Holds the event slug and an optional category server id; unlike the other lookups, both
   * arguments are nullable.
   */
  private inner class GetActiveAddonsQuery<out T : Any>(
    public val event_slug: String?,
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ItemCategory too, because the SQL joins that table and sorts by its columns, so
     * category changes must re-run the query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", "ItemCategory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", "ItemCategory", listener = listener)
    }

    /**
     * The LEFT JOIN keeps items whose category_id has no ItemCategory row and fills that row's
     * columns with NULL, but the WHERE test on ItemCategory.server_id then decides: with a
     * category id of 12, only items of category 12 pass, while with null the IS NULL test keeps
     * only items lacking a matched category. Rows are sorted category first and item second, with
     * server ids breaking ties at each level.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(null, """
              |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
              |FROM Item
              |LEFT JOIN ItemCategory ON Item.category_id = ItemCategory.server_id
              |WHERE
              |    Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
              |    AND Item.active = 1
              |    AND ItemCategory.server_id ${ if (server_id == null) "IS" else "=" } ?
              |ORDER BY ItemCategory.position ASC, ItemCategory.server_id ASC, Item.position ASC, Item.server_id ASC
              """.trimMargin(), mapper, 2) {
        // Both binds accept null and bind SQL NULL, which only the IS form chosen above can match.
        bindString(0, event_slug)
        bindLong(1, server_id)
      }

    override fun toString(): String = "PosItem.sq:getActiveAddons"
  }

  /**
   * Holds the slug and the server ids to leave out; the collection size again decides the
   * placeholder count.
   */
  private inner class GetSelectableProductsQuery<out T : Any>(
    public val event_slug: String?,
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on both tables because ItemCategory columns drive the ORDER BY, even though no
     * category filter applies.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", "ItemCategory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", "ItemCategory", listener = listener)
    }

    /**
     * Placeholders are numbered left to right, so the slug takes index 0 and the excluded ids
     * follow; for slug "x" and ids [5, 9] the clause is NOT IN (?, ?) and the parameter count
     * passed to the driver is 1 + 2 = 3. The LEFT JOIN here only supplies sort keys, so items
     * without a category still appear, and SQLite sorts their NULL category columns ahead of
     * non-null values in ascending order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(null, """
                |SELECT
                |    Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
                |FROM Item
                |LEFT JOIN ItemCategory ON Item.category_id = ItemCategory.server_id
                |WHERE
                |    Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
                |    AND Item.active = 1
                |    AND Item.server_id NOT IN ${ createArguments(count = server_id.size) }
                |ORDER BY ItemCategory.position ASC, ItemCategory.server_id ASC, Item.position ASC, Item.server_id ASC
                """.trimMargin(), mapper, 1 + server_id.size) {
          // The slug goes first because its placeholder precedes the NOT IN list in the SQL text.
          bindString(0, event_slug)
          // Offsets by 1 to skip the slug's slot; adding another placeholder before the list would
          // require this offset and the count passed above to change together.
          server_id.forEachIndexed { index, server_id_ ->
            bindLong(1 + index, server_id_)
          }
        }

    override fun toString(): String = "PosItem.sq:getSelectableProducts"
  }
}
