/*
 * Provides the reader-hardware objects for dependency injection, each scoped as a singleton. A
 * BBDeviceController is built from the application context and the management listener, then
 * shared: BbposDeviceControllerImpl wraps it, and the OTA controller is linked to it and given its
 * server URL before being handed out. CustServiceManager is fetched as a named system service, and
 * the last three methods expose the Bbpos implementations under the generic hardware controller
 * interfaces.
 */
package com.stripe.core.bbpos.dagger

import android.annotation.SuppressLint
import android.content.Context
import android.stripe.bbpos.CustServiceManager
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.BbposManagementListener
import com.stripe.core.bbpos.BbposOtaListener
import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController
import com.stripe.core.bbpos.BbposReaderManagementController
import com.stripe.core.bbpos.BbposReaderUpdateController
import com.stripe.core.dagger.ForApplication
import com.stripe.core.hardware.ReaderManagementController
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BbposManagementModule {
    @Singleton
    @Provides
    fun provideBBDeviceManagementController(
        @ForApplication context: Context,
        listener: BbposManagementListener
    ): BBDeviceController {
        // Because this binding is a singleton, the wrapper below and the OTA controller both
        // receive this same instance, created with BbposManagementListener.
        return BBDeviceController.getInstance(context, listener)
    }

    @Singleton
    @Provides
    fun provideBbposDeviceController(
        controller: BBDeviceController
    ): BbposDeviceController {
        return BbposDeviceControllerImpl(controller)
    }

    @Singleton
    @Provides
    fun provideBBDeviceOTAController(
        @ForApplication context: Context,
        listener: BbposOtaListener,
        deviceController: BBDeviceController
    ): BBDeviceOTAController {
        // Both setters run inside apply, so the OTA controller is linked to the shared device
        // controller and pointed at EMMS_URL before any consumer receives it.
        return BBDeviceOTAController.getInstance(context, listener).apply {
            this.setBBDeviceController(deviceController)
            this.setOTAServerURL(EMMS_URL)
        }
    }

    /**
     * If the named service is absent, getSystemService returns null and the non-null cast throws,
     * so injecting CustServiceManager fails at that point.
     */
    @SuppressLint("WrongConstant")
    @Singleton
    @Provides
    fun provideCustServiceManager(
        @ForApplication context: Context
    ): CustServiceManager {
        // Vendor system service name, not one of the platform's Context constants
        return context.getSystemService("custservice")
                as CustServiceManager
    }

    /**
     * Binds the concrete Bbpos controller to the interface other modules request; the management
     * and update bindings below follow the same pattern.
     */
    @Provides
    @Singleton
    fun provideConfigurationUpdateController(
        bbposReaderConfigurationUpdateController: BbposReaderConfigurationUpdateController
    ): ReaderConfigurationUpdateController = bbposReaderConfigurationUpdateController

    @Provides
    @Singleton
    fun provideManagementController(
        bbposReaderManagementController: BbposReaderManagementController
    ): ReaderManagementController = bbposReaderManagementController

    @Provides
    @Singleton
    fun provideUpdateController(
        bbposReaderUpdateController: BbposReaderUpdateController
    ): ReaderUpdateController = bbposReaderUpdateController

    companion object {
        private const val EMMS_URL = "https://api.emms.bbpos.com/"
    }
}
