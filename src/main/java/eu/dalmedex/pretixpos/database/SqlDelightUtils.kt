/*
 * Builds the sync and log SQLDelight databases by wiring the supplied column adapters into each
 * table's generated Adapter. It also adds write-transaction helpers on Transacter. The helpers
 * first run the body in a transaction that refuses an enclosing one, issuing the log database's
 * upgradeTransaction query before the body. If that throws IllegalStateException, they report it
 * and rerun the same body in a transaction that may nest.
 */
package eu.dalmedex.pretixpos.database

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.sqldelight.CheckIn
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.libpretixsync.sqldelight.Discount
import eu.dalmedex.libpretixsync.sqldelight.Event
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckIn
import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import eu.dalmedex.libpretixsync.sqldelight.ReusableMedium
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.log.LogEntry
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.Date
import java.util.UUID

/**
 * Adapter order must match the column order of each generated Adapter constructor. ReceiptLine
 * uses the tax-rate adapter only for its seventh argument; its other decimal columns use the
 * general BigDecimal adapter.
 */
fun createSyncDatabase(
    driver: SqlDriver,
    utilDateAdapter: ColumnAdapter<Date, String>,
    bigDecimalAdapter: ColumnAdapter<BigDecimal, Double>,
    taxRateBigDecimalAdapter: ColumnAdapter<BigDecimal, Double>,
) = SyncDatabase(
    driver,
    CheckIn.Adapter(utilDateAdapter, utilDateAdapter),
    Closing.Adapter(bigDecimalAdapter, utilDateAdapter, bigDecimalAdapter, bigDecimalAdapter),
    Discount.Adapter(utilDateAdapter, utilDateAdapter),
    Event.Adapter(utilDateAdapter, utilDateAdapter),
    QueuedCheckIn.Adapter(utilDateAdapter, utilDateAdapter),
    Receipt.Adapter(utilDateAdapter, utilDateAdapter),
    ReceiptLine.Adapter(
        utilDateAdapter,
        utilDateAdapter,
        bigDecimalAdapter,
        bigDecimalAdapter,
        bigDecimalAdapter,
        bigDecimalAdapter,
        taxRateBigDecimalAdapter,
        bigDecimalAdapter,
        bigDecimalAdapter,
        bigDecimalAdapter,
    ),
    ReceiptPayment.Adapter(bigDecimalAdapter),
    ReusableMedium.Adapter(utilDateAdapter),
    SubEvent.Adapter(utilDateAdapter, utilDateAdapter),
)

/**
 * Both tables share the timestamp adapter; the UUID adapter is used only for RemoteOperation's
 * second adapted column.
 */
fun createLogDatabase(
    driver: SqlDriver,
    timestampAdapter: ColumnAdapter<OffsetDateTime, Long>,
    uuidAdapter: ColumnAdapter<UUID, ByteArray>,
) = LogDatabase(
    driver,
    LogEntry.Adapter(
        timestampAdapter,
        timestampAdapter,
    ),
    RemoteOperation.Adapter(
        timestampAdapter,
        uuidAdapter,
        timestampAdapter,
    ),
)

fun Transacter.writeTransaction(
    db: LogDatabase,
    sentry: SentryInterface? = null,
    body: TransactionWithoutReturn.() -> Unit,
) {

    try {
        // With noEnclosing = true, SQLDelight throws IllegalStateException when a transaction is
        // already open on this thread, which the catch below handles.
        transaction(noEnclosing = true) {
            db.commonQueries.upgradeTransaction()
            body()
        }
    } catch (e: IllegalStateException) {
        // This catches IllegalStateException from the nesting check and from the body itself; the
        // failed transaction is rolled back before the retry.
        sentry?.captureException(e)
        e.printStackTrace()
        // try again, allow internal nestings
        transaction(noEnclosing = false) {
            db.commonQueries.upgradeTransaction()
            body()
        }
    }
}

/**
 * Same two-attempt pattern as writeTransaction, returning the body's non-null result from
 * whichever attempt completes.
 */
fun <R : Any> Transacter.writeTransactionWithResult(
    db: LogDatabase,
    sentry: SentryInterface? = null,
    bodyWithReturn: TransactionWithReturn<R>.() -> R,
): R {
    try {
        return transactionWithResult(noEnclosing = true) {
            db.commonQueries.upgradeTransaction()
            bodyWithReturn()
        }
    } catch (e: IllegalStateException) {
        sentry?.captureException(e)
        e.printStackTrace()
        // try again, allow internal nestings
        return transactionWithResult(noEnclosing = false) {
            db.commonQueries.upgradeTransaction()
            bodyWithReturn()
        }
    }
}
