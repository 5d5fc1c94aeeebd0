package com.fenvevo.merchant.reader.identitylib.authlogin

/**
 * Whether the reader's login goes through the new (SSO) login flow rather than the legacy login
 * screen. Read on every use, so a change applies to the next navigation.
 */
interface IdentityAuthLoginToggle {
    fun isEnabled(): Boolean
}
