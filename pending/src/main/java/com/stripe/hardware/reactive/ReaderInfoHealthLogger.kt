/*
 * Receives reader-info health events; each request event derives an outcome and duration from a
 * timed result.
 */
package com.stripe.hardware.reactive

import com.stripe.hardware.status.ReaderInfo
import com.stripe.loggingmodels.Outcome
import kotlin.Result
import kotlin.time.TimedValue

interface ReaderInfoHealthLogger {

    fun onEvent(event: Event)

    sealed interface Event {
        data class RequestReaderInfo(
            val timedValue: TimedValue<Result<ReaderInfo>>
        ) : Event {
            /**
             * Any failure maps to GenericError, success to Ok.
             */
            val outcome: Outcome = if (timedValue.value.isSuccess) {
                Outcome.Ok
            } else {
                Outcome.GenericError
            }

            /**
             * Truncates toward zero, so 1.9 ms gives 1.
             */
            val durationMillis: Long = timedValue.duration.inWholeMilliseconds
        }
    }
}
