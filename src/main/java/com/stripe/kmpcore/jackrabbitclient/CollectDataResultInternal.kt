/*
 * Models the internal outcome of collecting data from a reader: either magstripe data, an NFC tag
 * UID, or a failure.
 */
package com.stripe.kmpcore.jackrabbitclient

import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.proto.model.rest.ReaderCollectedData

internal sealed interface CollectDataResultInternal {
    data class MagstripeSuccess(val readerCollectedData: ReaderCollectedData) :
        CollectDataResultInternal

    data class NfcCollectionSuccess(
        val nfcUid: String
    ) : CollectDataResultInternal

    /**
     * Grouping both failures under one sealed interface lets callers match every Failure in a
     * single branch; only ApplicationError carries the response's error.
     */
    sealed interface Failure : CollectDataResultInternal {
        data class ApplicationError(val errorResponse: QueryCollectDataResponse.QueryCollectDataResponseError) : Failure
        data object UnexpectedError : Failure
    }
}
