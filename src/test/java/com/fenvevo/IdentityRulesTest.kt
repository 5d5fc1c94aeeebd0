/*
 * Robolectric tests pinning the identity core's token rules: a provider with an empty repository
 * fails and reports the token invalid, AppAuth exceptions map to token errors,
 * CoalescingOrchestrator lets concurrent callers share one fetch and fetches again when the result
 * is not kept, a token exchange without a refreshable session fails with NoActiveSession, and
 * login and activity results map to failure states. Real AppAuth services run on the Robolectric
 * application with in-memory repositories.
 */
package com.fenvevo

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.model.AuthEnvironment
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenExchangeError
import com.fenvevo.identity.auth.api.token.exchanger.TokenExchanger
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoalescingOrchestrator
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.InMemoryAppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.AppAuthRequestManager
import com.fenvevo.identity.auth.implementation.sso.manager.DefaultTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.provider.AppAuthRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import com.fenvevo.identity.auth.implementation.token.exchanger.TokenExchangerImpl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import kotlinx.coroutines.yield
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules of SDK B's identity core: token errors and the shared token fetch. */
@RunWith(RobolectricTestRunner::class)
class IdentityRulesTest {

    /**
     * Discards every log call; no test here checks logging.
     */
    private val logger = object : AuthLoggingContract {
        override fun logUnexpectedError(name: String, throwable: Throwable) = Unit
        override fun logTokenRefreshResult(isSuccess: Boolean, tokenError: TokenError?, errorDomain: Throwable?) = Unit
    }

    @Test
    fun aSignedOutStateGivesAnUnrecoverableErrorAndCallsTheInvalidTokenHandler() {
        // The handler is awaited with a timeout instead of assumed to have run when getToken
        // returns.
        val invalidated = CountDownLatch(1)
        val errors = mutableListOf<TokenError>()
        // The in-memory repository starts empty, so there is no signed-in state to take a token
        // from.
        val provider = AppAuthTokenProvider(
            AuthorizationService(RuntimeEnvironment.getApplication()),
            InMemoryAppAuthRepository(),
            logger,
            AuthErrorHelper(),
            object : InvalidTokenContract {
                override fun onInvalidToken() = invalidated.countDown()
            },
            DefaultTokenExchangeRequestProvider(),
            CoroutinesDispatcherProvider(),
        )
        provider.getToken(object : TokenProvider.TokenCallback {
            // Any token here fails the test, since nothing ever signed in.
            override fun onSuccess(token: String?) = error("token without a sign-in: $token")
            override fun onError(tokenError: TokenError?) { errors += tokenError!! }
        })
        assertTrue(invalidated.await(10, TimeUnit.SECONDS))
        // Exactly one error, UnrecoverableError, must arrive, besides the handler call.
        assertEquals(listOf<TokenError>(TokenError.UnrecoverableError), errors)
    }

    @Test
    fun onlyClientAndRequestErrorsAreUnrecoverable() {
        // Among these, only the invalid request is unrecoverable; a network failure becomes
        // NetworkError, and an invalid grant or an exception from outside AppAuth falls back to
        // GenericError.
        val helper = AuthErrorHelper()
        assertEquals(TokenError.NetworkError, helper.getTokenErrorFromException(AuthorizationException.GeneralErrors.NETWORK_ERROR))
        assertEquals(TokenError.UnrecoverableError, helper.getTokenErrorFromException(AuthorizationException.TokenRequestErrors.INVALID_REQUEST))
        assertEquals(TokenError.GenericError, helper.getTokenErrorFromException(AuthorizationException.TokenRequestErrors.INVALID_GRANT))
        assertEquals(TokenError.GenericError, helper.getTokenErrorFromException(IllegalStateException()))
    }

    @Test
    fun concurrentCallersShareOneFetchAndAnUnkeptResultIsFetchedAgain() = runBlocking {
        val runs = AtomicInteger()
        val gate = CompletableDeferred<Unit>()
        // The fetch suspends on gate, so all callers arrive while it is pending; with false as
        // second argument a finished result is not reused, as the last assertion shows.
        val orchestrator = CoalescingOrchestrator({ gate.await(); "token-" + runs.incrementAndGet() }, false)
        val callers = List(3) { async { orchestrator.get() } }
        // runBlocking runs on one thread, so yield lets the three async callers run up to their
        // suspension on the shared fetch before the gate opens.
        yield()
        gate.complete(Unit)
        // All three get token-1, so the fetch ran once for them.
        assertEquals(List(3) { "token-1" }, callers.awaitAll())
        // A call after completion runs the fetch again, making token-2.
        assertEquals("token-2", orchestrator.get())
    }

