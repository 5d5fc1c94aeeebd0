package com.fenvevo.base.common.token

/**
 * Checks whether the current access token is still valid.
 */
interface AccessTokenChecker {
    fun checkAccessToken()
}
