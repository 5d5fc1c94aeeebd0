/*
 * Queues remote API operations for one receipt as rows in a log database, runs them in order and
 * reverses the ones that already ran if any of them fails. Each row carries an operation name,
 * target, payload, idempotency key and a state string. queue inserts rows as "queued",
 * processQueue moves them through "started" to "success" or "softfail", rollback remaps them to
 * rollback states, and processRollbacks makes the reversing calls, first asking the server about
 * uncertain ones by idempotency key. commit deletes finished rows and returns their stored
 * responses. Every method except close holds one lock shared by all instances, so only one thread
 * at a time works on any receipt's queue.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.database.writeTransactionWithResult
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import java.io.Closeable
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * receiptId may be null, but queue, processQueue, rollback and commit force it with !! and throw
 * when it is null; only processRollbacks handles null, by selecting rollback work across all
 * receipts.
 */
class RemoteTransaction(private val logDb: LogDatabase, private val api: DalmedexApi, private val receiptId: Long?) : Closeable {

    /**
     * Both dependencies are taken from posDeps when the instance is built, not passed in.
     */
    val actionLogger: ActionLogger = posDeps.actionLogger
    val sentry: SentryInterface = posDeps.sentry

    companion object {
        /**
         * Lives in the companion object, so every RemoteTransaction shares it; it is reentrant,
         * which lets processQueue call rollback and rollback call processRollbacks while the lock
         * is already held.
         */
        private val lock = ReentrantLock()
    }

    /* The returned Long is the row id of the newly created RemoteOperation row in the database. */
    fun queue(operation: String, target: String, payload: String): Long {
        // Logging happens before the lock is taken, so the log entry appears even while another
        // thread holds the queue.
        actionLogger.log(
            "REMOTE_TRANSACTION_QUEUE",
            mapOf(Pair("operation", operation), Pair("target", target))
        )
        // The lookup, the optional delete and the insert run in one write transaction under the
        // lock, so two queue calls cannot both pick up the same soft-failed row. The cutoff is now
        // minus 86,400,000 ms, i.e. exactly 24 hours, in UTC.
        return /* mutex */ lock.withLock {
            logDb.writeTransactionWithResult(logDb, sentry) {
                /* Check if the same operation soft-failed within the last 24 hours */
                val rmop = logDb.remoteOperationQueries.selectSoftFail(
                    operation, target, payload, receiptId!!,
                    OffsetDateTime.ofInstant(
                        java.time.Instant.ofEpochMilli(System.currentTimeMillis() - 24 * 3600 * 1000),
                        ZoneOffset.UTC
                    )
                ).executeAsOneOrNull()
                /* if yes - we can reuse the same idempotency key */
                var idempotencyKey = UUID.randomUUID()
                // Reusing the key lets the server recognise a retry of a request whose outcome was
                // unknown; the old softfail row is deleted so only the new "queued" row remains
                // for that operation.
                if (rmop != null) {
                    idempotencyKey = rmop.idempotencyKey
                    logDb.remoteOperationQueries.deleteById(rmop.id)
                }

                // New rows always start in state "queued"; that is the only state from which
                // processQueue executes an operation.
                logDb.remoteOperationQueries.insert(
                    OffsetDateTime.now(),
                    idempotencyKey,
                    operation,
                    payload,
                    receiptId!!,
                    null,
                    "queued",
                    target,
                    OffsetDateTime.now()
                )
                // Runs inside the same transaction as the insert, so the id returned belongs to
                // the row just written.
                logDb.remoteOperationQueries.getLastInsertedId().executeAsOne()
            }
        }
    }

