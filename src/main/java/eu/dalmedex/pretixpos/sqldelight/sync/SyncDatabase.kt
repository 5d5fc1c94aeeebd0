/*
 * Declares the point-of-sale database type. It combines the library's synced-table queries with
 * the pos-specific query groups, and gets transactions from Transacter. The companion keeps the
 * implementation class out of view: Schema and invoke both reach it through internal extensions on
 * SyncDatabase::class, which live in the corepossdk package. Callers therefore build the database
 * with SyncDatabase(driver, adapters...) and never name the implementation.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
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
import eu.dalmedex.pretixpos.sqldelight.sync.corepossdk.schema
import eu.dalmedex.pretixpos.sqldelight.sync.corepossdk.newInstance

interface SyncDatabase : eu.dalmedex.libpretixsync.sqldelight.SyncDatabase, Transacter {
    companion object {
        /**
         * Each read returns the same Schema object from the implementation. Its create builds a
         * new database, and its migrate upgrades one at an older version.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = SyncDatabase::class.schema

        /**
         * Each adapter parameter has its own type, so a misplaced argument fails to compile rather
         * than mixing up tables. The driver passed here is shared by every query group of the
         * returned object.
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
        ): SyncDatabase = SyncDatabase::class.newInstance(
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

    /**
     * These are the pos-specific query groups. The implementation builds each one once over the
     * shared driver, some also with a table adapter, so their statements take part in any
     * transaction opened on this object.
     */
    val posCashierQueries: PosCashierQueries

    val posCheckInListQueries: PosCheckInListQueries

    val posClosingQueries: PosClosingQueries

    val posCommonQueries: PosCommonQueries

    val posDiscountQueries: PosDiscountQueries

    val posEventQueries: PosEventQueries

    val posItemCategoryQueries: PosItemCategoryQueries

    val posItemQueries: PosItemQueries

    val posOrderPositionQueries: PosOrderPositionQueries

    val posOrderQueries: PosOrderQueries

    val posQueuedOrderQueries: PosQueuedOrderQueries

    val posQuotaQueries: PosQuotaQueries

    val posReceiptQueries: PosReceiptQueries

    val posReceiptPaymentQueries: PosReceiptPaymentQueries

    val posReceiptLineQueries: PosReceiptLineQueries

    val posTaxRuleQueries: PosTaxRuleQueries

    val posSettingsQueries: PosSettingsQueries

    val posSubEventQueries: PosSubEventQueries

    val posBadgeLayoutItemQueries: PosBadgeLayoutItemQueries
}
