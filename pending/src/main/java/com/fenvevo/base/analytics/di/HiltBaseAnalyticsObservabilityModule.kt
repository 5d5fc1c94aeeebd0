/*
 * Wires the base analytics observability layer into the Hilt singleton graph. Each modifier class
 * is bound with @IntoSet, so Dagger gathers all eleven into one injectable Set<Modifier> that
 * consumers receive as a group. The two wrapper interfaces are bound one-to-one to their
 * implementations and scoped @Singleton, so every injection point shares one instance.
 */
package com.fenvevo.base.analytics.di

import com.fenvevo.base.analytics.observability.FirebaseWrapper
import com.fenvevo.base.analytics.observability.FirebaseWrapperImpl
import com.fenvevo.base.analytics.observability.ObservabilityWrapper
import com.fenvevo.base.analytics.observability.ObservabilityWrapperImpl
import com.fenvevo.base.analytics.observability.modifiers.AppExceptionModifier
import com.fenvevo.base.analytics.observability.modifiers.AppMetricModifier
import com.fenvevo.base.analytics.observability.modifiers.AppModifier
import com.fenvevo.base.analytics.observability.modifiers.DeviceMetricModifier
import com.fenvevo.base.analytics.observability.modifiers.DeviceModifier
import com.fenvevo.base.analytics.observability.modifiers.LocaleModifier
import com.fenvevo.base.analytics.observability.modifiers.MerchantEnvironmentMetricModifier
import com.fenvevo.base.analytics.observability.modifiers.MerchantEnvironmentModifier
import com.fenvevo.base.analytics.observability.modifiers.NetworkModifier
import com.fenvevo.base.analytics.observability.modifiers.RegisterModifier
import com.fenvevo.base.analytics.observability.modifiers.RemoteConfigModifier
import com.fenvevo.observabilitylib.core.modifier.Modifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so these bindings live for the whole application and can be
 * injected anywhere in the app graph.
 */
@InstallIn(SingletonComponent::class)
@Module
internal interface HiltBaseAnalyticsObservabilityModule {
    @Binds
    @IntoSet
    fun bindAppExceptionModifier(
        appExceptionModifier: AppExceptionModifier,
    ): Modifier

    @Binds
    @IntoSet
    fun bindAppMetricModifier(
        appMetricModifier: AppMetricModifier,
    ): Modifier

    @Binds
    @IntoSet
    fun bindAppModifier(appModifier: AppModifier): Modifier

    @Binds
    @IntoSet
    fun bindDeviceMetricModifier(
        deviceMetricModifier: DeviceMetricModifier,
    ): Modifier

    @Binds
    @IntoSet
    fun bindDeviceModifier(deviceModifier: DeviceModifier): Modifier

    @Binds
    @Singleton
    fun bindFirebaseWrapper(firebaseWrapper: FirebaseWrapperImpl): FirebaseWrapper

    @Binds
    @IntoSet
    fun bindLocaleModifier(localeModifier: LocaleModifier): Modifier

    @Binds
    @IntoSet
    fun bindMerchantEnvironmentMetricModifier(
        merchantEnvironmentMetricModifier: MerchantEnvironmentMetricModifier,
    ): Modifier

    @Binds
    @IntoSet
    fun bindMerchantEnvironmentModifier(
        merchantEnvironmentModifier: MerchantEnvironmentModifier,
    ): Modifier

    @Binds
    @IntoSet
    fun bindNetworkModifier(networkModifier: NetworkModifier): Modifier

    @Binds
    @Singleton
    fun bindObservabilityWrapper(
        observabilityWrapper: ObservabilityWrapperImpl,
    ): ObservabilityWrapper

    @Binds
    @IntoSet
    fun bindRegisterModifier(registerModifier: RegisterModifier): Modifier

    @Binds
    @IntoSet
    fun bindRemoteConfigModifier(
        remoteConfigModifier: RemoteConfigModifier,
    ): Modifier
}
