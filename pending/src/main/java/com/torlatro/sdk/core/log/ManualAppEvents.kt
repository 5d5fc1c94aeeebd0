package com.torlatro.sdk.core.log

import android.content.Context
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver

/**
 * Records the merchant's login changes (config arrived or gone) as health events.
 */
internal class ManualAppEvents private constructor(
    private val userConfigState: State<UserConfig?>,
    private val healthMonitor: HealthMonitor,
) {
    private var last: String? = null

    private val observer = object : StateObserver<UserConfig?> {
        override fun onNext(state: UserConfig?) {
            val event = if (state == null) "logged_out" else "user_config(${state.userInfoHash})"
            if (event != last) {
                last = event
                healthMonitor.record("app", event)
            }
        }
    }

    fun start() = userConfigState.addObserver(observer)

    fun stop() = userConfigState.removeObserver(observer)

    companion object {
        fun create(context: Context, userConfigState: State<UserConfig?>, healthMonitor: HealthMonitor) =
            ManualAppEvents(userConfigState, healthMonitor)
    }
}
