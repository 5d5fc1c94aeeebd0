/*
 * No-op login-success use case that ignores its flag and returns at once.
 */
package com.fenvevo.base.common.login

class StubOnLoginSuccessUseCase : OnLoginSuccessUseCase {
    override suspend fun invoke(isLaunchLockAppScreen: Boolean) {}
}
