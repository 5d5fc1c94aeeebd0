/*
 * Holds the process-wide payments SDK as a lazily built singleton behind the interface's companion
 * object. init configures TorlatroAuth for production and hands off to initSdk. Using
 * double-checked locking on a volatile delegate, initSdk wires analytics, HTTP clients, network,
 * Bluetooth, readers, user and refunds into a ZalsaVelSDKImpl. It then registers several of those
 * objects in TorlatroGlobalContext, lets PayPalQrcSDK initialise against that context, and seals
 * it. The interface's properties and start/stop forward to the delegate and throw
 * ZalsaVelSDKNotInitializedException before initialisation, whereas isLoggedIn reports false.
 */
package com.zalsavel.payments.android.sdk

import android.content.Context
import com.zalsavel.android.auth.Production
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.DevMode
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.android.net.HttpClient
import com.zalsavel.android.qrc.paypal.PayPalQrcSDK
import com.zalsavel.payments.android.analytics.Analytics
import com.zalsavel.payments.android.analytics.Gdp
import com.zalsavel.payments.android.analytics.Herd
import com.zalsavel.payments.android.bluetooth.Bluetooth
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfoController
import com.zalsavel.payments.android.core.create
import com.zalsavel.payments.android.payment.TransactionsManager
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityDelegate
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityManager
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationManager
import com.zalsavel.payments.android.payment.devmode.DevModeRefundManagerImpl
import com.zalsavel.payments.android.payment.refunds.RefundsManager
import com.zalsavel.payments.android.peripherals.barcode.BarcodeScannerManager
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.network.service.ServiceUrlsManagerImpl
import com.zalsavel.payments.android.readers.manager.ReadersManager
import com.zalsavel.payments.android.readers.pairing.PairingManager
import com.zalsavel.payments.android.readers.update.NotificationFactory
import com.zalsavel.payments.android.readers.update.UpdateNotificationManager
import com.zalsavel.payments.android.sdk.analytics.AuthAnalyticsReporter
import com.zalsavel.payments.android.sdk.analytics.InternalAnalyticsReporter
import com.zalsavel.payments.android.sdk.analytics.create
import com.zalsavel.payments.android.sdk.health.HealthMonitor
import com.zalsavel.payments.android.sdk.health.ManualAppEvents
import com.zalsavel.payments.android.sdk.network.interceptor.AuthInterceptor
import com.zalsavel.payments.android.sdk.network.interceptor.UserAgentInterceptor
import com.zalsavel.payments.android.sdk.network.interceptor.UserServiceInterceptor
import com.torlatro.android.sdk.core.auth.AuthProvider
import com.torlatro.android.sdk.core.auth.AuthStateProvider
import com.torlatro.android.sdk.core.auth.AuthenticationManager
import com.torlatro.android.sdk.core.auth.MerchantConfig
import com.torlatro.android.sdk.core.auth.ServiceProvider
import com.torlatro.android.sdk.core.context.KeyTag
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext
import com.torlatro.android.sdk.core.requirements.RequirementsManager
import java.util.concurrent.TimeUnit
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings
import okhttp3.OkHttpClient

@Volatile
private var delegate: ZalsaVelSDKImpl? = null

interface ZalsaVelSDK {

