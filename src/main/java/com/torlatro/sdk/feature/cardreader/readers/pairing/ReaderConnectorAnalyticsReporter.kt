/*
 * Declares the contract for reporting a change from one pairing state to the next, plus a factory
 * that builds the implementation. The factory passes the session UUID as a string and a
 * reader-type function that computes each model's identifier against one fixed ReaderCapabilities
 * value.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State
import java.util.UUID

internal interface ReaderConnectorAnalyticsReporter {
    fun report(previous: State, current: State)

    companion object {
        operator fun invoke(uuid: UUID, analytics: Analytics): ReaderConnectorAnalyticsReporter {
            val capabilities = ReaderCapabilities(true, true, true, false, false)
            return ReaderConnectorAnalyticsReporterImpl(
                uuid.toString(),
                { model ->
                    model.identifier(
                        capabilities
                    )
                },
                analytics
            )
        }
    }
}
