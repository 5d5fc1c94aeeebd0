/*
 * Reads and writes rows of the QueuedCheckIn table through a SqlDriver, turning cursor columns
 * into typed values and turning typed values back into bound parameters. Each select comes in two
 * forms: a generic one that hands the eleven columns, in table order, to a caller-supplied mapper,
 * and a shorthand that builds a QueuedCheckIn from them. Date columns pass through the adapter
 * given at construction, decoded on read and encoded on write. Every write ends by notifying
 * listeners under the QueuedCheckIn table name, and the queries register their listeners under
 * that same name, so live queries re-run after an insert, delete or annulment.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date

/**
 * The adapter supplies the encoders and decoders for the datetime and annulled columns; all other
 * columns are read and bound as plain strings and longs.
 */
public class QueuedCheckInQueries(
  driver: SqlDriver,
  private val QueuedCheckInAdapter: QueuedCheckIn.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 10 follow the SELECT list order, so a change to the column list must be
   * matched here. id is forced non-null with !!, while checkinListId and the two dates stay null
   * when the stored value is null; a date is only decoded when text is present.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    answers: String?,
    checkinListId: Long?,
    datetime: Date?,
    datetime_string: String?,
    event_slug: String?,
    nonce: String?,
    secret: String?,
    source_type: String?,
    type: String?,
    annulled: Date?,
  ) -> T): Query<T> = Query(-1631585902, arrayOf("QueuedCheckIn"), driver, "QueuedCheckIn.sq", "selectAll", """
  |SELECT QueuedCheckIn.id, QueuedCheckIn.answers, QueuedCheckIn.checkinListId, QueuedCheckIn.datetime, QueuedCheckIn.datetime_string, QueuedCheckIn.event_slug, QueuedCheckIn.nonce, QueuedCheckIn.secret, QueuedCheckIn.source_type, QueuedCheckIn.type, QueuedCheckIn.annulled
  |FROM QueuedCheckIn
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3)?.let { QueuedCheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { QueuedCheckInAdapter.annulledAdapter.decode(it) }
    )
  }

  /**
   * Shorthand that passes the mapper's arguments straight into the QueuedCheckIn constructor in
   * the same order.
   */
  public fun selectAll(): Query<QueuedCheckIn> = selectAll { id, answers, checkinListId, datetime,
      datetime_string, event_slug, nonce, secret, source_type, type, annulled ->
    QueuedCheckIn(
      id,
      answers,
      checkinListId,
      datetime,
      datetime_string,
      event_slug,
      nonce,
      secret,
      source_type,
      type,
      annulled
    )
  }

  /**
   * Same column mapping as selectAll, but the cursor comes from SelectByIdQuery, which filters on
   * id.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    answers: String?,
    checkinListId: Long?,
    datetime: Date?,
    datetime_string: String?,
    event_slug: String?,
    nonce: String?,
    secret: String?,
    source_type: String?,
    type: String?,
    annulled: Date?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3)?.let { QueuedCheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { QueuedCheckInAdapter.annulledAdapter.decode(it) }
    )
  }

  /**
   * The mapper's first parameter is named id_ so it does not clash with the outer id argument.
   */
  public fun selectById(id: Long): Query<QueuedCheckIn> = selectById(id) { id_, answers,
      checkinListId, datetime, datetime_string, event_slug, nonce, secret, source_type, type,
      annulled ->
    QueuedCheckIn(
      id_,
      answers,
      checkinListId,
      datetime,
      datetime_string,
      event_slug,
      nonce,
      secret,
      source_type,
      type,
      annulled
    )
  }

  /**
   * A null secret is allowed; SelectBySecretQuery then matches rows whose secret is NULL instead
   * of matching nothing.
   */
  public fun <T : Any> selectBySecret(secret: String?, mapper: (
    id: Long,
    answers: String?,
    checkinListId: Long?,
    datetime: Date?,
    datetime_string: String?,
    event_slug: String?,
    nonce: String?,
    secret: String?,
    source_type: String?,
    type: String?,
    annulled: Date?,
  ) -> T): Query<T> = SelectBySecretQuery(secret) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3)?.let { QueuedCheckInAdapter.datetimeAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { QueuedCheckInAdapter.annulledAdapter.decode(it) }
    )
  }

  public fun selectBySecret(secret: String?): Query<QueuedCheckIn> = selectBySecret(secret) { id,
      answers, checkinListId, datetime, datetime_string, event_slug, nonce, secret_, source_type,
      type, annulled ->
    QueuedCheckIn(
      id,
      answers,
      checkinListId,
      datetime,
      datetime_string,
      event_slug,
      nonce,
      secret_,
      source_type,
      type,
      annulled
    )
  }

  /**
   * Counts every queued row, annulled or not; the !! holds because COUNT(*) always returns one
   * non-null value.
   */
  public fun count(): Query<Long> = Query(-1988706788, arrayOf("QueuedCheckIn"), driver,
      "QueuedCheckIn.sq", "count", """
  |SELECT COUNT(*)
  |FROM QueuedCheckIn
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts rows for one secret whose checkinListId is among the given ids and whose annulled is
   * NULL. For example, secret "abc" with ids [3, 7] counts unannulled rows with secret abc on list
   * 3 or list 7.
   */
  public fun countForSecretAndListsNotAnnulled(secret: String?,
      checkin_list_ids: Collection<Long>): Query<Long> =
      CountForSecretAndListsNotAnnulledQuery(secret, checkin_list_ids) { cursor ->
    cursor.getLong(0)!!
  }

  public fun delete(id: Long): QueryResult<Long> {
    val result = driver.execute(-1501251010, """
    |DELETE FROM QueuedCheckIn
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    // Notification comes after the statement runs, so listeners that re-run their query already
    // see the row gone.
    notifyQueries(-1501251010) { emit ->
      emit("QueuedCheckIn")
    }
    return result
  }

  /**
   * Sets or clears the annulled date on every row sharing the nonce; passing null for annulled
   * clears it.
   */
  public fun setAnnulledByNonce(annulled: Date?, nonce: String?): QueryResult<Long> {
    // The operator is chosen from nonce because SQL NULL = NULL is never true, so a null nonce
    // needs IS to reach rows without a nonce. Since the text varies between two forms, null is
    // passed in place of a fixed identifier.
    val result = driver.execute(null, """
        |UPDATE QueuedCheckIn
        |SET annulled = ?
        |WHERE nonce ${ if (nonce == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // Index 0 is the SET value and index 1 the WHERE value, matching the placeholder order.
          bindString(0, annulled?.let { QueuedCheckInAdapter.annulledAdapter.encode(it) })
          bindString(1, nonce)
        }
    notifyQueries(-376174890) { emit ->
      emit("QueuedCheckIn")
    }
    return result
  }

  /**
   * Adds one row; id is left out of the column list and is not set here.
   */
  public fun insert(
    answers: String?,
    checkinListId: Long?,
    datetime: Date?,
    datetime_string: String?,
    event_slug: String?,
    nonce: String?,
    secret: String?,
    source_type: String?,
    type: String?,
    annulled: Date?,
  ): QueryResult<Long> {
    val result = driver.execute(-1349585076, """
    |INSERT INTO QueuedCheckIn (
    |    answers,
    |    checkinListId,
    |    datetime,
    |    datetime_string,
    |    event_slug,
    |    nonce,
    |    secret,
    |    source_type,
    |    type,
    |    annulled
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
    |    ?
    |)
    """.trimMargin(), 10) {
      // Bind indexes 0 to 9 follow the column list order, and each null argument binds SQL NULL.
      bindString(0, answers)
      bindLong(1, checkinListId)
      // The Date is encoded by the adapter before binding, so the column holds the adapter's
      // string form, which the selects decode with the same adapter.
      bindString(2, datetime?.let { QueuedCheckInAdapter.datetimeAdapter.encode(it) })
      bindString(3, datetime_string)
      bindString(4, event_slug)
      bindString(5, nonce)
      bindString(6, secret)
      bindString(7, source_type)
      bindString(8, type)
      bindString(9, annulled?.let { QueuedCheckInAdapter.annulledAdapter.encode(it) })
    }
    notifyQueries(-1349585076) { emit ->
      emit("QueuedCheckIn")
    }
    return result
  }

  /**
   * Keeps the id it was built with, so each re-run triggered by a notification binds the same
   * value.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners attach under the table name, the same name the write methods emit.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedCheckIn", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedCheckIn", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(960485889, """
    |SELECT QueuedCheckIn.id, QueuedCheckIn.answers, QueuedCheckIn.checkinListId, QueuedCheckIn.datetime, QueuedCheckIn.datetime_string, QueuedCheckIn.event_slug, QueuedCheckIn.nonce, QueuedCheckIn.secret, QueuedCheckIn.source_type, QueuedCheckIn.type, QueuedCheckIn.annulled
    |FROM QueuedCheckIn
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * The label pairs the query's file name with its query name, the same pair the plain Query
     * objects receive.
     */
    override fun toString(): String = "QueuedCheckIn.sq:selectById"
  }

  /**
   * Like SelectByIdQuery, but the SQL text depends on whether secret is null.
   */
  private inner class SelectBySecretQuery<out T : Any>(
    public val secret: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedCheckIn", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedCheckIn", listener = listener)
    }

    /**
     * IS is used for a null secret because = NULL never matches any row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT QueuedCheckIn.id, QueuedCheckIn.answers, QueuedCheckIn.checkinListId, QueuedCheckIn.datetime, QueuedCheckIn.datetime_string, QueuedCheckIn.event_slug, QueuedCheckIn.nonce, QueuedCheckIn.secret, QueuedCheckIn.source_type, QueuedCheckIn.type, QueuedCheckIn.annulled
    |FROM QueuedCheckIn
    |WHERE secret ${ if (secret == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, secret)
    }

    override fun toString(): String = "QueuedCheckIn.sq:selectBySecret"
  }

  /**
   * The SQL is built on each run because the number of placeholders depends on the size of
   * checkin_list_ids.
   */
  private inner class CountForSecretAndListsNotAnnulledQuery<out T : Any>(
    public val secret: String?,
    public val checkin_list_ids: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("QueuedCheckIn", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("QueuedCheckIn", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Yields a parenthesised placeholder list sized to the collection; for example, three ids
      // give three placeholders.
      val checkin_list_idsIndexes = createArguments(count = checkin_list_ids.size)
      // The parameter count is one for the secret plus one per list id, and annulled IS NULL
      // leaves annulled rows out of the count.
      return driver.executeQuery(null, """
          |SELECT COUNT(*)
          |FROM QueuedCheckIn
          |WHERE secret ${ if (secret == null) "IS" else "=" } ? AND checkinListId IN $checkin_list_idsIndexes AND annulled IS NULL
          """.trimMargin(), mapper, 1 + checkin_list_ids.size) {
            bindString(0, secret)
            // List ids take indexes from 1 upward because index 0 holds the secret; ids [3, 7]
            // bind 3 at index 1 and 7 at index 2. With an empty collection only the secret is
            // bound.
            checkin_list_ids.forEachIndexed { index, checkin_list_ids ->
              bindLong(index + 1, checkin_list_ids)
            }
          }
    }

    override fun toString(): String = "QueuedCheckIn.sq:countForSecretAndListsNotAnnulled"
  }
}
