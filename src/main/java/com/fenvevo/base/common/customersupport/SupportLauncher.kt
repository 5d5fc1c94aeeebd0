/*
 * Opens customer support from a given context, tagged with its entry-point origin.
 */
package com.fenvevo.base.common.customersupport

import android.content.Context

interface SupportLauncher {
    fun launchSupport(
        context: Context,
        origin: SupportEntryPointOrigin
    )
}
