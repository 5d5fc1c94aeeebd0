package com.torlatro.sdk.core.auth

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State

/**
 * The signed-in merchant's configuration, as a state to follow or fetched once.
 */
interface MerchantConfig {
    val userConfigState: State<UserConfig?>

    fun getUserConfigAsync(callback: (Result<UserConfig>) -> Unit)

    companion object {
        val TYPE = MerchantConfig::class.java
    }
}
