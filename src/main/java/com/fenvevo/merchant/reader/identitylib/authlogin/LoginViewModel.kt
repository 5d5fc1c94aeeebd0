/*
 * Runs the sign-in flow for the login screen and turns its results into one-shot UI actions.
 * login() launches a coroutine in viewModelScope that collects the auth provider's state stream.
 * Success posts a Succeeded action with the token, and each failure is logged and then mapped to
 * an action by handleLoginException. The two caller-activity errors are rethrown instead, which
 * ends the coroutine and reaches showAuthHandler. The caller-set isLoginCompleted flag decides
 * whether returning after logout shows the welcome screen.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenvevo.base.analytics.observability.FirebaseWrapper
import com.fenvevo.base.common.util.Event
import com.fenvevo.base.common.util.SingleLiveEvent
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.AppAuthRequestConfigProvider
import com.fenvevo.optimizely.OptimizelyAnalytics
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class LoginViewModel(
    private val firebaseWrapper: FirebaseWrapper,
    private val optimizelyAnalytics: OptimizelyAnalytics,
    private val appAuthRequestConfigProvider: AppAuthRequestConfigProvider,
    private val authRequestProvider: AuthRequestProvider,
    private val identityObservabilityLogger: IdentityObservabilityLogger,
) : ViewModel() {
    /**
     * Builds the view model from its injected dependencies. create ignores modelClass and casts
     * without a check, so it only works when LoginViewModel is the class requested.
     */
    class Factory @Inject constructor(
        private val firebaseWrapper: FirebaseWrapper,
        private val optimizelyAnalytics: OptimizelyAnalytics,
        private val appAuthRequestConfigProvider: AppAuthRequestConfigProvider,
        private val authRequestProvider: AuthRequestProvider,
        private val identityObservabilityLogger: IdentityObservabilityLogger,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginViewModel(
                firebaseWrapper,
                optimizelyAnalytics,
                appAuthRequestConfigProvider,
                authRequestProvider,
                identityObservabilityLogger
            ) as T
        }
    }

    // Catches the exceptions rethrown by handleLoginException while the login flow is running
    private val showAuthHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is AuthRequestException) {
            // Only AuthRequestException is logged here; any other throwable that reaches the
            // handler is dropped without a log.
            identityObservabilityLogger.logFailedAuth(throwable)
        }
    }

    private val mutableShouldShowWelcomeScreen = MutableLiveData<Event<Boolean>>()
    val shouldShowWelcomeScreen: LiveData<Event<Boolean>> = mutableShouldShowWelcomeScreen

    private val mutableOnLoginAction = SingleLiveEvent<OnAuthLoginAction>()
    val onLoginAction: LiveData<OnAuthLoginAction> = mutableOnLoginAction

    /**
     * Nothing in this class sets this to true, so the caller must set it after a successful login
     * for the welcome screen to appear later.
     */
    var isLoginCompleted: Boolean = false
    var isAutoLogin = false

    /** The authorization screen's result, kept while the login screen is recreated. */
    var authData: android.content.Intent? = null

    @Suppress("SwallowedException")
    private fun handleLoginException(authRequestException: AuthRequestException) {
        // Covers the failure cases arriving from login(); only the two caller-activity errors
        // escape, ending the collection.
        when (authRequestException) {
            is AuthRequestException.AuthRequestError -> {
                sendAction(OnAuthLoginAction.AuthRequestError(authRequestException.loginFlowError))
            }
            AuthRequestException.AuthRequestActivityResultDataIsNull -> {
                sendAction(OnAuthLoginAction.NullDataFailure)
            }

            AuthRequestException.AuthRequestActivityResultIsCancelled -> {
                sendAction(OnAuthLoginAction.AuthCancelled)
            }

            AuthRequestException.CallerActivityIsNotActive,
            AuthRequestException.CallerActivityIsNotInitialized -> {
                throw authRequestException
            }

            else -> {
                Objects.toString(authRequestException)
            }
        }
    }

    private fun sendAction(action: OnAuthLoginAction) {
        // postValue allows calls from the flow collector off the main thread; if several actions
        // are posted before the main thread runs, only the last is delivered.
        mutableOnLoginAction.postValue(action)
    }

    fun handleReturningToLoginAfterLogout() {
        // Makes the welcome screen one-shot per completed login: after a first call shows it and
        // clears the flag, a second call returns here.
        if (!isLoginCompleted) {
            return
        }
        // Assigning value directly means this method must be called on the main thread.
        mutableShouldShowWelcomeScreen.value = Event(true)
        isLoginCompleted = false
    }

    /**
     * The returned Job lets the caller cancel this attempt, and viewModelScope cancels it when the
     * view model is cleared; collectLatest drops unfinished handling of a state once a newer one
     * arrives.
     */
    fun login(loginHint: String? = null): Job = viewModelScope.launch(showAuthHandler) {
        authRequestProvider
            .login(appAuthRequestConfigProvider.getAuthRequestConfig(loginHint))
            .collectLatest { result ->
                when (result) {
                    is AuthRequestState.InProgress -> Unit
                    is AuthRequestState.Failed -> {
                        // Logs every failure before mapping it, including the ones
                        // handleLoginException rethrows to the handler.
                        identityObservabilityLogger.logFailedAuth(result.exception)
                        handleLoginException(result.exception)
                    }

                    is AuthRequestState.Succeeded -> {
                        sendAction(OnAuthLoginAction.Succeeded(result.token))
                    }
                }
            }
    }

    fun userUpdated(userIdentifier: String) {
        // The same identifier is given to both analytics tools so their user records match.
        firebaseWrapper.setUserIdentifier(userIdentifier)
        optimizelyAnalytics.setUserID(userIdentifier)
    }
}
