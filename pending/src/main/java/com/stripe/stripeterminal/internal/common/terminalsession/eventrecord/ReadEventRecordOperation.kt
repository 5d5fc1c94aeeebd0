/*
 * Wraps one adapter call as an internal terminal-session operation: run calls the inherited run,
 * asks the adapter to read the event record, then reports success.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.eventrecord

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.terminalsession.InternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/**
 * Operation that asks the adapter to read the event record.
 */
class ReadEventRecordOperation constructor(
  private val adapter: Adapter,
  repository: TerminalSessionRepository,
  logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : InternalOperation(logger, repository) {

  @Throws(TerminalException::class)
  override fun run() {
    super.run()

    // If this call throws a TerminalException, it propagates to the caller and onSuccess is never
    // reached.
    adapter.readEventRecord()

    onSuccess()
  }
}
