/*
 * Builds the singleton ApplicationInformation that describes the SDK client, OS, device, host
 * package and manifest-driven feature flags. It then derives a UserAgent and a PlatformDeviceInfo
 * binding from the graph. provideUserAgent copies three fields from that singleton, so every
 * UserAgent carries the same client type, version and device UUID.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import android.os.Build
import com.jaredrummler.android.device.DeviceName
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.device.PlatformDeviceInfo
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.proto.model.rest.UserAgent
import com.stripe.stripeterminal.internal.common.appinfo.AppInfoParser
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo
import com.stripe.stripeterminal.internal.common.deviceinfo.getDeviceUuid
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Module
internal class ApplicationInfoModule {

    companion object {
        /**
         * Reported as the client type and copied into UserAgent.client_type through
         * provideUserAgent.
         */
        private const val CLIENT_TYPE = "ANDROID_SDK"
    }

    @Provides
    @Singleton
    @Synchronized
    fun provideApplicationInformation(
        @ForApplication context: Context
    ): ApplicationInformation {
        // runBlocking holds the calling thread until getDeviceUuid returns on the IO dispatcher
        // context, so the UUID is ready before the constructor call below.
        val deviceUuid = runBlocking(CoroutineScope(Dispatchers.IO).coroutineContext) {
            context.getDeviceUuid()
        }

        // Supplies the host app's version, plus the boolean flags and the string that are looked
        // up by key in the arguments below.
        val applicationInfoParser = AppInfoParser(context)

        return ApplicationInformation(
            CLIENT_TYPE,
            "2.23.3",
            Build.VERSION.RELEASE,
            Build.MODEL,
            DeviceName.getDeviceName(),
            deviceUuid,
            Build.MANUFACTURER,
            context.packageName,
            applicationInfoParser.appVersion,
            applicationInfoParser.getMetadataBoolean("com.stripe.stripeterminal.enable_shopify_readers"),
            applicationInfoParser.getMetadataBoolean("com.stripe.stripeterminal.enable_wisepad3s"),
            applicationInfoParser.getMetadataBoolean("com.stripe.stripeterminal.is_react_native"),
            applicationInfoParser.getMetadataString("com.stripe.stripeterminal.react_native_sdk_version"),
            null
        )
    }

    /**
     * Unscoped, so Dagger calls this on each injection and builds a fresh UserAgent from the one
     * ApplicationInformation.
     */
    @Provides
    fun provideUserAgent(
        appInfo: ApplicationInformation
    ): UserAgent {
        return UserAgent(
            client_type = appInfo.clientType,
            client_version = appInfo.clientVersion,
            device_uuid = appInfo.deviceUuid
        )
    }

    /**
     * Binds the injected ReaderPlatformDeviceInfo to the PlatformDeviceInfo interface without
     * wrapping it.
     */
    @Provides
    @Singleton
    fun providePlatformDeviceInfo(
        readerPlatformDeviceInfo: ReaderPlatformDeviceInfo
    ): PlatformDeviceInfo = readerPlatformDeviceInfo
}
