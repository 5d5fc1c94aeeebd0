/*
 * Unchecked root of the SSO error families, kept through code shrinking.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

import androidx.annotation.Keep

@Keep
sealed class AuthError : RuntimeException()
