package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

/**
 * Built once on first access and reused afterwards.
 */
internal val Log.Companion.readerTransactionAuthorizer: Log by lazy {
	Log.transaction.get("ReaderTransactionAuthorizer")
}
