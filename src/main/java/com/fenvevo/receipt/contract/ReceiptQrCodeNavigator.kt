package com.fenvevo.receipt.contract

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Navigates to either an activity or a fragment from the Receipt module.
 */
interface ReceiptQrCodeNavigator {

    /**
     * Creates an intent to launch the receipt activity.
     *
     * @param context the context used to create the intent.
     * @param merchantCode the merchant code.
     * @param salesId the sales ID.
     * @param title custom screen title.
     */
    fun createActivity(
        context: Context,
        merchantCode: String?,
        salesId: String?,
        title: String? = null
    ): Intent?

    /**
     * Creates a [Fragment] for displaying receipt content.
     *
     * @param merchantCode the merchant code.
     * @param salesId the sales ID.
     */
    fun createFragment(
        merchantCode: String?,
        salesId: String?,
    ): Fragment?
}
