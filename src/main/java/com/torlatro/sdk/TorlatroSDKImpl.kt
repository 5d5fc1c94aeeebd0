/*
 * Wires and runs the whole SDK from one process-wide object. configure builds the network, auth,
 * user, Magnes, analytics and permission modules, registers them in a shared ModuleStore, and then
 * initializes every configured feature against that store. start and stop drive the modules, the
 * background jobs and the features together. A start that arrives before configure is recorded as
 * DELAYED and replayed at the end of configure. login, logout and refresh rely on the
 * authenticator and the store entries that configure set up, so configure must run first.
 */
package com.torlatro.sdk

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.Production
import com.zalsavel.android.auth.Test
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.net.HttpClientImpl
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.analytics.Herd
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.DevMode
import com.torlatro.sdk.core.ModuleStore
import com.torlatro.sdk.core.TorlatroScope
import com.torlatro.sdk.core.auth.AuthAnalyticsReporter
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.auth.AuthModuleImpl
import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.auth.AuthStateProvider
import com.torlatro.sdk.core.auth.AuthenticatorTrigger
import com.torlatro.sdk.core.auth.DefaultProviderAuthenticatorTrigger
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.auth.TokenProviderAuthenticatorTrigger
import com.torlatro.sdk.core.auth.User
import com.torlatro.sdk.core.auth.TorlatroService
import com.torlatro.sdk.core.auth.TorlatroServicesImpl
import com.torlatro.sdk.core.auth.create
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.log.HealthMonitor
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.ManualAppEvents
import com.torlatro.sdk.core.log.debug
import com.torlatro.sdk.core.log.log
import com.torlatro.sdk.core.log.loggable
import com.torlatro.sdk.core.log.warn
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.network.NetworkModuleImpl
import com.torlatro.sdk.core.os.LocationInfoController
import com.torlatro.sdk.core.payment.MagnesModule
import com.torlatro.sdk.core.payment.MagnesModuleImpl
import com.torlatro.sdk.core.permission.Permission
import com.torlatro.sdk.core.permission.PermissionModule
import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.core.user.UserModuleImpl
import com.torlatro.sdk.core.workers.pollRequest
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.interceptors.AuthInterceptor
import com.torlatro.sdk.interceptors.AuthInterceptor2
import com.torlatro.sdk.interceptors.AuthenticatorInterceptor
import com.torlatro.sdk.interceptors.UserAgentInterceptor
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Preferences
import com.torlatro.sdk.meta.Sessions
import com.torlatro.sdk.meta.create
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings
import okhttp3.OkHttpClient

/**
 * As an object, it holds the SDK state for the whole process; the log, debug and warn calls are
 * tagged through the Loggable delegate created with loggable("SDK").
 */
internal object TorlatroSDKImpl : TorlatroSDK, Loggable by loggable("SDK") {

    /**
     * Holds the coroutine launched by stop(delayInMillis). start, stop and a later delayed stop
     * each cancel it, so the most recent call wins.
     */
    private var stopJob: Job? = null

    /**
     * Created when the object initializes, passed to every feature's internalInit, and sealed once
     * all features are initialized.
     */
    private val globalContext = TorlatroGlobalContext.initialize()

    /**
     * Both configure overloads check this flag, so a second configuration is logged and ignored.
     */
    private var configured = false

    /**
     * Filled once from configuration.features; setup, start and stop iterate its values.
     */
    private val allFeatures = mutableMapOf<String, FeatureConf>()

    /**
     * STOPPED, DELAYED (start was asked before configure) or STARTED; start and stop use it to
     * return early on repeated calls.
     */
    private var runningState: SDKState = SDKState.STOPPED

    /**
     * Registry keyed by module type: configure adds modules, refresh fetches them by class, and
     * start/stop forward to every registered module.
     */
    internal val store = ModuleStore()

    /**
     * Assigned only in init; while it is null, the cron calls skip scheduling through the safe
     * call.
     */
    private var workManager: WorkManager? = null

    private var locationInfoController: LocationInfoController? = null

    private var _analytics: Analytics? = null

    internal val analytics get() = _analytics

    private lateinit var appInfo: AppInfo

    /**
     * True after the default-provider path, false after a custom provider; startCronJobs schedules
     * polling only when it is false.
     */
    private var _defaultAuth = true

    private val versionName = "2.27.0"

