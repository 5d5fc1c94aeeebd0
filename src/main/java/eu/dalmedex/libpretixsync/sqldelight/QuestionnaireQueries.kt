/*
 * Reads and writes questionnaire rows in the Questionnaire table and their links to items in the
 * Questionnaire_Item table through a shared SqlDriver. Each select comes in two forms: one takes a
 * mapper lambda fed with cursor columns by position, and an overload of the same name maps those
 * columns into a Questionnaire, Questionnaire_Item or SelectServerIdsByEventSlug. Select methods
 * only build a Query subclass; its SQL runs when the Query is executed, and it registers listeners
 * on the tables it reads. Mutations run through driver.execute and then call notifyQueries with
 * the touched table names, so listening queries know to re-read. Any nullable key parameter turns
 * its condition into "IS ?" when null and "= ?" otherwise, so a null argument matches rows whose
 * column is NULL.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

import eu.dalmedex.libpretixsync.sqldelight.questionnaire.SelectServerIdsByEventSlug

/**
 * Extends TransacterImpl, which supplies notifyQueries and createArguments. The driver passed in
 * is the one every inner query class and mutation below uses.
 */
public class QuestionnaireQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper receives columns 0 to 5 in the order of the SELECT list in SelectByServerIdQuery;
   * only id is asserted non-null with !!, and the other five stay nullable.
   */
  public fun <T : Any> selectByServerId(server_id: Long?, mapper: (
    id: Long,
    event_slug: String?,
    type: String?,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  /**
   * Names the lambda's last parameter server_id_ so it does not shadow the method parameter
   * server_id.
   */
  public fun selectByServerId(server_id: Long?): Query<Questionnaire> = selectByServerId(server_id)
      { id, event_slug, type, json_data, position, server_id_ ->
    Questionnaire(
      id,
      event_slug,
      type,
      json_data,
      position,
      server_id_
    )
  }

  /**
   * Matches every row whose server_id is in the collection; the SQL gets one placeholder per
   * element, so the statement text changes with the collection size.
   */
  public fun <T : Any> selectByServerIdList(server_id: Collection<Long>, mapper: (
    id: Long,
    event_slug: String?,
    type: String?,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByServerIdListQuery(server_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  public fun selectByServerIdList(server_id: Collection<Long>): Query<Questionnaire> =
      selectByServerIdList(server_id)
      { id, event_slug, type, json_data, position, server_id_ ->
        Questionnaire(
          id,
          event_slug,
          type,
          json_data,
          position,
          server_id_
        )
      }

  /**
   * A null event_slug selects rows whose event_slug is NULL rather than matching nothing.
   */
  public fun <T : Any> selectByEventSlug(event_slug: String?, mapper: (
    id: Long,
    event_slug: String?,
    type: String?,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  /**
   * Renames the lambda parameter to event_slug_ to keep the outer event_slug visible and
   * unshadowed.
   */
  public fun selectByEventSlug(event_slug: String?): Query<Questionnaire> =
      selectByEventSlug(event_slug) { id, event_slug_, type, json_data, position, server_id ->
    Questionnaire(
      id,
      event_slug_,
      type,
      json_data,
      position,
      server_id
    )
  }

  /**
   * Both conditions must hold; each one switches to IS independently, giving four possible SQL
   * shapes depending on which arguments are null.
   */
  public fun <T : Any> selectByEventSlugAndType(
    event_slug: String?,
    type: String?,
    mapper: (
      id: Long,
      event_slug: String?,
      type: String?,
      json_data: String?,
      position: Long?,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByEventSlugAndTypeQuery(event_slug, type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  /**
   * Delegates to the mapper overload with a lambda that builds Questionnaire from the six columns
   * unchanged.
   */
  public fun selectByEventSlugAndType(event_slug: String?, type: String?): Query<Questionnaire> =
      selectByEventSlugAndType(event_slug, type)
      { id, event_slug_, type_, json_data, position, server_id ->
    Questionnaire(
      id,
      event_slug_,
      type_,
      json_data,
      position,
      server_id
    )
  }

  /**
   * Finds questionnaires linked to one item through Questionnaire_Item; rows arrive in ascending
   * position order, unlike every other select here, whose SQL has no ORDER BY.
   */
  public fun <T : Any> selectForItem(item_id: Long?, mapper: (
    id: Long,
    event_slug: String?,
    type: String?,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ) -> T): Query<T> = SelectForItemQuery(item_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  /**
   * Convenience overload wrapping each row of selectForItem in a Questionnaire.
   */
  public fun selectForItem(item_id: Long?): Query<Questionnaire> = selectForItem(item_id)
      { id, event_slug, type, json_data, position, server_id ->
    Questionnaire(
      id,
      event_slug,
      type,
      json_data,
      position,
      server_id
    )
  }

  /**
   * Combines the IN list on server_id with the event_slug condition; the slug is bound after all
   * list values.
   */
  public fun <T : Any> selectByServerIdListAndEventSlug(
    server_id: Collection<Long>,
    event_slug: String?,
    mapper: (
      id: Long,
      event_slug: String?,
      type: String?,
      json_data: String?,
      position: Long?,
      server_id: Long?,
    ) -> T,
  ): Query<T> = SelectByServerIdListAndEventSlugQuery(server_id, event_slug) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

  /**
   * Returns Questionnaire rows for the combined server id list and slug filter.
   */
  public fun selectByServerIdListAndEventSlug(server_id: Collection<Long>, event_slug: String?):
      Query<Questionnaire> = selectByServerIdListAndEventSlug(server_id, event_slug)
      { id, event_slug_, type, json_data, position, server_id_ ->
    Questionnaire(
      id,
      event_slug_,
      type,
      json_data,
      position,
      server_id_
    )
  }

  /**
   * Reads only the single server_id column, which may be NULL, so the mapper gets a nullable Long.
   */
  public fun <T : Any> selectServerIdsByEventSlug(event_slug: String?, mapper: (server_id: Long?) ->
      T): Query<T> = SelectServerIdsByEventSlugQuery(event_slug) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps each server_id value in SelectServerIdsByEventSlug.
   */
  public fun selectServerIdsByEventSlug(event_slug: String?): Query<SelectServerIdsByEventSlug> =
      selectServerIdsByEventSlug(event_slug)
      { server_id ->
    SelectServerIdsByEventSlug(
      server_id
    )
  }

  /**
   * The argument is compared against QuestionnaireId, not an item id; the mapper receives ItemId
   * at column 0 and QuestionnaireId at column 1.
   */
  public fun <T : Any> selectRelationsForQuestionnaire(question_id: Long?, mapper: (
    ItemId: Long?,
    QuestionnaireId: Long?,
  ) -> T): Query<T> = SelectRelationsForQuestionnaireQuery(question_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  }

  /**
   * Builds Questionnaire_Item values from the two relation columns.
   */
  public fun selectRelationsForQuestionnaire(question_id: Long?): Query<Questionnaire_Item> =
      selectRelationsForQuestionnaire(question_id)
      { ItemId, QuestionnaireId ->
    Questionnaire_Item(
      ItemId,
      QuestionnaireId
    )
  }

  /**
   * The statement identifier is null because the SQL text differs between the IS and = forms, so a
   * single fixed identifier would not fit both shapes.
   */
  public fun deleteByServerId(server_id: Long?): QueryResult<Long> {
    val result: QueryResult<Long> = driver.execute(null, """
        |DELETE FROM Questionnaire
        |WHERE server_id ${ if (server_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
      // Placeholder indexes are zero-based; for server_id = 42 the SQL reads "WHERE server_id = ?"
      // bound to 42, and for null it reads "WHERE server_id IS ?" bound to NULL.
      bindLong(0, server_id)
    }
    // Notifies listeners of both Questionnaire and Questionnaire_Item, so queries registered on
    // either table, such as SelectRelationsForQuestionnaireQuery, are told of the delete.
    notifyQueries(652519900) { emit ->
      emit("Questionnaire")
      emit("Questionnaire_Item")
    }
    return result
  }

  public fun insert(
    event_slug: String?,
    type: String?,
    json_data: String?,
    position: Long?,
    server_id: Long?,
  ): QueryResult<Long> {
    // The SQL never varies, so a fixed identifier is passed and reused as the notification key
    // below; id is not supplied by this insert.
    val result: QueryResult<Long> = driver.execute(1914444373,
        """
    |INSERT INTO Questionnaire(
    |    event_slug,
    |    type,
    |    json_data,
    |    "position",
    |    server_id
    |) VALUES(
    |    ?,
    |    ?,
    |    ?,
    |    ?,
    |    ?
    |)
    """.trimMargin(), 5) {
      // Bind indexes 0 to 4 must follow the column order in the INSERT list.
      bindString(0, event_slug)
      bindString(1, type)
      bindString(2, json_data)
      bindLong(3, position)
      bindLong(4, server_id)
    }
    // Only Questionnaire listeners are notified; no relation rows are written here.
    notifyQueries(1914444373) { emit ->
      emit("Questionnaire")
    }
    return result
  }

  /**
   * Parameter order differs from bind order, and the row is found by local id, not server_id;
   * server_id itself is left unchanged.
   */
  public fun updateFromJson(
    event_slug: String?,
    json_data: String?,
    position: Long?,
    type: String?,
    id: Long,
  ): QueryResult<Long> {
    val result: QueryResult<Long> = driver.execute(1656836919,
        """
    |UPDATE Questionnaire
    |SET
    |    event_slug = ?,
    |    json_data = ?,
    |    "position" = ?,
    |    type = ?
    |WHERE id = ?
    """.trimMargin(), 5) {
      // Indexes follow the SET list and then the WHERE clause, so id is bound last at index 4.
      bindString(0, event_slug)
      bindString(1, json_data)
      bindLong(2, position)
      bindString(3, type)
      bindLong(4, id)
    }
    // Notifies only Questionnaire listeners, since only that table is updated.
    notifyQueries(1656836919) { emit ->
      emit("Questionnaire")
    }
    return result
  }

  /**
   * Adds one link row between an item and a questionnaire; the IDs are bound as given, with no
   * lookup or check against the Questionnaire table here.
   */
  public fun insertItemRelation(item_id: Long?, questionnaire_id: Long?): QueryResult<Long> {
    val result: QueryResult<Long> = driver.execute(-1233474268, """
    |INSERT INTO Questionnaire_Item(
    |    ItemId,
    |    QuestionnaireId
    |) VALUES(
    |    ?,
    |    ?
    |)
    """.trimMargin(), 2) {
      bindLong(0, item_id)
      bindLong(1, questionnaire_id)
    }
    notifyQueries(-1233474268) { emit ->
      emit("Questionnaire_Item")
    }
    return result
  }

  /**
   * Removes links matching both IDs; either argument being null switches its condition to IS, so
   * the SQL text varies and the identifier is null.
   */
  public fun deleteItemRelation(item_id: Long?, questionnaire_id: Long?): QueryResult<Long> {
    val result: QueryResult<Long> = driver.execute(null, """
        |DELETE FROM Questionnaire_Item
        |WHERE ItemId ${ if (item_id == null) "IS" else "=" } ? AND QuestionnaireId ${ if
        (questionnaire_id == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindLong(0, item_id)
      bindLong(1, questionnaire_id)
    }
    // A fixed notification key is used even though the statement identifier is null.
    notifyQueries(-1464232682) { emit ->
      emit("Questionnaire_Item")
    }
    return result
  }

  /**
   * Removes every link row of one questionnaire, whichever items they point to.
   */
  public fun deleteItemRelationsForQuestionnaire(questionnaire_id: Long?): QueryResult<Long> {
    val result: QueryResult<Long> = driver.execute(null, """
        |DELETE FROM Questionnaire_Item
        |WHERE QuestionnaireId ${ if (questionnaire_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
      bindLong(0, questionnaire_id)
    }
    // Only Questionnaire_Item listeners are notified, since Questionnaire rows are untouched.
    notifyQueries(-173738089) { emit ->
      emit("Questionnaire_Item")
    }
    return result
  }

  /**
   * An inner class so it can use the outer driver; it keeps server_id so execute can rebuild the
   * IS or = form each time it runs.
   */
  private inner class SelectByServerIdQuery<out T : Any>(
    public val server_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on Questionnaire only, the single table this SQL reads.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    /**
     * Passes a null identifier because the SQL text depends on whether server_id is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
    |FROM Questionnaire
    |WHERE server_id ${  if (server_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, server_id)
    }

    /**
     * Labels the query with its source file and query name.
     */
    override fun toString(): String = "Questionnaire.sq:selectByServerId"
  }

  /**
   * Holds the collection itself, so its size at execution time decides the number of placeholders.
   */
  private inner class SelectByServerIdListQuery<out T : Any>(
    public val server_id: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds one placeholder per element; for [7, 9] the clause becomes "IN (?,
      // ?)".
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null,
          """
          |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
          |FROM Questionnaire
          |WHERE server_id IN $server_idIndexes
          """.trimMargin(), mapper, server_id.size) {
        // Binds each value at its iteration index, so 7 goes to index 0 and 9 to index 1; the
        // argument count passed above equals the collection size.
        server_id.forEachIndexed { index, server_id_ ->
          bindLong(index, server_id_)
        }
      }
    }

    override fun toString(): String = "Questionnaire.sq:selectByServerIdList"
  }

  private inner class SelectByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    /**
     * Selects the full six-column row in the order the mapper lambdas read it.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
    |FROM Questionnaire
    |WHERE event_slug ${  if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Questionnaire.sq:selectByEventSlug"
  }

  private inner class SelectByEventSlugAndTypeQuery<out T : Any>(
    public val event_slug: String?,
    public val type: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Both filters read only Questionnaire, so no relation-table listener is needed.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    /**
     * Binds event_slug at 0 and type at 1 whichever comparison form each condition takes.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
    |FROM Questionnaire
    |WHERE event_slug ${  if (event_slug == null) "IS" else "=" } ? AND type ${  if (type == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindString(0, event_slug)
      bindString(1, type)
    }

    override fun toString(): String = "Questionnaire.sq:selectByEventSlugAndType"
  }

  private inner class SelectForItemQuery<out T : Any>(
    public val item_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both tables because the subquery reads Questionnaire_Item, so adding or removing
     * a link also notifies this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", "Questionnaire_Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", "Questionnaire_Item", listener = listener)
    }

    /**
     * The subquery collects QuestionnaireId values for the item, and the outer query returns those
     * questionnaires ordered by position.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
    |FROM Questionnaire
    |WHERE Questionnaire.id IN (
    |    SELECT Questionnaire_Item.QuestionnaireId
    |    FROM Questionnaire_Item
    |    WHERE Questionnaire_Item.ItemId ${  if (item_id == null) "IS" else "=" } ?
    |)
    |ORDER BY Questionnaire.position ASC
    """.trimMargin(), mapper, 1) {
      bindLong(0, item_id)
    }

    override fun toString(): String = "Questionnaire.sq:selectForItem"
  }

  private inner class SelectByServerIdListAndEventSlugQuery<out T : Any>(
    public val server_id: Collection<Long>,
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    /**
     * The argument count is the list size plus one for event_slug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val server_idIndexes = createArguments(count = server_id.size)
      return driver.executeQuery(null,
          """
          |SELECT Questionnaire.id, Questionnaire.event_slug, Questionnaire.type, Questionnaire.json_data, Questionnaire.position, Questionnaire.server_id
          |FROM Questionnaire
          |WHERE server_id IN $server_idIndexes AND event_slug ${  if (event_slug == null) "IS" else "=" } ?
          """.trimMargin(), mapper, server_id.size + 1) {
        // List values occupy indexes 0 to size-1.
        server_id.forEachIndexed { index, server_id_ ->
          bindLong(index, server_id_)
        }
        // For a two-element list the slug is bound at index 2, making three arguments in total.
        bindString(server_id.size, event_slug)
      }
    }

    override fun toString(): String = "Questionnaire.sq:selectByServerIdListAndEventSlug"
  }

  private inner class SelectServerIdsByEventSlugQuery<out T : Any>(
    public val event_slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire", listener = listener)
    }

    /**
     * Returns only server_id, which matches the single cursor column read by
     * selectServerIdsByEventSlug.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT server_id
    |FROM Questionnaire
    |WHERE event_slug ${  if (event_slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindString(0, event_slug)
    }

    override fun toString(): String = "Questionnaire.sq:selectServerIdsByEventSlug"
  }

  private inner class SelectRelationsForQuestionnaireQuery<out T : Any>(
    public val question_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Reads only Questionnaire_Item, so changes made only to Questionnaire rows do not notify it.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Questionnaire_Item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Questionnaire_Item", listener = listener)
    }

    /**
     * The question_id value filters the QuestionnaireId column, switching to IS when it is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT Questionnaire_Item.ItemId, Questionnaire_Item.QuestionnaireId
    |FROM Questionnaire_Item
    |WHERE QuestionnaireId ${  if (question_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, question_id)
    }

    override fun toString(): String = "Questionnaire.sq:selectRelationsForQuestionnaire"
  }
}
