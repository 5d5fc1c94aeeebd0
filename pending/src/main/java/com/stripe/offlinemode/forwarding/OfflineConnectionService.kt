/*
 * Declares the call that redeems an offline connection token request, returning the redeemed token
 * or an error wrapper inside a RestResponse; implementations are also AuthTokenListeners.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.proto.api.rest.RedeemForOfflineConnectionTokenRequest
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.RedeemedForOfflineConnectionToken

internal interface OfflineConnectionService : AuthTokenListener {

    suspend fun redeemOfflineConnection(
        request: RedeemForOfflineConnectionTokenRequest,
        traceContext: Trace.Context
    ): RestResponse<RedeemedForOfflineConnectionToken, ErrorWrapper>
}
