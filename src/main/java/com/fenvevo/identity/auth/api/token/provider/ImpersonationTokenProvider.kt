/*
 * Adds to TokenProvider a suspending start from a subject token and type, a session flag, and an
 * end call.
 */
package com.fenvevo.identity.auth.api.token.provider

interface ImpersonationTokenProvider : TokenProvider {

    suspend fun startImpersonation(
        subjectTokenType: String,
        subjectToken: String,
    )

    var useMainSession: Boolean

    fun endImpersonation()

    val impersonationActive: Boolean
}
