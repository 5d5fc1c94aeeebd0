/*
 * Runs the SQL for the ReceiptPayment table through a SqlDriver: updating one payment's status,
 * listing the confirmed payments of a receipt, and reading the last inserted row id. The status
 * update notifies listeners under the key "ReceiptPayment", and the confirmed-payments query
 * registers its listeners under the same key. As a result, an observed query is told to re-run
 * after each update made here. The amount column is read as a double and decoded to BigDecimal by
 * the adapter passed in.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment

import java.math.BigDecimal

/**
 * ReceiptPaymentAdapter supplies only the amount decoder used when reading rows; transactions come
 * from TransacterImpl.
 */
class PosReceiptPaymentQueries(
    driver: SqlDriver,
    private val ReceiptPaymentAdapter: ReceiptPayment.Adapter
) : TransacterImpl(driver) {
    /**
     * Writes status, or SQL NULL when status is null, to the row with the given id; an id with no
     * row changes nothing and raises no error.
     */
    public fun updateStatus(status: String?, id: Long): QueryResult<Long> {
        // The same numeric identifier is used again in notifyQueries below; the trailing 2 is the
        // number of placeholders bound.
        val result = driver.execute(-807084343, """
            |UPDATE ReceiptPayment
            |SET
            |    status = ?
            |WHERE id = ?
            """.trimMargin(), 2) {
            // Bind indices are zero-based in placeholder order: 0 is status, 1 is id.
            bindString(0, status)
            bindLong(1, id)
        }
        // Notifying after execute lets re-running listeners see the new status.
        notifyQueries(-807084343) { emit ->
            emit("ReceiptPayment")
        }
        return result
    }

    /**
     * Cursor columns follow the SELECT list: id, amount, detailsJson, payment_type, receipt,
     * status. Only id is forced non-null with !!, and a null amount stays null without calling the
     * adapter.
     */
    public fun <T : Any> selectConfirmedForReceiptId(receipt_id: Long?, mapper: (
        id: Long,
        amount: BigDecimal?,
        detailsjson: String?,
        paymentType: String?,
        receiptId: Long?,
        status: String?
    ) -> T): Query<T> = SelectConfirmedForReceiptIdQuery(receipt_id) { cursor ->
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
     * Builds a ReceiptPayment from the six mapped values in the same order.
     */
    public fun selectConfirmedForReceiptId(receipt_id: Long?): Query<ReceiptPayment> = selectConfirmedForReceiptId(receipt_id) { id, amount, detailsjson, paymentType, receiptId, status ->
        ReceiptPayment(
            id,
            amount,
            detailsjson,
            paymentType,
            receiptId,
            status
        )
    }

    /**
     * SQLite's last_insert_rowid() reports the rowid of the latest insert on the same connection,
     * so it must run right after that insert on that connection.
     */
    public fun getLastInsertedId(): ExecutableQuery<Long> = Query(1553922193, driver, "PosReceiptPayment.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
        cursor.getLong(0)!!
    }

    private inner class SelectConfirmedForReceiptIdQuery<out T : Any>(public val receipt_id: Long?, mapper: (SqlCursor) -> T) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("ReceiptPayment", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("ReceiptPayment", listener = listener)
        }

        // A NULL receipt can only be matched with IS, not with =
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
        |SELECT ReceiptPayment.id, ReceiptPayment.amount, ReceiptPayment.detailsJson, ReceiptPayment.payment_type, ReceiptPayment.receipt, ReceiptPayment.status
        |FROM ReceiptPayment
        |WHERE status = 'confirmed' AND receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
            // A null receipt_id binds NULL, giving "receipt IS NULL"; receipt_id 7 gives "receipt
            // = 7". The null identifier passed above means the driver gets no fixed key for this
            // text, whose operator varies.
            bindLong(0, receipt_id)
        }

        override fun toString(): String = "PosReceiptPayment.sq:selectConfirmedForReceiptId"
    }
}
