/*
 * Implements the authentication entry point: it wires repositories, services and managers into one
 * graph, tracks an AuthState and the current UserConfig, and drives login, verification, account
 * switching, logout and token access. Browser logins run in steps. First doLogin or doVerify store
 * the caller's callback and intent, build an auth URI on the executor and open the container
 * activity. Later the OAuth activity hands the redirect URI to handleAuthCallback, which decodes
 * the state, exchanges the code and routes the outcome through onAuthResult. Login, logout and
 * account switching end in refreshState, which derives AuthState from whether a refresh token
 * exists, and most synchronous calls have an Async twin that runs the same work on the executor.
 */
package com.zalsavel.android.auth

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zalsavel.android.auth.dto.ClientInfo
import com.zalsavel.android.auth.exceptions.LoginCancelledException
import com.zalsavel.android.auth.exceptions.UnauthorizedException
import com.zalsavel.android.auth.executor.Executor
import com.zalsavel.android.auth.http.ZalsaVelAuthenticator
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.model.UserConfig
import com.zalsavel.android.auth.repository.AuthUriRepository
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.ClientServicesRepository
import com.zalsavel.android.auth.repository.ServiceUriRepository
import com.zalsavel.android.auth.repository.SessionRepository
import com.zalsavel.android.auth.repository.UserConfigRepository
import com.zalsavel.android.auth.services.ApiService
import com.zalsavel.android.auth.services.BaseService
import com.zalsavel.android.auth.services.MobileService
import com.zalsavel.android.auth.services.OAuthService
import com.zalsavel.android.auth.sync.SyncManager
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.State
import com.zalsavel.android.net.HttpClient
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Every collaborator can be injected through the constructor. Each one left null is replaced in
 * init by a default built from the fields before it, so any single piece can be substituted while
 * the rest keep their defaults.
 */
