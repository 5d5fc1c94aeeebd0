/*
 * Reads and writes the Question table and its Question_Item link table through a SqlDriver, and
 * tells live queries when either table changes. Each select has two forms: a generic one that
 * hands the raw cursor columns to a caller-supplied mapper, and one that fixes that mapper to
 * build a Question (or a relation or id row). Calling the select only builds a Query object, and
 * the SQL runs later when that object executes. Writes go through driver.execute and then
 * notifyQueries, which wakes the queries listening on the affected tables so they run again.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.question.SelectServerIdsByEventSlug

/**
 * Inherits transaction support from TransacterImpl, and every query and write here uses the one
 * driver passed in.
 */
public class QuestionQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 5 in the SELECT order. id and required are unwrapped with
   * !!, so a NULL in either column throws during mapping, not when the query is built.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)
    )
  }

  /**
   * The lambda names its last parameter server_id_ so it does not shadow the function's own
   * server_id argument.
   */
  public fun selectByServerId(server_id: Long?): Query<Question> = selectByServerId(server_id) { id,
      event_slug, json_data, position, required, server_id_ ->
    Question(
      id,
      event_slug,
      json_data,
      position,
      required,
      server_id_
    )
  }

  /**
   * The ids are bound one by one into an IN list built when the query executes, so the collection
   * is read at execution time and not when this call is made.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>,
      mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)
    )
  }

  /**
   * Same mapping as selectByServerId, applied to every row whose server_id is in the given
   * collection.
   */
  public fun selectByServerIdList(server_id: Collection<Long>): Query<Question> =
      selectByServerIdList(server_id) { id, event_slug, json_data, position, required, server_id_ ->
    Question(
      id,
      event_slug,
      json_data,
      position,
      required,
      server_id_
    )
  }

  /**
   * A null slug selects the rows whose event_slug is NULL, because the query switches to IS for
   * null.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    server_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)
    )
  }

  /**
   * event_slug_ carries the trailing underscore because the outer parameter already uses the name
   * event_slug.
   */
  public fun selectByEventSlug(event_slug: String?): Query<Question> =
      selectByEventSlug(event_slug) { id, event_slug_, json_data, position, required, server_id ->
    Question(
      id,
      event_slug_,
      json_data,
      position,
      required,
      server_id
    )
  }

  /**
   * Rows come back ordered by position ascending, and only questions linked to the item through
   * Question_Item are included.
   */
  public fun <T : Any> selectForItem(item_id: Long?, mapper: (
    id: Long,
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    server_id: Long?,
  ) -> T): Query<T> = SelectForItemQuery(item_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)
    )
  }

  /**
   * Wraps selectForItem in Question objects, keeping the ordering by position.
   */
  public fun selectForItem(item_id: Long?): Query<Question> = selectForItem(item_id) { id,
      event_slug, json_data, position, required, server_id ->
    Question(
      id,
      event_slug,
      json_data,
      position,
      required,
      server_id
    )
  }

  /**
   * Combines an IN filter on server_id with an exact-or-IS match on event_slug, so both conditions
   * must hold.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
    event_slug: String?,
    mapper: (
      id: Long,
      event_slug: String?,
      json_data: String?,
      position: Long?,
      required: Boolean,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)
    )
  }

  /**
   * Convenience form that returns full Question rows for the list-plus-slug filter.
   */
  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String?):
      Query<Question> = selectByServerIdListAndEventSlug(server_id, event_slug) { id, event_slug_,
      json_data, position, required, server_id_ ->
    Question(
      id,
      event_slug_,
      json_data,
      position,
      required,
      server_id_
    )
  }

  /**
   * Reads only the single server_id column, which may be null, so the mapper receives a Long?
   * without !!.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?, mapper: (server_id: Long?) ->
      T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps each nullable server_id in a SelectServerIdsByEventSlug row.
   */
  public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> =
      selectServerIdsByEventSlug(event_slug) { server_id ->
    SelectServerIdsByEventSlug(
      server_id
    )
  }

  /**
   * Both link columns are read as nullable, so rows with missing ids are passed through to the
   * mapper unchanged.
   */
  public fun <T : Any> selectRelationsForQuestion(question_id: Long?, mapper: (
    ItemId: Long?,
    QuestionId: Long?,
  ) -> T): Query<T> = SelectRelationsForQuestionQuery(question_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  }

  /**
   * Returns the Question_Item rows whose QuestionId matches, or whose QuestionId is NULL when null
   * is passed.
   */
  public fun selectRelationsForQuestion(question_id: Long?): Query<Question_Item> =
      selectRelationsForQuestion(question_id) { ItemId, QuestionId ->
    Question_Item(
      ItemId,
      QuestionId
    )
  }

  /**
   * Passes null instead of an identifier to execute because the SQL text changes with the IS/=
   * choice.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM Question
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, server_id)
        }
    // Listeners on both Question and Question_Item are notified, so selectForItem and
    // selectRelationsForQuestion also run again after this delete.
    notifyQueries(2048880169) { emit ->
      emit("Question")
      emit("Question_Item")
    }
    return result
  }

  /**
   * id is absent because the database assigns it. required must not be null, which matches the !!
   * used when reading it back.
   */
  public fun insert(
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    server_id: Long?,
  ): QueryResult<Long> {
    // "position" is quoted in the SQL. The SQL text is fixed, so execute receives the same number
    // that notifyQueries gets below.
    val result = driver.execute(1837394658, """
        |INSERT INTO Question(
        |    event_slug,
        |    json_data,
        |    "position",
        |    required,
        |    server_id
        |) VALUES(
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 5) {
          bindString(0, event_slug)
          bindString(1, json_data)
          bindLong(2, position)
          bindBoolean(3, required)
          bindLong(4, server_id)
        }
    // Only listeners on Question are woken, so queries that read only Question_Item are not run
    // again after an insert.
    notifyQueries(1837394658) { emit ->
      emit("Question")
    }
    return result
  }

  /**
   * Rewrites every stored column except server_id, picking the row by its local id, which is
   * non-null, so the WHERE always uses =.
   */
  public fun updateFromJson(
    event_slug: String?,
    json_data: String?,
    position: Long?,
    required: Boolean,
    id: Long,
  ): QueryResult<Long> {
    // Bind indexes follow the placeholder order, with the four SET values first and id last at
    // index 4.
    val result = driver.execute(-2104834364, """
        |UPDATE Question
        |SET
        |    event_slug = ?,
        |    json_data = ?,
        |    "position" = ?,
        |    required = ?
        |WHERE id = ?
        """.trimMargin(), 5) {
          bindString(0, event_slug)
          bindString(1, json_data)
          bindLong(2, position)
          bindBoolean(3, required)
          bindLong(4, id)
        }
    notifyQueries(-2104834364) { emit ->
      emit("Question")
    }
    return result
  }

  /**
   * Adds one link row with both columns bindable as null.
   */
  public fun insertItemRelation(item_id: Long?, question_id: Long?): QueryResult<Long> {
    val result = driver.execute(638947889, """
        |INSERT INTO Question_Item(
        |    ItemId,
        |    QuestionId
        |) VALUES(
        |    ?,
        |    ?
        |)
        """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, question_id)
        }
    // Only Question_Item listeners fire here, but selectForItem also listens on Question_Item, so
    // its results refresh.
    notifyQueries(638947889) { emit ->
      emit("Question_Item")
    }
    return result
  }

  /**
   * Each column picks IS or = on its own. Passing item_id null and question_id 5 therefore builds
   * "ItemId IS ? AND QuestionId = ?".
   */
  public fun deleteItemRelation(item_id: Long?, question_id: Long?): QueryResult<Long> {
    // Null identifier again because two nullable conditions give four possible SQL strings.
    val result = driver.execute(null, """
        |DELETE FROM Question_Item
        |WHERE ItemId ${ if (item_id == null) "IS" else "=" } ? AND QuestionId ${ if (question_id == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          bindLong(0, item_id)
          bindLong(1, question_id)
        }
    notifyQueries(408189475) { emit ->
      emit("Question_Item")
    }
    return result
  }

  /**
   * Removes every link row for one question, which leaves the Question row itself in place.
   */
  public fun deleteItemRelationsForQuestion(question_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM Question_Item
        |WHERE QuestionId ${ if (question_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindLong(0, question_id)
        }
    notifyQueries(593208063) { emit ->
      emit("Question_Item")
    }
    return result
  }

  /**
   * Holds server_id so that each execution rebuilds the SQL from it, and registers listeners only
   * on Question.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Question", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", listener = listener)
    }

    /**
     * For server_id null the WHERE becomes "server_id IS ?", because "= NULL" matches no row in
     * SQL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Question.id, Question.event_slug, Question.json_data, Question.position, Question.required, Question.server_id
    |FROM Question
    |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    override fun toString(): String = "Question.sq:selectByServerId"
  }

  /**
   * The collection is kept by reference and read at every execution, including its size.
   */
  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Question", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the placeholder list sized to the collection, so three ids give
      // three placeholders bound at indexes 0, 1 and 2.
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT Question.id, Question.event_slug, Question.json_data, Question.position, Question.required, Question.server_id
          |FROM Question
          |WHERE server_id IN $serverIdIndexes
          """.trimMargin(), mapper, server_id.size) {
            // The list index becomes the bind index, so the order of the collection decides the
            // order of binding.
            server_id.forEachIndexed { index, server_id_ ->
                    bindLong(index, server_id_)
            }
          }
    }

    override fun toString(): String = "Question.sq:selectByServerIdList"
  }

  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Question", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Question.id, Question.event_slug, Question.json_data, Question.position, Question.required, Question.server_id
    |FROM Question
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Question.sq:selectByEventSlug"
  }

  /**
   * This query reads both tables, so it listens to both.
   */
  private inner class SelectForItemQuery<out T : Any>(
    public val item_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on Question_Item as well makes link inserts and deletes refresh the item's
     * question list.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Question", "Question_Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", "Question_Item", listener = listener)
    }

    /**
     * The subquery collects question ids linked to the item, and the outer query returns those
     * questions sorted by position.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Question.id, Question.event_slug, Question.json_data, Question.position, Question.required, Question.server_id
    |FROM Question
    |WHERE Question.id IN (
    |    SELECT Question_Item.QuestionId
    |    FROM Question_Item
    |    WHERE Question_Item.ItemId ${ if (item_id == null) "IS" else "=" } ?
    |)
    |ORDER BY Question.position ASC
    """.trimMargin(), mapper, 1) {
      bindLong(0, item_id)
    }

    override fun toString(): String = "Question.sq:selectForItem"
  }

  /**
   * Bind slots are the list ids first and then the slug.
   */
  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Question", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The total argument count is server_id.size + 1. With ids [7, 9], for example, the slots
      // are 0 and 1 for the ids and 2 for the slug.
      val serverIdIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null, """
          |SELECT Question.id, Question.event_slug, Question.json_data, Question.position, Question.required, Question.server_id
          |FROM Question
          |WHERE server_id IN $serverIdIndexes AND event_slug ${ if (event_slug == null) "IS" else "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
            server_id.forEachIndexed { index, server_id_ ->
                    bindLong(index, server_id_)
            }
            // The slug goes into the slot right after the last id, which equals the collection
            // size.
            bindString(server_id.size, event_slug)
          }
    }

    override fun toString(): String = "Question.sq:selectByServerIdListAndEventSlug"
  }

  /**
   * Same slug matching as SelectByEventSlugQuery, but it projects only server_id.
   */
  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Question", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT server_id
    |FROM Question
    |WHERE event_slug ${ if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Question.sq:selectServerIdsByEventSlug"
  }

  /**
   * Listens only on Question_Item, since it reads no Question columns.
   */
  private inner class SelectRelationsForQuestionQuery<out T : Any>(
    public val question_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * A deleteByServerId also emits Question_Item, so this query refreshes after question deletes
     * too.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Question_Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Question_Item", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT Question_Item.ItemId, Question_Item.QuestionId
    |FROM Question_Item
    |WHERE QuestionId ${ if (question_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, question_id)
    }

    /**
     * The label joins the source file name and the query name, and it is what toString shows for
     * this query.
     */
    override fun toString(): String = "Question.sq:selectRelationsForQuestion"
  }
}
