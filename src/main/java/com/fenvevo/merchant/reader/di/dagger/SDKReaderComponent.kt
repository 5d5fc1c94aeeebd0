/*
 * Builds the SDK's reader graph by hand. Every shared object is a private property, most of them
 * lazy, made from the application context, one SharedPreferences file and the given
 * BuildConfiguration, and each inject overload copies those properties into the target's fields. A
 * lazy body runs on first access, after the constructor has finished, so a property may use one
 * declared below it, and asking for one object builds whatever it depends on at that moment.
 * Several helpers, such as view model factories, presenters, observability adapters and quality
 * indicator handlers, are built anew inside each inject call instead of being shared. The same
 * object is also the BaseCommonComponent that DaggerHandler registers.
 */
package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbManager
import com.fenvevo.base.common.config.AppConfigProvider
import com.fenvevo.base.common.config.BuildConfiguration
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.base.common.di.dagger.BaseCommonComponent
import com.fenvevo.base.common.featureflag.FeatureFlagPreferenceManager
import com.fenvevo.base.common.featureflag.FeatureFlagProvider
import com.fenvevo.base.common.featureflag.FeatureUtils
import com.fenvevo.base.common.location.AndroidLocationManager
import com.fenvevo.base.common.permission.AppPermissionSettings
import com.fenvevo.base.common.permission.PermissionDialogHelper
import com.fenvevo.base.common.permission.PermissionManager
import com.fenvevo.base.common.permission.PermissionPreferenceStorage
import com.fenvevo.base.common.storage.PreferenceStorageBuilder
import com.fenvevo.base.common.util.UrlUtils
import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.identity.login.stub.StubAuthRequestProvider
import com.fenvevo.merchant.reader.ReaderEventBusWrapper
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.TipOnCardReaderHelper
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController
import com.fenvevo.merchant.reader.controllers.PaymentController
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController
import com.fenvevo.merchant.reader.controllers.FirmwareDownloadController
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController
import com.fenvevo.merchant.reader.helpers.BluetoothHelper
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.helpers.EndpointResolver
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel
import com.fenvevo.merchant.reader.identitylib.helpers.AccessTokenHelper
import com.fenvevo.merchant.reader.identitylib.helpers.ExpiredTokenCallback
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.helpers.UserLoginStateProvider
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.managers.PaxStoneMigrationPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.stub.StubAuthManager
import com.fenvevo.merchant.reader.identitylib.stub.StubIdentityObservabilityLogger
import com.fenvevo.merchant.reader.identitylib.stub.StubLoginFlowTracker
import com.fenvevo.merchant.reader.identitylib.stub.StubMigrationRepository
import com.fenvevo.merchant.reader.identitylib.stub.StubTokenProvider
import com.fenvevo.merchant.reader.identitylib.tracking.RegisterSerialNumberTracking
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.AppAuthRequestConfigProvider
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginViewModel
import com.fenvevo.merchant.reader.identitylib.util.Utils
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
import com.fenvevo.merchant.reader.platform.NotificationPermissionSDK
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub
import com.fenvevo.merchant.reader.tracking.stub.FirebaseWrapperStub
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment
import com.fenvevo.merchant.reader.ui.FeatureSettingsUpdateHandler
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragmentTempViewModel
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsViewModel
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal
import com.fenvevo.merchant.reader.controllers.SoloPrinterControllerApi
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLoggerStub
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity
import com.fenvevo.merchant.reader.ui.fragments.ManualEntryFragment
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment
import com.fenvevo.receipts.core.ReceiptsService
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import javax.inject.Provider
import com.fenvevo.merchant.reader.tracking.stub.CrashTrackerStub
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultErrorCode
import com.nostra13.universalimageloader.core.ImageLoader
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment
import com.fenvevo.merchant.reader.ui.mapper.CardReaderTileMapper
import com.fenvevo.merchant.reader.ui.mapper.MerchantActivationCodeMapper
import com.fenvevo.merchant.reader.ui.mapper.ToggleHeaderMapper
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.merchant.reader.util.LogoutReaderUtils
import com.fenvevo.merchant.reader.util.NetworkUtils
import com.fenvevo.merchant.reader.util.ReaderOSUtils
import com.fenvevo.merchant.reader.viewmodels.CardReaderPageViewModel
import com.fenvevo.migration.MigrationTrialHelper
import com.fenvevo.optimizely.OptimizelyAnalytics
import okhttp3.OkHttpClient

