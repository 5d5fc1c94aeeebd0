package com.fenvevo.permissions.api

/**
 * A permission as the identity server names it.
 */
interface PermissionKey {
    val key: String
}
