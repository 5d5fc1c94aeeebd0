/*
 * Implements the receipt navigator with no screens, so both factory methods return null.
 */
package com.fenvevo.receipt.stub

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenvevo.receipt.contract.ReceiptQrCodeNavigator
import javax.inject.Inject

internal class StubReceiptQrCodeNavigator @Inject constructor() : ReceiptQrCodeNavigator {
    /**
     * Callers get null for any context or IDs, so they must handle a missing intent.
     */
    override fun createActivity(
        context: Context,
        merchantCode: String?,
        salesId: String?,
        title: String?
    ): Intent? = null

    /**
     * Returns null whatever the merchant code or sales ID.
     */
    override fun createFragment(
        merchantCode: String?,
        salesId: String?
    ): Fragment? = null
}
