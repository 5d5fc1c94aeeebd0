/*
 * Checks a ticket by posting it to the server's check-in RPC endpoint and turns the JSON answer
 * into a CheckResult. The shorter check overload delegates with source type "barcode". The full
 * overload builds the request body, posts it through DalmedexApi and maps the status and reason.
 * An ApiException from the call, an answer that is not a JSON object and a JSONException all
 * become ERROR results with a message instead of propagating.
 */
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.api.HttpClientFactory
import eu.dalmedex.libpretixsync.config.ConfigStore
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.NonceGenerator
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase
import eu.dalmedex.libpretixsync.sync.FileStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Checks tickets against the server (check-in RPC), not against the local data.
 */
class OnlineCheckProvider(
    private val config: ConfigStore,
    httpClientFactory: HttpClientFactory,
    private val db: SyncDatabase,
    private val fileStore: FileStorage,
) : TicketCheckProvider {
    /**
     * Built once from config when the provider is created; only organizer-level URLs are used from
     * it.
     */
    private val api: DalmedexApi = DalmedexApi.fromConfig(config, httpClientFactory)

    override fun check(
        eventsAndCheckinLists: Map<String, Long?>,
        ticketid: String,
        answers: List<Answer>?,
        ignore_unpaid: Boolean,
        with_badge_data: Boolean,
        type: TicketCheckProvider.CheckInType,
    ): TicketCheckProvider.CheckResult =
        check(eventsAndCheckinLists, ticketid, "barcode", answers, ignore_unpaid, with_badge_data, type)

    override fun check(
        eventsAndCheckinLists: Map<String, Long?>,
        ticketid: String,
        source_type: String?,
        answers: List<Answer>?,
        ignore_unpaid: Boolean,
        with_badge_data: Boolean,
        type: TicketCheckProvider.CheckInType,
        nonce: String?,
        allowQuestions: Boolean,
    ): TicketCheckProvider.CheckResult {
        val body = JSONObject()
        body.put("secret", ticketid)
        body.put("source_type", source_type ?: "barcode")
        // Only the check-in list ids are sent: event keys are dropped and null ids skipped, so
        // {"a": 1, "b": null} sends [1].
        body.put("lists", JSONArray(eventsAndCheckinLists.values.filterNotNull()))
        // ENTRY is sent as "entry", EXIT as "exit".
        body.put("type", type.name.lowercase())
        body.put("ignore_unpaid", ignore_unpaid)
        body.put("questions_supported", allowQuestions)
        // Without a caller's nonce, each call gets a new random one.
        body.put("nonce", nonce ?: NonceGenerator.nextNonce())
        val answerJson = JSONObject()
        // Answers are keyed by question identifier with the raw value; selected options are not
        // sent, and a later answer to the same identifier replaces an earlier one.
        answers?.forEach { a ->
            val q = a.question
            answerJson.put(q.identifier, a.value)
        }
        body.put("answers", answerJson)
        // The query goes after apiURL's trailing slash, giving
        // ".../checkinrpc/redeem/?expand=badge_data".
        val url = api.organizerResourceUrl("checkinrpc/redeem") + if (with_badge_data) "?expand=badge_data" else ""
        val resp = try {
            api.postResource(url, body)
        } catch (e: ApiException) {
            return TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ERROR, e.message)
        }
        // data is null when the body is not a JSON object, e.g. an HTML error page; the status
        // code goes into the message.
        val data = resp.data
            ?: return TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ERROR,
                "Invalid server response (" + resp.response.code + ")")
        try {
            // A missing status counts as "error" and so takes the else branch.
            val status = data.optString("status", "error")
            val result = when (status) {
                "ok" -> TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.VALID)
                "incomplete" -> TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ANSWERS_REQUIRED)
                else -> TicketCheckProvider.CheckResult(reasonType(data.optString("reason", "")), data.optString("reason_explanation").ifEmpty { null })
            }
            // reasonExplanation receives the raw reason code, e.g. "unpaid", so
            // CheckResult.errorReason falls back to it when there is no message.
            result.reasonExplanation = data.optString("reason", "").ifEmpty { null }
            // already redeemed in the direction asked: an entry finds it in, an exit finds it out
            result.isCheckedIn = type == TicketCheckProvider.CheckInType.ENTRY
            return result
        } catch (e: JSONException) {
            return TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ERROR, "Invalid server response")
        }
    }

    /**
     * Unknown or empty reasons map to INVALID; only the exact code "error" gives ERROR.
     */
    private fun reasonType(reason: String): TicketCheckProvider.CheckResult.Type = when (reason) {
        "already_redeemed" -> TicketCheckProvider.CheckResult.Type.USED
        "unpaid" -> TicketCheckProvider.CheckResult.Type.UNPAID
        "blocked" -> TicketCheckProvider.CheckResult.Type.BLOCKED
        "invalid_time" -> TicketCheckProvider.CheckResult.Type.INVALID_TIME
        "canceled" -> TicketCheckProvider.CheckResult.Type.CANCELED
        "product" -> TicketCheckProvider.CheckResult.Type.PRODUCT
        "rules" -> TicketCheckProvider.CheckResult.Type.RULES
        "ambiguous" -> TicketCheckProvider.CheckResult.Type.AMBIGUOUS
        "revoked" -> TicketCheckProvider.CheckResult.Type.REVOKED
        "unapproved" -> TicketCheckProvider.CheckResult.Type.UNAPPROVED
        "error" -> TicketCheckProvider.CheckResult.Type.ERROR
        else -> TicketCheckProvider.CheckResult.Type.INVALID
    }
}
