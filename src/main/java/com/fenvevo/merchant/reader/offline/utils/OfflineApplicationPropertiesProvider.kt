/*
 * Gives injected code the app's package name, read from the application Context on each access.
 */
package com.fenvevo.merchant.reader.offline.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

internal class OfflineApplicationPropertiesProvider @Inject internal constructor(
    @ApplicationContext private val context: Context,
) {
    val packageName get() = context.packageName
}
