package com.stripe.logging.terminal.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import kotlin.reflect.KClass

/**
 * Makes the logger for the given class.
 */
fun interface LoggerFactory {
    fun create(clazz: KClass<*>): SimpleLogger<ApplicationTrace, ApplicationTraceResult>
}
