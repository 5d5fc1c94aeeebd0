/*
 * Runs the login screen's authentication. If a session already exists, it logs in to the reader
 * backend with the cached access token. Otherwise it starts interactive authorization, then turns
 * the returned Intent into an access token and does the same backend login. A separate path
 * migrates stored legacy credentials through a hint request and a migration page. Every outcome
 * reaches the activity as a one-shot OnLoginAction. The mutable flags isAutoLogin and
 * isMigrationInProgress decide how each result is tracked and whether a failure is reported as a
 * login error or as a migration failure.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.analytics.observability.FirebaseWrapper
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.util.SingleLiveEvent
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.identitylib.event.AuthLoginSuccessEvent
import com.fenvevo.merchant.reader.identitylib.event.LoginConfigurationEvent
import com.fenvevo.merchant.reader.identitylib.event.LoginErrorEvent
import com.fenvevo.merchant.reader.identitylib.event.PrepareForRegularLoginEvent
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.managers.PaxStoneMigrationPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithAccessToken
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracking
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
import com.fenvevo.migration.MigrationTrialHelper
import com.fenvevo.migration.MigrationTrialIntensity
import com.fenvevo.observabilitylib.core.LogParameterValue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Built only through the nested Factory. Every RPC and authorization callback funnels into
 * sendAction, so the activity observes onLoginAction and never calls back into the network code
 * directly.
 */
