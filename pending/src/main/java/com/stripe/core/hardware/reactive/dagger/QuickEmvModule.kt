/*
 * Dagger module that binds two named KernelInterface instances, both QuickKernelAutomator built
 * from the same controller, listener and reader provider. They differ only in the fourth argument,
 * a no-response or a response auth delegate, and consumers choose between them by the @Named
 * qualifier.
 */
package com.stripe.core.hardware.reactive.dagger

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.EmvTransactionListener
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate
import com.stripe.core.hardware.emv.KernelController
import com.stripe.core.hardware.emv.KernelInterface
import com.stripe.core.hardware.emv.QuickKernelAutomator
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Provider

/**
 * Holds no state, and neither provider carries a scope annotation, so Dagger builds a new
 * automator for every injection point.
 */
@Module
class QuickEmvModule {

    /**
     * Without the "Quick" qualifier, an injected KernelInterface will not resolve to this binding.
     */
    @Provides
    @Named("Quick")
    fun provideQuickKernelAutomator(
        kernelController: KernelController,
        transactionListener: EmvTransactionListener,
        connectedReaderProvider: Provider<Reader>,
        kernelAuthNoResponseDelegate: KernelAuthNoResponseDelegate
    ): KernelInterface {
        // The Reader is passed as a Provider, so the automator gets it when it asks rather than at
        // construction.
        return QuickKernelAutomator(
            kernelController,
            transactionListener,
            connectedReaderProvider,
            kernelAuthNoResponseDelegate
        )
    }

    /**
     * This is the variant that takes a KernelAuthResponseDelegate. Inject it with this exact name.
     */
    @Provides
    @Named("QuickWithAuthResponse")
    fun provideQuickWithAuthResponseKernelAutomator(
        kernelController: KernelController,
        transactionListener: EmvTransactionListener,
        connectedReaderProvider: Provider<Reader>,
        kernelAuthResponseDelegate: KernelAuthResponseDelegate
    ): KernelInterface {
        // This is the same call as in the "Quick" provider except for the delegate, so the
        // constructor accepts either delegate type in that position.
        return QuickKernelAutomator(
            kernelController,
            transactionListener,
            connectedReaderProvider,
            kernelAuthResponseDelegate
        )
    }
}