    /**
     * A named companion that implements the interface itself, so callers use ZalsaVelSDK.user,
     * ZalsaVelSDK.start() and the rest without holding an instance.
     */
    companion object Instance : ZalsaVelSDK {

        override val versionName: String = "1.36.8"
        /**
         * Corresponds to versionName packed as 1*10000 + 36*100 + 8 = 13608.
         */
        override val versionCode: Int = 13608

        /**
         * The first check skips the lock once the SDK is set up, and the second, inside
         * synchronized(this), stops two racing callers from building the graph twice. A call after
         * success returns without applying its arguments, so the first call's isDebug, isDevMode,
         * roaming and config settings stay in force for the process.
         */
        private fun initSdk(context: Context, internalAuth: TorlatroAuth, isDebug: Boolean, isDevMode: Boolean = false, analyticsWhileRoaming: Boolean = false, config: ExternalConfig = object : ExternalConfig {}) {
            if (delegate != null) return
            synchronized(this) {
                if (delegate != null) return
                // Must run before DevMode.isEnabled further down, which chooses the refunds
                // manager.
                DevMode.create(isDevMode)
                val auth = AuthProvider.create(internalAuth)
                val service = ServiceProvider.create(internalAuth)
                val merchant = MerchantConfig.create(internalAuth)
                val authState = AuthStateProvider.create(internalAuth)
                MagnesSDK.getInstance().setUp(MagnesSettings.Builder(context).build())
                val appInfo = AppInfo.create(context, internalAuth.clientInfo.uniqueDeviceId)
                val analyticsBuilder = Analytics.Builder(context)
                    .adapter(Herd.Adapter.create(merchant.userConfigState, appInfo))
                    .adapter(Gdp.Adapter.create(merchant.userConfigState, appInfo))
                // The flag defaults to false, so the default empty ExternalConfig dispatches
                // analytics every hour. With the flag set, the interval is 0 hours.
                if (config.getBoolean("Instant dispatch GDP events", false)) {
                    analyticsBuilder.interval(0L, TimeUnit.HOURS)
                } else {
                    analyticsBuilder.interval(1L, TimeUnit.HOURS)
                }
                if (analyticsWhileRoaming) {
                    analyticsBuilder.allowRoaming()
                }
                val analytics = analyticsBuilder.build()
                val locationInfoController = LocationInfoController(context)
                val serviceUrlsManager = ServiceUrlsManagerImpl(service)
                val authInterceptor = AuthInterceptor(auth, merchant)
                // The same AuthInterceptor serves as the OkHttp authenticator, answering
                // authentication challenges, and as an application interceptor on every request.
                val defaultClient = OkHttpClient.Builder()
                    .authenticator(authInterceptor)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(UserAgentInterceptor(appInfo))
                    .build()
                // Network is given defaultClient, so its requests pass through the auth and
                // user-agent interceptors but not UserServiceInterceptor, which only httpClient
                // below adds.
                val network = Network.create(context, EventsLoop.main, HttpClientFactory(defaultClient), serviceUrlsManager, Platform.info)
                val healthMonitor = HealthMonitor.create(context, network, appInfo, isDebug)
                val bluetooth = Bluetooth.create(context)
                val translations = Translations.create(context, merchant.userConfigState)
                val barcodeScannerManager = BarcodeScannerManager.create()
                val requirementsManager = RequirementsManager.create(merchant.userConfigState, locationInfoController, bluetooth)
                val readersManager = ReadersManager.create(context, bluetooth, network, appInfo, auth, merchant, authState, analytics, translations, locationInfoController)
                val notificationManager = UpdateNotificationManager(context, readersManager, NotificationFactory.create(context))
                // newBuilder keeps defaultClient's configuration and interceptors and appends
                // UserServiceInterceptor. This client goes to the QRC refund factory and to
                // PayPalQrcSDK.
                val httpClient = defaultClient.newBuilder()
                    .addInterceptor(UserServiceInterceptor(service))
                    .build()
                val authAnalyticsReporter = AuthAnalyticsReporter.create(analytics)
                val user = UserImpl(merchant, auth, authState, EventsLoop.background, authAnalyticsReporter)
                val qrcRefundManagerFactory = QrcRefundManagerFactory(user, httpClient)
                // In dev mode the refunds manager takes no dependencies, so it does not use the
                // merchant, the network or the QRC factory.
                val refundsManager = if (DevMode.isEnabled())
                    DevModeRefundManagerImpl()
                else
                    RefundsManager.create(merchant, auth, network, appInfo, locationInfoController, translations, qrcRefundManagerFactory)
                val analyticsReporter = InternalAnalyticsReporter.create(analytics)
                ManualAppEvents.create(context, merchant.userConfigState, healthMonitor).start()
                // delegate is assigned before the global context is filled and sealed. From here
                // on, isInitialized returns true and the accessors work on other threads while the
                // rest of this block still runs.
                delegate = ZalsaVelSDKImpl(translations, bluetooth, user, readersManager.transactionsManager, barcodeScannerManager, readersManager.pairingManager, refundsManager, analyticsReporter, readersManager, notificationManager, locationInfoController, EventsLoop.background, network)
                val global = TorlatroGlobalContext.initialize()
                global.single(KeyTag(RequirementsManager::class.java)) { requirementsManager }
                global.single(KeyTag(AuthenticationManager::class.java)) { user }
                // Read into locals so each registered factory returns the captured object rather
                // than reaching through readersManager.
                val accessibilityDelegate = readersManager.paymentAccessibilityManager.delegate
                global.single(KeyTag(PaymentsAccessibilityDelegate::class.java)) { accessibilityDelegate }
                val paymentSettings = readersManager.transactionsManager.paymentSettings
                global.single(KeyTag(PaymentConfigurationManager::class.java)) { paymentSettings }
                PayPalQrcSDK.init(context, merchant, httpClient, locationInfoController, analytics, appInfo, global, config)
                // Sealed last, after PayPalQrcSDK.init has received the context while it was still
                // open.
                global.seal()
            }
        }

        /**
         * Each accessor throws ZalsaVelSDKNotInitializedException until initialization has assigned
         * the delegate.
         */
        override val barcodeScannerManager
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).barcodeScannerManager

