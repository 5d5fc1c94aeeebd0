/*
 * Abstracts EU SCA state and credentials; MFA code generation and disabling suspend, so they need
 * a coroutine.
 */
package com.fenvevo.identity.mfa.api.eusca

interface EuScaProvider {
    val isEnabled: Boolean
    fun areBiometricsEnabled(): Boolean
    fun hashPassword(password: String): String
    suspend fun generateMfaCode(): String
    suspend fun disableEuSca()
}
