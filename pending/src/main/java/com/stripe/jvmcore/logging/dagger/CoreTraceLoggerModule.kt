/*
 * Binds TraceLogger to DefaultTraceLogger and includes TraceLoggerCollectorModule. The abstract
 * @Binds method lives in the nested interface because the outer object cannot hold one.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.logging.DefaultTraceLogger
import com.stripe.jvmcore.loggingmodels.TraceLogger
import dagger.Binds
import dagger.Module

@Module(includes = [TraceLoggerCollectorModule::class, CoreTraceLoggerModule.Bindings::class])
object CoreTraceLoggerModule {

    @Module
    interface Bindings {
        @Binds
        fun bindTraceLogger(defaultTraceLogger: DefaultTraceLogger): TraceLogger
    }
}
