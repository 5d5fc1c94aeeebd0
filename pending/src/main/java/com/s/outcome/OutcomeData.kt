/*
 * Holds one outcome: an entry point, two replaceable UI requests, an enabled flag and a timeout
 * defaulting to 30000, which CompletionStep uses as its delay.
 */
package com.s.outcome

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.As
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.util.ToStringFormatter

data class OutcomeData(
    @JvmField val entryPoint: As?,
    @JvmField var request: UiRequest?,
    @JvmField var secondRequest: UiRequest?,
    @JvmField val isEnabled: Boolean,
    @JvmField val timeoutMs: Long = 30000
) {
    override fun toString(): String = ToStringFormatter.format(this)
}
