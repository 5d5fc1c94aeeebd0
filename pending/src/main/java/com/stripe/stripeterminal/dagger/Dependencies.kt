/*
 * Holds no logic. Each read-only property names one object an implementation must return, covering
 * logging and monitoring, activation, reader hardware and serials, feature flag storage, locale
 * data, payment method specs and remote POS info.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.activate.ReaderActivationInfoProvider
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory
import com.stripe.core.device.SerialSupplier
import com.stripe.hardware.emv.MaskedPanExtractor
import com.stripe.localeconfig.LocaleConfigRepositoryFactory
import com.stripe.loggingmodels.LogLevelProvider
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemFactory
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.crpc.LoggingCrpcRequestContextProviderFactory
import com.stripe.stripeterminal.internal.common.dagger.SdkLoggerFactoryProvider
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderDeviceInfoFactory
import com.stripe.stripeterminal.internal.common.introspection.LocationServicesValidator
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivationBackendFactory
import com.stripe.terminal.api.RemotePosInfoFactory
import com.stripe.transaction.TransactionLocaleRepository
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository

/**
 * Dependencies that need to be provided from the modules that make up StripeTerminal.
 */
interface Dependencies {
    val readerActivationInfoProvider: ReaderActivationInfoProvider
    val logLevelProvider: LogLevelProvider
    val loggerFactoryProvider: SdkLoggerFactoryProvider
    val monitorLogSystemFactory: MonitorLogSystemFactory
    val loggingCrpcRequestContextProviderFactory: LoggingCrpcRequestContextProviderFactory
    val locationServicesValidator: LocationServicesValidator

    @get:EmbeddedAdapter
    val embeddedAdapter: Adapter?

    val serialSupplier: SerialSupplier
    /**
     * DefaultActivationBackendFactoryModule's factory returns each backend undecorated.
     */
    val activationBackendFactory: ActivationBackendFactory
    val maskedPanExtractor: MaskedPanExtractor
    val sqliteFeatureFlagRepositoryFactory: SqliteFeatureFlagRepositoryFactory

    val transactionLocaleRepository: TransactionLocaleRepository

    val paymentMethodSpecsRepository: PaymentMethodSpecsRepository

    val remotePosInfoFactory: RemotePosInfoFactory

    val readerDeviceInfoFactoryFactory: ReaderDeviceInfoFactory

    val localeConfigRepositoryFactory: LocaleConfigRepositoryFactory
}
