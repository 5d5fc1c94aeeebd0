/*
 * Binds BbposDeviceControllerImpl as the DeviceControllerWrapper for Dagger, so code that injects
 * the wrapper receives that class.
 */
package com.stripe.core.bbpos.dagger

import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import dagger.Binds
import dagger.Module

@Module
abstract class BbposInvocationRecorderModule {

    @Binds
    abstract fun bindsBbposDeviceController(
        bbposDeviceController: BbposDeviceControllerImpl
    ): DeviceControllerWrapper
}