/**
 * The reader graph of the standalone SDK (what ReaderSDKSingletonComponent's modules bind, built by
 * hand: the tree holds no generated component). Each singleton is made on first use, from the
 * SDK's own classes and the stand-ins its SDK modules bind (the stub auth manager, token provider,
 * analytics and monitoring). The new (SSO) login is off in the SDK, so the login toggle says no.
 */
class SDKReaderComponent(context: Context, private val buildConfiguration: BuildConfiguration) : ReaderComponent, BaseCommonComponent {
    /**
     * Only the application context is kept, because DaggerHandler's object holds this graph for as
     * long as it is set. Inside the methods below, context means this field, not the constructor
     * argument, so the mappers and providers built there also get the application context.
     */
    private val context: Context = context.applicationContext

    /**
     * One private preferences file backs the feature flag preference manager, identity
     * preferences, reader preferences and the migration preferences manager, so they all read and
     * write the same store.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        this.context.getSharedPreferences("kaching_user_preferences", Context.MODE_PRIVATE)
    }
    /**
     * Built from the configuration passed in; createDaggerForSDK passes a fixed production
     * configuration. The permission, location and Bluetooth helpers, the affiliate helper and
     * several screens read this one provider.
     */
    private val configProvider: ConfigProvider by lazy { AppConfigProvider(buildConfiguration) }
    /**
     * One FeatureFlagProvider instance is handed to both the preference manager and FeatureUtils;
     * only the USB identifier uses the result.
     */
    private val featureUtils by lazy {
        val flags = FeatureFlagProvider(configProvider)
        FeatureUtils(FeatureFlagPreferenceManager(sharedPreferences, flags), flags)
    }
    /**
     * Built eagerly since it holds no state. The identity model, login intent provider, rpc reader
     * manager, access token checker and the login and failure screens all receive this one object,
     * so all of them see the login as off.
     */
    private val identityAuthLoginToggle = object : IdentityAuthLoginToggle {
        override fun isEnabled(): Boolean = false
    }

