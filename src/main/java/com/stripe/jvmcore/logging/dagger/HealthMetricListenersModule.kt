/*
 * Provides a singleton HealthMetricListenersProvider that returns Dagger's multibound set of
 * HealthMetricListener as a list. @JvmSuppressWildcards keeps the parameter as
 * Set<HealthMetricListener>, the type Dagger binds, instead of a wildcard type.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.logging.HealthMetricListener
import com.stripe.jvmcore.logging.HealthMetricListenersProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object HealthMetricListenersModule {
    @Provides
    @Singleton
    fun provideHealthMetricListenersProvider(
        healthMetricListeners: Set<@JvmSuppressWildcards HealthMetricListener>
    ): HealthMetricListenersProvider {
        return HealthMetricListenersProvider { healthMetricListeners.toList() }
    }
}
