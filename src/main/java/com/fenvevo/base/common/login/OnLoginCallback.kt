/*
 * Suspending callback for a successful login, given the lock-app-screen launch flag.
 */
package com.fenvevo.base.common.login

interface OnLoginCallback {
    suspend fun onLoginSuccess(isLaunchLockAppScreen: Boolean)
}
