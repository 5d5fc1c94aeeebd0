package com.stripe.core.dagger.modules

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import com.stripe.jvmcore.dagger.ForApplication
import dagger.Module
import dagger.Provides

/**
 * The Android system services that the core modules take, read from the application context.
 */
@Module
object SystemServiceModule {
    @Provides
    fun providePackageManager(app: Application): PackageManager = app.packageManager

    @Provides
    fun provideUsbManager(@ForApplication context: Context): UsbManager =
        context.getSystemService(Context.USB_SERVICE) as UsbManager
}