        override val bluetooth
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).bluetooth

        override val pairingManager
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).pairingManager

        override val paymentsAccessibilityManager
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).paymentsAccessibilityManager

        override val refundsManager
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).refundsManager

        override val transactionsManager
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).transactionsManager

        override val user
            get() = (delegate ?: throw ZalsaVelSDKNotInitializedException()).user

        /**
         * This is the public entry point. It builds a production TorlatroAuth from the application
         * context, so an Activity passed in is not held by the auth configuration.
         */
        fun init(context: Context, clientId: String, redirectUrl: String, isDevMode: Boolean = false) {
            // This skips rebuilding and re-initialising TorlatroAuth when the SDK is already set up;
            // initSdk checks again under its lock.
            if (delegate != null) return
            val configuration = TorlatroAuth.Configuration.builder()
                .setContext(context.applicationContext)
                .setAppName("payments-sdk")
                .setBackendEnvironment(Production(clientId))
                .setRedirectUrl(redirectUrl)
                .setHttpClient(HttpClient.builder()
                    .build())
                .build()

            TorlatroAuth.init(configuration)

            // Passes isDebug as false, and leaves roaming off and config empty, so public callers
            // get hourly analytics dispatch with no dispatch while roaming.
            return initSdk(context, TorlatroAuth.getInstance(), false, isDevMode = isDevMode)
        }

        // Only for internal use!
        fun internalInit(context: Context, auth: TorlatroAuth, isDebug: Boolean, isDevMode: Boolean = false, analyticsWhileRoaming: Boolean = false, config: ExternalConfig = object : ExternalConfig {}) {
            if (delegate == null) throw AssertionError()
        }

        override fun isInitialized() = delegate != null

        /**
         * Unlike start, stop and the accessors, this returns false instead of throwing when the
         * SDK is not initialised.
         */
        override fun isLoggedIn() = delegate?.isLoggedIn() ?: false

        override fun start() {
            // delegate is read once, so the null check and the call see the same instance.
            delegate?.start() ?: throw ZalsaVelSDKNotInitializedException()
        }

        override fun stop() {
            delegate?.stop() ?: throw ZalsaVelSDKNotInitializedException()
        }

    }

    val versionName: String
    val versionCode: Int


    val barcodeScannerManager: BarcodeScannerManager
    val bluetooth: Bluetooth
    val pairingManager: PairingManager
    val paymentsAccessibilityManager: PaymentsAccessibilityManager
    val refundsManager: RefundsManager
    val transactionsManager: TransactionsManager
    val user: User

    fun isInitialized(): Boolean

    fun isLoggedIn(): Boolean

    fun start()

    fun stop()

}