    // The SDK runs no experiments: the user id is not handed on.
    private val optimizelyAnalytics = object : OptimizelyAnalytics {
        override fun setUserID(userId: String) {}
    }
    /**
     * Shared by the identity model, login intent provider, SSO view model factory and
     * LoginActivity, which all receive it as the AuthManager type.
     */
    private val authManager: AuthManager by lazy { StubAuthManager() }
    /**
     * One configuration model for the whole graph: both OS utils objects, the presenters,
     * controllers and many screens read this instance.
     */
    private val readerConfigurationModel by lazy { ReaderConfigurationModel() }
    /**
     * The affiliate model gets its own ReaderOSUtils, a different object from readerOSUtils below,
     * though both wrap the same configuration model.
     */
    private val affiliateModelInstance by lazy { AffiliateModel(ReaderOSUtils(readerConfigurationModel)) }
    private val identityPreferencesManagerInstance by lazy { IdentityPreferencesManager(sharedPreferences) }
    private val identityModelInstance by lazy {
        // Combines the always-off toggle, the auth manager and identity preferences, so building
        // it builds those too; the device UUID factory gets the application context.
        IdentityModel(identityAuthLoginToggle, authManager, identityPreferencesManagerInstance, Utils.DeviceUuidFactory(this.context))
    }
    private val readerPreferencesManagerInstance by lazy { ReaderPreferencesManager(sharedPreferences, this.context) }
    /**
     * Uses the same toggle, auth manager and affiliate model instances as the identity side.
     */
    private val loginIntentProviderInstance by lazy { LoginIntentProvider(identityAuthLoginToggle, authManager, affiliateModelInstance) }
    private val analytics by lazy { AnalyticsTrackerStub() }
    private val remoteConfig by lazy { RemoteConfigurationStub() }
    /**
     * One permission manager for every screen that is given it; its preference storage is built
     * over the application context.
     */
    private val permissionUtils by lazy {
        PermissionManager(
            PermissionDialogHelper(),
            PermissionPreferenceStorage(PreferenceStorageBuilder(this.context)),
            AppPermissionSettings(),
            configProvider,
            NotificationPermissionSDK(),
        )
    }
    private val locationManager by lazy {
        // The platform location service is wrapped once and shared by the login, SSO, list
        // selection, API-driven page and read card screens and by the setup controller.
        AndroidLocationManager(
            this.context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager,
            configProvider,
        )
    }
    private val loginFlowTracker by lazy { StubLoginFlowTracker() }
    private val identityObservabilityLogger by lazy { StubIdentityObservabilityLogger() }
    private val firebaseWrapper by lazy { FirebaseWrapperStub() }
    private val paxStoneMigrationPreferencesManager by lazy {
        PaxStoneMigrationPreferencesManager(sharedPreferences, identityModelInstance)
    }
    /**
     * Gets its own OkHttpClient, separate from the one networkUtils builds, so the two share no
     * connection pool or settings.
     */
    private val cancelConsentUnauthenticatedUseCase by lazy { CancelConsentUnauthenticatedUseCase(OkHttpClient()) }
    private val migrationTrialHelper by lazy { MigrationTrialHelper(StubMigrationRepository()) }
    private val readerAffiliateHelper by lazy { ReaderAffiliateHelper(configProvider, affiliateModelInstance) }
    private val soloUsbIdentifier by lazy {
        // The USB manager is fetched on first use. The identifier it feeds is shared by the card
        // reader helper, the setup screen, both USB discovery controllers and the setup intent use
        // cases.
        val usbManager = this.context.getSystemService(Context.USB_SERVICE) as UsbManager
        SoloUsbIdentifier(this.context, usbManager, featureUtils)
    }
    private val bluetoothHelper by lazy { BluetoothHelper(this.context, configProvider) }
    private val cardReaderHelper by lazy { CardReaderHelper(soloUsbIdentifier) }
    /**
     * Takes tipOnCardReaderHelper, declared below; this works because lazy bodies run only after
     * construction. Building the core manager here also builds the tip helper and the identity
     * model behind it. A new ReaderEventBusWrapper and observability adapter are made for it
     * alone.
     */
    private val readerCoreManagerInstance by lazy {
        ReaderCoreManager(
            this.context,
            readerPreferencesManagerInstance,
            bluetoothHelper,
            analytics,
            cardReaderHelper,
            affiliateModelInstance,
            ReaderObservabilityAdapterStub(),
            permissionUtils,
            remoteConfig,
            configProvider,
            tipOnCardReaderHelper,
            ReaderEventBusWrapper(),
        )
    }
    private val tipOnCardReaderHelper by lazy { TipOnCardReaderHelper(readerPreferencesManagerInstance, identityModelInstance) }
    /**
     * The token provider is passed as a lambda, which creates a new StubTokenProvider each time it
     * is invoked.
     */
    private val rpcReaderManager by lazy {
        rpcReaderManager(identityAuthLoginToggle, identityModelInstance, { StubTokenProvider() }, JsonRpcReaderClient(), loginIntentProviderInstance)
    }

