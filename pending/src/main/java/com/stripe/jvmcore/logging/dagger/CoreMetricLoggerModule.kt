/*
 * Binds MetricLogger to DefaultMetricLogger and includes MetricLoggerCollectorModule. The binding
 * sits in a nested interface because @Binds methods must be abstract.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.logging.DefaultMetricLogger
import com.stripe.jvmcore.loggingmodels.MetricLogger
import dagger.Binds
import dagger.Module

@Module(includes = [MetricLoggerCollectorModule::class, CoreMetricLoggerModule.Bindings::class])
object CoreMetricLoggerModule {

    @Module
    interface Bindings {
        @Binds
        fun bindMetricLogger(defaultMetricLogger: DefaultMetricLogger): MetricLogger
    }
}
