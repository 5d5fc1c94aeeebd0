/*
 * Registers a Dagger binding that builds one ApiDeviceInfoProvider per component. Its connectivity
 * repository, device info repository and platform decorator must each be bound elsewhere in the
 * graph.
 */
package com.stripe.core.device.dagger

import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.core.device.ApiDeviceInfoProvider
import com.stripe.jvmcore.device.DeviceInfoRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ApiDeviceInfoModule {
    @Provides
    @Singleton
    fun provideApiDeviceInfoProvider(
        connectivityRepository: ConnectivityRepository,
        deviceInfoRepository: DeviceInfoRepository,
        platformDeviceInfoDecorator: ApiDeviceInfoProvider.PlatformDeviceInfoDecorator
    ): ApiDeviceInfoProvider = ApiDeviceInfoProvider(connectivityRepository, deviceInfoRepository, platformDeviceInfoDecorator)
}
