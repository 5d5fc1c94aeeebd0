/*
 * Builds one health logger for the stage scope of the payment collection domain. Four stage timers
 * share it, along with the end-to-end logger: cart display, the wait for a POS command, PIN entry
 * and the collection attempt. Each open method starts a stage, and its close method logs the stage
 * with an outcome derived from the result it is given. Closing a stage that is not open logs
 * nothing, and onCancel relies on this to end only the stages still open.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.core.paymentcollection.PaymentCollectionState
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope

/**
 * Times the stages of a payment collection: the cart display, the wait for the POS's next
 * command, the PIN entry and each collection attempt.
 */
internal class StageEventLogger(
    healthLoggerBuilder: HealthLoggerBuilder,
    endToEndEventLogger: EndToEndEventLogger,
) {
    private val logger = healthLoggerBuilder.DomainedBuilder(
        PaymentCollectionDomain::class.java,
        PaymentCollectionDomain.Builder::class.java,
    ) { metric, domain -> metric.payment_collection(domain) }
        .ScopedBuilder(StageScope::class.java, StageScope.Builder::class.java) { domain, scope ->
            domain.stage(scope)
        }
        .build()

    /**
     * Cart display and PIN entry both count as user action time; the POS wait counts as POS
     * command delay.
     */
    private val displayCartLog = StageEventLogHelper(
        logger, "DisplayCart", endToEndEventLogger, LatencyCategory.USER_ACTION,
    )
    private val waitForPosCommandLog = StageEventLogHelper(
        logger, "WaitForPosCommand", endToEndEventLogger, LatencyCategory.POS_COMMAND_DELAY,
    )
    private val pinEntryLog = StageEventLogHelper(
        logger, "PinEntry", endToEndEventLogger, LatencyCategory.USER_ACTION,
    )
    val collectionEventLogger = CollectionEventLogger(logger, endToEndEventLogger)

    fun openDisplayCartLog() {
        displayCartLog.openLogHelper { event -> display_cart = event }
    }

    fun closeDisplayCartLog(data: PaymentCollectionData, result: DisplayCartResult) {
        displayCartLog.closeLogHelper(data) { tags ->
            tags.addEnumTag(result)
            // Only an updated cart or a started collection counts as success; any other result,
            // such as MERCHANT_CANCELLED, logs GenericError.
            val stageResult = when (result) {
                DisplayCartResult.CART_UPDATED, DisplayCartResult.STARTED_COLLECTION -> Result.SUCCESS
                else -> Result.FAILURE
            }
            displayCartLog.toOutcome(stageResult) to tags
        }
    }

    fun openWaitForPosCommandLog(command: PendingPosCommand) {
        waitForPosCommandLog.openLogHelper { event -> wait_for_pos_command = event }
        // Kept so that onCancel knows which command the open wait was for.
        pendingPosCommand = command
    }

    /**
     * Logs the wait for [command] as done, or as failed when a [failureReason] is given.
     */
    fun closeWaitForPosCommandLog(
        data: PaymentCollectionData?,
        command: PendingPosCommand,
        failureReason: WaitForPosCommandFailureReason? = null,
    ) {
        // Without data, the wait stays open and the pending command is kept.
        if (data == null) return
        waitForPosCommandLog.closeLogHelper(data) { tags ->
            tags.addEnumTag(command)
            tags.addEnumTag(failureReason)
            // For example, a wait closed with MERCHANT_CANCELLED as its reason logs GenericError
            // with both tags; with no reason it logs Ok.
            val result = if (failureReason == null) Result.SUCCESS else Result.FAILURE
            waitForPosCommandLog.toOutcome(result) to tags
        }
        pendingPosCommand = null
    }

    /** The command that the open wait is for. */
    private var pendingPosCommand: PendingPosCommand? = null

    fun openPinEntryLog() {
        pinEntryLog.openLogHelper { event -> pin_entry = event }
    }

    fun closePinEntryLog(
        result: Result,
        data: PaymentCollectionData,
        failureReason: PinEntryFailureReason? = null,
    ) {
        pinEntryLog.closeLogHelper(data) { tags ->
            tags.addEnumTag(failureReason)
            pinEntryLog.toOutcome(result) to tags
        }
    }

    /**
     * The merchant cancelled the collection: every stage still open ends as cancelled.
     */
    fun onCancel(data: PaymentCollectionData) {
        closeDisplayCartLog(data, DisplayCartResult.MERCHANT_CANCELLED)
        // The wait is closed only when a command is pending, because the command is needed as a
        // tag.
        pendingPosCommand?.let {
            closeWaitForPosCommandLog(data, it, WaitForPosCommandFailureReason.MERCHANT_CANCELLED)
        }
        closePinEntryLog(Result.FAILURE, data, PinEntryFailureReason.MERCHANT_CANCELLED)
        collectionEventLogger.end(data, PaymentCollectionState.CANCEL)
    }
}
