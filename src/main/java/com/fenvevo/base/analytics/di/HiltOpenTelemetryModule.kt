/*
 * Binds the OpenTelemetry exporter pieces to their interfaces in the singleton graph and exposes
 * the SDK built by OtelAppConfigurator. The concrete OtelAppConfigurator is injected both as the
 * OtelConfigurator binding and into provideTelemetrySDK.
 */
package com.fenvevo.base.analytics.di

import com.fenvevo.base.analytics.observability.exporters.otel.OtelAppConfigurator
import com.fenvevo.base.analytics.observability.exporters.otel.OtelConfigurator
import com.fenvevo.base.analytics.observability.exporters.otel.OtelNetworkAttributesMapper
import com.fenvevo.base.analytics.observability.exporters.otel.OtelNetworkAttributesMapperImpl
import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactory
import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactoryImpl
import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController
import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanControllerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.opentelemetry.sdk.OpenTelemetrySdk
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
@Suppress("TooManyFunctions")
internal interface HiltOpenTelemetryModule {
    @Binds
    fun bindNetworkTracingSpanController(
        networkTracingSpanController: NetworkTracingSpanControllerImpl,
    ): NetworkTracingSpanController

    @Binds
    fun bindOtelConfiguration(
        otelAppConfigurator: OtelAppConfigurator,
    ): OtelConfigurator

    @Binds
    fun bindOtelNetworkAttributesMapper(
        otelNetworkAttributesMapper: OtelNetworkAttributesMapperImpl,
    ): OtelNetworkAttributesMapper

    /**
     * Only the OkHttp factory binding is scoped. The other bindings here are unscoped, so each
     * injection may get a new implementation instance unless that class scopes itself.
     */
    @Binds
    @Singleton
    fun bindOtelOkHttp(
        otelOkhttpInterceptorFactory: OtelOkhttpFactoryImpl,
    ): OtelOkhttpFactory

    companion object {
        @Provides
        @Singleton
        fun provideTelemetrySDK(
            otelAppConfigurator: OtelAppConfigurator,
        ): OpenTelemetrySdk? {
            // The SDK is nullable, and the provider is @Singleton. Whatever getOtelSDK returns
            // first, including null, is cached for the app's lifetime, so consumers must handle a
            // null SDK.
            return otelAppConfigurator.getOtelSDK()
        }
    }
}
