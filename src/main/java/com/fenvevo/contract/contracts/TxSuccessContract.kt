/*
 * A printing-abort hook that takes a Context, plus one boolean switch for success options.
 */
package com.fenvevo.contract.contracts

import android.content.Context

interface TxSuccessContract {
    fun abortPrinting(context: Context)
    fun shouldShowTxSuccessOptions(): Boolean
}
