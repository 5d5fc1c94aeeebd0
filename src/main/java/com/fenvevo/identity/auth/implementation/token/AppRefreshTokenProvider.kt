/*
 * Pushes automatically refreshed access tokens to observers. Subscribing schedules a task for the
 * moment the stored token expires. That task asks the TokenProvider for a token, emits it into a
 * replaying shared flow and schedules the next run. An error stops this chain until a new
 * subscription starts it again.
 */
package com.fenvevo.identity.auth.implementation.token

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription

internal class AppRefreshTokenProvider(
    private val tokenProvider: TokenProvider,
    private val taskScheduler: TaskScheduler,
    private val repository: AuthRepository,
    private val identityObservabilityLogger: AuthLoggingContract,
) : RefreshTokenProvider {

    /**
     * replay = 1 hands late subscribers the last token. With DROP_OLDEST, tryEmit never has to
     * suspend, so it can be called from the token callback.
     */
    private val refreshToken = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private var taskScheduled: ScheduledFuture<*>? = null

    /**
     * Only a task with a positive remaining delay counts as pending. A null task counts as 0, and
     * a task that has already fired no longer blocks scheduling the next one.
     */
    private val hasScheduledTask: Boolean
        get() = (taskScheduled?.getDelay(TimeUnit.MILLISECONDS) ?: 0L) > 0

    private val hasSubscribers: Boolean
        get() = refreshToken.subscriptionCount.value > 0

    override fun observeTokenRefresh(): SharedFlow<String?> =
        refreshToken.onSubscription {
            Log.d("Start observing auto token refresh.")
            startRefreshTokenIfNeeded()
        }

    // Determine whether the token should be refresh automatically.
    // The first refresh is done after the given expires time.
    private fun startRefreshTokenIfNeeded() {
        // A missing expiration time becomes 0, which makes delay negative, so nothing is
        // scheduled. A token expiring 30_000 ms from now gives a delay of 30_000.
        val expirationTime = repository.getLatestAuthState().accessTokenExpirationTime ?: 0L
        val delay = expirationTime - System.currentTimeMillis()

        if (hasSubscribers && delay >= 0 && !hasScheduledTask) {
            taskScheduled = taskScheduler.schedule(delay) {
                tokenProvider.getToken(
                    object : TokenProvider.TokenCallback {
                        override fun onSuccess(accessToken: String?) {
                            Log.d("Token refreshed with success.")
                            identityObservabilityLogger.logTokenRefreshResult(
                                true,
                                null,
                            )
                            refreshToken.tryEmit(accessToken)
                            // Reschedules using the expiration time now read from the repository,
                            // so refreshes follow each token's lifetime while subscribers remain.
                            startRefreshTokenIfNeeded()
                        }

                        // Nothing is rescheduled on error. Refreshing resumes only when a new
                        // subscription calls startRefreshTokenIfNeeded again.
                        override fun onError(tokenError: TokenError?) {
                            Log.d("Error on auto-refresh token. Error: ${tokenError?.message}")
                            identityObservabilityLogger.logTokenRefreshResult(
                                false,
                                tokenError,
                            )
                        }
                    },
                )
            }
        }
    }
}
