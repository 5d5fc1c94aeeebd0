/*
 * Wraps a tip amount, held as a String rather than a numeric type.
 */
package com.fenvevo.txresult.success.model

internal data class TipInfo(val tipAmount: String)
