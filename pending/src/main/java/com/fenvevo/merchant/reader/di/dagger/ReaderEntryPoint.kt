/*
 * Exposes objects from the app's Hilt singleton graph as plain provision methods, so that a
 * separate Dagger component can list this interface as a dependency and inject those objects.
 * ReaderAppSingletonComponent does this: Dagger turns each method here into a binding of that
 * component. When a binding is needed, Dagger calls the method on the instance passed to that
 * component's factory. The list therefore sets which app objects the reader graph may use, and a
 * needed type that is missing here fails at compile time.
 */
package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbManager
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.analytics.observability.FirebaseWrapper
import com.fenvevo.base.common.affiliate.AffiliateHelper
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.LoginStateProvider
import com.fenvevo.base.common.config.UserDetailsProvider
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.token.AccessTokenChecker
import com.fenvevo.base.common.token.ExpiredTokenHandler
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.TipOnCardReaderHelper
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController
import com.fenvevo.merchant.reader.controllers.PaymentController
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.observability.IdentityObservabilityLogger
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker
import com.fenvevo.merchant.reader.identitylib.observability.RegisterSerialNumberTracking
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissions
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel
import com.fenvevo.migration.MigrationTrialHelper
import com.fenvevo.optimizely.Optimizely
import com.fenvevo.optimizely.OptimizelyAnalytics
import com.fenvevo.optimizely.OptimizelyRemoteConfig
import com.fenvevo.print.contract.ReceiptPrintingHelperApi
import com.fenvevo.print.contract.helper.FailureReasonStringMapper
import com.fenvevo.receipts.core.ReceiptsService
import com.fenvevo.txresult.api.TxResultApi
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag
import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EarlyEntryPoint
@InstallIn(SingletonComponent::class)
interface ReaderEntryPoint {
    // App level components and dependencies which can be accessed via Hilt
    fun context(): Context

    fun firebaseWrapper(): FirebaseWrapper
    fun analytics(): Analytics
    fun readerObservabilityAdapter(): ReaderObservabilityAdapterApi
    fun readerPreferencesManager(): ReaderPreferencesManager
    fun expiredTokenHandler(): ExpiredTokenHandler
    fun eventBusWrapperProvider(): EventBusWrapper
    fun identityModel(): IdentityModel
    fun identityPreferencesManager(): IdentityPreferencesManager
    fun tokenProvider(): TokenProvider
    fun accessTokenCheck(): AccessTokenChecker
    fun imageLoader(): ImageLoader
    fun locationManager(): LocationManager
    fun invalidTokenHandler(): InvalidTokenContract
    fun authRequestProvider(): AuthRequestProvider
    fun authEnvironment(): AuthEnvironmentContract
    fun loginMigrationTrialHelper(): MigrationTrialHelper
    fun remoteConfig(): RemoteConfig
    fun affiliateHelper(): AffiliateHelper
    fun readerQualityIndicatorEventHandler(): ReaderQualityIndicatorEventHandler
    fun environmentHandler(): EnvironmentHandler
    fun affiliateModel(): AffiliateModel
    fun receiptsService(): ReceiptsService
    fun userDetailProvider(): UserDetailsProvider
    fun failureReasonStringMapper(): FailureReasonStringMapper
    fun autoReceiptFeatureFlag(): AutoReceiptFeatureFlag
    fun optimizely(): Optimizely
    fun optimizelyRemoteConfig(): OptimizelyRemoteConfig
    fun txResultApi(): TxResultApi
    fun gson(): Gson
    fun okHttpClient(): OkHttpClient
    fun checkUsbPermissions(): CheckUsbPermissions
    fun deviceInformation(): DeviceInformation
    fun loginIntentProvider(): LoginIntentProvider
    fun optimizelyAnalytics(): OptimizelyAnalytics

    // Other Reader components and dependencies which can be accessed via Hilt
    fun cardReaderPaymentFlowController(): CardReaderPaymentFlowController
    /**
     * Reader-layer objects listed here come from the app graph rather than being rebuilt by the
     * reader component. For bindings scoped in the app graph, both graphs therefore share one
     * instance.
     */
    fun paymentController(): PaymentController
    fun emvCardReaderController(): EmvCardReaderController
    fun cardReaderBtSmartDiscoveryController(): CardReaderBTSmartDiscoveryController
    fun registerSerialNumberTracking(): RegisterSerialNumberTracking
    fun cancelConsentUnauthenticatedUseCase(): CancelConsentUnauthenticatedUseCase
    fun btTroubleshootingPresenter(): BtTroubleshootingContract.Presenter
    fun bluetoothStateChangeHelper(): BluetoothStateChangeHelper
    fun btTroubleshootingModel(): BtTroubleshootingModel
    fun cardReaderHelper(): CardReaderHelper
    fun cardReaderMetricsHelper(): CardReaderMetricsHelper
    fun identityObservabilityLogger(): IdentityObservabilityLogger
    fun loginFlowTracker(): LoginFlowTracker
    fun readerCoreManager(): ReaderCoreManager
    fun configProvider(): ConfigProvider
    fun tipOnCardReaderHelper(): TipOnCardReaderHelper
    fun usbManager(): UsbManager
    fun jsonRpcReaderClient(): JsonRpcReaderClient
    fun loginStateProvider(): LoginStateProvider
    fun cardReaderSetupController(): CardReaderSetupController
    fun sharedPreferences(): SharedPreferences
    fun rpcReaderManager(): rpcReaderManager
    fun orderModel(): OrderModel
    fun readerConfigurationModel(): ReaderConfigurationModel
    fun permissionUtils(): PermissionUtils
    /**
     * Dagger keys these methods only by return type and qualifier. A method name need not match
     * its type, but two methods returning the same type would clash as duplicate bindings in the
     * dependent component.
     */
    fun receiptPrinterInterface(): ReceiptPrintingHelperApi
}
