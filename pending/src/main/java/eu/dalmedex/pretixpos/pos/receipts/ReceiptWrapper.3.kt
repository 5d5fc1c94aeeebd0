package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.AsyncContext
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.util.Calendar
import java.util.Date
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONObject

class ReceiptWrapper internal constructor(
        private val db: SyncDatabase,
        private val api: DalmedexApi,
        private val conf: AppConfig,
        private val actionLogger: ActionLogger,
        private val sentry: SentryInterface,
) {
    /**
     * Only ever set to true here, so closing is final.
     */
    private var wrapperClosed = false

    fun close() {
        wrapperClosed = true
    }

    fun editLineDetails(line: ReceiptLine, answers: List<Answer>?) {
        requireWrapperOpen()
        requireNotDeprovisioned()

        // Starts from the stored row, not the passed-in object, so only the answers given here
        // change it.
        var modelLine: ReceiptLine = withSentry { db.receiptLineQueries.selectById(line.id).executeAsOne().toModel() }
        val answersJson = JSONArray()
        // Null or blank answers are dropped entirely. They do not override an earlier value,
        // because the whole answer list is replaced below.
        answers?.forEach { answer ->
            if (answer.value.isNullOrBlank()) {
                return@forEach
            }
            when (answer.question) {
                is Question -> {
                    val opts = JSONArray()
                    answer.options?.forEach {
                        // Every selected option must carry a server id. Otherwise this throws
                        // before anything is saved.
                        opts.put(it.server_id!!)
                    }
                    answersJson.put(JSONObject().apply {
                        put("question", (answer.question as Question).serverId)
                        put("answer", answer.value)
                        put("options", opts)
                    })
                }
                is FakeQuestion -> {
                    modelLine =
                            (answer.question as FakeQuestion).setter.invoke(modelLine, answer.value)
                }
            }
        }

        // `answers` is replaced, not merged. With a null or all-blank list it becomes an empty
        // array.
        updateFromModel(
                modelLine.copy(answers = answersJson)
        )
        // The log entry re-reads the row so it records what was actually stored.
        actionLogger.log("RECEIPT_UPDATE_LINE_DETAILS", mapOf(
                "line" to db.receiptLineQueries.selectById(line.id).executeAsOne().toJSON()
        ))
    }

    private fun confirmLinesAsynchronouslyTask(
            wrapper: ReceiptWrapper,
            linesToConfirm: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
            serverTime: Calendar,
            future: CompletableFuture<Boolean>,
            posPin: Any,
            expires: Date,
            asyncContext: AsyncContext
    ) {
        // Servers at or above this known version get one bulk request for the whole batch. Older
        // servers get one request per line in the branch below.
        if (wrapper.conf.knownDalmedexVersion >= 40020001001) {
            // Bulk mode: each top-level line is sent together with its add-ons and bundled lines
            val lp = linesToConfirm.filter { it.addon_to == null }
            val json = JSONArray()
            for (line in lp) {
                val o = wrapper.confirmLinesAsynchronouslyApiBody(posPin, expires, line)

                o.put("addons", linesToConfirm.filter {
                    it.is_bundled != true && it.addon_to != null && it.addon_to == line.id
                }.map {
                    wrapper.confirmLinesAsynchronouslyApiBody(posPin, expires, it)
                }.toJSONArray())

                o.put("bundled", linesToConfirm.filter {
                    it.is_bundled == true && it.addon_to != null && it.addon_to == line.id
                }.map {
                    wrapper.confirmLinesAsynchronouslyApiBody(posPin, expires, it)
                }.toJSONArray())
                json.put(o)
            }

            try {
                val response = wrapper.api.postResource(
                        wrapper.api.eventResourceUrl(
                                wrapper.conf.eventSlug!!,
                                "cartpositions"
                        ) + "bulk_create/",
                        json
                )
                // A 200 only means the bulk request was processed. Success is decided per
                // top-level line from `results`, and the future still completes with true when
                // some of those fail.
                if (response.response.code() == 200) {
                    val releaseIds = mutableListOf<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>()
                    // Results are returned in the order of the top-level lines sent
                    for ((idx, line) in lp.withIndex()) {
                        // Results are matched to `lp` by position, so `lp` must keep the order in
                        // which the top-level entries were added to `json`. A missing result index
                        // throws and falls into the generic handler.
                        val result = response.data!!.getJSONArray("results").getJSONObject(idx)
                        if (!result.getBoolean("success")) {
                            wrapper.db.posReceiptLineQueries.cancelWithError(
                                    result.getJSONObject("errors").flatJsonError(), line.id)
                            // A failed top-level line takes all its add-ons and bundled lines down
                            // with it, each canceled with the same flattened error.
                            linesToConfirm.filter { it.addon_to != null && it.addon_to == line.id }
                                    .forEach {
                                        wrapper.db.posReceiptLineQueries.cancelWithError(
                                                result.getJSONObject("errors").flatJsonError(), it.id)
                                    }
                            wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                    "line" to line.toJSON(),
                                    "error" to result.getJSONObject("errors")
                            ))
                        } else {
                            val cartId = result.getJSONObject("data").getString("cart_id")
                            val seat = if (!result.getJSONObject("data").isNull("seat")) {
                                result.getJSONObject("data").getJSONObject("seat").getString("name")
                            } else {
                                null
                            }
                            wrapper.db.posReceiptLineQueries.updateAfterConfirm(
                                    cartId,
                                    result.getJSONObject("data").getLong("id"),
                                    serverTime.time,
                                    seat,
                                    line.id
                            )
                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                    "line" to line.toJSON()
                            ))
                            // If the line was canceled locally while the request was running, the
                            // position just created on the server has to be released again.
                            // Releases are collected and sent in one batch after the loop.
                            if (wrapper.db.receiptLineQueries.selectById(line.id).executeAsOne().canceled) {
                                releaseIds.add(line)
                            }
                            if (result.getJSONObject("data").has("bundled")) {
                                // Server ids for bundled lines are taken by index. This filter
                                // must keep the same predicate and order as the one that built the
                                // "bundled" array, or ids get attached to the wrong lines.
                                linesToConfirm.filter { it.is_bundled == true && it.addon_to != null && it.addon_to == line.id }
                                        .forEachIndexed { idx, l ->
                                            wrapper.db.posReceiptLineQueries.updateSubLineAfterConfirm(
                                                    cartId,
                                                    result.getJSONObject("data").getJSONArray("bundled").getJSONObject(idx).getLong("id"),
                                                    serverTime.time,
                                                    l.id
                                            )
                                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                                    "line" to l.toJSON()
                                            ))
                                        }
                            }
                            if (result.getJSONObject("data").has("addons")) {
                                // Same index pairing as above, here against the "addons" array.
                                // Add-ons share the parent's `cart_id`.
                                linesToConfirm.filter { it.is_bundled != true && it.addon_to != null && it.addon_to == line.id }
                                        .forEachIndexed { idx, l ->
                                            wrapper.db.posReceiptLineQueries.updateSubLineAfterConfirm(
                                                    cartId,
                                                    result.getJSONObject("data").getJSONArray("addons").getJSONObject(idx).getLong("id"),
                                                    serverTime.time,
                                                    l.id
                                            )
                                            wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                                    "line" to l.toJSON()
                                            ))
                                        }
                            }
                        }
                    }
                    if (releaseIds.isNotEmpty()) {
                        wrapper.releaseQuotaAsynchronously(releaseIds)
                    }
                    future.complete(true)
                } else {
                    // Any other status fails the whole batch. Every line, including sub-lines, is
                    // canceled with the same error body.
                    linesToConfirm.forEach {
                        wrapper.db.posReceiptLineQueries.cancelWithError(response.data!!.flatJsonError(), it.id)
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                "line" to it.toJSON(),
                                "error" to response.data!!
                        ))
                    }
                    future.complete(false)
                }
            } catch (e: ApiException) {
                linesToConfirm.forEach {
                    wrapper.db.posReceiptLineQueries.cancelWithError(e.message!!, it.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to it.toJSON(),
                            "error" to e.toString()
                    ))
                }
                future.complete(false)
            } catch (e: Exception) {
                // Debug builds skip error reporting but still cancel the lines.
                if (!posDeps.DEBUG) {
                    wrapper.sentry.captureException(e)
                }
                e.printStackTrace()
                linesToConfirm.forEach {
                    wrapper.db.posReceiptLineQueries.cancelWithError("Internal Error", it.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to it.toJSON(),
                            "error" to e.toString()
                    ))
                }
                future.complete(false)
            }
        } else {
            // Legacy mode, for old servers
            for (line in linesToConfirm) {
                try {
                    val response = wrapper.api.postResource(
                            wrapper.api.eventResourceUrl(
                                    wrapper.conf.eventSlug!!,
                                    "cartpositions"
                            ),
                            wrapper.confirmLinesAsynchronouslyApiBody(posPin, expires, line)
                    )
                    // The single-position endpoint answers 201 on creation, unlike the 200 of the
                    // bulk endpoint.
                    if (response.response.code() == 201) {
                        val seat = if (!response.data!!.isNull("seat")) {
                            response.data!!.getJSONObject("seat").getString("name")
                        } else {
                            null
                        }
                        wrapper.db.posReceiptLineQueries.updateAfterConfirm(
                                response.data!!.getString("cart_id"),
                                response.data!!.getLong("id"),
                                serverTime.time,
                                seat,
                                line.id
                        )
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_CONFIRMED", mapOf(
                                "line" to line.toJSON()
                        ))
                        // The line may have been canceled while its request was running, so its
                        // new server position is released immediately.
                        if (wrapper.db.receiptLineQueries.selectById(line.id).executeAsOne().canceled) {
                            wrapper.releaseQuotaAsynchronously(listOf(line))
                        }
                    } else {
                        wrapper.db.posReceiptLineQueries.cancelWithError(response.data!!.flatJsonError(), line.id)
                        wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                                "line" to line.toJSON(),
                                "error" to response.data!!
                        ))
                    }
                } catch (e: ApiException) {
                    wrapper.db.posReceiptLineQueries.cancelWithError(e.message!!, line.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to line.toJSON(),
                            "error" to e.toString()
                    ))
                } catch (e: Exception) {
                    if (!posDeps.DEBUG) {
                        wrapper.sentry.captureException(e)
                    }
                    wrapper.db.posReceiptLineQueries.cancelWithError("Internal Error", line.id)
                    wrapper.actionLogger.log("RECEIPT_SET_LINE_FAILED", mapOf(
                            "line" to line.toJSON(),
                            "error" to e.toString()
                    ))
                    e.printStackTrace()
                }
            }
            // Legacy mode always completes with true. Per-line failures are recorded only on the
            // lines themselves and in the action log.
            future.complete(true)
        }
    }

}
