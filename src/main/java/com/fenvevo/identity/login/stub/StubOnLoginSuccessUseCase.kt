/*
 * Implements OnLoginSuccessUseCase with an empty suspend invoke that ignores
 * isLaunchLockAppScreen.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.base.common.login.OnLoginSuccessUseCase
import javax.inject.Inject

class StubOnLoginSuccessUseCase @Inject constructor(): OnLoginSuccessUseCase {
    override suspend fun invoke(isLaunchLockAppScreen: Boolean) { }
}
