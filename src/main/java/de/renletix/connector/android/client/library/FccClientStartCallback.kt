/*
 * Callback that receives either a ready FccAndroid handle or an FccClientError.
 */
package de.renletix.connector.android.client.library

import de.renletix.connector.android.api.FccAndroid

interface FccClientStartCallback {
    fun onSuccess(fccAndroid: FccAndroid)
    fun onError(error: FccClientError)
}
