/*
 * A concrete Operation that takes its logger and repository through the constructor and has no
 * callback; by default cancel does nothing.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

internal open class InternalOperation(
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : Operation() {

    open fun cancel() {
        // do nothing
    }
}
