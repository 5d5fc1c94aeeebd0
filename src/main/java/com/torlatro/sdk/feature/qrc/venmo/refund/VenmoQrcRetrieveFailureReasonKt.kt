/*
 * Turns a shared refund-retrieval failure into its Venmo QRC counterpart, with exactly one Venmo
 * type for each case.
 */
package com.torlatro.sdk.feature.qrc.venmo.refund

import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason

/**
 * The when is an expression with no else branch, so a new RetrieveFailureReason subtype stops
 * compilation here until it is mapped. Each branch calls a no-argument constructor, so none of the
 * source's fields are passed on.
 */
internal fun RetrieveFailureReason.toVenmoQrcRetrieveFailureReason(): VenmoQrcRetrieveFailureReason = when (this) {
    is RetrieveFailureReason.NetworkError -> VenmoQrcRetrieveFailureReason.NetworkError()
    is RetrieveFailureReason.NotAuthenticated -> VenmoQrcRetrieveFailureReason.NotAuthenticated()
    is RetrieveFailureReason.NotAuthorized -> VenmoQrcRetrieveFailureReason.NotAuthorized()
    is RetrieveFailureReason.NotFound -> VenmoQrcRetrieveFailureReason.NotFound()
    is RetrieveFailureReason.TechnicalError -> VenmoQrcRetrieveFailureReason.TechnicalError()
}