    /* Returns a dict with id => response body, but only for operations that have a response. */
    fun processQueue(): MutableMap<Long, String> {
        // Holds only results of operations executed during this call; rows that were already
        // "success" from an earlier call are skipped without adding their stored response.
        val responses = mutableMapOf<Long, String>()
        /* mutex */
        lock.withLock {
            /* Start processing rollbacks */
            processRollbacks(force = false)

            // Rows are read once up front; the loop works on this snapshot and rereads single rows
            // by id when it needs their current state.
            val ops = ArrayList(logDb.remoteOperationQueries.selectByReceiptId(receiptId!!).executeAsList())
            var rollback = false
            var exception: Exception? = null
            val todo = ArrayList<RemoteOperation>()
            for (queuedOp in ops) {
                var op = queuedOp
                // Already executed in an earlier call, so it is not sent again.
                if (op.state == "success") {
                    todo.add(op)
                    continue
                } else if (op.state == "softfail") {
                    /* Operations that soft-failed earlier are dropped from the queue. */
                    logDb.remoteOperationQueries.deleteById(op.id)
                    // With the row deleted, a later queue call for the same operation inside 24
                    // hours no longer finds it through selectSoftFail.
                    continue
                } else if (op.state == "rollbackfail" || op.state == "rollbacksoftfail" || op.state == "rollbackqueuedsoftfail") {
                    // Rows whose rollback failed are left untouched here; processRollbacks deals
                    // with them.
                    continue
                } else if (op.state != "queued") {
                    // Any other state, such as "started" left over from an interrupted run or
                    // "rollbackqueued", stops the loop at once, so rows after it are not visited
                    // before the rollback below.
                    rollback = true
                    exception = Exception("Invalid state: " + op.state)
                    break
                }

                // Once an earlier row has failed, this flag stays true and every later "queued"
                // row takes the else branch instead of being executed.
                if (!rollback) {
                    try {
                        // The state is set to "started" before the network call, so if the process
                        // dies mid-call, rollback sees "started" and treats the outcome as
                        // unknown.
                        logDb.remoteOperationQueries.updateState(
                            "started",
                            OffsetDateTime.now(),
                            op.id
                        )
                        // Reread so the row handed to execute carries the updated state and
                        // timestamp.
                        op = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                        val operation = getOperation(api, op.operation!!)
                        actionLogger.log(
                            "REMOTE_TRANSACTION_EXECUTE",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"))
                        )
                        // The returned string is stored as the row's response and also placed in
                        // the result map under the row id.
                        val result = operation.execute(op)
                        logDb.remoteOperationQueries.updateStateWithResponse(
                            "success",
                            OffsetDateTime.now(),
                            result,
                            op.id
                        )
                        responses[op.id] = result
                        todo.add(op)
                        actionLogger.log(
                            "REMOTE_TRANSACTION_OK",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"))
                        )
                    } catch (e: FinalApiException) {
                        // A final API error means the operation was rejected outright, so its row
                        // is deleted and nothing is left to reverse for it.
                        actionLogger.log(
                            "REMOTE_TRANSACTION_ERROR",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", e.toString()), Pair("state", "fail"))
                        )
                        rollback = true
                        exception = e
                        logDb.remoteOperationQueries.deleteById(op.id)
                        // Stack traces are printed only in debug builds; the action log entry
                        // above is always written.
                        if (posDeps.DEBUG) e.printStackTrace()
                    } catch (e: Exception) {
                        // Any other exception leaves the outcome unknown, so the row is kept as
                        // "softfail"; rollback then marks it for a server query by idempotency
                        // key.
                        actionLogger.log(
                            "REMOTE_TRANSACTION_ERROR",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", e.toString()), Pair("state", "softfail"))
                        )
                        rollback = true
                        exception = e
                        logDb.remoteOperationQueries.updateState("softfail", OffsetDateTime.now(), op.id)
                        if (posDeps.DEBUG) e.printStackTrace()
                    }
                } else {
                    // Operations queued after a failure are discarded without ever being sent.
                    logDb.remoteOperationQueries.deleteById(op.id)
                }
            }

            // On failure every row of the receipt is remapped and rolled back, then the recorded
            // exception is rethrown, so the caller never receives the partial response map.
            if (rollback) {
                this.rollback()
                if (exception != null) {
                    throw exception
                } else {
                    throw ApiException("Rolled back")
                }
            }
        }

        return responses
    }

    /**
     * Remaps each row of the receipt to the state processRollbacks expects, then runs
     * processRollbacks with force = true after the lock is released; processRollbacks takes the
     * lock again itself.
     */
    fun rollback() {
        /* mutex */
        lock.withLock {

            /* Adjust database state to start the process of rolling back */
            for (op in logDb.remoteOperationQueries.selectByReceiptId(receiptId!!).executeAsList()) {
                // Never sent, so the row is simply removed.
                if (op.state == "queued") {
                    logDb.remoteOperationQueries.deleteById(op.id)
                } else if (op.state == "started" || op.state == "softfail") {
                    // Outcome unknown: "rollbackqueuedsoftfail" makes processRollbacks ask the
                    // server whether the request with this idempotency key ever arrived.
                    logDb.remoteOperationQueries.updateState("rollbackqueuedsoftfail", OffsetDateTime.now(), op.id)
                    val rmop = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                    actionLogger.log(
                        "REMOTE_TRANSACTION_QUEUE_ROLLBACK_SOFTFAIL",
                        mapOf(Pair("operation", rmop.operation ?: "null"), Pair("target", rmop.target ?: "null"))
                    )
                } else if (op.state!!.startsWith("rollback")) {
                    // Rows already in a rollback state keep that state, so calling rollback twice
                    // does not reset their progress.
                    continue
                } else if (op.state == "success") {
                    // The reversing call is a new request, so it gets a fresh idempotency key
                    // instead of the key of the forward operation.
                    logDb.remoteOperationQueries.updateStateWithIdempotencyKey(
                        "rollbackqueued",
                        OffsetDateTime.now(),
                        UUID.randomUUID(),
                        op.id
                    )
                    val rmop = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                    actionLogger.log(
                        "REMOTE_TRANSACTION_QUEUE_ROLLBACK",
                        mapOf(Pair("operation", rmop.operation ?: "null"), Pair("target", rmop.target ?: "null"))
                    )
                } else {
                    // Thrown from inside the loop without a surrounding transaction, so rows
                    // handled earlier in this loop keep their new states and processRollbacks is
                    // not reached.
                    throw Exception("Invalid state: " + op.state)
                }
            }
        }

        /* Start processing rollbacks */
        processRollbacks(force = true)
    }

