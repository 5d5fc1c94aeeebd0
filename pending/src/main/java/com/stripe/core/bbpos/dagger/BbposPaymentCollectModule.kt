/*
 * Provides the payment-collection side of the BBPOS bindings. It wraps the @PaymentCollection
 * BBDeviceController in its own BbposDeviceController under the same qualifier, which keeps it
 * apart from BbposModule's unqualified wrapper.
 */
package com.stripe.core.bbpos.dagger

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.BbposPaymentCollector
import com.stripe.core.dagger.PaymentCollection
import com.stripe.core.hardware.paymentcollection.PaymentCollector
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BbposPaymentCollectModule {
    @PaymentCollection
    @Singleton
    @Provides
    fun provideBbposDeviceControllerPaymentCollection(
        @PaymentCollection controller: BBDeviceController
    ): BbposDeviceController {
        // The qualified and unqualified wrappers are separate singletons, each wrapping a
        // different BBDeviceController binding.
        return BbposDeviceControllerImpl(controller)
    }

    /**
     * Hands out BbposPaymentCollector as PaymentCollector.
     */
    @Provides
    @Singleton
    fun providePaymentCollector(collector: BbposPaymentCollector): PaymentCollector {
        return collector
    }
}
