package com.fenvevo.base.common.config

/**
 * Tells whether a user is logged in.
 */
interface LoginStateProvider {
    val isLoggedIn: Boolean
}
