/*
 * Provides a singleton HealthMetricListenersProvider whose lambda returns an empty list, so no
 * health-metric listeners are registered.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.logging.HealthMetricListenersProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object EmptyHealthMetricsListenerModule {
    /**
     * Cannot share a component with HealthMetricListenersModule, because both bind the same
     * unqualified type.
     */
    @Provides
    @Singleton
    fun provideHealthMetricListenersProvider(): HealthMetricListenersProvider {
        return HealthMetricListenersProvider { emptyList() }
    }
}
