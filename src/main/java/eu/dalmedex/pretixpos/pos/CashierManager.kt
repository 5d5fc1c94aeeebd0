/*
 * Looks up cashiers in the local database through SQLDelight queries and converts each row to the
 * Cashier model. Every lookup runs inside withSentry.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Cashier
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps

class CashierManager {
    fun getActive(): List<Cashier> {
        return withSentry {
            posDeps.db.posCashierQueries.selectActiveCashiers().executeAsList().map {
                it.toModel()
            }
        }
    }

    /**
     * executeAsOneOrNull returns null when no row matches and throws if more than one row matches.
     */
    fun getByServerId(serverId: Long): Cashier? {
        return withSentry {
            posDeps.db.cashierQueries.selectByServerId(serverId).executeAsOneOrNull()?.toModel()
        }
    }

    fun getById(id: Long): Cashier? {
        return withSentry {
            posDeps.db.cashierQueries.selectById(id).executeAsOneOrNull()?.toModel()
        }
    }

    /**
     * Matches on the user id string through the POS-specific cashier queries.
     */
    fun getByUserId(id: String): Cashier? {
        return withSentry {
            posDeps.db.posCashierQueries.selectByUserId(id).executeAsOneOrNull()?.toModel()
        }
    }

    /**
     * The numeric id is matched against the server id, and only among active cashiers. An inactive
     * cashier with that id gives null here, while getByServerId would still find it.
     */
    fun getByNumericId(numericId: Long): Cashier? {
        return withSentry {
            posDeps.db.posCashierQueries.selectActiveByServerId(numericId).executeAsOneOrNull()?.toModel()
        }
    }

    fun getByNfcUid(uid: String): Cashier? {
        return withSentry {
            posDeps.db.cashierQueries.selectByNfcUid(uid).executeAsOneOrNull()?.toModel()
        }
    }
}