    /**
     * The endpoint resolver gets its own MergedCheckoutFeatureFlag, a separate object from
     * mergedCheckoutFeatureFlag below though built from the same three arguments, and networkUtils
     * gets its own OkHttpClient.
     */
    private val networkUtils by lazy {
        NetworkUtils(
            EndpointResolver(
                cardReaderHelper,
                readerPreferencesManagerInstance,
                MergedCheckoutFeatureFlag(readerPreferencesManagerInstance, cardReaderHelper, remoteConfig),
            ),
            OkHttpClient(),
        )
    }
    /**
     * FirmwareDownloadController shares this controller's networkUtils; the quality indicator
     * handler is new here, as are those built further down.
     */
    private val cardReaderFirmwareUpdateController by lazy {
        CardReaderFirmwareUpdateController(
            ReaderQualityIndicatorEventHandler(readerPreferencesManagerInstance, cardReaderHelper, ReaderObservabilityAdapterStub()),
            readerPreferencesManagerInstance,
            cardReaderHelper,
            readerCoreManagerInstance,
            rpcReaderManager,
            networkUtils,
            FirmwareDownloadController(networkUtils),
        )
    }
    private val readerOSUtils by lazy { ReaderOSUtils(readerConfigurationModel) }
    private val bluetoothStateChangeHelper by lazy { BluetoothStateChangeHelper() }
    /**
     * One presenter is given to the setup activity, the troubleshooting activity and fragment, and
     * ReadCardFragment, so all of them act on its state and its single BtTroubleshootingModel.
     */
    private val btTroubleshootingPresenter: BtTroubleshootingContract.Presenter by lazy {
        BtTroubleshootingPresenter(
            readerConfigurationModel,
            readerPreferencesManagerInstance,
            cardReaderHelper,
            analytics,
            ReaderObservabilityAdapterStub(),
            BtTroubleshootingModel(),
        )
    }
    /**
     * Uses cardReaderBTSmartDiscoveryController, declared below, and shares that same discovery
     * controller with the CardReaderPresenter built for ReadCardFragment; its
     * UsbDiscoveryController is its own.
     */
    private val cardReaderSetupController by lazy {
        CardReaderSetupController(
            bluetoothHelper,
            readerCoreManagerInstance,
            readerConfigurationModel,
            cardReaderHelper,
            readerPreferencesManagerInstance,
            ReaderQualityIndicatorEventHandler(readerPreferencesManagerInstance, cardReaderHelper, ReaderObservabilityAdapterStub()),
            locationManager,
            UsbDiscoveryController(readerOSUtils, soloUsbIdentifier),
            analytics,
            ReaderObservabilityAdapterStub(),
            cardReaderBTSmartDiscoveryController,
        )
    }
    private val cardReaderBTSmartDiscoveryController by lazy {
        CardReaderBTSmartDiscoveryController(
            bluetoothHelper,
            readerCoreManagerInstance,
            readerPreferencesManagerInstance,
            analytics,
            affiliateModelInstance,
            cardReaderHelper,
        )
    }
    /**
     * This one flag object is shared by PaymentController and EmvCardReaderController.
     */
    private val mergedCheckoutFeatureFlag by lazy {
        MergedCheckoutFeatureFlag(readerPreferencesManagerInstance, cardReaderHelper, remoteConfig)
    }

    // The checkout's controllers register on the event bus when made, so each is made once.
    private val paymentController by lazy {
        // The same PaymentController reaches EmvCardReaderController,
        // CardReaderPaymentFlowController, CardReaderPresenter and the signature and manual entry
        // fragments.
        PaymentController(
            readerConfigurationModel,
            cardReaderHelper,
            rpcReaderManager,
            networkUtils,
            readerPreferencesManagerInstance,
            mergedCheckoutFeatureFlag,
        )
    }
    /**
     * Building it builds paymentController first, since that is its first argument.
     */
    private val emvCardReaderController by lazy {
        EmvCardReaderController(
            paymentController,
            readerConfigurationModel,
            readerPreferencesManagerInstance,
            ReaderQualityIndicatorEventHandler(readerPreferencesManagerInstance, cardReaderHelper, ReaderObservabilityAdapterStub()),
            cardReaderHelper,
            rpcReaderManager,
            mergedCheckoutFeatureFlag,
        )
    }

