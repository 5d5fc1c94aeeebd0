/*
 * Answers permission queries with fixed results and no lookup: a single key resolves to a
 * Permission for that key built with false and state UNKNOWN, lists come back empty and fetching
 * reports success.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.permissions.api.Permission
import com.fenvevo.permissions.api.PermissionKey
import com.fenvevo.permissions.api.PermissionsProvider
import javax.inject.Inject

class StubPermissionsProvider @Inject constructor(): PermissionsProvider {
    override fun getPermissionSync(key: PermissionKey): Permission {
        return Permission(key, false, Permission.State.UNKNOWN)
    }

    override suspend fun getPermission(
        key: PermissionKey,
        forceRefresh: Boolean,
    ): Permission {
        // forceRefresh is ignored, and the call delegates to the synchronous path, so both give
        // the same answer.
        return getPermissionSync(key)
    }

    override suspend fun getPermissionList(
        keys: List<PermissionKey>,
        forceRefresh: Boolean,
    ): List<Permission> {
        return emptyList()
    }

    override suspend fun fetchPermissionList(
        merchantCode: String,
        permissionKeys: List<PermissionKey>,
    ): Result<Unit> {
        return Result.success(Unit)
    }
}
