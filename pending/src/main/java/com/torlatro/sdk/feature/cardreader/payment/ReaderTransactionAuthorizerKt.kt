/*
 * Exposes a lazily created transaction log named ReaderTransactionAuthorizer as an extension on
 * the Log companion.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

val Log.Companion.ReaderTransactionAuthorizer: Log by lazy {
    Log.transaction["ReaderTransactionAuthorizer"]
}