    // No ReceiptsService is built: its one implementation, ReceiptsAPI, needs the receipts API
    // clients, which this build lacks. A receipt request (ReceiptPresenter posts one in the SDK) is refused
    // through its callback.
    private val cardReaderPaymentFlowController by lazy {
        // The flow controller receives a Provider rather than a service; each get() makes a new
        // anonymous ReceiptsService whose calls fail at once.
        CardReaderPaymentFlowController(
            paymentController,
            Provider<ReceiptsService> {
                object : ReceiptsService {
                    /**
                     * onFailure runs synchronously on the caller's thread before getReceiptUrls
                     * returns; the transaction code is ignored.
                     */
                    override fun getReceiptUrls(transactionCode: String, responseListener: ResultCallback<ReceiptUrls>) =
                        responseListener.onFailure(RECEIPTS_NOT_BUILT)

                    /**
                     * The same holds for a receipt request: email and phone number are ignored,
                     * and the listener gets RECEIPTS_NOT_BUILT.
                     */
                    override fun requestReceipt(transactionCode: String, email: String?, phoneNumber: String?, responseListener: ResultCallback<RequestReceiptResponse>) =
                        responseListener.onFailure(RECEIPTS_NOT_BUILT)
                }
            },
            rpcReaderManager,
            networkUtils,
        )
    }
    /**
     * Ties the core manager, firmware update controller and identity model together; the page
     * activity's tile and toggle header mappers and its view model factory share this one
     * instance.
     */
    private val cardReaderTileHelper by lazy {
        CardReaderTileHelper(
            readerCoreManagerInstance,
            bluetoothHelper,
            identityModelInstance,
            cardReaderHelper,
            readerPreferencesManagerInstance,
            cardReaderFirmwareUpdateController,
            GetCardReaderPageIconUseCase(),
            GetReaderMarketingNameUseCase(identityModelInstance),
        )
    }

    // The Solo printer is not offered in the SDK: both calls answer that the feature is off.
    private val soloPrinterController = object : SoloPrinterControllerApi {
        // Answers without suspending, so callers get the Error result at once.
        override suspend fun isSoloPrinterConnected(): SoloPrinterResult =
            SoloPrinterResult.Error(errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED)

        override suspend fun printWithSoloPrinter(receiptData: ByteArray): SoloPrinterResult =
            SoloPrinterResult.Error(errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED)
    }

    /**
     * These getters, inherited through ReaderComponent, hand out the same lazy singletons the
     * inject methods assign, so an object fetched here is the one the screens hold.
     */
    override fun getAffiliateModel(): AffiliateModel = affiliateModelInstance

    override fun getIdentityModel(): IdentityModel = identityModelInstance

    override fun getIdentityPreferencesManager(): IdentityPreferencesManager = identityPreferencesManagerInstance

    override fun getLoginIntentProvider(): LoginIntentProvider = loginIntentProviderInstance

    override fun getReaderCoreManager(): ReaderCoreManager = readerCoreManagerInstance

    override fun getReaderPreferencesManager(): ReaderPreferencesManager = readerPreferencesManagerInstance

    // what the SDK's base screen (SumUpBaseActivity) reads through BaseCommonInjectionManager
    override fun affiliateHelper() = readerAffiliateHelper

    /**
     * A new AccessTokenHelper is built on every call; only its arguments are shared.
     */
    override fun accessTokenChecker() =
        AccessTokenHelper(remoteConfig, identityPreferencesManagerInstance, identityObservabilityLogger, identityAuthLoginToggle, rpcReaderManager)

    /**
     * Likewise a new ExpiredTokenCallback on each call, over the shared login intent provider.
     */
    override fun expiredTokenHandler() = ExpiredTokenCallback(loginIntentProviderInstance)

    override fun configProvider() = configProvider

    /**
     * A new UserLoginStateProvider on each call, over the shared identity model.
     */
    override fun loginStateProvider(): com.fenvevo.base.common.config.LoginStateProvider = UserLoginStateProvider(identityModelInstance)

    /**
     * The field mLogoutReaderUtilsProvider receives a LogoutReaderUtils instance, built anew on
     * each call with OrderModel.Instance() and a new StubAuthRequestProvider.
     */
    override fun inject(target: ReaderModuleCoreState) {
        target.mConfigProvider = configProvider
        target.mReaderCoreManager = readerCoreManagerInstance
        target.mLogoutReaderUtilsProvider = LogoutReaderUtils(
            identityModelInstance,
            OrderModel.Instance(),
            identityAuthLoginToggle,
            readerPreferencesManagerInstance,
            identityPreferencesManagerInstance,
            StubAuthRequestProvider(),
            affiliateModelInstance,
            rpcReaderManager,
            readerCoreManagerInstance,
        )
    }