class SSOLoginViewModel(
    private val analytics: Analytics,
    private val identityObservabilityLogger: IdentityObservabilityLogger,
    private val identityPreferencesManager: IdentityPreferencesManager,
    private val paxStoneMigrationPreferencesManager: PaxStoneMigrationPreferencesManager,
    private val readerConfigurationModel: ReaderConfigurationModel,
    private val identityModel: IdentityModel,
    private val remoteConfig: RemoteConfig,
    private val loginFlowTracker: LoginFlowTracker,
    private val authManager: AuthManager,
    private val cancelConsentUnauthenticatedUseCase: CancelConsentUnauthenticatedUseCase,
    private val loginMigrationTrialHelper: MigrationTrialHelper,
    private val rpcReaderManager: rpcReaderManager,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val firebaseWrapper: FirebaseWrapper,
    private val affiliateModel: AffiliateModel,
    configProvider: ConfigProvider,
) : ViewModel() {
    /**
     * Set from outside. It only adds signup tracking steps and sets the isSignup flag in
     * logFlowResult calls; the login path itself is the same either way.
     */
    var isFirstLoginAfterSignup = false
    /**
     * When true, doAutoLoginWithAccessToken skips posting PrepareForRegularLoginEvent before the
     * backend login.
     */
    var isStartedByAffiliate = false
    private var wasLastLoginOldLoginFlag = false
    /**
     * Starts true and is set to false only by initLogin when no session exists. It then stays
     * false for this ViewModel, so later successes are tracked as interactive logins.
     */
    private var isAutoLogin = true
    /**
     * Set on every successful backend login. handleReturningToLoginAfterLogout consumes it to emit
     * a single Logout action.
     */
    private var isLoginCompleted = false
    /**
     * Set at the start of migrateToAuthFlow and never cleared here. From then on, every error path
     * reports MigrationFailed instead of a LoginError.
     */
    private var isMigrationInProgress = false
    /**
     * Holds an authorization result for later use. finalizeInterruptedLogin consumes it and clears
     * it so the same Intent is not finalized twice.
     */
    var authData: Intent? = null

    // Routes failures of the authorization and migration coroutines to the error handling
    private val showAuthHandler = CoroutineExceptionHandler { _, exception -> handleInitAuthorizationError(exception) }

    /**
     * Written with postValue so RPC and coroutine callbacks can emit from any thread. LiveData
     * delivers only the latest value when several posts land before the main thread runs.
     */
    private val mutableOnLoginAction = SingleLiveEvent<OnLoginAction>()
    val onLoginAction: LiveData<OnLoginAction> = mutableOnLoginAction

    /**
     * Evaluated once at construction. It does not change when a login later succeeds in this
     * ViewModel.
     */
    val isLoggedIn: Boolean = identityModel.isLoggedIn()
    val isSDK: Boolean = configProvider.isSdk

    fun logLoginFlowCanceled() = loginFlowTracker.logSSOLoginFlowCancel()

    fun logRefactoredLogin() = loginFlowTracker.logRefactoredLogin(true)

    /**
     * Without a cached token this only logs an exception and returns. No action is emitted, so the
     * screen receives nothing from this call.
     */
    fun initAutoLogin() {
        val token = authManager.getCachedToken()
        if (token == null) {
            identityObservabilityLogger.logException(
                name = "access_token",
                throwable = Throwable("Trying to do auto login without token"),
            )
            return
        }
        if (isFirstLoginAfterSignup) loginFlowTracker.logSignUpProcess("signup_auto_start")

        loginFlowTracker.autoLoginStarted()
        // AutoLogin is posted before the RPC, so it always precedes that login's success or error
        // action.
        sendAction(OnLoginAction.AutoLogin)
        doAutoLoginWithAccessToken(token)
    }

    /**
     * Shared by the cached-token path and the finalize path. The handler takes three callbacks:
     * success with the login event, error with an IO flag, and error-message with an IO flag.
     */
    private fun doAutoLoginWithAccessToken(accessToken: String) {
        if (!isStartedByAffiliate) eventBus.post(PrepareForRegularLoginEvent())

        loginFlowTracker.appAuthLoginStarted()

        rpcReaderManager.postAction(
            rpcActionLoginWithAccessToken(accessToken),
            true,
            null,
            AutoLoginHandler(
                { rpcLoginEvent -> onAutoLoginSuccess(rpcLoginEvent.resultObject) },
                { isIOError -> onAutoLoginError(isIOError) },
                { _, _, _, isIOError -> onAutoLoginErrorMessage(isIOError) },
            ),
        )
        // These preferences are written as soon as the request is posted, not when it succeeds, so
        // they stay set even when the login fails.
        identityPreferencesManager.setWasLastLoginOldLogin(false)
        identityPreferencesManager.setWasLastLoginNewAuthLogin(true)
    }

    /**
     * Outside migration, clears the stored merchant code and country. Only non-IO failures emit a
     * GenericError LoginError; an IO failure emits no action from here.
     */
    private fun onAutoLoginError(isIOError: Boolean) {
        loginFlowTracker.appAuthLoginFinished(true)
        if (isMigrationInProgress) {
            handleMigrationFailure()
            loginFlowTracker.logMigrationResult(false, "post_migration")
        } else {
            logCubeLoginError()
            eventBus.post(LoginErrorEvent())

            identityPreferencesManager.setLastLoggedInMerchantCode(null)
            identityPreferencesManager.setCountry(null)

            if (!isIOError) {
                handleAuthenticationFlowError(LoginFlowError.GenericError)
            }
        }
    }

    /**
     * Unlike onAutoLoginError, this keeps the stored merchant code and country. It emits
     * AutoLoginErrorMessage, mapping isIOError true to NetworkError and false to GenericError.
     */
    private fun onAutoLoginErrorMessage(isIOError: Boolean) {
        loginFlowTracker.appAuthLoginFinished(true)
        if (isMigrationInProgress) {
            loginFlowTracker.logMigrationResult(false, "post_migration")
            handleMigrationFailure()
        } else {
            val error = if (isIOError) LoginFlowError.NetworkError else LoginFlowError.GenericError
            sendAction(OnLoginAction.AutoLoginErrorMessage(error))
        }
    }

    private fun logCubeLoginError() {
        identityObservabilityLogger.logLoginResult(isSuccessful = false)
        identityObservabilityLogger.logLoginMobileSteps(
            isAutoLogin = isAutoLogin,
            step = "cubeLogin",
            country = null,
            isSuccess = false,
            isNewAuthLogin = true,
        )
    }

    /**
     * The identity model must process the event first, because merchantCode and
     * businessCountryCode are read from it afterwards for Firebase, preferences, analytics and
     * logging.
     */
    private fun onAutoLoginSuccess(jsonObject: JSONObject) {
        identityModel.processEvent(jsonObject)

        identityModel.setIsLoggedInWithAuth(true)

        eventBus.post(AuthLoginSuccessEvent(jsonObject))
        readerConfigurationModel.processEvent(jsonObject)
        fetchActivationCode()

        if (isFirstLoginAfterSignup) loginFlowTracker.logSignUpProcess("signup_auto_ok")
        LoginFlowTracking.trackLoginSuccess(analytics, true)
        // On auto-login the matching appAuthLoginFinished is skipped. Only interactive logins
        // close that tracking span on success.
        if (!isAutoLogin) loginFlowTracker.appAuthLoginFinished(false)
        loginFlowTracker.logFlowResult(
            isSignup = isFirstLoginAfterSignup,
            isSSOEnabled = true,
            error = null,
            isAutoLogin = isAutoLogin,
        )
        firebaseWrapper.setUserIdentifier(identityModel.merchantCode)

        identityPreferencesManager.setLastLoggedInMerchantCode(identityModel.merchantCode)
        identityPreferencesManager.setCountry(identityModel.businessCountryCode)
        identityPreferencesManager.setLastAccessTokenSuccessfulCheckTimeMillis(
            System.currentTimeMillis(),
        )
        // Only auto-logins record the previously logged-in merchant.
        if (isAutoLogin) {
            identityPreferencesManager.setPreviouslyLoggedInMerchant(identityModel.merchantCode)
        }

        identityObservabilityLogger.logLoginResult(isSuccessful = true)
        identityObservabilityLogger.logLoginMobileSteps(
            isAutoLogin = isAutoLogin,
            step = LogParameterValue.Empty.rawValue,
            country = identityModel.businessCountryCode,
            isSuccess = true,
            isNewAuthLogin = true,
        )

        eventBus.post(LoginConfigurationEvent())

        // The success action carries a callback; when the activity invokes it, the migrated
        // PaxStone serial is stored in preferences.
        sendAction(OnLoginAction.AutoLoginSucceeded(isAutoLogin) { serialMigratedReader ->
            paxStoneMigrationPreferencesManager.setMigratedPaxStoneSerial(serialMigratedReader)
        })

        isLoginCompleted = true
        trackUserProperties()

        // The migration trial is recorded as successful only here, after a full backend login that
        // followed the migration flow.
        if (isMigrationInProgress) recordMigrationSuccessfulTrial()
    }

    /**
     * Transparent SDK auth writes no preferences and posts no bus events. It processes the login
     * event, emits success and logs the flow as an auto-login.
     */
    private fun onTerminalSDKTransparentAuthSuccess(rpcLoginEvent: rpcEventLogin) {
        identityModel.processLoginEvent(rpcLoginEvent)
        sendAction(OnLoginAction.TerminalSDKTransparentAuthSuccess)
        readerConfigurationModel.processEvent(rpcLoginEvent.resultObject)
        LoginFlowTracking.trackLoginSuccess(analytics, true)
        loginFlowTracker.logFlowResult(
            isSignup = false,
            isSSOEnabled = true,
            error = null,
            isAutoLogin = true,
        )
    }

    private fun recordMigrationSuccessfulTrial() {
        loginFlowTracker.logMigrationResult(true)
        loginFlowTracker.logMigrationMainScreenPresented()
        LoginFlowTracking.trackMainScreenPresentationAfterAuthMigration(analytics)
        loginMigrationTrialHelper.recordSuccessfulTrial()
    }

    private fun sendAction(action: OnLoginAction) {
        mutableOnLoginAction.postValue(action)
    }

    /**
     * Uses the country already held in preferences when this is called. Fetching is delegated to
     * readerConfigurationModel together with the RPC manager, remote config and reader
     * preferences.
     */
    private fun fetchActivationCode() {
        val country = identityPreferencesManager.getCountry()
        readerConfigurationModel.fetchActivationCode(
            country,
            rpcReaderManager,
            remoteConfig,
            readerPreferencesManager,
        )
    }

    /**
     * Reached through showAuthHandler when an authorization or migration coroutine throws. During
     * migration every exception becomes MigrationFailed. Otherwise a LoginFlowError is reported as
     * is, and any other throwable is logged and replaced by GenericError.
     */
    @VisibleForTesting
    fun handleInitAuthorizationError(e: Throwable) {
        if (isMigrationInProgress) {
            handleMigrationFailure()
        } else {
            try {
                val error = e as LoginFlowError
                handleAuthenticationFlowError(error)
                loginFlowTracker.logFlowResult(
                    isSignup = isFirstLoginAfterSignup,
                    isSSOEnabled = true,
                    error = error,
                    isAutoLogin = isAutoLogin,
                )
            } catch (_: ClassCastException) {
                identityObservabilityLogger.logException(
                    name = "authorization",
                    throwable = Throwable("Couldn't cast to LoginFlowError", e),
                )
                val error = LoginFlowError.GenericError
                handleAuthenticationFlowError(error)
                loginFlowTracker.logFlowResult(
                    isSignup = isFirstLoginAfterSignup,
                    isSSOEnabled = true,
                    error = error,
                    isAutoLogin = isAutoLogin,
                )
            }
        }
    }

    /**
     * The NullPointerException is only created for tracking and logging; it is never thrown. The
     * screen receives a GenericError LoginError.
     */
    private fun handleFinalizeLoginWithNullData() {
        if (isMigrationInProgress) {
            handleMigrationFailure()
        } else {
            val error = NullPointerException("Null data is sent to Finalize Login")
            loginFlowTracker.logFlowResult(
                isSignup = isFirstLoginAfterSignup,
                isSSOEnabled = true,
                error = error,
                isAutoLogin = isAutoLogin,
            )
            identityObservabilityLogger.logException(name = "authentication", throwable = error)
            handleAuthenticationFlowError(LoginFlowError.GenericError)
        }
    }

    /**
     * A null token becomes InvalidToken without checking isMigrationInProgress. A non-null token
     * goes on to the same backend login as the cached-token path.
     */
    private fun handleFinalizeLoginSuccess(accessToken: String?) {
        if (accessToken == null) {
            val error = LoginFlowError.InvalidToken
            handleAuthenticationFlowError(error)
            loginFlowTracker.logFlowResult(
                isSignup = isFirstLoginAfterSignup,
                isSSOEnabled = true,
                error = error,
                isAutoLogin = isAutoLogin,
            )
            return
        }

        doAutoLoginWithAccessToken(accessToken)
    }

    private fun handleFinalizeLoginError(error: LoginFlowError) {
        if (isMigrationInProgress) {
            handleMigrationFailure()
        } else {
            handleAuthenticationFlowError(error)
            loginFlowTracker.logFlowResult(
                isSignup = isFirstLoginAfterSignup,
                isSSOEnabled = true,
                error = error,
                isAutoLogin = isAutoLogin,
            )
        }
    }

    /**
     * Passing a null authData leads to the null-data error path, the same as finalizeLogin(null).
     */
    fun finalizeInterruptedLogin() {
        finalizeLogin(authData)
        authData = null
    }

    /**
     * The authorization callbacks route success to the backend login and errors to
     * handleFinalizeLoginError. This method returns no result itself.
     */
    fun finalizeLogin(data: Intent?) {
        if (data == null) handleFinalizeLoginWithNullData() else {
            authManager.finalizeAuthorization(
                data = data,
                authorizationCallback = object : AuthManager.AuthorizationCallback {
                    override fun onSuccess(accessToken: String?) {
                        handleFinalizeLoginSuccess(accessToken)
                    }

                    override fun onError(error: LoginFlowError) {
                        handleFinalizeLoginError(error)
                    }
                },
            )
        }
    }

    /**
     * Sets analytics user properties from the identity model, so it runs only after a successful
     * login has populated it.
     */
    private fun trackUserProperties() {
        analytics.setUserID(identityModel.merchantCode)
        analytics.setUserProperty("country_code", identityModel.businessCountryCode)
        analytics.setUserProperty("currency_code", identityModel.serverCurrencyCode)
        analytics.setUserProperty("mcc", identityModel.businessCategoryCode)
    }

    /**
     * An existing session skips interactive authorization entirely. Otherwise isAutoLogin is
     * cleared before authorization starts, so all later tracking marks the login as interactive.
     */
    fun initLogin(activity: SSOLoginActivity) {
        if (authManager.isAuthenticated()) initAutoLogin() else {
            isAutoLogin = false
            loginFlowTracker.logStartedFlow(isSignup = false, isSSOEnabled = true)
            initAuthorization(activity)

            // FirstSSOLogin is shown once. The preference is cleared right after, so the next
            // initLogin does not emit it again.
            if (wasLastLoginOldLogin) {
                sendAction(OnLoginAction.FirstSSOLogin)
                identityPreferencesManager.setWasLastLoginOldLogin(false)
            }
        }
    }

    /**
     * Failures thrown by showAuthorization reach handleInitAuthorizationError through
     * showAuthHandler instead of crashing the coroutine scope.
     */
    fun initAuthorization(activity: SSOLoginActivity) {
        viewModelScope.launch(showAuthHandler) {
            authManager.showAuthorization(
                activity = activity,
                prefillEmail = identityPreferencesManager.getEmailAddress(),
                uuid = identityModel.getDeviceUUID(),
            )
        }
    }

    fun handleAuthenticationFlowError(loginFlowError: LoginFlowError) {
        sendAction(OnLoginAction.LoginError(loginFlowError))
    }

    /**
     * Emits Logout only if a login completed since the last call. Clearing the flag makes a second
     * call a no-op.
     */
    fun handleReturningToLoginAfterLogout() {
        if (isLoginCompleted) {
            sendAction(OnLoginAction.Logout)
            isLoginCompleted = false
        }
    }

    /**
     * The intent is passed to affiliateModel before the access token is read from it. The JWT flag
     * is set before the login request is made.
     */
    fun initTerminalSDKTransparentAuth(intent: Intent) {
        affiliateModel.APIInformation().init(intent)
        identityModel.setHasJWTToken(true)
        val token = affiliateModel.APIInformation().getAccessToken()

        doTerminalSDKTransparentAuth(token)
    }

    /**
     * Read from preferences on each access, so it reflects the clearing done in initLogin.
     */
    val wasLastLoginOldLogin: Boolean
        get() = identityPreferencesManager.getWasLastLoginOldLogin()

    val eventBus: EventBus
        get() = ReaderModuleCoreState.getBus()

    /**
     * The flag is set before any check, so every later failure, including exceptions caught by
     * showAuthHandler, is reported as MigrationFailed. Email, hashed password and legacy token
     * must all be non-blank; if any is missing, the result is an "initialization" failure and no
     * request is made.
     */
    fun migrateToAuthFlow(activity: SSOLoginActivity): Job = viewModelScope.launch(showAuthHandler) {
        loginFlowTracker.logMigrationStarted()
        LoginFlowTracking.trackAuthMigrationStarted(analytics)
        isMigrationInProgress = true

        val emailAddress = identityPreferencesManager.getEmailAddress()
        val hashedPassword = identityPreferencesManager.getHashedPassword()
        val legacyToken = identityPreferencesManager.getLegacyToken()

        if (emailAddress.isNullOrBlank() || hashedPassword.isNullOrBlank() || legacyToken.isNullOrBlank()) {
            loginFlowTracker.logMigrationResult(false, "initialization")
            handleMigrationFailure()
            return@launch
        }

        val response = getAuthHint(
            legacyToken = legacyToken,
            email = emailAddress,
            hashedPassword = hashedPassword,
        )
        handleAuthHintResponse(
            activity = activity,
            hintResponse = response,
        )
    }

    /**
     * Unlike the cached-token login, this passes an extra false argument. Its error-message
     * callback only logs, so that failure sends no action to the screen.
     */
    private fun doTerminalSDKTransparentAuth(accessToken: String) {
        rpcReaderManager.postAction(
            rpcActionLoginWithAccessToken(accessToken),
            true,
            null,
            AutoLoginHandler(
                { rpcLoginEvent -> onTerminalSDKTransparentAuthSuccess(rpcLoginEvent) },
                {
                    sendAction(OnLoginAction.TerminalSDKTransparentAuthError)
                    logCubeLoginError()
                },
                { _, _, _, _ -> logCubeLoginError() },
            ),
            false,
        )
    }

    /**
     * Every migration failure goes through here, so each one records a failed trial before the
     * screen is told.
     */
    private fun handleMigrationFailure() {
        recordMigrationFailedTrial()
        sendAction(OnLoginAction.MigrationFailed)
    }

    /**
     * Also callable from outside. Each failed trial is recorded with the current time and ROUGH
     * intensity.
     */
    fun recordMigrationFailedTrial() {
        LoginFlowTracking.trackAuthMigrationCanceled(analytics)
        loginMigrationTrialHelper.recordFailedTrial(
            System.currentTimeMillis(),
            MigrationTrialIntensity.ROUGH,
        )
    }

    private suspend fun showMigration(activity: SSOLoginActivity, hint: String) {
        LoginFlowTracking.trackAuthMigrationScreenPresented(analytics)
        loginFlowTracker.logMigrationPreAuthPagePresented()

        authManager.showMigration(activity, hint, identityModel.getDeviceUUID())
    }

    /**
     * A successful hint opens the migration page with the returned hint. An error is tracked as a
     * "get_hint" failure together with the server message.
     */
    private suspend fun handleAuthHintResponse(
        activity: SSOLoginActivity,
        hintResponse: ApiResponse<PreAuthResponse>,
    ) {
        when (hintResponse) {
            is ApiResponse.Success -> {
                showMigration(activity, hintResponse.data.hint)
            }

            is ApiResponse.Error -> {
                loginFlowTracker.logMigrationResult(false, "get_hint", hintResponse.message)
                handleMigrationFailure()
            }
        }
    }

    private suspend fun getAuthHint(
        legacyToken: String,
        email: String,
        hashedPassword: String,
    ): ApiResponse<PreAuthResponse> = authManager.getMigrationHint(legacyToken, email, hashedPassword)

    /**
     * Tracks a failure of the migration's authorization page under the "auth" stage. It does not
     * emit any action.
     */
    fun logMigrationAuthPageFailed() {
        loginFlowTracker.logMigrationResult(false, "auth")
    }

    /**
     * Forwards the injected dependencies unchanged to the ViewModel constructor.
     */
    class Factory @Inject constructor(
        private val analytics: Analytics,
        private val identityObservabilityLogger: IdentityObservabilityLogger,
        private val identityPreferencesManager: IdentityPreferencesManager,
        private val paxStoneMigrationPreferencesManager: PaxStoneMigrationPreferencesManager,
        private val readerConfigurationModel: ReaderConfigurationModel,
        private val identityModel: IdentityModel,
        private val remoteConfig: RemoteConfig,
        private val loginFlowTracker: LoginFlowTracker,
        private val authManager: AuthManager,
        private val cancelConsentUnauthenticatedUseCase: CancelConsentUnauthenticatedUseCase,
        private val loginMigrationTrialHelper: MigrationTrialHelper,
        private val rpcReaderManager: rpcReaderManager,
        private val readerPreferencesManager: ReaderPreferencesManager,
        private val firebaseWrapper: FirebaseWrapper,
        private val affiliateModel: AffiliateModel,
        private val configProvider: ConfigProvider,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds an SSOLoginViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SSOLoginViewModel(
            analytics = analytics,
            identityObservabilityLogger = identityObservabilityLogger,
            identityPreferencesManager = identityPreferencesManager,
            paxStoneMigrationPreferencesManager = paxStoneMigrationPreferencesManager,
            readerConfigurationModel = readerConfigurationModel,
            identityModel = identityModel,
            remoteConfig = remoteConfig,
            loginFlowTracker = loginFlowTracker,
            authManager = authManager,
            cancelConsentUnauthenticatedUseCase = cancelConsentUnauthenticatedUseCase,
            loginMigrationTrialHelper = loginMigrationTrialHelper,
            rpcReaderManager = rpcReaderManager,
            readerPreferencesManager = readerPreferencesManager,
            firebaseWrapper = firebaseWrapper,
            affiliateModel = affiliateModel,
            configProvider = configProvider,
        ) as T
    }

    /**
     * Runs without showAuthHandler, so exceptions from the use case are not turned into login
     * errors here. The consent token it returns is forwarded unchanged in the action.
     */
    fun handleCancelUnauthenticatedPaymentInitiation(transactionId: String): Job = viewModelScope.launch {
        val consentToken = cancelConsentUnauthenticatedUseCase(
            environment = ReaderModuleCoreState.Instance().getSelectedEnvironment(readerPreferencesManager),
            interactionId = transactionId,
        )

        sendAction(OnLoginAction.CancelUnauthenticatedPayment(consentToken))
    }
}
