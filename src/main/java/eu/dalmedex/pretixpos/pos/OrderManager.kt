/*
 * Reads orders, positions, items and queued orders from the local posDeps database, maps each row
 * to a model, and locks or unlocks queued orders. Every method runs its query inside withSentry.
 * Lookups ending in OrNull return null when no row matches. getOrder and the id-based
 * getQueuedOrder use executeAsOne and fail instead.
 */
package eu.dalmedex.pretixpos.pos

import app.cash.sqldelight.db.QueryResult
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.QueuedOrder
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.writeTransactionWithResult
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

class OrderManager {
    fun getById(id: Long): Order? {
        return withSentry {
            posDeps.db.orderQueries.selectById(id).executeAsOneOrNull()?.toModel()
        }
    }

    fun getByCode(code: String): Order? {
        return withSentry {
            posDeps.db.orderQueries.selectByCode(code).executeAsOneOrNull()?.toModel()
        }
    }

    fun getPositions(order: Order): List<OrderPosition> {
        return withSentry {
            posDeps.db.orderPositionQueries.selectForOrder(order.id).executeAsList().map { it.toModel() }
        }
    }

    fun getOrder(position: OrderPosition): Order {
        return withSentry {
            posDeps.db.orderQueries.selectById(position.orderId).executeAsOne().toModel()
        }
    }

    fun getItem(position: OrderPosition): Item? {
        return withSentry {
            posDeps.db.itemQueries.selectById(position.itemId).executeAsOneOrNull()?.toModel()
        }
    }

    fun getQueuedOrder(id: Long): QueuedOrder {
        return withSentry {
            posDeps.db.queuedOrderQueries.selectById(id).executeAsOne().toModel()
        }
    }

    /**
     * Looks up the queued order linked to a receipt id through the POS-specific query set, and
     * returns null if there is none.
     */
    fun getQueuedOrder(receipt: Receipt): QueuedOrder? {
        return withSentry {
            posDeps.db.posQueuedOrderQueries.selectForReceipt(receipt.id).executeAsOneOrNull()?.toModel()
        }
    }

    /**
     * Returns true only when the changed-row count read right after the lock statement, inside the
     * same write transaction, equals 1. Any other count, such as 0 when no row was updated, gives
     * false.
     */
    fun lockQueuedOrder(id: Long): Boolean {
        return withSentry {
            val db: SyncDatabase = posDeps.db
            db.writeTransactionWithResult(db, posDeps.sentry) {
                db.posQueuedOrderQueries.lock(id)
                db.posCommonQueries.getChangedRows().executeAsOne() == 1L
            }
        }
    }

    /**
     * Returns the query result of the unlock statement rather than a flag, unlike lockQueuedOrder.
     */
    fun unlockQueuedOrder(id: Long): QueryResult<Long> {
        return withSentry {
            posDeps.db.posQueuedOrderQueries.unlock(id)
        }
    }

    fun unlockAllQueuedOrders(): QueryResult<Long> {
        return withSentry {
            posDeps.db.posQueuedOrderQueries.unlockAll()
        }
    }

    fun countQueuedOrdersWithoutError(): Long {
        return withSentry {
            posDeps.db.posQueuedOrderQueries.countWithoutError().executeAsOne()
        }
    }
}