    /**
     * A new factory per injection, but all sixteen of its arguments are shared singletons, so the
     * view models it makes work on the same identity, reader and migration state as the rest of
     * the graph.
     */
    override fun inject(target: SSOLoginActivity) {
        target.viewModelFactory = SSOLoginViewModel.Factory(
            analytics,
            identityObservabilityLogger,
            identityPreferencesManagerInstance,
            paxStoneMigrationPreferencesManager,
            readerConfigurationModel,
            identityModelInstance,
            remoteConfig,
            loginFlowTracker,
            authManager,
            cancelConsentUnauthenticatedUseCase,
            migrationTrialHelper,
            rpcReaderManager,
            readerPreferencesManagerInstance,
            firebaseWrapper,
            affiliateModelInstance,
            configProvider,
        )
        target.locationManager = locationManager
        target.permissionUtils = permissionUtils
        target.loginIntentProvider = loginIntentProviderInstance
        target.readerAffiliateHelper = readerAffiliateHelper
    }

    /**
     * UrlUtils, RegisterSerialNumberTracking, LoginViewModel.Factory and the
     * AppAuthRequestConfigProvider and StubAuthRequestProvider it takes are made per call; every
     * other field gets a shared singleton.
     */
    override fun inject(target: LoginActivity) {
        target.mAnalyticsTracker = analytics
        target.mConfigProvider = configProvider
        target.mUrlUtils = UrlUtils()
        target.mLocationManager = locationManager
        target.mPermissionUtils = permissionUtils
        target.mIdentityModel = identityModelInstance
        target.mReaderConfigurationModel = readerConfigurationModel
        target.mRemoteConfiguration = remoteConfig
        target.mIdentityAuthLoginToggle = identityAuthLoginToggle
        target.mAuthManager = authManager
        target.mRegisterSerialNumberTracking = RegisterSerialNumberTracking(analytics, identityPreferencesManagerInstance)
        target.mCancelConsentUnauthenticatedUseCase = cancelConsentUnauthenticatedUseCase
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
        target.mRpcReaderManager = rpcReaderManager
        target.mAffiliateModel = affiliateModelInstance
        target.mIdentityPreferencesManager = identityPreferencesManagerInstance
        target.mReaderAffiliateHelper = readerAffiliateHelper
        target.mLoginFlowTracker = loginFlowTracker
        target.mIdentityObservabilityLogger = identityObservabilityLogger
        target.mLoginViewModelFactory = LoginViewModel.Factory(
            firebaseWrapper,
            optimizelyAnalytics,
            AppAuthRequestConfigProvider(this.context),
            StubAuthRequestProvider(),
            identityObservabilityLogger,
        )
        target.mLoginIntentProvider = loginIntentProviderInstance
        target.mPaxStoneMigrationPreferencesManager = paxStoneMigrationPreferencesManager
    }

    /**
     * The three mappers get the application context and the shared tile helper; the factory,
     * mappers, settings handler and intent use case are new on each call.
     */
    override fun inject(target: CardReaderPageActivity) {
        target.readerConfigurationModel = readerConfigurationModel
        target.featureSettingsHandler = FeatureSettingsUpdateHandler(readerConfigurationModel, rpcReaderManager)
        target.getCardReaderSetupActivityIntentUseCase = GetCardReaderSetupActivityIntentUseCase(soloUsbIdentifier)
        target.viewModelFactory = CardReaderPageViewModel.CardReaderPageViewModelFactory(
            readerConfigurationModel,
            CardReaderTileMapper(context, cardReaderTileHelper, readerPreferencesManagerInstance),
            MerchantActivationCodeMapper(context, readerPreferencesManagerInstance),
            ToggleHeaderMapper(context, cardReaderTileHelper, readerConfigurationModel),
            readerCoreManagerInstance,
            cardReaderTileHelper,
        )
        target.permissionUtils = permissionUtils
    }

    /**
     * Only CardReaderMetricsHelper is new here; the setup controller, firmware update controller
     * and troubleshooting presenter are the shared instances.
     */
    override fun inject(target: CardReaderSetupActivity) {
        target.mSetupController = cardReaderSetupController
        target.mAnalyticsTracker = analytics
        target.mCardReaderMetricsHelper = CardReaderMetricsHelper()
        target.mConfigProvider = configProvider
        target.mAffiliateModel = affiliateModelInstance
        target.mPinPlusFirmwareUpdateController = cardReaderFirmwareUpdateController
        target.mBluetoothHelper = bluetoothHelper
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
        target.mCardReaderHelper = cardReaderHelper
        target.mBluetoothStateChangeHelper = bluetoothStateChangeHelper
        target.mSoloUsbIdentifier = soloUsbIdentifier
        target.mBtTroubleshootingPresenter = btTroubleshootingPresenter
        target.mReaderOSUtils = readerOSUtils
        target.mPermissionUtils = permissionUtils
    }