    /**
     * Makes the reversing calls for rows in rollback states. With force = true, any row of the
     * receipt still in "success", "started" or "softfail" makes it throw; with force = false those
     * rows are skipped. Failures of single rows are recorded in their state and do not stop the
     * loop.
     */
    @Throws(Exception::class)
    fun processRollbacks(force: Boolean = false) {
        /* mutex */
        lock.withLock {

            // TODO:properly document state machine to make sure nothing is lost in some state!

            /* get all things left to rollback */
            val ops = ArrayList<RemoteOperation>()
            // Without a receipt id, rollback work from all receipts is selected.
            if (receiptId != null) {
                ops.addAll(logDb.remoteOperationQueries.selectForRollbackWithId(receiptId).executeAsList())
            } else {
                ops.addAll(logDb.remoteOperationQueries.selectForRollback().executeAsList())
            }

            for (rollbackOp in ops) {
                var queryIkey = false
                var op: RemoteOperation = rollbackOp
                // A "queued" row is deleted only when forced; otherwise it stays for processQueue.
                if (op.state == "queued") {
                    // This operation has never been started, so we are good to just
                    // delete the row
                    if (force) {
                        logDb.remoteOperationQueries.deleteById(op.id)
                    }
                    continue
                } else if (op.state == "success" || op.state == "started" || op.state == "softfail") {
                    if (force) {
                        // Reached when rollback has not remapped this row; rows processed before
                        // it in this loop have already been rolled back.
                        throw Exception("Not fully rolled back!")
                    }
                    continue
                } else if (!op.state!!.startsWith("rollback")) {
                    throw Exception("Invalid state: " + op.state)
                } else {
                    // Only "rollbackqueuedsoftfail" needs the server query; any other rollback
                    // state goes straight to the reversing call below.
                    queryIkey = op.state == "rollbackqueuedsoftfail" /* else: do rollback already */
                }

                /* Let's try to ask the server if this what we thought it was... */
                if (queryIkey) {
                    try {
                        // The query URL is apiURL("idempotency_query") followed by "?key=" and the
                        // URL-encoded UUID string of the row's idempotency key.
                        val res = api.fetchResource(
                            api.apiURL("idempotency_query") +
                                "?key=" + URLEncoder.encode(op.idempotencyKey.toString(), "UTF-8")
                        )
                        actionLogger.log(
                            "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"))
                        )
                        // A detail text is taken only from a 404 response that has a body; any
                        // other status, or a 404 without a body, leaves detail null and counts as
                        // the server knowing the request.
                        val detail: String? = if (res.response.code() == 404 && res.data != null) res.data!!.optString("detail", "") else null
                        if (detail != null && detail.contains("Idempotency key")) {
                            // 300 * 1000 = 300,000 ms, five minutes. A row created 120,000 ms ago
                            // is skipped and stays "rollbackqueuedsoftfail" for a later call; one
                            // created 400,000 ms ago is marked "rollbackfail".
                            if ((System.currentTimeMillis() - op.created!!.toInstant().toEpochMilli()) < 300 * 1000) {
                                // Operation is younger than five minutes, retry later.
                                actionLogger.log(
                                    "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY_NEGATIVE",
                                    mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", res.data.toString()), Pair("retry", true), Pair("state", "fail"))
                                )
                                continue
                            }
                            // yes, it really was a fail
                            actionLogger.log(
                                "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY_NEGATIVE",
                                mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", res.data.toString()), Pair("retry", false), Pair("state", "fail"))
                            )

                            // The server never applied the operation, so there is nothing to
                            // reverse and no reversing call is made.
                            logDb.remoteOperationQueries.updateState("rollbackfail", OffsetDateTime.now(), op.id)
                            continue
                        } else {
                            // The server knows the operation, queue it for rollback with the stored response
                            actionLogger.log(
                                "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY_OK",
                                mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("status", res.response.code()))
                            )
                            // The server's response body is stored as the row's response and a
                            // fresh key is set for the reversing call; execution then continues to
                            // the rollback block below.
                            logDb.remoteOperationQueries.updateStateWithResponseAndIdempotencyKey(
                                "rollbackqueued",
                                OffsetDateTime.now(),
                                UUID.randomUUID(),
                                res.data.toString(),
                                op.id
                            )
                        }
                        // Reread so the reversing call sees the new state, key and response.
                        op = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                    } catch (e: FinalApiException) {
                        actionLogger.log(
                            "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY_NEGATIVE",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"),  Pair("exception", e.toString()), Pair("retry", false), Pair("state", "fail"))
                        )
                        if (posDeps.DEBUG) e.printStackTrace()
                        // The row is marked "rollbackfail" and reloaded, and execution then
                        // continues into the reversing call below instead of skipping the row.
                        logDb.remoteOperationQueries.updateState("rollbackfail", OffsetDateTime.now(), op.id)
                        op = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                    } catch (e: Exception) {
                        actionLogger.log(
                            "REMOTE_TRANSACTION_IDEMPOTENCY_QUERY_FAILED",
                            mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", e.toString()), Pair("retry", true), Pair("state", "fail"))
                        )
                        /* Retry later */
                        continue
                    }
                }
                try {
                    // Marked before the call, so an interrupted rollback leaves a visible
                    // "rollbackstarted" row.
                    logDb.remoteOperationQueries.updateState("rollbackstarted", OffsetDateTime.now(), op.id)
                    op = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                    val operation = getOperation(api, op.operation!!)
                    actionLogger.log(
                        "REMOTE_TRANSACTION_ROLLBACK",
                        mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"))
                    )
                    operation.rollback(op)
                    // The row is deleted only after the reversing call returns without an
                    // exception.
                    logDb.remoteOperationQueries.deleteById(op.id)
                } catch (e: FinalApiException) {
                    actionLogger.log(
                        "REMOTE_TRANSACTION_ROLLBACK_ERROR",
                        mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", e.toString()), Pair("state", "fail"))
                    )
                    if (posDeps.DEBUG) e.printStackTrace()
                    // A final error on the reversing call leaves the row in "rollbackfail".
                    logDb.remoteOperationQueries.updateState("rollbackfail", OffsetDateTime.now(), op.id)
                    val rmop = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                } catch (e: Exception) {
                    actionLogger.log(
                        "REMOTE_TRANSACTION_ROLLBACK_ERROR",
                        mapOf(Pair("operation", op.operation ?: "null"), Pair("target", op.target ?: "null"), Pair("exception", e.toString()), Pair("state", "softfail"))
                    )
                    if (posDeps.DEBUG) e.printStackTrace()
                    // Other exceptions leave the row in "rollbacksoftfail" and the loop moves on
                    // to the next row.
                    logDb.remoteOperationQueries.updateState("rollbacksoftfail", OffsetDateTime.now(), op.id)
                    val rmop = logDb.remoteOperationQueries.selectById(op.id).executeAsOne()
                }
            }
        }
    }

    /**
     * Finishes the receipt: returns the stored responses of the rows it removes, keyed by row id,
     * and keeps any row whose failure or pending rollback still needs handling.
     */
    fun commit(): MutableMap<Long, String> {
        /* mutex */
        lock.withLock {
            /* we return a dict with id -> response */
            val responses = mutableMapOf<Long, String>()
            /* remove all queue entries that neither failed nor wait for a rollback */
            for (op in logDb.remoteOperationQueries.selectByReceiptId(receiptId!!).executeAsList()) {
                // Because && binds tighter than ||, a row is removed if it is "success" or its
                // state contains neither "fail" nor "rollbackqueued". So "queued", "started" and
                // "rollbackstarted" rows are removed, while "softfail", "rollbackqueued" and
                // "rollbackqueuedsoftfail" rows stay.
                if (op.state == "success" || !op.state!!.contains("fail") && !op.state!!.contains("rollbackqueued")) {
                    if (op.response != null) {
                        // Rows without a response are still deleted but add no entry to the map.
                        responses[op.id] = op.response
                    }
                    logDb.remoteOperationQueries.deleteById(op.id)
                }
            }
            // Logged after the loop, whether or not any row was removed.
            actionLogger.log("REMOTE_TRANSACTION_COMMIT", mapOf())
            return responses
        }
    }

    /**
     * Releases nothing and neither commits nor rolls back, so closing the transaction leaves all
     * rows as they are.
     */
    override fun close() {
    }
}
