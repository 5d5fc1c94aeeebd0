package com.stripe.core.paymentcollection.metrics

import com.squareup.wire.Message
import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer

/**
 * Times one stage of a payment collection: [openLogHelper] starts the stage's timer (and the
 * end-to-end measurement of its [latencyCategory]), [closeLogHelper] logs it with the collection's
 * tags and the outcome that the stage gives. A stage is open at most once at a time.
 */
internal open class StageEventLogHelper<D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>>(
    private val delegate: HealthLogger<D, DB, S, SB>,
    private val durationMetricName: String,
    private val endToEndEventLogger: EndToEndEventLogger,
    private val latencyCategory: LatencyCategory,
) {
    private var timer: PendingTimer? = null
    private var subCategoryTimer: PendingTimer? = null

    val isOpen: Boolean
        get() = timer != null

    fun openLogHelper(setEvent: SB.(Timer) -> Unit) {
        timer = delegate.startTimer(mapOf(STAGE_TAG to durationMetricName)) { builder, event ->
            builder.setEvent(event)
        }
        subCategoryTimer = endToEndEventLogger.startSubCategory(latencyCategory)
    }

    /**
     * Logs the open stage; [result] gets the collection's tags and gives the outcome and the
     * tags to log. Nothing is logged while the stage is not open.
     */
    fun closeLogHelper(
        data: PaymentCollectionData,
        result: (MutableMap<String, String>) -> Pair<Outcome, Map<String, String>>,
    ) {
        val pendingTimer = timer ?: return
        timer = null
        val tags = mutableMapOf<String, String>()
        tags.addEnumTag(data.transactionType)
        tags.addEnumTag(data.emvTransactionType)
        val (outcome, stageTags) = result(tags)
        delegate.endTimer(pendingTimer, outcome, stageTags)
        endToEndEventLogger.endSubCategory(subCategoryTimer, outcome)
        subCategoryTimer = null
    }

    fun toOutcome(result: Result): Outcome = when (result) {
        Result.SUCCESS -> Outcome.Ok
        Result.FAILURE -> Outcome.GenericError
    }

    companion object {
        private const val STAGE_TAG = "Stage"
    }
}
