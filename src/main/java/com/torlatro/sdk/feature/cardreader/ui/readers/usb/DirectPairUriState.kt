/*
 * Holds the three states of building USB direct-pair query parameters: fetching, succeeded with
 * parameters plus the active transaction, or failed.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import com.torlatro.sdk.feature.cardreader.payment.Transaction

internal sealed interface DirectPairUriState {

    object Fetching : DirectPairUriState

    data class Successful(
        val queryParams: List<Pair<String, String>>,
        val activeTransaction: Transaction?,
    ) : DirectPairUriState

    object Failed : DirectPairUriState
}