    /**
     * Assigned inside configure, so calling login or logout before configure throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var authenticator: AuthenticatorTrigger

    internal val features get() = allFeatures

    private fun configure(configuration: Configuration, environment: BackendEnvironment, sessionId: String) {
        if (configured) {
            log(this@TorlatroSDKImpl, "Warning, trying to configure SDK multiple times - ignoring.")
            return
        }
        // Must run before wiring, because httpClient, the analytics adapters and the health
        // monitor all read appInfo.
        init(configuration, sessionId)

        configured = true

        allFeatures.putAll(configuration.features)

        // API 23+ uses the typed lookup; older versions use the string key. Either result is cast
        // to ConnectivityManager.
        val connectivityManager = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            configuration.context.getSystemService(ConnectivityManager::class.java)
        } else {
            @Suppress("DEPRECATION") // Only used for SDK versions below 23, 'getSystemService(class)' is recommended for versions 23+.
            configuration.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        }) as ConnectivityManager

        val serviceProvider: ServiceProvider
        val authProvider: AuthProvider?
        val authStateProvider: AuthStateProvider
        val networkModule: NetworkModule
        val authModule: AuthModuleImpl?
        val merchantConfig: MerchantConfig

        // Two wiring paths: DefaultAuthProvider goes through the TorlatroAuth singleton, and any
        // other provider gets its own AuthModuleImpl. _defaultAuth records which one ran, and
        // startCronJobs depends on it.
        when (val provider = configuration.authConfig.provider) {
            is DefaultAuthProvider -> {
                // A caller-supplied authProvider is used as is; otherwise TorlatroAuth is
                // initialized here and supplies one.
                authProvider = provider.authProvider
                    ?: setupAuth(environment, configuration.authConfig, configuration.context)
                // These three read TorlatroAuth.getInstance(). setupAuth initializes that
                // singleton only when the provider carried no authProvider of its own.
                serviceProvider = ServiceProvider.create(TorlatroAuth.getInstance())
                merchantConfig = MerchantConfig.create(TorlatroAuth.getInstance(), _authState)
                authStateProvider = AuthStateProvider.create(TorlatroAuth.getInstance())
                // The interceptor pairs the auth provider with the merchant config and serves as
                // both the OkHttp authenticator and an interceptor (see httpClient).
                val interceptor = AuthInterceptor(authProvider, merchantConfig)
                val client = httpClient(appInfo, interceptor)

                networkModule = NetworkModuleImpl(client, connectivityManager, serviceProvider)
                _defaultAuth = true
                authModule = null
            }
            else -> {
                // Builds a dedicated auth module from the custom provider, the environment's
                // clientId and the scope provider.
                val authModuleImpl = AuthModuleImpl(configuration.context, environment.clientId, provider, configuration.authConfig.scopeProvider)
                val interceptor = AuthInterceptor2(authModuleImpl)
                val client = httpClient(appInfo, interceptor)
                // The services object shares the same authenticated client and is driven by the
                // auth module's flow. It becomes both the ServiceProvider and, later, the
                // TorlatroService store entry.
                val serviceModuleProvider =
                    TorlatroServicesImpl(environment, authModuleImpl.getAuthFlow(), client)
                val networkModuleImpl = NetworkModuleImpl(client, connectivityManager, serviceModuleProvider)
                networkModule = networkModuleImpl
                // Receives _authState, the same LiveData that is exposed as authState.
                merchantConfig = MerchantConfig.create(authModuleImpl, networkModuleImpl, serviceModuleProvider, appInfo, _authState)
                _defaultAuth = false
                authProvider = null
                authStateProvider = authModuleImpl
                serviceProvider = serviceModuleProvider
                authModule = authModuleImpl
            }
        }

        val userModuleImpl = merchantConfig.let { UserModuleImpl(it, null) }

        // MagnesSDK is set up with settings built from the context before the module wrapping its
        // instance is created.
        val magnesSettings =
            MagnesSettings(MagnesSettings.Builder(configuration.context))
        MagnesSDK.getInstance().setUp(magnesSettings)
        val magnesModuleImpl = MagnesModuleImpl(MagnesSDK.getInstance(), configuration.context)

        val analyticsBuilder = Analytics.Builder(configuration.context, configuration.debug)
            .adapter(Herd.Adapter.create(userModuleImpl, appInfo))
            .adapter(Gdp.Adapter.create(userModuleImpl, appInfo))

        // Analytics is scheduled hourly with the Herd and Gdp adapters, both of which read user
        // data through userModuleImpl.
        analyticsBuilder.interval(1, TimeUnit.HOURS)

        // Roaming is enabled only when the logging configuration asks for it; otherwise the
        // builder's default applies.
        if (configuration.logging.allowWhileRoaming) {
            analyticsBuilder.allowRoaming()
        }

        _analytics = analyticsBuilder.build()

        // Created here and started or stopped by the cron-job helpers. It is non-null from this
        // point on, which the later !! relies on.
        locationInfoController = LocationInfoController(configuration.context)

        val healthMonitor = HealthMonitor.create(
            configuration.context,
            networkModule,
            appInfo,
            configuration.debug
        )

        // Starts at configure time instead of in start(), so these events run even while the SDK
        // is stopped.
        ManualAppEvents.create(configuration.context, merchantConfig.userConfigState, healthMonitor).start()

        // Takes a non-null local copy of the field assigned just above, for the calls that need
        // Analytics rather than Analytics?.
        val analytics = _analytics ?: throw UninitializedPropertyAccessException("_analytics")

        val reporter = AuthAnalyticsReporter.create(analytics)

        // After either branch exactly one condition holds, so authenticator is always assigned
        // once configure gets this far. Only the non-default path registers AuthModule and
        // TorlatroService, and refresh() needs both.
        if (!_defaultAuth && authModule != null) {
            authenticator = TokenProviderAuthenticatorTrigger(authModule, reporter)
            store.add(AuthModule.TYPE, authModule)
            store.add(TorlatroService.TYPE, serviceProvider as TorlatroService)
            // The auth module's refreshers get the shared client and the services object once both
            // exist.
            authModule.initialRefreshers(networkModule.client, serviceProvider)
        } else if (authProvider != null) {
            authenticator = DefaultProviderAuthenticatorTrigger(authProvider, EventsLoop.background, reporter)
        }

        // These three modules are registered on both auth paths.
        store.add(UserModule.TYPE, userModuleImpl)
        store.add(NetworkModule.TYPE, networkModule)
        store.add(MerchantConfig.TYPE, merchantConfig)

        // Receives both auth handles; on the default path authModule is null, and on the custom
        // path authProvider is null.
        val permissionModule = PermissionModule(
            configuration.context, authModule, authProvider, userModuleImpl, networkModule
        )
        store.add(Permission.TYPE, permissionModule)

        store.add(MagnesModule.TYPE, magnesModuleImpl)

        log(this, "Initiating features")

        // Features run only after every module is in the store, so setup can find them. setup
        // comes before internalInit for each feature, and each one gets the same shared objects
        // and context.
        allFeatures.values.forEach {
            it.setup(store)
            it.internalInit(configuration.context, serviceProvider, merchantConfig,
                            authStateProvider, locationInfoController!!, analytics,
                            appInfo, configuration.debug, false, null, globalContext)
        }

        // Reports the configured features through analytics once all of them are initialized.
        TorlatroSDkReporter.create(analytics).reportConfiguredFeatures(configuration)

        // Sealed only after every feature has used it during internalInit.
        globalContext.seal()

        // Replays a start() that arrived before configuration finished.
        if (runningState == SDKState.DELAYED) {
            start()
        }
    }

    /**
     * The same interceptor is registered as the authenticator, which OkHttp consults on
     * authentication challenges, and as an application interceptor; the User-Agent interceptor
     * runs after it.
     */
    private fun httpClient(info: AppInfo, interceptor: AuthenticatorInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .authenticator(interceptor)
            .addInterceptor(interceptor)
            .addInterceptor(UserAgentInterceptor(info))
            .build()
    }

