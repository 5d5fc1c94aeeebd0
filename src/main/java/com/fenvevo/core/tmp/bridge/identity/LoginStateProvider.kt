/*
 * Exposes one read-only flag telling whether a user is logged in.
 */
package com.fenvevo.core.tmp.bridge.identity

interface LoginStateProvider {
    val isLoggedIn: Boolean
}
