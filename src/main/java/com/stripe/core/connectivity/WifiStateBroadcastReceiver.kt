package com.stripe.core.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.core.content.IntentCompat
import com.stripe.jvmcore.logging.terminal.log.Log
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [WifiStateBroadcastReceiver] is a [BroadcastReceiver] that allows us to determine the result of
 * a Wifi connection attempt, expressed by [WifiAuthenticationResult]. Wifi state transitions are
 * reported via [SupplicantState] via WifiManager.SUPPLICANT_STATE_CHANGED_ACTION. We analyze the
 * discrete [SupplicantState] values received, as well as the most recent supplicant state
 * recorded before a disconnect, to ultimately return the corresponding [WifiAuthenticationResult].
 */
internal class WifiStateBroadcastReceiver(
    private val isProcessing: MutableStateFlow<Boolean>,
    private val authResult: MutableStateFlow<WifiAuthenticationResult>,
    private val logger: Log
) : BroadcastReceiver() {
    /**
     * Intermediate states since the last result; only the last entry is read, to classify a
     * disconnect.
     */
    private val supplicantStates = mutableListOf<SupplicantState>()
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Quiet time after the latest supplicant event before an unfinished attempt becomes
        // UnknownError.
        private const val TIMEOUT_MILLIS = 7500L
    }

    override fun onReceive(context: Context, intent: Intent) {
        val newState = IntentCompat.getParcelableExtra(
            intent,
            WifiManager.EXTRA_NEW_STATE,
            SupplicantState::class.java
        ) ?: return
        onSupplicantState(newState)

        // Every event restarts the timeout, so it fires only after 7.5 s with no new state.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                // No-op if a result already cleared isProcessing, so a published result is never
                // overwritten.
                if (isProcessing.compareAndSet(true, false)) {
                    supplicantStates.clear()
                    authResult.value = WifiAuthenticationResult.UnknownError
                }
            },
            TIMEOUT_MILLIS
        )
    }

    @VisibleForTesting
    internal fun onSupplicantState(supplicantState: SupplicantState) {
        logger.d("New Wifi Supplicant State: $supplicantState")
        var shouldResetState = false
        when (supplicantState) {
            // Success regardless of earlier states.
            SupplicantState.COMPLETED -> {
                shouldResetState = true
                authResult.value = WifiAuthenticationResult.Success
            }
            SupplicantState.DISCONNECTED -> {
                // Only a disconnect right after scanning or the handshake gives a result;
                // otherwise the timeout decides.
                val result = when (supplicantStates.lastOrNull()) {
                    SupplicantState.SCANNING -> {
                        WifiAuthenticationResult.InvalidSsid
                    }
                    SupplicantState.FOUR_WAY_HANDSHAKE -> {
                        WifiAuthenticationResult.InvalidPassword
                    }
                    else -> null
                }
                if (result != null) {
                    shouldResetState = true
                    authResult.value = result
                }
            }
            else -> supplicantStates.add(supplicantState)
        }
        // Clearing the history keeps the next attempt from being judged by this one's states.
        if (shouldResetState) {
            supplicantStates.clear()
            isProcessing.value = false
        }
    }
}
