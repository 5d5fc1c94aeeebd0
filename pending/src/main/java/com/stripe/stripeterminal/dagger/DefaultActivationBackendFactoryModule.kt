/*
 * Supplies an ActivationBackendFactory whose create returns the backend it is given unchanged, so
 * activation calls go straight to the delegate.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivationBackend
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivationBackendFactory
import dagger.Module
import dagger.Provides

@Module
internal object DefaultActivationBackendFactoryModule {
    /**
     * An [ActivationBackendFactory] that passes through to the delegate activation backend without
     * decoration.
     */
    @Provides
    fun provideActivationBackendFactory(): ActivationBackendFactory {
        // The provider is unscoped, so each injection gets its own factory object, which holds no
        // state.
        return object : ActivationBackendFactory {
            override fun create(delegate: ActivationBackend) = delegate
        }
    }
}
