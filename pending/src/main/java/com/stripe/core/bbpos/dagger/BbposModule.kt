/*
 * Builds the Android Bluetooth and USB services and the BBPOS vendor SDK controllers, then binds
 * the BBPOS implementations to the hardware interfaces the rest of the code injects. There are two
 * BBDeviceController bindings: an unqualified one built with the transaction listener, and one
 * built with the payment-collection listener under the @PaymentCollection qualifier. The
 * BbposDeviceController wrapper and the OTA controller here both use the unqualified one. The
 * constructor flag sets SDK debug logging each time either controller is created.
 */
package com.stripe.core.bbpos.dagger

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.hardware.usb.UsbManager
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.BbposOtaListener
import com.stripe.core.bbpos.BbposPaymentCollectionListener
import com.stripe.core.bbpos.BbposProxyDiscoveryController
import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController
import com.stripe.core.bbpos.BbposReaderController
import com.stripe.core.bbpos.BbposReaderUpdateController
import com.stripe.core.bbpos.BbposTransactionListener
import com.stripe.core.bbpos.emv.KernelController as BbposKernelController
import com.stripe.core.dagger.ForApplication
import com.stripe.core.dagger.PaymentCollection
import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.emv.KernelController
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
open class BbposModule @JvmOverloads constructor(private val enableBbposLogging: Boolean = false) {
    @Singleton
    @Provides
    fun provideBluetoothAdapter(): BluetoothAdapter? {
        // Null on devices without Bluetooth, so the return type stays nullable.
        return BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Not a singleton, so each injection re-checks the adapter. Null when there is no adapter or
     * Bluetooth is off.
     */
    @Provides
    @SuppressLint("MissingPermission")
    fun provideBluetoothLeScanner(bluetoothAdapter: BluetoothAdapter?): BluetoothLeScanner? {
        // The scanner is only read when Bluetooth is enabled, so a disabled adapter yields null
        // here without the scanner getter being called.
        return if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            bluetoothAdapter.bluetoothLeScanner
        } else {
            null
        }
    }

    @Singleton
    @Provides
    fun provideBBDeviceController(
        @ForApplication context: Context,
        listener: BbposTransactionListener
    ): BBDeviceController {
        // The log flag is applied before the instance is fetched, and again for the
        // payment-collection controller.
        BBDeviceController.setDebugLogEnabled(enableBbposLogging)
        return BBDeviceController.getInstance(context, listener)
    }

    /**
     * Both providers return the same type, BBDeviceController. Without this qualifier, Dagger
     * would reject the component because of the duplicate binding. Consumers must use the same
     * qualifier to get this instance.
     */
    @PaymentCollection
    @Singleton
    @Provides
    fun provideBBDeviceControllerPaymentCollection(
        @ForApplication context: Context,
        listener: BbposPaymentCollectionListener
    ): BBDeviceController {
        BBDeviceController.setDebugLogEnabled(enableBbposLogging)
        return BBDeviceController.getInstance(context, listener)
    }

    /**
     * Wraps only the unqualified controller; the qualified wrapper comes from
     * BbposPaymentCollectModule.
     */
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
        // OTA is linked to the unqualified transaction-listener controller, with the update server
        // URL set before it is handed out.
        return BBDeviceOTAController.getInstance(context, listener)
            .apply {
                // Both setters run inside apply, before the controller is returned. Because the
                // provider is @Singleton, this setup runs once and every injector receives an
                // already configured controller.
                this.setBBDeviceController(deviceController)
                this.setOTAServerURL(EMMS_URL)
            }
    }

    @Provides
    @Singleton
    fun provideUsbManager(@ForApplication context: Context): UsbManager {
        // getSystemService returns a nullable value. The non-null cast therefore throws if the
        // service is unavailable; it never binds null.
        return context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * This provider and those below return their argument unchanged. Each one exposes a BBPOS
     * class as a hardware-layer interface, and Dagger builds the argument through that class's own
     * injection.
     */
    @Provides
    @Singleton
    fun provideConfigurationUpdateController(
        bbposReaderConfigurationUpdateController: BbposReaderConfigurationUpdateController
    ): ReaderConfigurationUpdateController = bbposReaderConfigurationUpdateController

    @Provides
    @Singleton
    fun provideDiscoveryController(
        proxyDiscoveryController: BbposProxyDiscoveryController
    ): DiscoveryController = proxyDiscoveryController

    /**
     * BbposKernelController is the BBPOS KernelController imported under an alias, because its
     * simple name clashes with the hardware emv KernelController it is bound to.
     */
    @Provides
    @Singleton
    fun provideKernelController(
        bbposKernelController: BbposKernelController
    ): KernelController = bbposKernelController

    @Provides
    @Singleton
    fun provideReaderController(
        bbposReaderController: BbposReaderController
    ): ReaderController = bbposReaderController

    @Provides
    @Singleton
    fun provideUpdateController(
        bbposReaderUpdateController: BbposReaderUpdateController
    ): ReaderUpdateController = bbposReaderUpdateController

    /**
     * Same value as in BbposManagementModule; keep the two in step.
     */
    companion object {
        /**
         * This constant is read only by the OTA provider, when the singleton is first built.
         */
        private const val EMMS_URL = "https://api.emms.bbpos.com/"
    }
}
