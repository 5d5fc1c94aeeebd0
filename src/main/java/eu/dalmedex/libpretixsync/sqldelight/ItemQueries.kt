/*
 * Reads and writes rows of the Item table through a SqlDriver, turning each result row into either
 * a caller-supplied value or an Item. Each select of whole rows comes in two forms: a generic one
 * that takes a twelve-argument mapper and reads the cursor columns by position, and a plain one
 * that passes a mapper building Item from those twelve values. Parameterised selects are private
 * inner Query subclasses that keep their arguments as fields, so every re-execution binds the same
 * values, and they register listeners on the tables they read. The insert, update and delete
 * methods run a statement and then call notifyQueries with table names, which is how those
 * listening Query objects learn to re-run.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Has no state of its own beyond the driver handed to TransacterImpl; the driver property used
 * throughout and notifyQueries both come from that superclass.
 */
public class ItemQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Built with the Query factory function, whose listener covers only the Item table. The lambda
   * maps one cursor row by column position, so indexes 0 to 11 must match the SELECT list exactly.
   * The four values read with !! (id, active, admission, server_id) must never be NULL; a NULL
   * there throws a NullPointerException while mapping.
   */
  public fun <T : Any> selectAll(mapper: (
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
  ) -> T): Query<T> = Query(247809455, arrayOf("Item"), driver, "Item.sq", "selectAll",
      "SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id\nFROM Item") {
      // Cursor index i becomes the i-th mapper argument, e.g. index 8 is position and index 9 is
      // server_id, so adding a column means changing both the SELECT text and this list.
      mapper(
        it.getLong(0)!!,
        it.getBoolean(1)!!,
        it.getBoolean(2)!!,
        it.getLong(3),
        it.getString(4),
        it.getString(5),
        it.getString(6),
        it.getString(7),
        it.getLong(8),
        it.getLong(9)!!,
        it.getLong(10),
        it.getLong(11)
      )
    }

  /**
   * Passes the mapper arguments straight into Item in the same order, so the result is one Item
   * per row with no conversion beyond what the generic overload already did.
   */
  public fun selectAll(): Query<Item> = selectAll { id, active, admission, category_id,
      checkin_text, event_slug, json_data, picture_filename, position, server_id, ticket_layout_id,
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
      server_id,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Wraps SelectByServerIdQuery, which stores server_id so the same value is bound each time the
   * query runs or re-runs after an Item change.
   */
  public fun <T : Any> selectByServerId(server_id: Long, mapper: (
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
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) {
    // Same positional mapping as selectAll; only the WHERE clause inside SelectByServerIdQuery
    // differs.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * The row's server_id arrives as server_id_ so it does not shadow the function parameter; both
   * hold the same number for every returned row because the WHERE clause requires server_id = ?.
   */
  public fun selectByServerId(server_id: Long): Query<Item> = selectByServerId(server_id) { id,
      active, admission, category_id, checkin_text, event_slug, json_data, picture_filename,
      position, server_id_, ticket_layout_id, ticket_layout_pretixpos_id ->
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
   * The mapper runs once per returned row; to get a single Item, callers use the Query result
   * helpers such as executeAsOneOrNull.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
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
  ) -> T): Query<T> = SelectByIdQuery(id) {
    // Column reading is the same in every twelve-column select in this class, so a change to one
    // mapper has to be copied to all the others.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * id_ is the id read from the row, kept apart from the id argument that was bound into the WHERE
   * clause.
   */
  public fun selectById(id: Long): Query<Item> = selectById(id) { id_, active, admission,
      category_id, checkin_text, event_slug, json_data, picture_filename, position, server_id,
      ticket_layout_id, ticket_layout_pretixpos_id ->
    Item(
      id_,
      active,
      admission,
      category_id,
      checkin_text,
      event_slug,
      json_data,
      picture_filename,
      position,
      server_id,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Accepts a null slug, which matches rows whose event_slug is NULL because
   * SelectByEventSlugQuery switches its comparison from = to IS.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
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
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) {
    // Nullable columns such as event_slug at index 5 are passed through as null, not replaced with
    // defaults.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * Builds Item from the row's own event_slug_, not from the argument.
   */
  public fun selectByEventSlug(event_slug: String?): Query<Item> = selectByEventSlug(event_slug) {
      id, active, admission, category_id, checkin_text, event_slug_, json_data, picture_filename,
      position, server_id, ticket_layout_id, ticket_layout_pretixpos_id ->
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
      server_id,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Combines an exact server_id match with the null-aware slug comparison; both values are held by
   * the query object and bound in that order, server_id first.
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
    ) -> T
  ): Query<T> = SelectByServerIdAndEventSlugQuery(server_id, event_slug) {
    // Index 9 is read with !! because server_id is a non-null Long in the mapper signature;
    // indexes 10 and 11, the two layout ids, stay nullable.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * Item receives event_slug_ and server_id_ from the row; for each matched row these equal the
   * arguments, and a null slug argument matches only NULL slugs.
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
   * Takes a collection of server ids for an IN list; the number of placeholders follows the
   * collection size, so the SQL text is rebuilt per call. A duplicate id adds one more placeholder
   * and bind value but cannot return a row twice.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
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
    ) -> T
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) {
    // Row order is whatever the database returns; no select in this class has an ORDER BY, so
    // callers must not depend on it.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * Returns one Item for every row whose server_id is in the collection and whose slug matches.
   */
  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String?):
      Query<Item> = selectByServerIdListAndEventSlug(server_id, event_slug) { id, active, admission,
      category_id, checkin_text, event_slug_, json_data, picture_filename, position, server_id_,
      ticket_layout_id, ticket_layout_pretixpos_id ->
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
   * Returns only the server_id column, one Long per matching row; repeats are kept since the SQL
   * has no DISTINCT.
   */
  public fun selectServerIdsByEventSlug(event_slug: String?): Query<Long> =
      SelectServerIdsByEventSlugQuery(event_slug) {
    // Index 0 is server_id, the sole selected column; !! treats it as non-null, as the other
    // mappers do.
    it.getLong(0)!!
  }

  /**
   * A null ticket_layout_id selects items that have no layout set, because the query then compares
   * with IS.
   */
  public fun <T : Any> selectByTicketLayoutId(ticket_layout_id: Long?, mapper: (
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
  ) -> T): Query<T> = SelectByTicketLayoutIdQuery(ticket_layout_id) {
    // The layout ids at indexes 10 and 11 are read with getLong and may be null.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * ticket_layout_id_ is the row's value; the trailing underscore keeps it distinct from the
   * argument.
   */
  public fun selectByTicketLayoutId(ticket_layout_id: Long?): Query<Item> =
      selectByTicketLayoutId(ticket_layout_id) { id, active, admission, category_id, checkin_text,
      event_slug, json_data, picture_filename, position, server_id, ticket_layout_id_,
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
      server_id,
      ticket_layout_id_,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Same as selectByTicketLayoutId but filters on ticket_layout_pretixpos_id, with the same
   * null-to-IS rule.
   */
  public fun <T : Any> selectByTicketLayoutPretixposId(ticket_layout_pretixpos_id: Long?, mapper:
      (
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
  ) -> T): Query<T> = SelectByTicketLayoutPretixposIdQuery(ticket_layout_pretixpos_id) {
    // Index 11 is ticket_layout_pretixpos_id, the column this query filters on.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * ticket_layout_pretixpos_id_ is the row's value, passed to Item in last position.
   */
  public fun selectByTicketLayoutPretixposId(ticket_layout_pretixpos_id: Long?): Query<Item> =
      selectByTicketLayoutPretixposId(ticket_layout_pretixpos_id) { id, active, admission,
      category_id, checkin_text, event_slug, json_data, picture_filename, position, server_id,
      ticket_layout_id, ticket_layout_pretixpos_id_ ->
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
      server_id,
      ticket_layout_id,
      ticket_layout_pretixpos_id_
    )
  }

  /**
   * Selects items linked to a check-in list through the CheckInList_Item table using an IN
   * subquery, so an item linked to the list more than once still appears only once.
   */
  public fun <T : Any> selectForCheckInList(check_in_list_id: Long?, mapper: (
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
  ) -> T): Query<T> = SelectForCheckInListQuery(check_in_list_id) {
    // Mapping is identical to the other selects; the join table contributes no columns to the row.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * Returns the linked items as Item objects, refreshed when either Item or CheckInList_Item is
   * notified.
   */
  public fun selectForCheckInList(check_in_list_id: Long?): Query<Item> =
      selectForCheckInList(check_in_list_id) { id, active, admission, category_id, checkin_text,
      event_slug, json_data, picture_filename, position, server_id, ticket_layout_id,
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
      server_id,
      ticket_layout_id,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Finds items whose server_id is not in server_id_not_in and whose ticket_layout_id equals the
   * given value (or IS NULL for null). Example: server_id_not_in = [5, 9], ticket_layout_id = 2
   * returns rows with server_id 1 or 7 and layout 2, never one with server_id 5.
   */
  public fun <T : Any> getWithOutdatedTicketLayoutId(
    server_id_not_in: Collection<Long>,
    ticket_layout_id: Long?,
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
    ) -> T
  ): Query<T> = GetWithOutdatedTicketLayoutIdQuery(server_id_not_in, ticket_layout_id) {
    // Same twelve-column mapping; nothing here depends on the NOT IN filter.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * server_id_ and ticket_layout_id_ carry the row's values into Item, apart from the arguments of
   * the same name.
   */
  public fun getWithOutdatedTicketLayoutId(server_id_not_in: Collection<Long>, ticket_layout_id: Long?):
      Query<Item> = getWithOutdatedTicketLayoutId(server_id_not_in, ticket_layout_id) { id, active,
      admission, category_id, checkin_text, event_slug, json_data, picture_filename, position,
      server_id_, ticket_layout_id_, ticket_layout_pretixpos_id ->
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
      ticket_layout_id_,
      ticket_layout_pretixpos_id
    )
  }

  /**
   * Same exclusion logic as getWithOutdatedTicketLayoutId, applied to ticket_layout_pretixpos_id.
   */
  public fun <T : Any> getWithOutdatedTicketLayoutPretixposId(
    server_id_not_in: Collection<Long>,
    ticket_layout_pretixpos_id: Long?,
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
    ) -> T
  ): Query<T> = GetWithOutdatedTicketLayoutPretixposIdQuery(server_id_not_in, ticket_layout_pretixpos_id) {
    // Same positional mapping as every other twelve-column select here.
    mapper(
      it.getLong(0)!!,
      it.getBoolean(1)!!,
      it.getBoolean(2)!!,
      it.getLong(3),
      it.getString(4),
      it.getString(5),
      it.getString(6),
      it.getString(7),
      it.getLong(8),
      it.getLong(9)!!,
      it.getLong(10),
      it.getLong(11)
    )
  }

  /**
   * ticket_layout_pretixpos_id_ is the row's value and goes into Item's last slot.
   */
  public fun getWithOutdatedTicketLayoutPretixposId(server_id_not_in: Collection<Long>,
      ticket_layout_pretixpos_id: Long?): Query<Item> =
      getWithOutdatedTicketLayoutPretixposId(server_id_not_in, ticket_layout_pretixpos_id) { id, active,
      admission, category_id, checkin_text, event_slug, json_data, picture_filename, position,
      server_id_, ticket_layout_id, ticket_layout_pretixpos_id_ ->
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
      ticket_layout_pretixpos_id_
    )
  }

  /**
   * Sets only ticket_layout_id on the row with this id; a null argument stores NULL. The returned
   * QueryResult holds what the driver reports for the statement, which for execute is the number
   * of rows changed.
   */
  public fun updateTicketLayoutId(ticket_layout_id: Long?, id: Long): QueryResult<Long> =
      driver.execute(-1032487600, """
      |UPDATE Item
      |SET
      |    ticket_layout_id = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // Bind indexes start at 0 and follow the order of ? in the SQL: layout id first, then id.
        bindLong(0, ticket_layout_id)
        bindLong(1, id)
      }.also {
        // Runs after the statement, so queries listening on Item re-run and see the new value;
        // listeners only on other tables are not told.
        notifyQueries(-1032487600) { emit ->
          emit("Item")
        }
      }

  /**
   * Same as updateTicketLayoutId, for the ticket_layout_pretixpos_id column.
   */
  public fun updateTicketLayoutPretixposId(ticket_layout_pretixpos_id: Long?, id: Long):
      QueryResult<Long> = driver.execute(-382075174, """
      |UPDATE Item
      |SET
      |    ticket_layout_pretixpos_id = ?
      |WHERE id = ?
      """.trimMargin(), 2) {
        // Index 0 is the new value, index 1 the row id in the WHERE clause.
        bindLong(0, ticket_layout_pretixpos_id)
        bindLong(1, id)
      }.also {
        // Only Item is emitted, since this statement touches no other table.
        notifyQueries(-382075174) { emit ->
          emit("Item")
        }
      }

  /**
   * Deletes every Item row with this server_id and returns the driver's count of affected rows.
   */
  public fun deleteByServerId(server_id: Long): QueryResult<Long> = driver.execute(-28555434,
      """
      |DELETE FROM Item
      |WHERE server_id = ?
      """.trimMargin(), 1) {
        bindLong(0, server_id)
      }.also {
        // The notification list goes beyond Item, so queries listening on any of these six tables
        // re-run after the delete.
        notifyQueries(-28555434) { emit ->
          emit("BadgeLayoutItem")
          // Reaches SelectForCheckInListQuery, whose listener includes CheckInList_Item.
          emit("CheckInList_Item")
          emit("Item")
          emit("OrderPosition")
          emit("Question_Item")
          emit("Quota_Item")
        }
      }

  /**
   * id is not in the column list, so the caller cannot set it; the eleven values are bound in
   * parameter order.
   */
  public fun insert(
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
  ): QueryResult<Long> = driver.execute(615082063, """
      |INSERT INTO Item
      |(
      |    active,
      |    admission,
      |    category_id,
      |    checkin_text,
      |    event_slug,
      |    json_data,
      |    picture_filename,
      |    position,
      |    server_id,
      |    ticket_layout_id,
      |    ticket_layout_pretixpos_id
      |)
      |VALUES (
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?,
      |    ?
      |)
      """.trimMargin(), 11) {
        // Indexes 0 to 10 match the column list in order; moving a column means renumbering every
        // later bind.
        bindBoolean(0, active)
        bindBoolean(1, admission)
        bindLong(2, category_id)
        bindString(3, checkin_text)
        bindString(4, event_slug)
        bindString(5, json_data)
        bindString(6, picture_filename)
        bindLong(7, position)
        // server_id is a non-null Long here, matching the !! used when it is read back at index 9.
        bindLong(8, server_id)
        bindLong(9, ticket_layout_id)
        bindLong(10, ticket_layout_pretixpos_id)
      }.also {
        // Queries on Item re-run so new rows show up in any live result.
        notifyQueries(615082063) { emit ->
          emit("Item")
        }
      }

  /**
   * Overwrites eight fields of one row by id; server_id and both ticket layout ids are left
   * unchanged, so values set through updateTicketLayoutId or updateTicketLayoutPretixposId survive
   * this call.
   */
  public fun updateFromJson(
    active: Boolean,
    admission: Boolean,
    category_id: Long?,
    checkin_text: String?,
    event_slug: String?,
    json_data: String?,
    picture_filename: String?,
    position: Long?,
    id: Long,
  ): QueryResult<Long> = driver.execute(-1736046799, """
      |UPDATE Item
      |SET
      |    active = ?,
      |    admission = ?,
      |    category_id = ?,
      |    checkin_text = ?,
      |    event_slug = ?,
      |    json_data = ?,
      |    picture_filename = ?,
      |    position = ?
      |WHERE id = ?
      """.trimMargin(), 9) {
        bindBoolean(0, active)
        bindBoolean(1, admission)
        bindLong(2, category_id)
        bindString(3, checkin_text)
        bindString(4, event_slug)
        bindString(5, json_data)
        bindString(6, picture_filename)
        bindLong(7, position)
        // id is the ninth value, index 8, after the eight SET placeholders.
        bindLong(8, id)
      }.also {
        // Only Item listeners are notified.
        notifyQueries(-1736046799) { emit ->
          emit("Item")
        }
      }

  /**
   * Holds server_id so execute binds the same value on first run and on every refresh.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on Item only, so the query refreshes after any notifyQueries call that emits Item.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * The SQL text is fixed, and a number is passed as the statement identifier; the mapper
     * receives the cursor from the driver.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1819460967, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE server_id = ?
    """.trimMargin(), mapper, 1) {
      // The single placeholder takes server_id at index 0.
      bindLong(0, server_id)
    }

    /**
     * Label of the form file:name, shown when the query is printed.
     */
    override fun toString(): String = "Item.sq:selectByServerId"
  }

  /**
   * Holds the id bound on each execution.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on Item alone, like the other single-table selects.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-907800188, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // Binds the stored id as the only argument.
      bindLong(0, id)
    }

    override fun toString(): String = "Item.sq:selectById"
  }

  /**
   * Stores a nullable slug; its nullness decides the SQL text at each execute.
   */
  private inner class SelectByEventSlugQuery<out T : Any>(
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
     * Example: event_slug = null yields "WHERE event_slug IS ?" with NULL bound, which matches
     * NULL rows, while "= ?" with NULL would match none. Because the text varies per call, null is
     * passed as identifier, as in every select here whose text is built at call time.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE event_slug ${if (event_slug == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      // bindString with a null value binds SQL NULL, pairing with the IS form chosen above.
      bindString(0, event_slug)
    }

    override fun toString(): String = "Item.sq:selectByEventSlug"
  }

  /**
   * Holds both filter values; both are bound on every execution.
   */
  private inner class SelectByServerIdAndEventSlugQuery<out T : Any>(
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
     * Only the slug comparison changes with null; server_id always uses =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE server_id = ? AND event_slug ${if (event_slug == null) "IS" else "="} ?
    """.trimMargin(), mapper, 2) {
      // server_id first, matching its placeholder position in the WHERE clause.
      bindLong(0, server_id)
      // Slug at index 1, null allowed.
      bindString(1, event_slug)
    }

    override fun toString(): String = "Item.sq:selectByServerIdAndEventSlug"
  }

  /**
   * Stores the whole collection; its size at execute time decides the placeholder count.
   */
  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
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
     * Example: server_id = [3, 7], event_slug = "a" gives an IN list of two placeholders plus one
     * for the slug, so three arguments are declared.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
          |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
          |FROM Item
          |WHERE server_id IN ${createArguments(count = server_id.size)} AND event_slug ${if (event_slug == null) "IS" else "="} ?
          """.trimMargin(), mapper, server_id.size + 1) {
      // List elements are bound at indexes 0 to size-1 in the collection's iteration order.
      server_id.forEachIndexed { index, server_id ->
              bindLong(index, server_id)
            }
      // Slug goes right after the list, e.g. index 2 when two ids were given.
      bindString(server_id.size, event_slug)
    }

    override fun toString(): String = "Item.sq:selectByServerIdListAndEventSlug"
  }

  /**
   * Holds the slug for the server_id-only select.
   */
  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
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
     * Same IS/= switch as SelectByEventSlugQuery, but selects the one column.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM Item
    |WHERE event_slug ${if (event_slug == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      // Null binds SQL NULL for the IS form.
      bindString(0, event_slug)
    }

    override fun toString(): String = "Item.sq:selectServerIdsByEventSlug"
  }

  /**
   * Holds the nullable layout id used in the comparison.
   */
  private inner class SelectByTicketLayoutIdQuery<out T : Any>(
    public val ticket_layout_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * Null layout id turns = into IS so items without a layout are found.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE ticket_layout_id ${if (ticket_layout_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      // bindLong accepts the nullable id.
      bindLong(0, ticket_layout_id)
    }

    override fun toString(): String = "Item.sq:selectByTicketLayoutId"
  }

  /**
   * Holds the nullable pretixpos layout id.
   */
  private inner class SelectByTicketLayoutPretixposIdQuery<out T : Any>(
    public val ticket_layout_pretixpos_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * Same null-to-IS rule as SelectByTicketLayoutIdQuery.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE ticket_layout_pretixpos_id ${if (ticket_layout_pretixpos_id == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, ticket_layout_pretixpos_id)
    }

    override fun toString(): String = "Item.sq:selectByTicketLayoutPretixposId"
  }

  /**
   * Holds the check-in list id used inside the subquery.
   */
  private inner class SelectForCheckInListQuery<out T : Any>(
    public val check_in_list_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables, so linking or unlinking an item in CheckInList_Item also refreshes
     * this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", "CheckInList_Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", "CheckInList_Item", listener = listener)
    }

    /**
     * The subquery picks ItemId values for the list; a null id compares with IS and finds links
     * whose CheckInListId is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
    |FROM Item
    |WHERE Item.id IN (
    |    SELECT CheckInList_Item.ItemId
    |    FROM CheckInList_Item
    |    WHERE CheckInList_Item.CheckInListId ${if (check_in_list_id == null) "IS" else "="} ?
    |)
    """.trimMargin(), mapper, 1) {
      // The only placeholder sits inside the subquery.
      bindLong(0, check_in_list_id)
    }

    override fun toString(): String = "Item.sq:selectForCheckInList"
  }

  /**
   * Holds the excluded server ids and the layout id to match.
   */
  private inner class GetWithOutdatedTicketLayoutIdQuery<out T : Any>(
    public val server_id_not_in: Collection<Long>,
    public val ticket_layout_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * Example: server_id_not_in = [5, 9], ticket_layout_id = 2 gives "server_id NOT IN" with two
     * placeholders and "ticket_layout_id = ?", three arguments in all.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
          |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
          |FROM Item
          |WHERE server_id NOT IN ${createArguments(count = server_id_not_in.size)} AND ticket_layout_id ${if (ticket_layout_id == null) "IS" else "="} ?
          """.trimMargin(), mapper, server_id_not_in.size + 1) {
      // Excluded ids fill indexes 0 to size-1.
      server_id_not_in.forEachIndexed { index, server_id_not_in_ ->
              bindLong(index, server_id_not_in_)
            }
      // Layout id follows at index size, after every excluded id.
      bindLong(server_id_not_in.size, ticket_layout_id)
    }

    override fun toString(): String = "Item.sq:getWithOutdatedTicketLayoutId"
  }

  /**
   * Same shape as GetWithOutdatedTicketLayoutIdQuery, for the pretixpos layout column.
   */
  private inner class GetWithOutdatedTicketLayoutPretixposIdQuery<out T : Any>(
    public val server_id_not_in: Collection<Long>,
    public val ticket_layout_pretixpos_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Item", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Item", listener = listener)
    }

    /**
     * Placeholder count is the list size plus one for the layout id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
          |SELECT Item.id, Item.active, Item.admission, Item.category_id, Item.checkin_text, Item.event_slug, Item.json_data, Item.picture_filename, Item.position, Item.server_id, Item.ticket_layout_id, Item.ticket_layout_pretixpos_id
          |FROM Item
          |WHERE server_id NOT IN ${createArguments(count = server_id_not_in.size)} AND ticket_layout_pretixpos_id ${if (ticket_layout_pretixpos_id == null) "IS" else "="} ?
          """.trimMargin(), mapper, server_id_not_in.size + 1) {
      // Excluded ids are bound first, in iteration order.
      server_id_not_in.forEachIndexed { index, server_id_not_in_ ->
              bindLong(index, server_id_not_in_)
            }
      // The pretixpos layout id takes the last index, equal to the list size.
      bindLong(server_id_not_in.size, ticket_layout_pretixpos_id)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "Item.sq:getWithOutdatedTicketLayoutPretixposId"
  }
}
