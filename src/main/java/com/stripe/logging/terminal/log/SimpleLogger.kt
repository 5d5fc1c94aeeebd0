package com.stripe.logging.terminal.log

import com.stripe.jvmcore.logging.terminal.contracts.Logger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * A logger for one class: plain log lines with key-value pairs and the operations it starts and ends.
 */
interface SimpleLogger<T : ApplicationTrace, R : ApplicationTraceResult> : Logger<T, R>
