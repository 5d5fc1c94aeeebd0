/*
 * An in-memory TerminalSessionRepository holds the operation in progress and the last refund
 * parameters, and reset returns both to their starting values.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.RefundParameters

internal class DefaultTerminalSessionRepository(logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>) :
    TerminalSessionRepository {

    override var previousRefundParams: RefundParameters? = null
    private val nullOp = NullOperation(logger, this)

    /**
     * Declared after nullOp so that nullOperation() returns an already-initialized instance.
     */
    override var operationInProgress: TerminalRunnable = nullOperation()

    override fun reset() {
        operationInProgress = nullOperation()
        previousRefundParams = null
    }

    override fun nullOperation(): NullOperation {
        return nullOp
    }
}
