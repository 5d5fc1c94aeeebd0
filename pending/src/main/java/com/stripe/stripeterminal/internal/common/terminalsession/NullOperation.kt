/*
 * The idle placeholder the repository holds as its operation in progress at start, after reset,
 * and after any success or failure.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

internal class NullOperation(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    terminalSessionRepository: TerminalSessionRepository
) : InternalOperation(logger, terminalSessionRepository)