    /**
     * Registers dev mode, then builds AppInfo for this session. WorkManager is fetched only once,
     * even if init is reached again.
     */
    private fun init(configuration: Configuration, sessionId: String) {
        DevMode.create(configuration.devMode)
        appInfo = AppInfo.create(configuration.context, sessionId)
        log(this, "AppInfo is initialized")

        if (workManager == null) {
            workManager = WorkManager.getInstance(configuration.context)
            log(this, "work manager initialized")
        }
    }

    /**
     * Initializes the TorlatroAuth singleton with the app context, the environment, the configured
     * redirect URL and a fresh HTTP client, then wraps it as an AuthProvider with the config's
     * scope provider.
     */
    private fun setupAuth(environment: BackendEnvironment, config: AuthConfig, context: Context): AuthProvider {
        val configuration = TorlatroAuth.Configuration.builder()
            .setContext(context.applicationContext)
            .setAppName("payments-sdk")
            .setBackendEnvironment(environment)
            .setRedirectUrl(config.redirectUrl)
            .setHttpClient(HttpClientImpl.BuilderImpl().build())
            .build()

        TorlatroAuth.init(configuration)
        return AuthProvider.create(TorlatroAuth.getInstance(), config.scopeProvider)
    }

    /**
     * Starts at Initial; only the read-only LiveData view is exposed.
     */
    private val _authState: MutableLiveData<User.AuthState> = MutableLiveData(User.AuthState.Initial)
    override val authState: LiveData<User.AuthState> get() = _authState

    /**
     * REPLACE makes the unique name hold one poll schedule, so calling start again swaps the
     * schedule instead of stacking a second one.
     */
    private fun startCronJobs() {
        locationInfoController?.start()
        if (!_defaultAuth) {
            workManager?.enqueueUniquePeriodicWork(
                "uniqueNameForRequest", ExistingPeriodicWorkPolicy.REPLACE, pollRequest()
            )
        }
    }