    @Test
    fun aCallerComingBeforeTheFirstAwaitsJoinsTheSameFetch() = runBlocking {
        val runs = AtomicInteger()
        val listened = AtomicInteger()
        val secondJoined = CountDownLatch(1)
        val second = CompletableDeferred<String>()
        lateinit var orchestrator: CoalescingOrchestrator<String>
        // The trailing lambda runs once per caller, at the point the comment below describes; the
        // first run starts a second caller on its own thread and blocks until that caller's run
        // counts the latch down.
        orchestrator = CoalescingOrchestrator({ "token-" + runs.incrementAndGet() }, { false }) {
            if (listened.incrementAndGet() == 1) {
                // The second caller comes after the first made its fetch and before it awaits it.
                thread { second.complete(runBlocking { orchestrator.get() }) }
                // Holding the first caller there forces the second to meet the fetch still
                // unawaited; the timeout turns a deadlock into a failure.
                assertTrue(secondJoined.await(10, TimeUnit.SECONDS))
            } else {
                secondJoined.countDown()
            }
        }
        assertEquals("token-1", orchestrator.get())
        assertEquals("token-1", second.await())
        // Both callers got token-1 and the fetch function ran only once.
        assertEquals(1, runs.get())
    }

    @Test
    fun anExchangeWhoseSessionCannotRefreshReportsNoActiveSession() = runBlocking {
        val config = AuthorizationServiceConfiguration(Uri.parse("https://auth.test/authorize"), Uri.parse("https://auth.test/token"))
        val authorization = AuthorizationResponse.Builder(
            AuthorizationRequest.Builder(config, "pos", ResponseTypeValues.CODE, Uri.parse("pos://auth")).build(),
        ).setAuthorizationCode("code").build()
        // The session's access token has expired and it holds no refresh token.
        val repository = InMemoryAppAuthRepository()
        // The token response is built from the exchange request alone, so it sets neither an
        // access nor a refresh token.
        repository.persistAuthState(AuthState(authorization, TokenResponse.Builder(authorization.createTokenExchangeRequest()).build(), null))
        val service = AuthorizationService(RuntimeEnvironment.getApplication())
        val tokenProvider = AppAuthTokenProvider(
            service, repository, logger, AuthErrorHelper(),
            object : InvalidTokenContract { override fun onInvalidToken() = Unit },
            DefaultTokenExchangeRequestProvider(), CoroutinesDispatcherProvider(),
        )
        // The exchanger is called as a function with a token-type URN and a subject; it must fail
        // with NoActiveSession rather than another error.
        val result = TokenExchangerImpl(repository, service, tokenProvider, AuthErrorHelper())("urn:ietf:params:oauth:token-type:access_token", "subject")
        assertEquals(TokenExchangeError.NoActiveSession, (result as TokenExchanger.Result.Failure).exception)
    }

    @Test
    fun ssoLoginResultsMapToTheirFailureReasons() = runBlocking {
        val repository = InMemoryAppAuthRepository()
        val manager = AppAuthRequestManager(
            AuthorizationService(RuntimeEnvironment.getApplication()), repository,
            object : AuthEnvironmentContract {
                // Throws when read, so none of the paths below may need the auth environment.
                override val authEnvironment: AuthEnvironment get() = error("not reached")
            },
            logger, AuthErrorHelper(), DefaultTokenExchangeRequestProvider(), CoroutinesDispatcherProvider(),
        )
        val provider = AppAuthRequestProvider(manager, repository, AppAuthMigrationHelper(manager, repository))
        // Without a registered caller activity, the flow's current value is already the failure.
        val noCaller = provider.login(AuthRequestConfig("pos", Uri.parse("pos://auth"))).value
        assertEquals(AuthRequestState.Failed(AuthRequestException.CallerActivityIsNotInitialized), noCaller)

        // Each result is read back from the manager's state flow right after handling: a cancel,
        // an OK result without data, and an OK result carrying an AppAuth exception map to three
        // different failures.
        manager.handleAuthRequestResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(AuthRequestState.Failed(AuthRequestException.AuthRequestActivityResultIsCancelled), manager.authRequestResultStateFlow.value)
        manager.handleAuthRequestResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(AuthRequestState.Failed(AuthRequestException.AuthRequestActivityResultDataIsNull), manager.authRequestResultStateFlow.value)
        // toIntent packs the exception into an intent, the form AppAuth uses to return errors; its
        // network error becomes LoginFlowError.NetworkError.
        manager.handleAuthRequestResult(ActivityResult(Activity.RESULT_OK, AuthorizationException.GeneralErrors.NETWORK_ERROR.toIntent()))
        assertEquals(AuthRequestState.Failed(AuthRequestException.AuthRequestError(LoginFlowError.NetworkError)), manager.authRequestResultStateFlow.value)
    }
}
