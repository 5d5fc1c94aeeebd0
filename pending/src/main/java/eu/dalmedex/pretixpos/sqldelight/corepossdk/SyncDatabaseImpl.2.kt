package eu.dalmedex.pretixpos.sqldelight.corepossdk

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import eu.dalmedex.libpretixsync.sqldelight.CheckIn
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.libpretixsync.sqldelight.Event
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckIn
import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.pretixpos.sqldelight.SyncDatabase

import kotlin.reflect.KClass

/**
 * Exposes the generated schema through the SyncDatabase class object, so callers can create or
 * migrate tables without naming SyncDatabaseImpl.
 */
internal val KClass<SyncDatabase>.schema: SqlSchema
  get() = SyncDatabaseImpl.Schema

/**
 * Builds the database on the given driver. Each adapter is handed on in the order the
 * SyncDatabaseImpl constructor takes them.
 */
internal fun KClass<SyncDatabase>.newInstance(driver: SqlDriver,
    CheckInAdapter: CheckIn.Adapter,
    ClosingAdapter: Closing.Adapter,
    EventAdapter: Event.Adapter,
    QueuedCheckInAdapter: QueuedCheckIn.Adapter,
    ReceiptAdapter: Receipt.Adapter,
    ReceiptLineAdapter: ReceiptLine.Adapter,
    ReceiptPaymentAdapter: ReceiptPayment.Adapter,
    SubEventAdapter: SubEvent.Adapter): SyncDatabase = SyncDatabaseImpl(driver,
    CheckInAdapter, ClosingAdapter, EventAdapter, QueuedCheckInAdapter, ReceiptAdapter,
    ReceiptLineAdapter, ReceiptPaymentAdapter, SubEventAdapter)
