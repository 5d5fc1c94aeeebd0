/*
 * Declares a single hook for checking the current access token.
 */
package com.fenvevo.core.tmp.bridge.identity

interface AccessTokenChecker {
    fun checkAccessToken()
}
