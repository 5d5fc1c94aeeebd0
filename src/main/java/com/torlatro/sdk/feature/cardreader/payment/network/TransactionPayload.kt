package com.torlatro.sdk.feature.cardreader.payment.network

/**
 * A plain transaction step's answer (TransactionPayloadParser): the EMV protocol state and the
 * conversation result, which may be absent.
 */
class TransactionPayload(val state: String, val result: String?)
