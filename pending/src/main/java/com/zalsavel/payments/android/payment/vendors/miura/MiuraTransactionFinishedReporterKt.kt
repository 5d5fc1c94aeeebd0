@file:JvmName("MiuraTransactionFinishedReporterKt")

package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.commons.util.Log

/**
 * Created lazily on first access and shared by every reporter; may be null, hence the safe calls.
 */
internal val Log.Companion.MiuraTransactionFinishedReporterLogger by lazy { Log.get("MiuraTransactionFinishedReporter") }

/**
 * Relative paths, resolved by the transaction config's network client.
 */
internal const val MIURA_FINALIZE_ENDPOINT = "miura/finalize"
internal const val MIURA_ABORT_ENDPOINT = "miura/abort"

/**
 * Reason strings placed in the abort payload by the decline mapping.
 */
internal const val FAILURE_REASON_VALIDATION_FAILED = "VALIDATION_FAILED"
internal const val FAILURE_REASON_USER_ABORTED = "USER_ABORTED"
internal const val FAILURE_REASON_NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION"
internal const val FAILURE_REASON_PAYMENT_DECLINED_BY_BACKEND = "PAYMENT_DECLINED_BY_BACKEND"
internal const val FAILURE_REASON_READER_NOT_CONNECTED = "READER_NOT_CONNECTED"
internal const val FAILURE_REASON_READER_ERROR = "READER_ERROR"
internal const val FAILURE_REASON_TECHNICAL_ERROR = "TECHNICAL_ERROR"
internal const val FAILURE_REASON_SIGNATURE_TIMEOUT = "SIGNATURE_TIMEOUT"
internal const val FAILURE_REASON_INVALID_ACCOUNT = "INVALID_ACCOUNT"
internal const val FAILURE_REASON_UNSUPPORTED_CURRENCY = "UNSUPPORTED_CURRENCY"
