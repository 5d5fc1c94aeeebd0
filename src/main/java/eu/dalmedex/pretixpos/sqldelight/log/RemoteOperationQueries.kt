package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.time.OffsetDateTime
import java.util.UUID

public class RemoteOperationQueries(
  driver: SqlDriver,
  private val RemoteOperationAdapter: RemoteOperation.Adapter,
) : TransacterImpl(driver) {
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    created: OffsetDateTime?,
    idempotencyKey: UUID?,
    operation: String?,
    payload: String?,
    receiptId: Long,
    response: String?,
    state: String?,
    target: String?,
    updated: OffsetDateTime?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)?.let { RemoteOperationAdapter.createdAdapter.decode(it) },
      cursor.getBytes(2)?.let { RemoteOperationAdapter.idempotencyKeyAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { RemoteOperationAdapter.updatedAdapter.decode(it) }
    )
  }

  public fun selectById(id: Long): Query<RemoteOperation> = selectById(id) { id_, created,
      idempotencyKey, operation, payload, receiptId, response, state, target, updated ->
    RemoteOperation(
      id_,
      created,
      idempotencyKey,
      operation,
      payload,
      receiptId,
      response,
      state,
      target,
      updated
    )
  }

  public fun <T : Any> selectSoftFail(
    operation: String?,
    target: String?,
    payload: String?,
    receiptId: Long,
    updated: OffsetDateTime?,
    mapper: (
      id: Long,
      created: OffsetDateTime?,
      idempotencyKey: UUID?,
      operation: String?,
      payload: String?,
      receiptId: Long,
      response: String?,
      state: String?,
      target: String?,
      updated: OffsetDateTime?,
    ) -> T
  ): Query<T> = SelectSoftFailQuery(operation, target, payload, receiptId, updated) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)?.let { RemoteOperationAdapter.createdAdapter.decode(it) },
      cursor.getBytes(2)?.let { RemoteOperationAdapter.idempotencyKeyAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { RemoteOperationAdapter.updatedAdapter.decode(it) }
    )
  }

  public fun selectSoftFail(
    operation: String?,
    target: String?,
    payload: String?,
    receiptId: Long,
    updated: OffsetDateTime?,
  ): Query<RemoteOperation> = selectSoftFail(operation, target, payload, receiptId, updated) { id_,
      created, idempotencyKey, operation_, payload_, receiptId_, response, state, target_, updated_
      ->
    RemoteOperation(
      id_,
      created,
      idempotencyKey,
      operation_,
      payload_,
      receiptId_,
      response,
      state,
      target_,
      updated_
    )
  }

  public fun <T : Any> selectByReceiptId(receiptId: Long, mapper: (
    id: Long,
    created: OffsetDateTime?,
    idempotencyKey: UUID?,
    operation: String?,
    payload: String?,
    receiptId: Long,
    response: String?,
    state: String?,
    target: String?,
    updated: OffsetDateTime?,
  ) -> T): Query<T> = SelectByReceiptIdQuery(receiptId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)?.let { RemoteOperationAdapter.createdAdapter.decode(it) },
      cursor.getBytes(2)?.let { RemoteOperationAdapter.idempotencyKeyAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { RemoteOperationAdapter.updatedAdapter.decode(it) }
    )
  }

  public fun selectByReceiptId(receiptId: Long): Query<RemoteOperation> =
      selectByReceiptId(receiptId) { id_, created, idempotencyKey, operation, payload, receiptId_,
      response, state, target, updated ->
    RemoteOperation(
      id_,
      created,
      idempotencyKey,
      operation,
      payload,
      receiptId_,
      response,
      state,
      target,
      updated
    )
  }

  public fun <T : Any> selectForRollback(mapper: (
    id: Long,
    created: OffsetDateTime?,
    idempotencyKey: UUID?,
    operation: String?,
    payload: String?,
    receiptId: Long,
    response: String?,
    state: String?,
    target: String?,
    updated: OffsetDateTime?,
  ) -> T): Query<T> = Query(1_071_241_621, arrayOf("RemoteOperation"), driver, "RemoteOperation.sq",
      "selectForRollback", """
  |SELECT RemoteOperation.id, RemoteOperation.created, RemoteOperation.idempotencyKey, RemoteOperation.operation, RemoteOperation.payload, RemoteOperation.receiptId, RemoteOperation.response, RemoteOperation.state, RemoteOperation.target, RemoteOperation.updated
  |FROM RemoteOperation
  |WHERE
  |    state != 'rollbackfail'
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)?.let { RemoteOperationAdapter.createdAdapter.decode(it) },
      cursor.getBytes(2)?.let { RemoteOperationAdapter.idempotencyKeyAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { RemoteOperationAdapter.updatedAdapter.decode(it) }
    )
  }

  public fun selectForRollback(): Query<RemoteOperation> = selectForRollback { id, created,
      idempotencyKey, operation, payload, receiptId, response, state, target, updated ->
    RemoteOperation(
      id,
      created,
      idempotencyKey,
      operation,
      payload,
      receiptId,
      response,
      state,
      target,
      updated
    )
  }

  public fun <T : Any> selectForRollbackWithId(receiptId: Long, mapper: (
    id: Long,
    created: OffsetDateTime?,
    idempotencyKey: UUID?,
    operation: String?,
    payload: String?,
    receiptId: Long,
    response: String?,
    state: String?,
    target: String?,
    updated: OffsetDateTime?,
  ) -> T): Query<T> = SelectForRollbackWithIdQuery(receiptId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)?.let { RemoteOperationAdapter.createdAdapter.decode(it) },
      cursor.getBytes(2)?.let { RemoteOperationAdapter.idempotencyKeyAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { RemoteOperationAdapter.updatedAdapter.decode(it) }
    )
  }

  public fun selectForRollbackWithId(receiptId: Long): Query<RemoteOperation> =
      selectForRollbackWithId(receiptId) { id_, created, idempotencyKey, operation, payload,
      receiptId_, response, state, target, updated ->
    RemoteOperation(
      id_,
      created,
      idempotencyKey,
      operation,
      payload,
      receiptId_,
      response,
      state,
      target,
      updated
    )
  }

  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(-566_909_469, driver,
      "RemoteOperation.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun updateState(
    state: String?,
    updated: OffsetDateTime?,
    id: Long,
  ): QueryResult<Long> = driver.execute(-1_918_201_428, """
  |UPDATE RemoteOperation
  |SET
  |    state = ?,
  |    updated = ?
  |WHERE id = ?
  """.trimMargin(), 3) {
    bindString(0, state)
    bindLong(1, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
    bindLong(2, id)
  }.also {
    notifyQueries(-1_918_201_428) { emit ->
      emit("RemoteOperation")
    }
  }

  public fun updateStateWithResponse(
    state: String?,
    updated: OffsetDateTime?,
    response: String?,
    id: Long,
  ): QueryResult<Long> = driver.execute(1_630_783_219, """
  |UPDATE RemoteOperation
  |SET
  |    state = ?,
  |    updated = ?,
  |    response = ?
  |WHERE id = ?
  """.trimMargin(), 4) {
    bindString(0, state)
    bindLong(1, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
    bindString(2, response)
    bindLong(3, id)
  }.also {
    notifyQueries(1_630_783_219) { emit ->
      emit("RemoteOperation")
    }
  }

  public fun updateStateWithIdempotencyKey(
    state: String?,
    updated: OffsetDateTime?,
    idempotencyKey: UUID?,
    id: Long,
  ): QueryResult<Long> = driver.execute(1_600_955_264, """
  |UPDATE RemoteOperation
  |SET
  |    state = ?,
  |    updated = ?,
  |    idempotencyKey = ?
  |WHERE id = ?
  """.trimMargin(), 4) {
    bindString(0, state)
    bindLong(1, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
    bindBytes(2, idempotencyKey?.let { RemoteOperationAdapter.idempotencyKeyAdapter.encode(it) })
    bindLong(3, id)
  }.also {
    notifyQueries(1_600_955_264) { emit ->
      emit("RemoteOperation")
    }
  }

  public fun updateStateWithResponseAndIdempotencyKey(
    state: String?,
    updated: OffsetDateTime?,
    idempotencyKey: UUID?,
    response: String?,
    id: Long,
  ): QueryResult<Long> = driver.execute(-1_778_524_846, """
  |UPDATE RemoteOperation
  |SET
  |    state = ?,
  |    updated = ?,
  |    idempotencyKey = ?,
  |    response = ?
  |WHERE id = ?
  """.trimMargin(), 5) {
    bindString(0, state)
    bindLong(1, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
    bindBytes(2, idempotencyKey?.let { RemoteOperationAdapter.idempotencyKeyAdapter.encode(it) })
    bindString(3, response)
    bindLong(4, id)
  }.also {
    notifyQueries(-1_778_524_846) { emit ->
      emit("RemoteOperation")
    }
  }

  public fun deleteById(id: Long): QueryResult<Long> = driver.execute(-495_711_431, """
  |DELETE FROM RemoteOperation
  |WHERE id = ?
  """.trimMargin(), 1) {
    bindLong(0, id)
  }.also {
    notifyQueries(-495_711_431) { emit ->
      emit("RemoteOperation")
    }
  }

  public fun insert(
    created: OffsetDateTime?,
    idempotencyKey: UUID?,
    operation: String?,
    payload: String?,
    receiptId: Long,
    response: String?,
    state: String?,
    target: String?,
    updated: OffsetDateTime?,
  ): QueryResult<Long> = driver.execute(1_255_486_421, """
  |INSERT INTO RemoteOperation (
  |    created,
  |    idempotencyKey,
  |    operation,
  |    payload,
  |    receiptId,
  |    response,
  |    state,
  |    target,
  |    updated
  |) VALUES (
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
  """.trimMargin(), 9) {
    bindLong(0, created?.let { RemoteOperationAdapter.createdAdapter.encode(it) })
    bindBytes(1, idempotencyKey?.let { RemoteOperationAdapter.idempotencyKeyAdapter.encode(it) })
    bindString(2, operation)
    bindString(3, payload)
    bindLong(4, receiptId)
    bindString(5, response)
    bindString(6, state)
    bindString(7, target)
    bindLong(8, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
  }.also {
    notifyQueries(1_255_486_421) { emit ->
      emit("RemoteOperation")
    }
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("RemoteOperation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("RemoteOperation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(378_710_538, """
    |SELECT RemoteOperation.id, RemoteOperation.created, RemoteOperation.idempotencyKey, RemoteOperation.operation, RemoteOperation.payload, RemoteOperation.receiptId, RemoteOperation.response, RemoteOperation.state, RemoteOperation.target, RemoteOperation.updated
    |FROM RemoteOperation
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "RemoteOperation.sq:selectById"
  }

  private inner class SelectSoftFailQuery<out T : Any>(
    public val operation: String?,
    public val target: String?,
    public val payload: String?,
    public val receiptId: Long,
    public val updated: OffsetDateTime?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("RemoteOperation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("RemoteOperation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // SQL "= NULL" never matches, so null parameters are compared with IS
      val operationFlag = if (operation == null) "IS" else "="
      val targetFlag = if (target == null) "IS" else "="
      val payloadFlag = if (payload == null) "IS" else "="
      return driver.executeQuery(null, """
      |SELECT RemoteOperation.id, RemoteOperation.created, RemoteOperation.idempotencyKey, RemoteOperation.operation, RemoteOperation.payload, RemoteOperation.receiptId, RemoteOperation.response, RemoteOperation.state, RemoteOperation.target, RemoteOperation.updated
      |FROM RemoteOperation
      |WHERE
      |    operation $operationFlag ?
      |    AND target $targetFlag ?
      |    AND payload $payloadFlag ?
      |    AND receiptId = ?
      |    AND state = 'softfail'
      |    AND updated > ?
      """.trimMargin(), mapper, 5) {
        bindString(0, operation)
        bindString(1, target)
        bindString(2, payload)
        bindLong(3, receiptId)
        bindLong(4, updated?.let { RemoteOperationAdapter.updatedAdapter.encode(it) })
      }
    }

    override fun toString(): String = "RemoteOperation.sq:selectSoftFail"
  }

  private inner class SelectByReceiptIdQuery<out T : Any>(
    public val receiptId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("RemoteOperation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("RemoteOperation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(493_720_996, """
    |SELECT RemoteOperation.id, RemoteOperation.created, RemoteOperation.idempotencyKey, RemoteOperation.operation, RemoteOperation.payload, RemoteOperation.receiptId, RemoteOperation.response, RemoteOperation.state, RemoteOperation.target, RemoteOperation.updated
    |FROM RemoteOperation
    |WHERE receiptId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, receiptId)
    }

    override fun toString(): String = "RemoteOperation.sq:selectByReceiptId"
  }

  private inner class SelectForRollbackWithIdQuery<out T : Any>(
    public val receiptId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("RemoteOperation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("RemoteOperation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-976_805_258, """
    |SELECT RemoteOperation.id, RemoteOperation.created, RemoteOperation.idempotencyKey, RemoteOperation.operation, RemoteOperation.payload, RemoteOperation.receiptId, RemoteOperation.response, RemoteOperation.state, RemoteOperation.target, RemoteOperation.updated
    |FROM RemoteOperation
    |WHERE
    |    state != 'rollbackfail'
    |    AND receiptId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, receiptId)
    }

    override fun toString(): String = "RemoteOperation.sq:selectForRollbackWithId"
  }
}
