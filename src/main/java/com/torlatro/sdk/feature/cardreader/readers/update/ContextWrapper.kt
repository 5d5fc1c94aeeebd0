/*
 * Abstracts binding and unbinding a ServiceConnection, so callers need no Context.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.ServiceConnection

internal interface ContextWrapper {
    fun bindService(connection: ServiceConnection)
    fun unbindService(connection: ServiceConnection)
}
