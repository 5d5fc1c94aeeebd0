/*
 * Checks, under Robolectric, how retrofit Response objects become ApiResponse values through
 * getResponseFromBody, how mapCatching turns a throwing transform into an Error while passing
 * existing Errors through, and how ShortPollingUseCase ends its flow. The polling tests collect
 * the whole flow with toList inside runBlocking, so each one relies on the flow ending by itself
 * with a Complete or an Error. The shared fast config keeps the waits between one and five
 * milliseconds so these runs stay short.
 */
package com.fenvevo

import com.fenvevo.base.network.ShortPollingUseCase
import com.fenvevo.base.network.helper.getResponseFromBody
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.base.network.model.mapCatching
import com.fenvevo.base.network.model.polling.PollingConfig
import com.fenvevo.base.network.model.polling.PollingError
import com.fenvevo.base.network.model.polling.PollingResult
import com.fenvevo.core.system.concurrency.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** Rules of SDK B's base network layer: mapping HTTP replies to ApiResponse, and short polling. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    /**
     * Media type for the error bodies, from which getResponseFromBody is shown reading a JSON
     * message field.
     */
    private val json = "application/json".toMediaType()

    @Test
    fun repliesMapToSuccessOrErrorWithTheServerMessageAndCode() {
        // A 201 success with a body keeps both the body and the status code. The string argument
        // only names the response kind for error messages.
        val ok = Response.success(201, "body").getResponseFromBody("Thing")
        assertEquals("body", (ok as ApiResponse.Success).data)
        assertEquals(201, ok.responseCode)

        // A success with a null body still becomes an Error, with the name "Thing" inserted into
        // the message.
        val empty = Response.success<String>(204, null).getResponseFromBody("Thing")
        assertEquals("Server returned a malformed Thing response", (empty as ApiResponse.Error).message)

        // For an error reply, the message comes from the body's JSON message field and the HTTP
        // code is kept.
        val refused = Response.error<String>(422, """{"message":"bad amount"}""".toResponseBody(json))
            .getResponseFromBody("Thing") as ApiResponse.Error
        assertEquals("bad amount", refused.message)
        assertEquals(422, refused.responseCode)

        // A body that is not JSON gives the fixed parsing-failure message and still carries the
        // 500.
        val garbled = Response.error<String>(500, "<html>".toResponseBody(json))
            .getResponseFromBody("Thing") as ApiResponse.Error
        assertEquals("Parsing server error response failed", garbled.message)
        assertEquals(500, garbled.responseCode)
    }

    @Test
    fun aThrowingMappingBecomesAnErrorAndErrorsPassUnmapped() {
        // error() throws IllegalStateException inside the transform. mapCatching captures it as
        // the cause of an Error instead of letting it escape.
        val failed = ApiResponse.Success("x").mapCatching<String, Int> { error("no number") }
        assertTrue((failed as ApiResponse.Error).cause is IllegalStateException)
        // This transform would throw if it ran, yet the result keeps the original message and
        // code, so an Error passes through untransformed.
        val kept = ApiResponse.Error<String>("down", responseCode = 503).mapCatching<String, Int> { error("called") }
        assertEquals("down", (kept as ApiResponse.Error).message)
        assertEquals(503, kept.responseCode)
        assertNull(kept.dataOrNull())
    }

    private val poller = ShortPollingUseCase(CoroutinesDispatcherProvider())
    /**
     * Every polling test uses these limits: waits of one to five milliseconds, ten attempts and
     * three errors in a row.
     */
    private val fast = PollingConfig(intervalMillis = 1, maxIntervalMillis = 5, maxAttempts = 10, maxConsecutiveErrors = 3)

    @Test
    fun pollingCompletesWhenTheDataSaysStop() = runBlocking {
        var n = 0
        // The polls return 1, 2 and 3. After 3, shouldContinue is false, so the flow emits Data
        // three times, then Complete(3), and ends.
        val results = poller.startPolling<Int>(fast, shouldContinue = { it < 3 }) { Result.success(++n) }.toList()
        assertEquals(PollingResult.Complete(3), results.last())
        assertEquals(3, results.count { it is PollingResult.Data })
    }

    @Test
    fun pollingStopsAfterTooManyErrorsInARowButASuccessResetsTheCount() = runBlocking {
        // The outcomes are two failures, then one success that resets the streak, then three
        // failures that reach the limit of three. removeAt(0) would throw on a seventh poll, so
        // the flow must stop exactly at the sixth.
        val answers = mutableListOf(false, false, true, false, false, false)
        val results = poller.startPolling<Int>(fast, shouldContinue = { true }) {
            if (answers.removeAt(0)) Result.success(1) else Result.failure(RuntimeException("down"))
        }.toList()
        assertEquals(PollingResult.Error(PollingError.MaxConsecutiveErrorsReached), results.last())
        // All six polls, the failed ones included, appear as Data items before the final Error.
        assertEquals(6, results.count { it is PollingResult.Data })

        var polls = 0
        // copy keeps the fast timings but caps attempts at 4. Since shouldContinue is always true,
        // only the cap ends polling, after exactly four calls.
        val capped = poller.startPolling<Int>(fast.copy(maxAttempts = 4), shouldContinue = { true }) {
            Result.success(++polls)
        }.toList()
        assertEquals(PollingResult.Error(PollingError.MaxAttemptsReached), capped.last())
        assertEquals(4, polls)
    }
}
