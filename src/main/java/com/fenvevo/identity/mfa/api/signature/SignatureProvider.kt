/*
 * Signs either an OkHttp request or its captured RequestData for a given action and timestamp,
 * reporting progress as a StateFlow of SignatureState; a caller activity can be attached and later
 * cleared.
 */
package com.fenvevo.identity.mfa.api.signature

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Request

interface SignatureProvider {
    
    suspend fun signMyRequest(request: Request, action: Action, timestamp: Long): StateFlow<SignatureState>
    suspend fun signMyData(data: RequestData, action: Action, timestamp: Long): StateFlow<SignatureState>

    fun initCallerActivity(activity: FragmentActivity)
    fun clearCallerActivity()
}