internal class ZalsaVelAuthImpl(
    private val context: Context,
    appLocale: Locale,
    clientId: String,
    redirectUrl: String,
    debug: Boolean,
    httpClient: HttpClient,
    syncManager: SyncManager? = null,
    executor: Executor? = null,
    sessionRepository: SessionRepository? = null,
    clientDataProvider: ClientDataProvider? = null,
    accountHandler: AccountHandler? = null,
    authUriRepository: AuthUriRepository? = null,
    mobileService: MobileService? = null,
    serviceUriRepository: ServiceUriRepository? = null,
    baseService: BaseService? = null,
    baseUriRepository: BaseUriRepository? = null,
    oAuthService: OAuthService? = null,
    tokenRepository: TokenRepository? = null,
    tokenManager: TokenManager? = null,
    apiService: ApiService? = null,
    userConfigRepository: UserConfigRepository? = null,
    authUriManager: AuthUriManager? = null,
    loginManager: LoginManager? = null,
    authWebLauncher: AuthWebLauncher? = null,
    clientServicesRepository: ClientServicesRepository? = null
) : ZalsaVelAuthInternal {

    /**
     * These three are built in property initializers, which run before init, because
     * ClientDataProvider, the first default created in init, already needs the session repository.
     */
    private val _executor: Executor = executor ?: Executor.create()
    private val _syncManager: SyncManager =
        syncManager ?: SyncManager(context)
    private val _sessionRepository: SessionRepository =
        sessionRepository ?: SessionRepository.create(context)
    private val _clientDataProvider: ClientDataProvider
    private val _accountHandler: AccountHandler
    private val _authUriRepository: AuthUriRepository
    private val _baseService: BaseService
    private val _baseUriRepository: BaseUriRepository
    private val _mobileService: MobileService
    private val _serviceUriRepository: ServiceUriRepository
    private val _oAuthService: OAuthService
    private val _tokenRepository: TokenRepository
    private val _tokenManager: TokenManager
    private val _apiService: ApiService
    private val _userConfigRepository: UserConfigRepository
    private val _clientServicesRepository: ClientServicesRepository
    private val _authUriManager: AuthUriManager
    private val _loginManager: LoginManager
    private val _authWebLauncher: AuthWebLauncher
    /**
     * _authState and _userConfig are the writable holders; authState and userConfigState expose
     * the same objects typed as read-only State.
     */
    private val _authState: MutableState<AuthState>
    private val _userConfig: MutableState<UserConfig?>
    override val userConfigState: State<UserConfig?>
    override val authState: State<AuthState>

    /**
     * Callback of the browser flow in progress, set by doLogin or doVerify and cleared by
     * onAuthResult after delivery. Only one flow is tracked, so starting a second flow before the
     * first finishes replaces it.
     */
    internal var onAuthResult: ((Result<AuthData>) -> Unit)? = null
    /**
     * Intent that started the calling activity; its extras are copied onto the intent that
     * relaunches that activity with the result.
     */
    private var callingIntent: Intent? = null


    // Resolved lazily: _tokenManager is created after _serviceUriRepository.
    private val accessTokenResolver: () -> String by lazy {
        { _tokenManager.getAccessToken() }
    }

    /**
     * The order of assignments matters because each default takes earlier fields as arguments. For
     * example, TokenManager needs the token repository, OAuth service, account handler and client
     * data provider, so all four must be assigned before it.
     */
    init {
        _clientDataProvider = clientDataProvider
            ?: ClientDataProvider(
                context,
                appLocale,
                _sessionRepository,
                clientId,
                redirectUrl
            )
        _accountHandler = accountHandler
            ?: AccountHandler.create(
                AccountManager.get(context),
                _clientDataProvider
            )
        _authUriRepository =
            authUriRepository ?: AuthUriRepository.create(context)

        _baseService = baseService ?: BaseService.create(httpClient, debug)
        _baseUriRepository =
            baseUriRepository ?: BaseUriRepository.create(_baseService)

        _mobileService = mobileService ?: MobileService.create(httpClient, debug)
        _serviceUriRepository = serviceUriRepository
            ?: ServiceUriRepository.create(_mobileService, accessTokenResolver)

        _oAuthService = oAuthService
            ?: OAuthService.create(
                httpClient,
                _serviceUriRepository,
                _baseUriRepository,
                _clientDataProvider
            )

        _tokenRepository =
            tokenRepository ?: TokenRepository.create(context)

        _tokenManager = tokenManager
            ?: TokenManager.create(
                _tokenRepository,
                _oAuthService,
                _accountHandler,
                _clientDataProvider
            )
        // Only ApiService gets a client with ZalsaVelAuthenticator. The other services use
        // httpClient as passed in.
        _apiService = apiService ?: ApiService.create(
            httpClient.newBuilder().authenticator(ZalsaVelAuthenticator(this)).build(),
            _tokenManager,
            _baseUriRepository
        )
        _userConfigRepository = userConfigRepository ?: UserConfigRepository.create(
            context,
            _clientDataProvider,
            _apiService
        )
        _clientServicesRepository = clientServicesRepository
            ?: ClientServicesRepository.create(
                _baseUriRepository,
                _serviceUriRepository,
                debug
            )
        _authUriManager = authUriManager ?: AuthUriManager.create(
            _baseUriRepository,
            _authUriRepository,
            _clientDataProvider,
            _userConfigRepository
        )

        _loginManager = loginManager ?: LoginManager.create(
            _tokenManager,
            _authUriManager,
            _userConfigRepository
        )

        _authWebLauncher = authWebLauncher
            ?: AuthWebLauncher.create(context)

        // Starts in INITIALIZING; refreshState below replaces it with AUTHENTICATED or
        // UNAUTHENTICATED before the constructor returns.
        _authState = MutableState.create(AuthState.INITIALIZING)
        _userConfig = MutableState.create(null)

        userConfigState = _userConfig
        authState = _authState

        // These calls need every field assigned, since refreshState reads the token manager and
        // account handler through isLoggedIn and may start a user-config fetch.
        registerInServiceLocator()
        refreshState()
        _syncManager.scheduleSync()
        // When the token manager reports the refresh token invalid, the session is torn down
        // through logoutAsync, which sets REMOVING_ACCOUNT and then refreshes the state.
        _tokenManager.addOnRefreshTokenInvalidatedListener {
            logoutAsync()
        }
    }

    /**
     * Any entry left by an earlier instance is removed first, so afterwards the list for
     * ZalsaVelAuthInternal holds only this instance.
     */
    private fun registerInServiceLocator() {
        val services = ServiceLocator.services.remove(ZalsaVelAuthInternal::class.java)
        val i = ServiceInfo(0, this)
        // The key was removed just above, so a new list is created here on every call.
        if (!ServiceLocator.services.containsKey(ZalsaVelAuthInternal::class.java)) {
            ServiceLocator.services[ZalsaVelAuthInternal::class.java] = mutableListOf<Any>()
        }
        ServiceLocator.services[ZalsaVelAuthInternal::class.java]?.add(i)
    }

    /**
     * Wraps the error as Result.Failure and sends it down the same delivery path as a success, so
     * refreshState, finishFlow and clearing of the stored callback also happen for failures.
     */
    private fun onAuthError(
        error: Throwable, location: Class<*>? = null, oAuthActivity: OAuthActivity? = null
    ) = onAuthResult(Result.Failure(throwable = error), location, oAuthActivity)

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context is not necessarily an Activity, and Android
     * requires that flag when starting an activity from a non-activity context. The calling
     * intent's extras go on first, then the result: AuthData under one key on success, the
     * throwable under another on failure.
     */
    private fun launchCallingActivity(clazz: Class<out Any>, result: Result<AuthData>) {
        val intent = Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        callingIntent?.let { intent.putExtras(it) }
        when (result) {
            is Result.Success -> intent.putExtra("com.zalsavel.android.auth.AuthData", result.data)
            is Result.Failure -> intent.putExtra("com.zalsavel.android.auth.Failure", result.throwable)
        }
        context.startActivity(intent)
    }

    /**
     * Decodes the OAuth state to learn which flow started the request and which activity to return
     * to. Login and Verify exchange the code through the matching LoginManager call, and any other
     * type gives a failure. A success is paired with the decoded location class.
     */
    private fun doLoginFromCallbackData(
        code: String, state: String
    ): Result<Pair<AuthData, KClass<out Activity>>> =
        _authUriManager.decodeState(state).flatMap {
            when (it.type) {
                AuthUri.Login::class -> _loginManager.login(code, state, it)
                AuthUri.Verify::class -> _loginManager.verify(code, state, it)
                else -> IllegalArgumentException(
                    "Unexpected decoded class from state: \n                                            ${it.location.java.name}".trimMargin()
                ).asResult()
            }.map { auth ->
                Pair(auth, it.location)
            }
        }

    /**
     * A success is delivered with the decoded activity class as its location. A failure goes
     * through onAuthError with no location, so it reaches only a stored callback, if one is set.
     */
    private fun onAuthResult(result: Result<Pair<AuthData, KClass<out Activity>>>, activity: OAuthActivity) {
        result.map { (data, cls) ->
            onAuthResult(data.asResult(), cls.java, activity)
        }.mapError {
            onAuthError(it, oAuthActivity = activity)
        }
    }

    /**
     * Stores the caller's intent and callback before any async work, so the later redirect handled
     * in handleAuthCallback can find them. It then sets LOGGING_IN and builds the login URI on the
     * executor. On success the container activity opens with that URI; a failed result or thrown
     * error is delivered at once with the calling activity's class as location.
     */
    private fun doLogin(
        activity: Activity,
        toolbarColor: Int,
        scopes: Array<out String>,
        username: String?,
        queryParams: Map<String, String>,
        onResult: (Result<AuthData>) -> Unit
    ) {
        this.callingIntent = activity.intent
        this.onAuthResult = onResult
        _authState.update { AuthState.LOGGING_IN }

        _executor.execute({
            _authUriManager.getLoginUri(activity::class, scopes, username, queryParams)
        }, {
            if (it is Result.Success)
                _authWebLauncher.launchContainerActivity(activity, it.data, toolbarColor)
            else if (it is Result.Failure) {
                onAuthResult(it, activity.javaClass)
            }
        }, {
            onAuthError(it, activity.javaClass)
        })
    }

    /**
     * Before Lollipop a known location is always reopened with the result in its extras. Otherwise
     * the stored callback wins, and the location is relaunched only when no callback is set.
     * Either way the OAuth activity is finished and the callback and intent are cleared. For
     * example, on API 23 with a callback set and location MainActivity, only the callback runs.
     */
    internal fun onAuthResult(
        result: Result<AuthData>, location: Class<out Any>?, oAuthActivity: OAuthActivity? = null
    ) {
        refreshState()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && location != null) {
            launchCallingActivity(location, result)
        } else
            this.onAuthResult?.let {
                it(result)
            } ?: location?.let {
                launchCallingActivity(it, result)
            }
        oAuthActivity?.finishFlow()
        this.onAuthResult = null
        this.callingIntent = null
    }


    /**
     * AUTHENTICATED is set at once from the token check, but the user config arrives later on the
     * executor and is published only when the fetch succeeds. After a failed fetch,
     * userConfigState keeps its previous value.
     */
    internal fun refreshState() {
        if (isLoggedIn()) {
            _executor.execute({
                _userConfigRepository.getUserConfig()
            }, {
                it.map { config ->
                    _userConfig.update { config }
                }
            })
            _authState.update { AuthState.AUTHENTICATED }

        } else {
            _userConfig.update { null }
            _authState.update { AuthState.UNAUTHENTICATED }

        }
    }

    /**
     * Copies every query parameter into a map; for a redirect ending in ?code=a1&state=s9, code is
     * a1 and state is s9. Both must be present for the exchange to run. Otherwise the failure is
     * delivered with no location, so only a stored callback sees it.
     */
    override fun handleAuthCallback(activity: OAuthActivity, uri: Uri) {
        _authState.update { AuthState.OAUTH_FLOW }

        val map: MutableMap<String, String?> = mutableMapOf()
        uri.queryParameterNames.forEach {
            map[it] = uri.getQueryParameter(it)
        }


        val code = map[QUERY_PARAM_CODE]
        val state = map[QUERY_PARAM_STATE]

        if (code != null && state != null) {

            _executor.execute({
                doLoginFromCallbackData(code, state)
            }, {
                onAuthResult(it, activity)
            }, {
                onAuthError(it, oAuthActivity = activity)
            })
        } else {
            onAuthResult(
                IllegalStateException("Invalid deep link, code and state must not be null").asResult(),
                null,
                activity
            )
        }
    }

    /**
     * A launch failure is reported through onAuthError without an activity, so the OAuth activity
     * is not finished here.
     */
    override fun launchInBrowser(
        activity: OAuthActivity, authUri: AuthUri, toolbarColor: Int
    ) = _authWebLauncher.launchInBrowser(activity, authUri, toolbarColor).mapError {
        onAuthError(it)
    }

    /**
     * Backing out of the browser is reported as LoginCancelledException, which finishes the OAuth
     * activity and clears the stored callback.
     */
    override fun browserLoginCancelled(activity: OAuthActivity) =
        onAuthError(LoginCancelledException(), oAuthActivity = activity)


    /**
     * The browser-login overloads differ only in what they pass to doLogin: username is null when
     * not given, and queryParams is an empty map when not given.
     */
    override fun login(
        activity: Activity,
        toolbarColor: Int,
        scopes: Array<out String>,
        onResult: (Result<AuthData>) -> Unit
    ) = doLogin(activity, toolbarColor, scopes, null, emptyMap(), onResult)

    override fun loginWithParams(
        activity: Activity,
        toolbarColor: Int,
        scopes: Array<out String>,
        queryParams: Map<String, String>,
        onResult: (Result<AuthData>) -> Unit
    ) = doLogin(activity, toolbarColor, scopes, null, queryParams, onResult)


    override fun loginWithUsernamePreFilledAndWithParams(
        activity: Activity,
        username: String,
        toolbarColor: Int,
        scopes: Array<out String>,
        queryParams: Map<String, String>,
        onResult: (Result<AuthData>) -> Unit
    ) = doLogin(activity, toolbarColor, scopes, username, queryParams, onResult)

    /**
     * Runs the token exchange on the calling thread, then refreshes authState from whatever tokens
     * are stored, whether or not the switch succeeded.
     */
    override fun switchAccount(refreshToken: String): Result<AuthData> {
        return _loginManager.switchAccount(refreshToken).also { refreshState() }
    }

    /**
     * Both outcomes run refreshState before the callback, so authState has left AUTH_IN_PROGRESS
     * by the time onResult is called. A thrown error is turned into a Result.Failure.
     */
    override fun switchAccountAsync(refreshToken: String, onResult: (Result<AuthData>) -> Unit) {
        _authState.update { AuthState.AUTH_IN_PROGRESS }

        _executor.execute({
            _loginManager.switchAccount(refreshToken)
        }, {
            refreshState();
            onResult(it)
        }, {
            refreshState()
            onResult(it.asResult())
        })
    }

    override fun loginWithUsernamePreFilled(
        activity: Activity,
        username: String,
        toolbarColor: Int,
        scopes: Array<out String>,
        onResult: (Result<AuthData>) -> Unit
    ) = doLogin(activity, toolbarColor, scopes, username, emptyMap(), onResult)

    /**
     * Credential login without the browser: nonce and mfaToken are passed through as given, and
     * state is refreshed before the result is reported.
     */
    override fun login(
        username: String,
        password: String,
        nonce: String?,
        mfaToken: String?,
        onResult: (Result<AuthData>) -> Unit
    ) {
        _authState.update { AuthState.LOGGING_IN }

        _executor.execute({
            _loginManager.login(username, password, nonce,mfaToken)
        }, { it ->
            refreshState()
            onResult(it)
        }, {
            refreshState()
            onResult(it.asResult())
        })
    }

    /**
     * onComplete runs whether logout succeeded or threw, each time after refreshState has set the
     * resulting state.
     */
    override fun logoutAsync(onComplete: () -> Unit) {
        _authState.update { AuthState.REMOVING_ACCOUNT }

        _executor.execute({
            _loginManager.logout()
        }, {
            refreshState()
            onComplete()
        }, {
            refreshState()
            onComplete()
        })
    }

    /**
     * Synchronous counterpart of logoutAsync; it does not set REMOVING_ACCOUNT first.
     */
    override fun logout() {
        _loginManager.logout()
        refreshState()
    }

    /**
     * Returns UnauthorizedException without touching the repository when no refresh token is
     * found; getUserConfigAsync below has no such check.
     */
    override fun getUserConfig(): Result<UserConfig> = if (isLoggedIn()) {
        _userConfigRepository.getUserConfig()
    } else {
        UnauthorizedException().asResult()
    }


    override fun getUserConfigAsync(onResult: (Result<UserConfig>) -> Unit) = _executor.execute({
        _userConfigRepository.getUserConfig()
    }, {
        onResult(it)
    }, {
        onResult(it.asResult())
    })

    /**
     * Only a successful sync triggers refreshState, which fetches the config again and republishes
     * it through userConfigState.
     */
    override fun syncUserConfig(onResult: (Result<UserConfig>) -> Unit, ignoreCache: Boolean) =
        _executor.execute({
            _userConfigRepository.syncUserConfig(ignoreCache)
        }, {
            if (it is Result.Success) {
                refreshState()
            }
            onResult(it)
        }, {
            onResult(it.asResult())
        })

    /**
     * The cached login URI is deleted first, so a fresh one is built for these scopes. The web
     * launcher is then primed with its browser URI, and the outcome is not reported to any caller.
     */
    override fun prepareLogin(activity: Activity, scopes: Array<out String>) =
        _executor.execute({
            _authUriManager.deleteLoginUri()
            _authUriManager.getLoginUri(activity::class, scopes, null).map {
                _authWebLauncher.prepare(it.browserUri)
            }
        })

    /**
     * The same warm-up as prepareLogin, applied to the verify URI.
     */
    override fun prepareVerify(activity: Activity, scopes: Array<out String>) =
        _executor.execute({
            _authUriManager.deleteVerifyUri()
            _authUriManager.getVerifyUri(activity::class, scopes).map {
                _authWebLauncher.prepare(it.browserUri)
            }

        })

    override fun verify(
        activity: Activity,
        toolbarColor: Int,
        scopes: Array<out String>,
        onResult: (Result<AuthData>) -> Unit
    ) = doVerify(activity, toolbarColor, scopes, onResult)

    /**
     * Follows the steps of doLogin with the verify URI, but leaves authState unchanged and passes
     * no username or query parameters.
     */
    private fun doVerify(
        activity: Activity,
        toolbarColor: Int,
        scopes: Array<out String>,
        onResult: (Result<AuthData>) -> Unit
    ) {
        this.callingIntent = activity.intent
        this.onAuthResult = onResult

        _executor.execute({
            _authUriManager.getVerifyUri(activity::class, scopes)
        }, {
            if (it is Result.Success)
                _authWebLauncher.launchContainerActivity(activity, it.data, toolbarColor)
            else if (it is Result.Failure) {
                onAuthResult(it, activity::class.java)
            }
        }, {
            onAuthError(it, activity.javaClass)
        })
    }

    override fun isNativeLogin() = _tokenRepository.isNativeLogin()

    /**
     * Parsed as (tokenManager token ?: account token) != null, so this is true when either the
     * token manager or the system account holds a refresh token.
     */
    override fun isLoggedIn(): Boolean =
        _tokenManager.getRefreshToken() ?: _accountHandler.getRefreshTokenFromAccount() != null

    override fun getAccessTokenOrNull(vararg scopes: String): String? =
        _tokenManager.getAccessToken(*scopes)

    /**
     * A thrown error is reported as null, the same as having no token.
     */
    override fun getAccessTokenOrNullAsync(
        scopes: Array<out String>, onComplete: (String?) -> Unit
    ) = _executor.execute({
        getAccessTokenOrNull(*scopes)
    }, {
        onComplete(it)
    }, {
        onComplete(null)
    })

    override fun refreshAccessToken(): Result<OAuthTokens> = _tokenManager.refreshAccessToken()

    override fun refreshAccessTokenAsync(onComplete: (Result<OAuthTokens>) -> Unit) =
        _executor.execute({
            refreshAccessToken()
        }, {
            onComplete(it)
        })

    override fun getRefreshTokenOrNull(): String? = _tokenManager.getRefreshToken()

    /**
     * As with the access token, a thrown error is reported as null.
     */
    override fun getRefreshTokenOrNullAsync(onComplete: (String?) -> Unit) = _executor.execute({
        getRefreshTokenOrNull()
    }, {
        onComplete(it)
    }, {
        onComplete(null)
    })


    override fun getOneTimeToken(): Result<String> = _tokenManager.getOneTimeToken()

    override fun getOneTimeTokenAsync(onResult: (Result<String>) -> Unit) = _executor.execute({
        _tokenManager.getOneTimeToken()
    }, {
        onResult(it)
    }, {
        onResult(it.asResult())
    })

    override fun getClientInfo(): ClientInfo = _clientDataProvider.getClientInfo()

    /**
     * The async form below runs this lookup on the executor and turns a thrown error into a
     * failure result.
     */
    override fun getServiceUrls(service: String): Result<ServiceUrls> =
        _clientServicesRepository.getServiceUrl(service)

    override fun getServiceUrlsAsync(
        service: String, onComplete: (Result<ServiceUrls>) -> Unit
    ) = _executor.execute({
        getServiceUrls(service)
    }, {
        onComplete(it)
    }, {
        onComplete(it.asResult())
    })

    /**
     * Names of the query parameters that handleAuthCallback reads from the OAuth redirect URI.
     */
    companion object {
        private const val QUERY_PARAM_CODE = "code"
        private const val QUERY_PARAM_STATE = "state"
    }
}
