package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn

import eu.dalmedex.libpretixsync.SentryInterface

/**
 * Runs the body in a transaction, by default a non-enclosing one. If that fails with an
 * IllegalStateException, the exception is reported to Sentry and the body is run again in a
 * transaction that may be enclosed by an outer one.
 */
fun Transacter.writeTransaction(db: SyncDatabase, sentry: SentryInterface? = null, noEnclosing: Boolean = true, body: TransactionWithoutReturn.() -> Unit) {
    // With noEnclosing=true, SQLDelight throws IllegalStateException when a transaction is already
    // open. The retry below then joins the outer transaction instead.
    try {
        transaction(noEnclosing) {
            db.compatQueries.upgradeTransaction()
            body()
        }
    } catch (e: IllegalStateException) {
        sentry?.captureException(e)
        e.printStackTrace()
        // If the body itself throws IllegalStateException, it runs twice, and anything it does
        // outside the database is repeated. A failure in this second attempt propagates.
        transaction(false) {
            db.compatQueries.upgradeTransaction()
            body()
        }
    }
}

/**
 * Uses the same retry rule as writeTransaction and returns the body's value.
 */
fun <R> Transacter.writeTransactionWithResult(db: SyncDatabase, sentry: SentryInterface? = null, noEnclosing: Boolean = true, bodyWithReturn: TransactionWithReturn<R>.() -> R): R {
    return try {
        transactionWithResult(noEnclosing) {
            db.compatQueries.upgradeTransaction()
            bodyWithReturn()
        }
    } catch (e: IllegalStateException) {
        sentry?.captureException(e)
        e.printStackTrace()
        transactionWithResult(false) {
            db.compatQueries.upgradeTransaction()
            bodyWithReturn()
        }
    }
}
