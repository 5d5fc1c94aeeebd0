package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbManager
import com.fenvevo.base.common.config.AppConfigProvider
import com.fenvevo.base.common.config.BuildConfiguration
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.featureflag.FeatureFlagPreferenceManager
import com.fenvevo.base.common.featureflag.FeatureFlagProvider
import com.fenvevo.base.common.featureflag.FeatureUtils
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.identity.login.stub.StubAuthRequestProvider
import com.fenvevo.merchant.reader.ReaderEventBusWrapper
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.TipOnCardReaderHelper
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.helpers.BluetoothHelper
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.stub.StubAuthManager
import com.fenvevo.merchant.reader.identitylib.stub.StubTokenProvider
import com.fenvevo.merchant.reader.identitylib.util.Utils
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
import com.fenvevo.merchant.reader.util.LogoutReaderUtils
import com.fenvevo.merchant.reader.util.ReaderOSUtils

/**
 * The reader graph of the standalone SDK (what ReaderSDKSingletonComponent's modules bind, built by
 * hand: the tree holds no generated component). Each singleton is made on first use, from the
 * SDK's own classes and the stand-ins its SDK modules bind (the stub auth manager, token provider,
 * analytics and monitoring). The new (SSO) login is off in the SDK, so the login toggle says no.
 */
class SDKReaderComponent(context: Context, private val buildConfiguration: BuildConfiguration) : ReaderComponent {
    private val context: Context = context.applicationContext

    private val sharedPreferences: SharedPreferences by lazy {
        this.context.getSharedPreferences("kaching_user_preferences", Context.MODE_PRIVATE)
    }
    private val configProvider: ConfigProvider by lazy { AppConfigProvider(buildConfiguration) }
    private val featureUtils by lazy {
        val flags = FeatureFlagProvider(configProvider)
        FeatureUtils(FeatureFlagPreferenceManager(sharedPreferences, flags), flags)
    }
    private val identityAuthLoginToggle = object : IdentityAuthLoginToggle {
        override fun isEnabled(): Boolean = false
    }
    private val authManager: AuthManager by lazy { StubAuthManager() }
    private val readerConfigurationModel by lazy { ReaderConfigurationModel() }
    private val affiliateModel by lazy { AffiliateModel(ReaderOSUtils(readerConfigurationModel)) }
    private val identityPreferencesManager by lazy { IdentityPreferencesManager(sharedPreferences) }
    private val identityModel by lazy {
        IdentityModel(identityAuthLoginToggle, authManager, identityPreferencesManager, Utils.DeviceUuidFactory(this.context))
    }
    private val readerPreferencesManager by lazy { ReaderPreferencesManager(sharedPreferences, this.context) }
    private val loginIntentProvider by lazy { LoginIntentProvider(identityAuthLoginToggle, authManager, affiliateModel) }
    private val readerCoreManager by lazy {
        val usbManager = this.context.getSystemService(Context.USB_SERVICE) as UsbManager
        ReaderCoreManager(
            this.context,
            readerPreferencesManager,
            BluetoothHelper(this.context, configProvider),
            AnalyticsTrackerStub(),
            CardReaderHelper(SoloUsbIdentifier(this.context, usbManager, featureUtils)),
            affiliateModel,
            ReaderObservabilityAdapterStub(),
            PermissionUtils(),
            RemoteConfigurationStub(),
            configProvider,
            TipOnCardReaderHelper(readerPreferencesManager, identityModel),
            ReaderEventBusWrapper(),
        )
    }
    private val rpcReaderManager by lazy {
        rpcReaderManager(identityAuthLoginToggle, identityModel, { StubTokenProvider() }, JsonRpcReaderClient(), loginIntentProvider)
    }

    override fun getAffiliateModel(): AffiliateModel = affiliateModel

    override fun getIdentityModel(): IdentityModel = identityModel

    override fun getIdentityPreferencesManager(): IdentityPreferencesManager = identityPreferencesManager

    override fun getLoginIntentProvider(): LoginIntentProvider = loginIntentProvider

    override fun getReaderCoreManager(): ReaderCoreManager = readerCoreManager

    override fun getReaderPreferencesManager(): ReaderPreferencesManager = readerPreferencesManager

    override fun inject(target: ReaderModuleCoreState) {
        target.mConfigProvider = configProvider
        target.mReaderCoreManager = readerCoreManager
        target.mLogoutReaderUtilsProvider = LogoutReaderUtils(
            identityModel,
            OrderModel.Instance(),
            identityAuthLoginToggle,
            readerPreferencesManager,
            identityPreferencesManager,
            StubAuthRequestProvider(),
            affiliateModel,
            rpcReaderManager,
            readerCoreManager,
        )
    }
}
