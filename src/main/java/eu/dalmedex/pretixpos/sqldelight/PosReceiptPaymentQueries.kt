/*
 * Reads and updates rows of the ReceiptPayment table through a SQLDelight driver. The
 * confirmed-payment query listens on the "ReceiptPayment" table, and updateStatus notifies that
 * table after writing, so such a query re-runs when a status changes. Amounts are stored as
 * doubles and become BigDecimal through the amount adapter.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import java.math.BigDecimal

public class PosReceiptPaymentQueries(
  driver: SqlDriver,
  private val ReceiptPaymentAdapter: ReceiptPayment.Adapter,
) : TransacterImpl(driver) {
  public fun selectConfirmedForReceiptId(receipt_id: Long?): Query<ReceiptPayment> = selectConfirmedForReceiptId(receipt_id) { id, amount, detailsJson, payment_type, receipt, status ->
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
   * Cursor indices 0 to 5 follow the SELECT column order, so both must change together. A null
   * amount stays null and is not passed to the adapter.
   */
  public fun <T : Any> selectConfirmedForReceiptId(receipt_id: Long?,
      mapper: (id: Long, amount: BigDecimal?, detailsJson: String?, payment_type: String?,
          receipt: Long?, status: String?) -> T): Query<T> = SelectConfirmedForReceiptIdQuery(receipt_id) { cursor ->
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
   * SQLite's last_insert_rowid reports the most recent insert on the same connection, so call it
   * right after the insert.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(-119970824,
      driver, "PosReceiptPayment.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun updateStatus(status: String?, id: Long) {
    driver.execute(-1076842750, """
    |UPDATE ReceiptPayment
    |SET
    |    status = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
      bindString(0, status)
      bindLong(1, id)
    }
    // Runs after the UPDATE so listening queries re-read the changed status.
    notifyQueries(-1076842750) { emit ->
      emit("ReceiptPayment")
    }
  }

  private inner class SelectConfirmedForReceiptIdQuery<out T : Any>(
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
     * With a null receipt_id the SQL uses "IS ?", because "= NULL" matches no row; a null id thus
     * returns confirmed payments that have no receipt.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT ReceiptPayment.id, ReceiptPayment.amount, ReceiptPayment.detailsJson, ReceiptPayment.payment_type, ReceiptPayment.receipt, ReceiptPayment.status
    |FROM ReceiptPayment
    |WHERE status = "confirmed" AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, receipt_id)
    }

    override fun toString(): String = "PosReceiptPayment.sq:selectConfirmedForReceiptId"
  }
}
