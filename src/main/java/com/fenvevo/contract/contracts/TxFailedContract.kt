/*
 * An onDestroy hook that takes a Context, plus two boolean switches for implementations to answer.
 */
package com.fenvevo.contract.contracts

import android.content.Context

interface TxFailedContract {
    fun onDestroy(context: Context)
    fun shouldCreateMenu(): Boolean
    fun shouldSendTransactionStatusRequestForCardReader(): Boolean
}
