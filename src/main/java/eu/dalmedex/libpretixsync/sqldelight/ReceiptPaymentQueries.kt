/*
 * Reads and inserts rows of the ReceiptPayment table through a SqlDriver, turning each cursor row
 * into caller-chosen objects or ReceiptPayment values. The amount is stored as a double column,
 * and ReceiptPaymentAdapter converts it to and from BigDecimal on both the read and the write
 * path. Each select returns a Query that subscribes to the "ReceiptPayment" table key, and insert
 * notifies that key, so a listening query learns of new rows after every insert.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import java.math.BigDecimal

public class ReceiptPaymentQueries(
  driver: SqlDriver,
  private val ReceiptPaymentAdapter: ReceiptPayment.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column indexes 0 to 5 must follow the SELECT order in SelectByIdQuery. The id is forced
   * non-null, while a null amount skips the adapter and reaches the mapper as null.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    amount: BigDecimal?,
    detailsJson: String?,
    payment_type: String?,
    receipt: Long?,
    status: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ReceiptPaymentAdapter.amountAdapter.decode(it) },
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)
    )
  }

  /**
   * Convenience overload that maps each column straight into a ReceiptPayment in the same order.
   */
  public fun selectById(id: Long): Query<ReceiptPayment> = selectById(id) { id_, amount, detailsJson, payment_type, receipt, status ->
    ReceiptPayment(
      id_,
      amount,
      detailsJson,
      payment_type,
      receipt,
      status
    )
  }

  /**
   * Rows are read exactly as in selectById, so both column lists must stay in step.
   */
  public fun <T : Any> selectForReceiptId(receipt_id: Long?, mapper: (
    id: Long,
    amount: BigDecimal?,
    detailsJson: String?,
    payment_type: String?,
    receipt: Long?,
    status: String?,
  ) -> T): Query<T> = SelectForReceiptIdQuery(receipt_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)?.let { ReceiptPaymentAdapter.amountAdapter.decode(it) },
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5)
    )
  }

  public fun selectForReceiptId(receipt_id: Long?): Query<ReceiptPayment> = selectForReceiptId(receipt_id) { id, amount, detailsJson, payment_type, receipt, status ->
    ReceiptPayment(
      id,
      amount,
      detailsJson,
      payment_type,
      receipt,
      status
    )
  }

  /**
   * The returned QueryResult carries the driver's result for the single INSERT, not the new row
   * id.
   */
  public fun insert(
    amount: BigDecimal?,
    detailsJson: String?,
    payment_type: String?,
    receipt: Long?,
    status: String?,
  ): QueryResult<Long> {
    val result = driver.execute(-1117914646, """
        |INSERT INTO ReceiptPayment (
        |    amount,
        |    detailsJson,
        |    payment_type,
        |    receipt,
        |    status
        |) VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 5) {
          // Bind indexes are 0-based and follow the placeholder order, so index 0 fills the amount
          // column.
          bindDouble(0, amount?.let { ReceiptPaymentAdapter.amountAdapter.encode(it) })
          bindString(1, detailsJson)
          bindString(2, payment_type)
          bindLong(3, receipt)
          bindString(4, status)
        }
    // This runs after the statement executes, so queries subscribed to "ReceiptPayment" rerun
    // against data that already contains the new row.
    notifyQueries(-1117914646) { emit ->
      emit("ReceiptPayment")
    }
    return result
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptPayment", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptPayment", listener = listener)
    }

    /**
     * The id is bound as the only parameter, so the query returns at most the rows whose id
     * matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-328180321, """
        |SELECT ReceiptPayment.id, ReceiptPayment.amount, ReceiptPayment.detailsJson, ReceiptPayment.payment_type, ReceiptPayment.receipt, ReceiptPayment.status
        |FROM ReceiptPayment
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "ReceiptPayment.sq:selectById"
  }

  private inner class SelectForReceiptIdQuery<out T : Any>(
    public val receipt_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ReceiptPayment", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ReceiptPayment", listener = listener)
    }

    /**
     * The SQL text depends on receipt_id, so no fixed statement identifier is passed. A null
     * receipt_id yields "receipt IS ?", which matches rows with no receipt, whereas "receipt =
     * NULL" would match none. For 7, the text becomes "receipt = ?".
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT ReceiptPayment.id, ReceiptPayment.amount, ReceiptPayment.detailsJson, ReceiptPayment.payment_type, ReceiptPayment.receipt, ReceiptPayment.status
    |FROM ReceiptPayment
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binds receipt_id as given. When it is null, the parameter is bound as NULL, which pairs
      // with the IS form chosen above.
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "ReceiptPayment.sq:selectForReceiptId"
  }
}
