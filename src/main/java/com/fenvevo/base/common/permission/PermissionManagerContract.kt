package com.fenvevo.base.common.permission

import android.content.Context

/**
 * The Context is passed on each call, so implementations need not hold one.
 */
interface PermissionManagerContract {

    /**
     * Check whether the fine location permission should be requested.
     *
     * @param context the context for checking the runtime permissions
     * @return true if the fine location permission should be requested
     */
    fun shouldRequestFineLocation(context: Context): Boolean
}
