// Stands in for the point-of-sale SDK's PosClient: builds the charge Intent for the card-payment app and reads its result Intent.
package com.squareup.sdk.pos

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Unlike the SDK's PosClient, this stub never checks the client ID or the request, and it hands
 * back error codes as plain strings rather than as the SDK's enum of charge error codes.
 */
class PosClient internal constructor(private val context: Context, private val clientId: String) {

    /** Throws ActivityNotFoundException when no installed app takes the charge action. */
    fun createChargeIntent(request: ChargeRequest): Intent {
        val intent = Intent(ACTION_CHARGE).setPackage(POS_PACKAGE)
        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            throw ActivityNotFoundException("$POS_PACKAGE does not take $ACTION_CHARGE")
        }
        return intent
            .putExtra("$EXTRA.CLIENT_ID", clientId)
            .putExtra("$EXTRA.API_VERSION", "v2.0")
            .putExtra("$EXTRA.TOTAL_AMOUNT", request.totalAmount)
            .putExtra("$EXTRA.CURRENCY_CODE", request.currencyCode.name)
            .putExtra("$EXTRA.NOTE", request.note)
            .putExtra("$EXTRA.AUTO_RETURN_TIMEOUT_MS", request.autoReturnMillis)
            .putStringArrayListExtra("$EXTRA.TENDER_TYPES", ArrayList(request.tenderTypes.map { "$EXTRA.TENDER_${it.name}" }))
    }

    fun openPointOfSalePlayStoreListing() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$POS_PACKAGE"))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun parseChargeSuccess(data: Intent) =
        ChargeRequest.Success(data.getStringExtra("$EXTRA.CLIENT_TRANSACTION_ID"), data.getStringExtra("$EXTRA.SERVER_TRANSACTION_ID"))

    fun parseChargeError(data: Intent) =
        ChargeRequest.Error(data.getStringExtra("$EXTRA.ERROR_CODE").orEmpty(), data.getStringExtra("$EXTRA.ERROR_DESCRIPTION").orEmpty())

    private companion object {
        const val POS_PACKAGE = "com.squareup"
        const val ACTION_CHARGE = "com.squareup.pos.action.CHARGE"
        const val EXTRA = "com.squareup.pos"
    }
}
