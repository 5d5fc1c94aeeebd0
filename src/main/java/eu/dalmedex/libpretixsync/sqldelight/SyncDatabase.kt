/*
 * Gives the sync library one typed entry point to its SQL database, with a separate query object
 * for each table or concern. All of these objects share the Transacter, so several calls can run
 * in one transaction. The companion exposes the schema used to create or migrate tables. It also
 * has a factory that wires a driver and column adapters into an instance, so callers build the
 * driver first, then call the factory, then reach queries through the properties.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import eu.dalmedex.libpretixsync.sqldelight.libpretixsync.newInstance
import eu.dalmedex.libpretixsync.sqldelight.libpretixsync.schema

/**
 * Because this extends Transacter, writes made through several of these query groups can be
 * wrapped in a single transaction block and commit or roll back together.
 */
interface SyncDatabase: Transacter {
    val badgeLayoutItemQueries: BadgeLayoutItemQueries
    val badgeLayoutQueries: BadgeLayoutQueries
    val blockedTicketSecretQueries: BlockedTicketSecretQueries
    val cachedPdfImageQueries: CachedPdfImageQueries
    val cashierQueries: CashierQueries
    val checkInListQueries: CheckInListQueries
    val checkInQueries: CheckInQueries
    val closingQueries: ClosingQueries
    val compatQueries: CompatQueries
    val discountQueries: DiscountQueries
    val eventQueries: EventQueries
    val itemCategoryQueries: ItemCategoryQueries
    val itemQueries: ItemQueries
    val mediumKeySetQueries: MediumKeySetQueries
    val orderCleanupQueries: OrderCleanupQueries
    val orderPositionQueries: OrderPositionQueries
    val orderQueries: OrderQueries
    val questionQueries: QuestionQueries
    val queuedCallQueries: QueuedCallQueries
    val queuedCheckInQueries: QueuedCheckInQueries
    val queuedOrderQueries: QueuedOrderQueries
    val quotaQueries: QuotaQueries
    val receiptLineQueries: ReceiptLineQueries
    val receiptPaymentQueries: ReceiptPaymentQueries
    val receiptQueries: ReceiptQueries
    val resourceSyncStatusQueries: ResourceSyncStatusQueries
    val reusableMediumQueries: ReusableMediumQueries
    val revokedTicketSecretQueries: RevokedTicketSecretQueries
    val settingsQueries: SettingsQueries
    val subEventQueries: SubEventQueries
    val taxRuleQueries: TaxRuleQueries
    val ticketLayoutQueries: TicketLayoutQueries

    companion object {
        /**
         * This is a getter, not a stored value: each access asks the schema extension for this
         * interface's class, so its create or migrate step can run against a driver before any
         * query.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>> get() = SyncDatabase::class.schema

        /**
         * Takes one adapter for each table whose rows hold columns of a custom type, and passes
         * every argument straight to newInstance in the same order, so a new table with such a
         * column needs a matching parameter here too.
         */
        operator fun invoke(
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
        ): SyncDatabase= SyncDatabase::class.newInstance(
            driver,
            CheckInAdapter,
            ClosingAdapter,
            DiscountAdapter,
            EventAdapter,
            QueuedCheckInAdapter,
            ReceiptAdapter,
            ReceiptLineAdapter,
            ReceiptPaymentAdapter,
            ReusableMediumAdapter,
            SubEventAdapter,
        )
    }
}
