/*
 * Supplies device-identity bindings to the Dagger graph as a chain. A BuildValuesFactory built
 * with DefaultSerialSupplier creates BuildValues, which feed both the search indices provider and
 * the client device type parser. The parser's get() result then becomes the ClientDeviceType
 * binding. DeviceInfoRepository wraps the graph's PlatformDeviceInfo and is held once per
 * component.
 */
package com.stripe.core.device.dagger

import com.stripe.core.device.BuildValues
import com.stripe.core.device.BuildValuesDelegatingSearchIndicesProvider
import com.stripe.core.device.BuildValuesFactory
import com.stripe.core.device.ClientDeviceType
import com.stripe.core.device.ClientDeviceTypeParser
import com.stripe.core.device.DefaultBuildValuesFactory
import com.stripe.core.device.DefaultClientDeviceTypeParser
import com.stripe.core.device.DefaultSerialSupplier
import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.jvmcore.device.PlatformDeviceInfo
import com.stripe.jvmcore.logging.BaseSearchIndicesProvider
import com.stripe.jvmcore.logging.terminal.log.Log

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Singleton

@Module
object DeviceInfoModule {

    @Provides
    @Singleton
    fun provideDeviceInfoRepository(
        platformDeviceInfo: PlatformDeviceInfo
    ): DeviceInfoRepository = DeviceInfoRepository(platformDeviceInfo)

    @Provides
    @Reusable
    fun provideBuildValuesFactory(): BuildValuesFactory =
        DefaultBuildValuesFactory(DefaultSerialSupplier())

    @Provides
    @Reusable
    fun provideBuildValues(buildValuesFactory: BuildValuesFactory): BuildValues =
        buildValuesFactory.create()

    @Provides
    @Reusable
    fun provideBaseSearchIndices(buildValues: BuildValues): BaseSearchIndicesProvider =
        BuildValuesDelegatingSearchIndicesProvider(buildValues)

    @Provides
    @Reusable
    fun provideClientDeviceTypeParser(
        buildValues: BuildValues,
    ): ClientDeviceTypeParser = DefaultClientDeviceTypeParser(
        buildValues,
        Log.getLogger(DefaultClientDeviceTypeParser::class.java)
    )

    @Provides
    @Reusable
    fun provideClientDeviceType(
        clientDeviceTypeParser: ClientDeviceTypeParser
    ): ClientDeviceType = clientDeviceTypeParser.get()
}
