/*
 * Declares provision methods that a Dagger component exposes. Code outside injection uses them to
 * fetch token, affiliate, configuration and login-state objects through the component stored in
 * BaseCommonInjectionManager.
 */
package com.fenvevo.base.common.di.dagger

import com.fenvevo.base.common.affiliate.AffiliateHelper
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.config.LoginStateProvider
import com.fenvevo.base.common.token.AccessTokenChecker
import com.fenvevo.base.common.token.ExpiredTokenHandler

interface BaseCommonComponent {

    fun affiliateHelper(): AffiliateHelper

    fun accessTokenChecker(): AccessTokenChecker

    fun expiredTokenHandler(): ExpiredTokenHandler

    // Config
    fun configProvider(): ConfigProvider

    fun loginStateProvider(): LoginStateProvider
}
