/*
 * Lets callers observe token refresh events as a shared flow of nullable strings.
 */
package com.fenvevo.identity.auth.api.token.provider

import kotlinx.coroutines.flow.SharedFlow

interface RefreshTokenProvider {
    fun observeTokenRefresh(): SharedFlow<String?>
}