    override fun inject(target: BtTroubleshootingActivity) {
        target.mBtTroubleshootingPresenter = btTroubleshootingPresenter
    }

    override fun inject(target: BtTroubleshootingFragment) {
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
        target.mBtTroubleshootingPresenter = btTroubleshootingPresenter
    }

    override fun inject(target: BtResetHomeFragment) {
        target.mReaderConfigurationModel = readerConfigurationModel
        target.mOSUtilsReader = readerOSUtils
    }

    override fun inject(target: PinPlusBtToggleFragment) {
        target.mBluetoothHelper = bluetoothHelper
        target.mBluetoothStateChangeHelper = bluetoothStateChangeHelper
        target.mReaderConfigurationModel = readerConfigurationModel
    }

    override fun inject(target: PinPlusBtMoreHelpFragment) {
        target.mReaderConfigurationModel = readerConfigurationModel
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
        target.mOSUtilsReader = readerOSUtils
    }

    override fun inject(target: PinPlusErrorFragment) {
        target.mOSUtilsReader = readerOSUtils
        target.mReaderConfigurationModel = readerConfigurationModel
    }

    override fun inject(target: PinPlusFirmwareUploadFailedFragment) {
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
    }

    override fun inject(target: PinPlusFirmwareUploadOngoingFragment) {
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
    }

    /**
     * Gets its own new observability adapter.
     */
    override fun inject(target: PinPlusOverlayPageFragment) {
        target.mObservabilityAdapter = ReaderObservabilityAdapterStub()
    }

    /**
     * Fills the fields every payment fragment uses; the subclass overloads below call it first.
     */
    override fun inject(target: CardReaderPaymentFragment) {
        target.mAffiliateModel = affiliateModelInstance
        target.mConfigProvider = configProvider
    }

    override fun inject(target: TxFailedFragment) {
        // The cast selects the CardReaderPaymentFragment overload; without it the call would
        // resolve to this same overload and recurse until the stack overflows.
        inject(target as CardReaderPaymentFragment)
        target.mImageLoader = ImageLoader.getInstance()
        target.mConfigProvider = configProvider
        target.mLoginIntentProvider = loginIntentProviderInstance
        target.mIdentityAuthLoginToggle = identityAuthLoginToggle
        target.mAffiliateModel = affiliateModelInstance
    }

    override fun inject(target: ListSelectionFragment) {
        // The same base step as for TxFailedFragment, before the list screen's own fields.
        inject(target as CardReaderPaymentFragment)
        target.mObservabilityAdapter = ReaderObservabilityAdapterStub()
        target.mLocationManager = locationManager
    }

    /**
     * ImageLoader.getInstance returns the library's process-wide loader, so every holder shares
     * one.
     */
    override fun inject(target: ListSelectionAdapter.ViewHolder) {
        target.mImageLoader = ImageLoader.getInstance()
    }

    override fun inject(target: TxSuccessFragment) {
        inject(target as CardReaderPaymentFragment)
        target.mAnalytics = analytics
        target.mPermissionUtils = permissionUtils
        // The factory wraps the printer object above, so the success screen's printer checks and
        // prints return SOLO_PRINTER_FEATURE_DISABLED.
        target.mViewModelFactory = TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory(soloPrinterController)
        target.mImageLoader = ImageLoader.getInstance()
        target.mAffiliateModel = affiliateModelInstance
        // A new ReceiptPresenter per injection; its auto receipt flag is built from the shared
        // remote configuration and identity model.
        target.mReceiptPresenter = ReceiptPresenter(
            affiliateModelInstance,
            identityModelInstance,
            ReaderObservabilityAdapterStub(),
            AutoReceiptFeatureFlag(remoteConfig, identityModelInstance),
            analytics,
            configProvider,
        )
        target.mCrashTracker = CrashTrackerStub()
        target.mConfigProvider = configProvider
    }

