/*
 * Authentication steps; stepName becomes the child span's name.
 */
package com.fenvevo.identity.auth.tracking

enum class AuthStep(val stepName: String) {
    SSO("sso"),
    CUBE("cube"),
}
