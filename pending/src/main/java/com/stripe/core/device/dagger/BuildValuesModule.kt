/*
 * Dagger bindings that chain device build info together. A HardwareManufacturerFactory yields the
 * HardwareManufacturer. That value, plus the SdkInt bound by the included SdkIntModule, goes into
 * DefaultBuildValuesFactory, whose create() produces BuildValues. Every binding is @Reusable, so
 * Dagger may reuse instances but does not promise a single one.
 */
package com.stripe.core.device.dagger

import com.stripe.core.device.BuildValues
import com.stripe.core.device.BuildValuesFactory
import com.stripe.core.device.DefaultBuildValuesFactory
import com.stripe.core.device.DefaultHardwareManufacturerFactory
import com.stripe.core.device.HardwareManufacturer
import com.stripe.core.device.HardwareManufacturerFactory
import com.stripe.core.device.SdkInt
import dagger.Module
import dagger.Provides
import dagger.Reusable

/**
 * SdkIntModule is included because provideBuildValuesFactory needs an SdkInt that no method here
 * provides.
 */
@Module(includes = [SdkIntModule::class])
class BuildValuesModule(
) {
    @Provides
    @Reusable
    fun provideBuildValuesFactory(
        hardwareManufacturer: HardwareManufacturer,
        sdkInt: SdkInt,
    ): BuildValuesFactory = DefaultBuildValuesFactory(
        hardwareManufacturer = hardwareManufacturer,
        sdkInt = sdkInt,
    )

    @Provides
    @Reusable
    fun provideBuildValues(
        buildValuesFactory: BuildValuesFactory,
    ): BuildValues = buildValuesFactory.create()

    @Provides
    @Reusable
    internal fun provideHardwareManufacturerFactory(): HardwareManufacturerFactory =
        DefaultHardwareManufacturerFactory()

    @Provides
    @Reusable
    internal fun provideHardwareManufacturer(
        hardwareManufacturerFactory: HardwareManufacturerFactory,
    ): HardwareManufacturer = hardwareManufacturerFactory.create()
}
