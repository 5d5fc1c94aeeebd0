/*
 * Sealed failures for getting the Solo SWU state; EndpointError alone carries data, the wrapped
 * SwuFailureStatus, while the others are singletons.
 */
package com.fenvevo.merchant.reader.controllers.usecase.model

import com.fenvevo.reader.core.pinplus.model.transferEndpoint.SwuFailureStatus

sealed class GetSoloSwuStateException : Exception() {

    data class EndpointError(val error: SwuFailureStatus) : GetSoloSwuStateException()

    data object FailedToGetDeviceInfo : GetSoloSwuStateException()

    data object EmptyEndpointResult : GetSoloSwuStateException()
}