    override fun inject(target: AutoReceiptSettingsActivity) {
        // A new factory per call, over the shared analytics and identity model.
        target.viewModelFactory = AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory(analytics, identityModelInstance)
    }

    override fun inject(target: StopAutoReceiptsNotificationModal) {
        target.analytics = analytics
    }

    override fun inject(target: CheckoutAnimationController) {
        // Sets the same two fields that ReaderComponent's other overloads give this controller,
        // from the shared singletons.
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
        target.mCardReaderHelper = cardReaderHelper
    }

    override fun inject(target: CardReaderPaymentAPIDrivenPageActivity) {
        target.mAffiliateModel = affiliateModelInstance
        target.mConfigProvider = configProvider
        target.mLocationManager = locationManager
        target.mPermissionUtils = permissionUtils
        target.mReaderAffiliateHelper = readerAffiliateHelper
        target.mRpcReaderManager = rpcReaderManager
        target.mTipOnCardReaderHelper = tipOnCardReaderHelper
        target.mObservabilityAdapter = ReaderObservabilityAdapterStub()
        target.mIdentityModel = identityModelInstance
        // The same CardReaderPaymentFlowController that the CardReaderPresenter in
        // ReadCardFragment drives, so both screens see one payment flow.
        target.mCardReaderPaymentFlowController = cardReaderPaymentFlowController
    }

    override fun inject(target: ReadCardFragment) {
        inject(target as CardReaderPaymentFragment)
        target.mAffiliateModel = affiliateModelInstance
        target.mBtTroubleshootingPresenter = btTroubleshootingPresenter
        target.mCardReaderHelper = cardReaderHelper
        // A new CardReaderPresenter per injection gathers the shared discovery, EMV, payment flow,
        // payment, firmware and core controllers, so presenters of successive fragments act on the
        // same controllers; mRemoteConfig is set in also, before the presenter is stored in the
        // fragment.
        target.mCardReaderPresenter = CardReaderPresenter(
            bluetoothHelper,
            cardReaderBTSmartDiscoveryController,
            emvCardReaderController,
            cardReaderPaymentFlowController,
            paymentController,
            readerCoreManagerInstance,
            cardReaderFirmwareUpdateController,
            readerPreferencesManagerInstance,
            ReaderObservabilityAdapterStub(),
            analytics,
            CardReaderMetricsHelper(),
            ReaderCheckoutTracking(analytics, cardReaderHelper, readerPreferencesManagerInstance),
            cardReaderHelper,
            locationManager,
            configProvider,
            tipOnCardReaderHelper,
            ReaderQualityIndicatorEventHandler(readerPreferencesManagerInstance, cardReaderHelper, ReaderObservabilityAdapterStub()),
            PythiaMonitoringLoggerStub(),
            identityModelInstance,
            UsbDiscoveryController(readerOSUtils, soloUsbIdentifier),
        ).also { it.mRemoteConfig = remoteConfig }
        target.mGetCardReaderSetupActivityIntentUseCase = GetCardReaderSetupActivityIntentUseCase(soloUsbIdentifier)
        target.mImageLoader = ImageLoader.getInstance()
        target.mPermissionUtils = permissionUtils
        target.mReaderAffiliateHelper = readerAffiliateHelper
        target.mReaderPreferencesManager = readerPreferencesManagerInstance
    }

    override fun inject(target: SignatureFragment) {
        inject(target as CardReaderPaymentFragment)
        target.mReaderCoreManager = readerCoreManagerInstance
        target.mImageLoader = ImageLoader.getInstance()
        target.mReaderConfigurationModel = readerConfigurationModel
        // The signature screen gets the same PaymentController as the EMV and payment flow
        // controllers.
        target.mPaymentController = paymentController
        target.mCardReaderHelper = cardReaderHelper
    }

    override fun inject(target: ManualEntryFragment) {
        inject(target as CardReaderPaymentFragment)
        target.mPaymentController = paymentController
    }
}

/**
 * One file-level error value serves both receipt calls; its third argument is null.
 */
private val RECEIPTS_NOT_BUILT = ApiError("receipts_not_built", "No receipts service is built", null)