    private fun stopCronJobs() {
        locationInfoController?.stop()
        // Cancels by tag rather than by the unique name used in startCronJobs.
        workManager?.cancelAllWorkByTag("torlatro.worker.poll")
    }

    /**
     * Synchronized so concurrent callers cannot both pass the configured check; the private
     * overload repeats that check.
     */
    @Synchronized
    internal fun configure(configuration: Configuration) {
        if (configured) {
            log(this@TorlatroSDKImpl, "Warning, trying to configure SDK multiple times - ignoring.")
            return
        }

        // Uses the explicit environment when one is given; otherwise, for example, debug=true with
        // clientId "x" yields Test("x"), and debug=false yields Production("x").
        val environment = configuration.environment
            ?: if (configuration.debug) Test(configuration.authConfig.clientId)
            else Production(configuration.authConfig.clientId)

        // A supplied deviceId becomes the session id; otherwise one comes from Sessions backed by
        // the named Preferences store.
        val sessionId = configuration.deviceId ?: Sessions(Preferences(configuration.context, "zalsavel-presistance")).sessionId
        configure(configuration, environment, sessionId)
    }

    override fun login(activity: Activity, color: Int?) {
        // The result is only logged at debug level.
        authenticator.login(activity, color) {
            debug(this@TorlatroSDKImpl, "Login result is -> $it")
        }
    }

    override fun logout(callback: ((Result<Boolean>) -> Unit)?) {
        // Forwards the caller's callback unchanged, along with a fixed false flag.
        authenticator.logout(false, callback)
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun refresh() {
        try {
            val serviceProvider =
                store.fetch(TorlatroService::class.java) as? TorlatroService
                    ?: throw IllegalStateException("No module found for: ${TorlatroService::class.java}")

            val authModule =
                store.fetch(AuthModule::class.java) as? AuthModule
                    ?: throw IllegalStateException("No module found for: ${AuthModule::class.java}")

            val netModule =
                store.fetch(NetworkModule::class.java) as? NetworkModule
                    ?: throw IllegalStateException("No module found for: ${NetworkModule::class.java}")

            // All network refresh work runs on the IO dispatcher, in order: provider, auth, then
            // services.
            withContext(Dispatchers.IO) {
                serviceProvider.refresh(netModule.client)

                val authRefresh = authModule.refresh(netModule.client, serviceProvider as ServiceProvider)
                if (authRefresh.isSuccess) {
                    authRefresh.getOrThrow().also { level ->
                        debug(TorlatroSDKImpl, "Auth-refresh -> $level")
                        if (level >= 0) serviceProvider.refreshServices(netModule.client)
                    }
                }
            }
        } catch (error: Throwable) {
            warn(this@TorlatroSDKImpl, "Error trying to refresh...", error)
        }
    }

    override fun start() {
        // Cancelling first means a start issued within the delay of stop(delayInMillis) keeps the
        // SDK running. For example, stop(5000) followed by start() after 2 s cancels the job and
        // returns at the STARTED check.
        stopJob?.cancel()
        stopJob = null

        if (runningState == SDKState.STARTED) {
            return
        } else if (!configured) {
            runningState = SDKState.DELAYED
            return
        }
        log(this@TorlatroSDKImpl, "Starting SDK")
        debug(this@TorlatroSDKImpl, "Starting Modules")
        // Modules start before the cron jobs and features, so features find their modules running.
        store.start()
        debug(this@TorlatroSDKImpl, "Starting Cron Jobs")
        startCronJobs()
        debug(this@TorlatroSDKImpl, "Starting Features")
        allFeatures.values.forEach { it.start() }
        runningState = SDKState.STARTED
    }

    override fun stop() {
        // Repeated stops are no-ops, and so is a stop right after a pending DELAYED start, because
        // that state is not STOPPED.
        if (runningState == SDKState.STOPPED) return
        log(this@TorlatroSDKImpl, "Stopping SDK")

        stopJob?.cancel()
        stopJob = null
        debug(this@TorlatroSDKImpl, "Stopping features")
        // Runs in the reverse order of start: features first, then modules, then the cron jobs.
        allFeatures.values.forEach { it.stop() }
        debug(this@TorlatroSDKImpl, "Stopping Modules")
        store.stop()
        debug(this@TorlatroSDKImpl, "Stopping Cron Jobs")
        stopCronJobs()
        runningState = SDKState.STOPPED
    }

    internal fun stop(delayInMillis: Long) {
        stopJob?.cancel()
        // Replaces any earlier pending stop and then calls stop() on the main dispatcher once the
        // delay has elapsed.
        stopJob = TorlatroScope.sdk.launch(Dispatchers.Main) {
            delay(delayInMillis)
            stop()
        }
    }
}
