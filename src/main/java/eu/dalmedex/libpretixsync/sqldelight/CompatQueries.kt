package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies the driver, transactionWithResult and notifyQueries used below. Every
 * method runs on whatever connection that driver hands out.
 */
public class CompatQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * last_insert_rowid() returns the rowid of the most recent successful INSERT on this connection,
   * whatever table it hit, or 0 if there was none. The result therefore only belongs to an order
   * if this runs right after the order INSERT on the same connection. The !! holds because the
   * function never yields NULL. This ExecutableQuery registers no table listeners, so it is never
   * re-run on changes.
   */
  public fun getLastInsertedOrderId(): ExecutableQuery<Long> = Query(-1_855_332_342, driver,
      "compat.sq", "getLastInsertedOrderId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same SQL as the other getLastInserted reads. The name alone does not tie the value to CheckIn,
   * so call order decides what it means.
   */
  public fun getLastInsertedCheckInId(): ExecutableQuery<Long> = Query(227_222_793, driver,
      "compat.sq", "getLastInsertedCheckInId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun getLastInsertedCheckInListId(): ExecutableQuery<Long> = Query(1_602_911_047, driver,
      "compat.sq", "getLastInsertedCheckInListId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun getLastInsertedOrderPositionId(): ExecutableQuery<Long> = Query(-106_139_629, driver,
      "compat.sq", "getLastInsertedOrderPositionId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun getLastInsertedQuestionId(): ExecutableQuery<Long> = Query(-421_884_672, driver,
      "compat.sq", "getLastInsertedQuestionId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun getLastInsertedQuotaId(): ExecutableQuery<Long> = Query(16_151_732, driver,
      "compat.sq", "getLastInsertedQuotaId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * As with the other six reads, the value is whatever row was inserted last, so run it before any
   * further INSERT on this connection.
   */
  public fun getLastInsertedReusableMediumId(): ExecutableQuery<Long> = Query(-653_377_638, driver,
      "compat.sq", "getLastInsertedReusableMediumId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Generic form: the SQL is built and bound only when the returned Query executes. The mapper
   * receives the eleven OrderPosition columns in SELECT order.
   */
  public fun <T : Any> searchOrderPosition(
    queryStartsWith: String,
    queryContains: String,
    use_event_filter: Boolean,
    event_filter: Collection<String>,
    use_event_item_filter: Boolean,
    event_item_filter_events: Collection<String>,
    event_item_filter_items: Collection<Long>,
    use_event_subevent_filter: Boolean,
    event_subevent_filter_events: Collection<String>,
    event_subevent_filter_subevents: Collection<Long>,
    use_all_filter: Boolean,
    all_filter_events: Collection<String>,
    all_filter_items: Collection<Long>,
    all_filter_subevents: Collection<Long>,
    limit: Long,
    offset: Long,
    mapper: (
      id: Long,
      attendee_email: String?,
      attendee_name: String?,
      item: Long?,
      json_data: String?,
      order_ref: Long?,
      positionid: Long?,
      secret: String?,
      server_id: Long?,
      subevent_id: Long?,
      variation_id: Long?,
    ) -> T,
  ): Query<T> = SearchOrderPositionQuery(queryStartsWith, queryContains, use_event_filter,
      event_filter, use_event_item_filter, event_item_filter_events, event_item_filter_items,
      use_event_subevent_filter, event_subevent_filter_events, event_subevent_filter_subevents,
      use_all_filter, all_filter_events, all_filter_items, all_filter_subevents, limit, offset) {
        // Column indexes 0..10 follow the SELECT list in SearchOrderPositionQuery, so reordering
        // that list means changing these indexes too. Only id is forced non-null; every other
        // column may be NULL.
        cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Convenience overload that passes every argument through unchanged and builds an OrderPosition
   * from the same eleven columns, in the same order.
   */
  public fun searchOrderPosition(
    queryStartsWith: String,
    queryContains: String,
    use_event_filter: Boolean,
    event_filter: Collection<String>,
    use_event_item_filter: Boolean,
    event_item_filter_events: Collection<String>,
    event_item_filter_items: Collection<Long>,
    use_event_subevent_filter: Boolean,
    event_subevent_filter_events: Collection<String>,
    event_subevent_filter_subevents: Collection<Long>,
    use_all_filter: Boolean,
    all_filter_events: Collection<String>,
    all_filter_items: Collection<Long>,
    all_filter_subevents: Collection<Long>,
    limit: Long,
    offset: Long,
  ): Query<OrderPosition> = searchOrderPosition(
    queryStartsWith,
    queryContains,
    use_event_filter,
    event_filter,
    use_event_item_filter,
    event_item_filter_events,
    event_item_filter_items,
    use_event_subevent_filter,
    event_subevent_filter_events,
    event_subevent_filter_subevents,
    use_all_filter,
    all_filter_events,
    all_filter_items,
    all_filter_subevents,
    limit,
    offset
  ) { id, attendee_email, attendee_name, item, json_data, order_ref, positionid, secret,
      server_id, subevent_id, variation_id ->
    OrderPosition(
      id,
      attendee_email,
      attendee_name,
      item,
      json_data,
      order_ref,
      positionid,
      secret,
      server_id,
      subevent_id,
      variation_id
    )
  }

  /**
   * Returns a single-row Query whose value is the number of distinct matching positions; the
   * filters are described in CountOrderPositionForStatusQuery.
   */
  public fun countOrderPositionForStatus(
    event_slug: String?,
    include_pending: Boolean,
    subevent_id: Long,
    not_all_items: Boolean,
    list_item_ids: Collection<Long>,
    only_checked_in_list_server_id: Long,
    item_id: Long?,
    variation_id: Long,
  ): Query<Long> = CountOrderPositionForStatusQuery(event_slug, include_pending, subevent_id,
      not_all_items, list_item_ids, only_checked_in_list_server_id, item_id, variation_id) {
        // COUNT always produces one non-NULL row, so the !! cannot fail on a successful query.
        cursor ->
    cursor.getLong(0)!!
  }

  public fun analyzeAfterSync(): ExecutableQuery<String> = Query(-358_527_408, driver, "compat.sq",
      "analyzeAfterSync", "PRAGMA optimize") { cursor ->
    cursor.getString(0)!!
  }

  public fun truncateCheckIn(): QueryResult<Long> {
    // Returns the driver's result for the DELETE, i.e. the number of rows removed; 0 on an empty
    // table.
    val result = driver.execute(-713_736_254, """DELETE FROM CheckIn""", 0)
    // Only CheckIn listeners are told; queries reading other tables are not re-run by this call.
    notifyQueries(-713_736_254) { emit ->
      emit("CheckIn")
    }
    return result
  }

  public fun truncateOrderPosition(): QueryResult<Long> {
    val result = driver.execute(-1_683_055_028, """DELETE FROM OrderPosition""", 0)
    // Besides OrderPosition, listeners on CheckIn and ReusableMedium_OrderPosition are notified.
    // Queries over those tables re-run even though only OrderPosition is deleted here.
    notifyQueries(-1_683_055_028) { emit ->
      emit("CheckIn")
      emit("OrderPosition")
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  public fun truncateOrder(): QueryResult<Long> {
    val result = driver.execute(-1_039_641_597, """DELETE FROM orders""", 0)
    // orders is the lowercase table name used throughout. OrderPosition listeners are notified
    // too, so counts and searches joining orders refresh.
    notifyQueries(-1_039_641_597) { emit ->
      emit("OrderPosition")
      emit("orders")
    }
    return result
  }

  public fun truncateResourceSyncStatus(): QueryResult<Long> {
    // Clears every stored resource sync state; listeners on ResourceSyncStatus re-run afterwards.
    val result = driver.execute(-1_376_657_786, """DELETE FROM ResourceSyncStatus""", 0)
    notifyQueries(-1_376_657_786) { emit ->
      emit("ResourceSyncStatus")
    }
    return result
  }

  public fun truncateReusableMedium(): QueryResult<Long> {
    // Also notifies ReusableMedium_OrderPosition listeners, although only ReusableMedium is
    // deleted explicitly.
    val result = driver.execute(-243_527_893, """DELETE FROM ReusableMedium""", 0)
    notifyQueries(-243_527_893) { emit ->
      emit("ReusableMedium")
      emit("ReusableMedium_OrderPosition")
    }
    return result
  }

  /**
   * Sets the locked flag on the single QueuedOrder row with this id. The returned count is 1 when
   * the row exists and 0 when it does not.
   */
  public fun lockQueuedOrder(id: Long): QueryResult<Long> {
    val result = driver.execute(-285_282_517, """
        |UPDATE QueuedOrder
        |SET
        |    locked = 1
        |WHERE id = ?
        """.trimMargin(), 1) {
          // Index 0 is the only placeholder, the id in the WHERE clause.
          bindLong(0, id)
        }
    notifyQueries(-285_282_517) { emit ->
      emit("QueuedOrder")
    }
    return result
  }

  public fun upgradeTransaction(): QueryResult<Long> {
    // Writes id -1 back onto itself, so no stored value changes; if no such row exists the count
    // is 0. As an UPDATE it is still a write statement to SQLite, so inside a transaction it makes
    // that transaction a write transaction. Settings listeners are notified either way.
    val result = driver.execute(-291_868_281, """UPDATE Settings SET id = -1 WHERE id = -1""", 0)
    notifyQueries(-291_868_281) { emit ->
      emit("Settings")
    }
    return result
  }

  /**
   * Empties each listed table inside one transaction, so a failure in any DELETE rolls back the
   * whole batch.
   */
  public fun truncateAllTables(): QueryResult<Long> {
    // The transaction's value is its last expression, the TicketLayout DELETE, so the returned
    // count covers only that table, not the total.
    val result = transactionWithResult {
      driver.execute(1_312_006_796, """DELETE FROM BadgeLayout""", 0)
      driver.execute(1_312_006_797, """DELETE FROM BadgeLayoutItem""", 0)
      driver.execute(1_312_006_798, """DELETE FROM BlockedTicketSecret""", 0)
      driver.execute(1_312_006_799, """DELETE FROM CachedPdfImage""", 0)
      driver.execute(1_312_006_800, """DELETE FROM Cashier""", 0)
      driver.execute(1_312_006_801, """DELETE FROM CheckIn""", 0)
      driver.execute(1_312_006_802, """DELETE FROM CheckInList""", 0)
      driver.execute(1_312_006_803, """DELETE FROM CheckInList_Item""", 0)
      driver.execute(1_312_006_804, """DELETE FROM Closing""", 0)
      driver.execute(1_312_006_805, """DELETE FROM Event""", 0)
      driver.execute(2_017_505_091, """DELETE FROM Item""", 0)
      driver.execute(2_017_505_092, """DELETE FROM ItemCategory""", 0)
      driver.execute(2_017_505_093, """DELETE FROM MediumKeySet""", 0)
      // orders is deleted before OrderPosition. If the schema adds a table with references, keep
      // this list and the emit list below in step.
      driver.execute(2_017_505_094, """DELETE FROM orders""", 0)
      driver.execute(2_017_505_095, """DELETE FROM OrderPosition""", 0)
      driver.execute(2_017_505_096, """DELETE FROM Question""", 0)
      driver.execute(2_017_505_097, """DELETE FROM Question_Item""", 0)
      driver.execute(2_017_505_098, """DELETE FROM QueuedCall""", 0)
      driver.execute(2_017_505_099, """DELETE FROM QueuedCheckIn""", 0)
      driver.execute(2_017_505_100, """DELETE FROM QueuedOrder""", 0)
      driver.execute(2_017_505_122, """DELETE FROM Quota""", 0)
      driver.execute(2_017_505_123, """DELETE FROM Quota_Item""", 0)
      driver.execute(2_017_505_124, """DELETE FROM Receipt""", 0)
      driver.execute(2_017_505_125, """DELETE FROM ReceiptLine""", 0)
      driver.execute(2_017_505_126, """DELETE FROM ReceiptPayment""", 0)
      driver.execute(2_017_505_127, """DELETE FROM ResourceSyncStatus""", 0)
      driver.execute(2_017_505_128, """DELETE FROM ReusableMedium""", 0)
      driver.execute(2_017_505_129, """DELETE FROM RevokedTicketSecret""", 0)
      driver.execute(2_017_505_130, """DELETE FROM Settings""", 0)
      driver.execute(2_017_505_131, """DELETE FROM SubEvent""", 0)
      driver.execute(2_017_505_153, """DELETE FROM TaxRule""", 0)
      driver.execute(2_017_505_154, """DELETE FROM TicketLayout""", 0)
    }
    // Notification happens after the transaction block has returned, so listeners never see a
    // half-emptied database.
    notifyQueries(475_107_739) { emit ->
      emit("BadgeLayout")
      emit("BadgeLayoutItem")
      emit("BlockedTicketSecret")
      emit("CachedPdfImage")
      emit("Cashier")
      emit("CheckIn")
      emit("CheckInList")
      emit("CheckInList_Item")
      emit("Closing")
      emit("Event")
      emit("Item")
      emit("ItemCategory")
      emit("MediumKeySet")
      emit("OrderPosition")
      emit("Question")
      emit("Question_Item")
      emit("QueuedCall")
      emit("QueuedCheckIn")
      emit("QueuedOrder")
      emit("Quota")
      emit("Quota_Item")
      emit("Receipt")
      emit("ReceiptLine")
      emit("ReceiptPayment")
      emit("ResourceSyncStatus")
      emit("ReusableMedium")
      // Emitted although no DELETE above targets ReusableMedium_OrderPosition, so its queries
      // refresh as well.
      emit("ReusableMedium_OrderPosition")
      emit("RevokedTicketSecret")
      emit("Settings")
      emit("SubEvent")
      emit("TaxRule")
      emit("TicketLayout")
      emit("orders")
    }
    return result
  }

  /**
   * Builds the count SQL at execute time because list_item_ids decides how many placeholders the
   * IN list gets.
   */
  private inner class CountOrderPositionForStatusQuery<out T : Any>(
    public val event_slug: String?,
    public val include_pending: Boolean,
    public val subevent_id: Long,
    public val not_all_items: Boolean,
    public val list_item_ids: Collection<Long>,
    public val only_checked_in_list_server_id: Long,
    public val item_id: Long?,
    public val variation_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * These are exactly the three tables the SQL reads. A change to any of them notifies the
     * listener so the count can be re-run.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "orders", "CheckIn", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "orders", "CheckIn", listener = listener)
    }

    /**
     * Each numeric switch uses the same convention: a value above 0 turns its filter on, and 0 or
     * less makes the CASE yield 1, i.e. no filter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments(count = n) yields a parenthesised list of n question marks, e.g. (?,?,?)
      // for three ids.
      val list_itemPlaceholders = createArguments(count = list_item_ids.size)
      // The identifier is null because the SQL text changes with the list size, so the driver
      // prepares a fresh statement each time. The argument count 10 + n is the ten fixed ? marks
      // plus one per list id.
      return driver.executeQuery(null, """
      |SELECT COUNT(DISTINCT OrderPosition.id)
      |FROM OrderPosition
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |WHERE(
      |    orders.event_slug ${ if (event_slug == null) "IS" else "=" } ?
      |    AND CASE WHEN (?)
      |        THEN orders.status IN ('p', 'n')
      |        ELSE (orders.status = 'p' OR (orders.status = 'n' AND orders.valid_if_pending = 1))
      |    END
      |    AND CASE WHEN (? > 0) THEN OrderPosition.subevent_id = ? ELSE 1 END
      |    AND CASE WHEN (?) THEN OrderPosition.item IN $list_itemPlaceholders ELSE 1 END
      |    AND CASE WHEN (? > 0) THEN
      |        (OrderPosition.id IN (SELECT position FROM CheckIn WHERE listId = ? AND type = 'entry'))
      |    ELSE
      |        1
      |    END
      |    AND OrderPosition.item ${ if (item_id == null) "IS" else "=" } ?
      |    AND CASE WHEN (? > 0) THEN OrderPosition.variation_id = ? ELSE 1 END
      |)
      """.trimMargin(), mapper, 10 + list_item_ids.size) {
            // A null event_slug switches the SQL to "IS ?". NULL then matches orders whose
            // event_slug is NULL, which "= NULL" would never do.
            bindString(0, event_slug)
            bindBoolean(1, include_pending)
            // subevent_id fills two placeholders, the "> 0" test and the compared value, so it is
            // bound twice in a row.
            bindLong(2, subevent_id)
            bindLong(3, subevent_id)
            bindBoolean(4, not_all_items)
            // List ids take indexes 5 .. 4+n. For three ids: list at 5, 6 and 7, check-in list id
            // at 8 and 9, item at 10, variation at 11 and 12, total 13 = 10+3.
            list_item_ids.forEachIndexed { index, list_item_ids_ ->
                    bindLong(index + 5, list_item_ids_)
            }
            // A position passes only if CheckIn holds an 'entry' row for it on this list; 0 or
            // less skips the test. The value is bound twice for the test and the subquery.
            bindLong(5 + list_item_ids.size, only_checked_in_list_server_id)
            bindLong(6 + list_item_ids.size, only_checked_in_list_server_id)
            // Bound in the position of "IS ?" or "= ?" chosen above. A null item_id therefore
            // selects positions whose item column is NULL, not all items.
            bindLong(7 + list_item_ids.size, item_id)
            bindLong(8 + list_item_ids.size, variation_id)
            bindLong(9 + list_item_ids.size, variation_id)
    }
    }

    /**
     * Label in the form file:query name, matching the labels given to the plain reads above.
     */
    override fun toString(): String = "compat.sq:countOrderPositionForStatus"
  }

  /**
   * Holds every search argument and expands its eight collections into IN lists when executed.
   * Bind indexes below are offsets built from those collection sizes.
   */
  private inner class SearchOrderPositionQuery<out T : Any>(
    public val queryStartsWith: String,
    public val queryContains: String,
    public val use_event_filter: Boolean,
    public val event_filter: Collection<String>,
    public val use_event_item_filter: Boolean,
    public val event_item_filter_events: Collection<String>,
    public val event_item_filter_items: Collection<Long>,
    public val use_event_subevent_filter: Boolean,
    public val event_subevent_filter_events: Collection<String>,
    public val event_subevent_filter_subevents: Collection<Long>,
    public val use_all_filter: Boolean,
    public val all_filter_events: Collection<String>,
    public val all_filter_items: Collection<Long>,
    public val all_filter_subevents: Collection<Long>,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Item is listed because the SQL joins it, even though no WHERE term reads its columns.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("OrderPosition", "orders", "Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("OrderPosition", "orders", "Item", listener = listener)
    }

    /**
     * Rows must match one of five text patterns and at least one enabled filter branch. A disabled
     * branch yields 0, so with all four flags false no row matches at all.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Each collection gets its own placeholder list. The order of these lists in the SQL fixes
      // the order in which values are bound.
      val event_filterPlaceholders = createArguments(count = event_filter.size)
      val event_item_filter_eventsPlaceholders =
          createArguments(count = event_item_filter_events.size)
      val event_item_filter_itemsPlaceholders =
          createArguments(count = event_item_filter_items.size)
      val event_subevent_filter_eventsPlaceholders =
          createArguments(count = event_subevent_filter_events.size)
      val event_subevent_filter_subeventsPlaceholders =
          createArguments(count = event_subevent_filter_subevents.size)
      val all_filter_eventsPlaceholders = createArguments(count = all_filter_events.size)
      val all_filter_itemsPlaceholders = createArguments(count = all_filter_items.size)
      val all_filter_subeventsPlaceholders = createArguments(count = all_filter_subevents.size)
      // The count is 11 fixed ? marks (five patterns, four flags, limit, offset) plus one per
      // collection element. Editing the SQL means updating this count and every bind offset
      // together.
      return driver.executeQuery(null, """
      |SELECT OrderPosition.id, OrderPosition.attendee_email, OrderPosition.attendee_name, OrderPosition.item, OrderPosition.json_data, OrderPosition.order_ref, OrderPosition.positionid, OrderPosition.secret, OrderPosition.server_id, OrderPosition.subevent_id, OrderPosition.variation_id
      |FROM OrderPosition
      |LEFT JOIN orders ON OrderPosition.order_ref = orders.id
      |LEFT JOIN Item ON OrderPosition.item = Item.id
      |WHERE (
      |    UPPER(OrderPosition.secret) LIKE ?
      |    OR UPPER(OrderPosition.attendee_name) LIKE ?
      |    OR UPPER(OrderPosition.attendee_email) LIKE ?
      |    OR UPPER(orders.email) LIKE ?
      |    OR UPPER(orders.code) LIKE ?
      |)
      |AND (
      |    CASE WHEN (?) THEN (orders.event_slug IN $event_filterPlaceholders) ELSE 0 END
      |    OR CASE WHEN (?) THEN (orders.event_slug IN $event_item_filter_eventsPlaceholders AND OrderPosition.item IN $event_item_filter_itemsPlaceholders) ELSE 0 END
      |    OR CASE WHEN (?) THEN (orders.event_slug IN $event_subevent_filter_eventsPlaceholders AND OrderPosition.subevent_id IN $event_subevent_filter_subeventsPlaceholders) ELSE 0 END
      |    OR CASE WHEN (?) THEN (orders.event_slug IN $all_filter_eventsPlaceholders AND OrderPosition.item IN $all_filter_itemsPlaceholders AND OrderPosition.subevent_id IN $all_filter_subeventsPlaceholders) ELSE 0 END
      |)
      |LIMIT ?
      |OFFSET ?
      """.trimMargin(), mapper, 11 + event_filter.size + event_item_filter_events.size +
          event_item_filter_items.size + event_subevent_filter_events.size +
          event_subevent_filter_subevents.size + all_filter_events.size + all_filter_items.size +
          all_filter_subevents.size) {
            // Patterns are bound exactly as given. UPPER applies only to the column side, so any %
            // wildcards and upper-casing must already be in queryStartsWith and queryContains.
            bindString(0, queryStartsWith)
            bindString(1, queryContains)
            bindString(2, queryContains)
            bindString(3, queryContains)
            // Order code, like the secret, takes the starts-with pattern. Name and both email
            // columns take the contains pattern.
            bindString(4, queryStartsWith)
            // Index 5 is the first flag; event_filter values follow from index 6.
            bindBoolean(5, use_event_filter)
            // Worked layout for event_filter 2, item-filter events 1 and items 2, all else empty:
            // flag 5, events 6 and 7, flag 8, event 9, items 10 and 11, flags 12 and 13, limit 14,
            // offset 15, total 16 = 11+5.
            event_filter.forEachIndexed { index, event_filter_ ->
                    bindString(index + 6, event_filter_)
            }
            // Each flag sits right after the values of the branch before it, hence 6 plus the
            // event_filter size.
            bindBoolean(6 + event_filter.size, use_event_item_filter)
            event_item_filter_events.forEachIndexed { index, event_item_filter_events_ ->
                    bindString(index + 7 + event_filter.size, event_item_filter_events_)
            }
            event_item_filter_items.forEachIndexed { index, event_item_filter_items_ ->
                    bindLong(index + 7 + event_filter.size + event_item_filter_events.size,
                    event_item_filter_items_)
            }
            // The base rises by one per flag already bound: 7 here, 8 for the next branch's
            // values.
            bindBoolean(7 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size, use_event_subevent_filter)
            event_subevent_filter_events.forEachIndexed { index, event_subevent_filter_events_ ->
                    bindString(index + 8 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size, event_subevent_filter_events_)
            }
            event_subevent_filter_subevents.forEachIndexed { index,
        event_subevent_filter_subevents_ ->
                    bindLong(index + 8 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size,
                    event_subevent_filter_subevents_)
            }
            // Last flag; the all-filter branch needs a position to match its event, item and
            // subevent lists together.
            bindBoolean(8 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size, use_all_filter)
            all_filter_events.forEachIndexed { index, all_filter_events_ ->
                    bindString(index + 9 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size, all_filter_events_)
            }
            all_filter_items.forEachIndexed { index, all_filter_items_ ->
                    bindLong(index + 9 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size + all_filter_events.size,
                    all_filter_items_)
            }
            all_filter_subevents.forEachIndexed { index, all_filter_subevents_ ->
                    bindLong(index + 9 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size + all_filter_events.size +
                    all_filter_items.size, all_filter_subevents_)
            }
            // Limit follows every flag and collection value; the base 9 counts the five patterns
            // and four flags.
            bindLong(9 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size + all_filter_events.size +
                    all_filter_items.size + all_filter_subevents.size, limit)
            // Offset is always the final placeholder, one past limit.
            bindLong(10 + event_filter.size + event_item_filter_events.size +
                    event_item_filter_items.size + event_subevent_filter_events.size +
                    event_subevent_filter_subevents.size + all_filter_events.size +
                    all_filter_items.size + all_filter_subevents.size, offset)
    }
    }

    /**
     * Label in the same file:query name form as the count query.
     */
    override fun toString(): String = "compat.sq:searchOrderPosition"
  }
}
