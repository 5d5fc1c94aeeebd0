package eu.dalmedex.libpretixsync.sqldelight.libpretixsync

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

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
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase

import kotlin.reflect.KClass

/**
 * Exposes the schema on the class object, so it can be created or migrated on a driver before any
 * instance exists.
 */
internal val KClass<SyncDatabase>.schema: SqlSchema
  get() = SyncDatabaseImpl.Schema

/**
 * Every adapter is required and passed straight through in the constructor's order; the driver is
 * neither opened nor checked here.
 */
internal fun KClass<SyncDatabase>.newInstance(
  driver: SqlDriver,
  CheckInAdapter: CheckIn.Adapter,
  ClosingAdapter: Closing.Adapter,
  DiscountAdapter: Discount.Adapter,
  EventAdapter: Event.Adapter,
  QueuedCheckInAdapter: QueuedCheckIn.Adapter,
  ReceiptAdapter: Receipt.Adapter,
  ReceiptLineAdapter: ReceiptLine.Adapter,
  ReceiptPaymentAdapter: ReceiptPayment.Adapter,
  ReusableMediumAdapter: ReusableMedium.Adapter,
  SubEventAdapter: SubEvent.Adapter,
): SyncDatabase = SyncDatabaseImpl(driver, CheckInAdapter, ClosingAdapter, DiscountAdapter,
    EventAdapter, QueuedCheckInAdapter, ReceiptAdapter, ReceiptLineAdapter, ReceiptPaymentAdapter,
    ReusableMediumAdapter, SubEventAdapter)
