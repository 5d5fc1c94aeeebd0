/*
 * Exposes the token-check, expired-token and login-state objects as getters, so code outside
 * dependency injection can pull them from a component.
 */
package com.fenvevo.core.tmp.bridge.di

import com.fenvevo.core.tmp.bridge.identity.AccessTokenChecker
import com.fenvevo.core.tmp.bridge.identity.ExpiredTokenHandler
import com.fenvevo.core.tmp.bridge.identity.LoginStateProvider

interface CoreTmpBridgeComponent {

    fun accessTokenChecker(): AccessTokenChecker

    fun expiredTokenHandler(): ExpiredTokenHandler

    fun loginStateProvider(): LoginStateProvider
}
