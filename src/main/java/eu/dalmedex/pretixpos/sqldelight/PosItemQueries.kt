/*
 * Reads rows of the Item table for the point-of-sale app by SQLDelight, with four filters: one
 * server id and one event slug, a list of server ids, only active rows for a server id and slug,
 * and active add-ons for a category or products outside an id list. Each public method comes in
 * two forms: a generic one that turns each cursor row into any type through a caller's mapper, and
 * one that passes that mapper the Item constructor. Each public method builds a private inner
 * Query subclass that holds the arguments, builds its SQL when executed and binds them in place.
 * Those classes also register listeners on the tables they read, so observers of a query are told
 * when those tables change.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import eu.dalmedex.libpretixsync.sqldelight.Item

/**
 * Passes the driver to TransacterImpl, whose driver the inner query classes use; this class adds
 * only reads, and writes to Item or ItemCategory through the same driver trigger the listeners
 * these queries register.
 */
public class PosItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns a lazy Query: no SQL runs until the caller executes it, and each run reads the
   * cursor's columns 0 to 11 in SELECT order; id, active, admission and server_id are forced
   * non-null with !!, so a NULL in one of those columns throws NullPointerException.
   */
  public fun <T : Any> selectByServerIdAndEventSlug(
    server_id: Long,
    event_slug: String?,
    mapper: (
      id: Long,
      active: Boolean,
      admission: Boolean,
      category_id: Long?,
      checkin_text: String?,
      event_slug: String?,
      json_data: String?,
      picture_filename: String?,
      position: Long?,
      server_id: Long,
      ticket_layout_id: Long?,
      ticket_layout_pretixpos_id: Long?,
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
   * Passes the twelve columns straight into Item in the same order, with event_slug_ and
   * server_id_ renamed so the lambda's parameters do not shadow this method's own arguments.
   */
  public fun selectByServerIdAndEventSlug(server_id: Long, event_slug: String?): Query<Item> =
      selectByServerIdAndEventSlug(server_id, event_slug) { id, active, admission, category_id,
      checkin_text, event_slug_, json_data, picture_filename, position, server_id_, ticket_layout_id,
      ticket_layout_pretixpos_id ->
    Item(
      id,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug_,
      json_data,
      picture_filename,
      position,
      server_id_,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Same column mapping as the single-id form, but matches a row whose server_id is any of the
   * given ids, so the number of placeholders follows the collection's size.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>,
      mapper: (
    id: Long,
    active: Boolean,
    admission: Boolean,
    category_id: Long?,
    checkin_text: String?,
    event_slug: String?,
    json_data: String?,
    picture_filename: String?,
    position: Long?,
    server_id: Long,
    ticket_layout_id: Long?,
    ticket_layout_pretixpos_id: Long?,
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
   * Wraps each row of the id-list query in an Item, keeping the column order of the SELECT.
   */
  public fun selectByServerIdList(server_id: Collection<Long>): Query<Item> = selectByServerIdList(server_id) { id, active,
      admission, category_id, checkin_text, event_slug, json_data, picture_filename, position, server_id_, ticket_layout_id,
      ticket_layout_pretixpos_id ->
    Item(
      id,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug,
      json_data,
      picture_filename,
      position,
      server_id_,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Works like selectByServerIdAndEventSlug, but the SQL also keeps only rows with active = 1.
   */
  public fun <T : Any> selectActiveByServerIdAndEventSlug(
    server_id: Long,
    event_slug: String?,
    mapper: (
      id: Long,
      active: Boolean,
      admission: Boolean,
      category_id: Long?,
      checkin_text: String?,
      event_slug: String?,
      json_data: String?,
      picture_filename: String?,
      position: Long?,
      server_id: Long,
      ticket_layout_id: Long?,
      ticket_layout_pretixpos_id: Long?,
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
   * Item-returning form of the active-only lookup.
   */
  public fun selectActiveByServerIdAndEventSlug(server_id: Long, event_slug: String?): Query<Item> =
      selectActiveByServerIdAndEventSlug(server_id, event_slug) { id, active, admission, category_id,
      checkin_text, event_slug_, json_data, picture_filename, position, server_id_, ticket_layout_id,
      ticket_layout_pretixpos_id ->
    Item(
      id,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug_,
      json_data,
      picture_filename,
      position,
      server_id_,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Both filters are nullable here: a null server_id matches active items of the slug with no
   * joined category row, which the LEFT JOIN leaves NULL.
   */
  public fun <T : Any> getActiveAddons(
    event_slug: String?,
    server_id: Long?,
    mapper: (
      id: Long,
      active: Boolean,
      admission: Boolean,
      category_id: Long?,
      checkin_text: String?,
      event_slug: String?,
      json_data: String?,
      picture_filename: String?,
      position: Long?,
      server_id: Long,
      ticket_layout_id: Long?,
      ticket_layout_pretixpos_id: Long?,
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
   * Item-returning form of getActiveAddons.
   */
  public fun getActiveAddons(event_slug: String?, server_id: Long?): Query<Item> =
      getActiveAddons(event_slug, server_id) { id, active, admission, category_id, checkin_text,
      event_slug_, json_data, picture_filename, position, server_id_, ticket_layout_id,
      ticket_layout_pretixpos_id ->
    Item(
      id,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug_,
      json_data,
      picture_filename,
      position,
      server_id_,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Returns active items of the event whose server_id is not in the given collection, sorted like
   * getActiveAddons.
   */
  public fun <T : Any> getSelectableProducts(
    event_slug: String?,
    server_id: Collection<Long>,
    mapper: (
      id: Long,
      active: Boolean,
      admission: Boolean,
      category_id: Long?,
      checkin_text: String?,
      event_slug: String?,
      json_data: String?,
      picture_filename: String?,
      position: Long?,
      server_id: Long,
      ticket_layout_id: Long?,
      ticket_layout_pretixpos_id: Long?,
    ) -> T,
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
   * Item-returning form of getSelectableProducts.
   */
  public fun getSelectableProducts(event_slug: String?, server_id: Collection<Long>): Query<Item> =
      getSelectableProducts(event_slug, server_id) { id, active, admission, category_id, checkin_text,
      event_slug_, json_data, picture_filename, position, server_id_, ticket_layout_id,
      ticket_layout_pretixpos_id ->
    Item(
      id,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug_,
      json_data,
      picture_filename,
      position,
      server_id_,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Keeps the arguments so execute can build the SQL again on each run, for example after a table
   * change wakes a listener.
   */
  private inner class SelectByServerIdAndEventSlugQuery<out T : Any>(
    public val server_id: Long,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only Item is read, so only changes to Item reach this query's listeners.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * A null slug is compared with IS, because in SQL "= NULL" never matches; a slug "abc" gives
     * "event_slug = ?", null gives "event_slug IS ?" bound to NULL; identifier is null, so no
     * statement is cached under a key, and the SQL text can differ from run to run.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
      |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
      |FROM Item
      |WHERE server_id = ? AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // Indexes start at 0 and follow the order of the ? marks: server_id first, then the slug,
      // which may be bound as NULL.
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    /**
     * Names the query file and label, as seen when a query is logged or printed.
     */
    override fun toString(): String = "PosItem.sq:selectByServerIdAndEventSlug"
  }

  /**
   * The collection is kept as given; its size, read on each execute, sets the number of
   * placeholders.
   */
  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments makes one ? per element, so three ids give "(?, ?, ?)" and parameters = 3.
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(
        identifier = null,
        sql = """
        |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
        |FROM Item
        |WHERE server_id IN $serverIdIndexes
        """.trimMargin(),
        mapper = mapper,
        parameters = server_id.size
      ) {
          // Binds each id to the placeholder at the same position, in the collection's iteration
          // order.
          server_id.forEachIndexed { index, server_id ->
            bindLong(index, server_id)
          }
      }
    }

    override fun toString(): String = "PosItem.sq:selectByServerIdList"
  }

  /**
   * Same binding as SelectByServerIdAndEventSlugQuery; only the WHERE clause adds active = 1.
   */
  private inner class SelectActiveByServerIdAndEventSlugQuery<out T : Any>(
    public val server_id: Long,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * active = 1 compares the stored Boolean as an integer, the form the cursor's getBoolean reads
     * back.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
      |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
      |FROM Item
      |WHERE active = 1 AND server_id = ? AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      bindLong(0, server_id)
      bindString(1, event_slug)
    }

    override fun toString(): String = "PosItem.sq:selectActiveByServerIdAndEventSlug"
  }

  /**
   * server_id here is a category's server id, matched against ItemCategory.server_id, not an
   * item's.
   */
  private inner class GetActiveAddonsQuery<out T : Any>(
    public val event_slug: String?,
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on ItemCategory as well as Item, since the join and the sort read category columns.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Item", "ItemCategory", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Item", "ItemCategory", listener = listener)
    }

    /**
     * The join links Item.category_id to ItemCategory.server_id; the WHERE test on
     * ItemCategory.server_id then drops every row whose category differs from the one given; rows
     * sort by category position and id, then item position and id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      sql = """
      |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
      |FROM Item
      |LEFT JOIN ItemCategory ON Item.category_id = ItemCategory.server_id
      |WHERE
      |    Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
      |    AND Item.active = 1
      |    AND ItemCategory.server_id ${ if (server_id == null) "IS" else "=" } ?
      |ORDER BY ItemCategory.position ASC, ItemCategory.server_id ASC, Item.position ASC, Item.server_id ASC
      """.trimMargin(),
      mapper = mapper,
      parameters = 2
    ) {
      // The slug binds to index 0 and the category id to index 1, matching the order of the two ?
      // marks in the WHERE clause.
      bindString(0, event_slug)
      bindLong(1, server_id)
    }

    override fun toString(): String = "PosItem.sq:getActiveAddons"
  }

  /**
   * server_id holds item server ids to leave out, bound after the slug.
   */
  private inner class GetSelectableProductsQuery<out T : Any>(
    public val event_slug: String?,
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Also listens on ItemCategory, whose position sets the order of the results.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Item", "ItemCategory", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Item", "ItemCategory", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // With ids [7, 9] this gives "(?, ?)" and parameters = 1 + 2 = 3: the slug at index 0, the
      // ids at 1 and 2.
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(
        identifier = null,
        sql = """
        |SELECT
        |    Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
        |FROM Item
        |LEFT JOIN ItemCategory ON Item.category_id = ItemCategory.server_id
        |WHERE
        |    Item.event_slug ${ if (event_slug == null) "IS" else "=" } ?
        |    AND Item.active = 1
        |    AND Item.server_id NOT IN $server_idIndexes
        |ORDER BY ItemCategory.position ASC, ItemCategory.server_id ASC, Item.position ASC, Item.server_id ASC
        """.trimMargin(),
        mapper = mapper,
        parameters = 1 + server_id.size
      ) {
          // The slug takes index 0, so each id is shifted by one in the loop below.
          bindString(0, event_slug)
        server_id.forEachIndexed { index, server_id ->
          bindLong(index + 1, server_id)
        }
      }
    }

    /**
     * Label used when this query is logged or printed.
     */
    override fun toString(): String = "PosItem.sq:getSelectableProducts"
  }
}
