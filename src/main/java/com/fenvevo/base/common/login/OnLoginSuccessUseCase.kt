/*
 * Callable use case run after a successful login, given the lock-app-screen flag.
 */
package com.fenvevo.base.common.login

interface OnLoginSuccessUseCase {
    suspend operator fun invoke(isLaunchLockAppScreen: Boolean)
}
