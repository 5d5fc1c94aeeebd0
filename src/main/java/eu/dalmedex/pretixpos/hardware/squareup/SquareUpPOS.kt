/*
 * Runs a card payment for the current receipt through the Square Point of Sale app. startPayment
 * builds a charge request and launches the app for a result under REQUEST_CODE_EFT_PAYMENT.
 * processIntentPayment later receives that result and logs it. It then either confirms the payment
 * on the hosting activity or finishes the activity with result code 99 and a message extra. Each
 * method creates its own PosSdk client from the same application id.
 */
package eu.dalmedex.pretixpos.hardware.squareup

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent

import com.squareup.sdk.pos.ChargeRequest
import com.squareup.sdk.pos.CurrencyCode
import com.squareup.sdk.pos.PosClient
import com.squareup.sdk.pos.PosSdk

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class SquareUpPOS : AbstractEFTTerminal() {

    override val identifier = "square_pos"
    override var settingsfragment = R.xml.eft_square_manage

    override fun startPayment() {
        val APPLICATION_ID = "SQUARE_APPLICATION_ID_PLACEHOLDER"
        val client = PosSdk.createClient(activity, APPLICATION_ID)

        // The total becomes minor units and toInt truncates, so 12.345 gives 1234;
        // CurrencyCode.valueOf throws IllegalArgumentException for a code the enum does not
        // define.
        val request = ChargeRequest.Builder(receipt_total.multiply(BigDecimal("100.00")).toInt(), CurrencyCode.valueOf(event_currency))
                .note(receipt_id.toString())
                .autoReturn(3200, TimeUnit.MILLISECONDS)

        // Only card tenders are offered in the app.
        request.restrictTendersTo(ChargeRequest.TenderType.CARD)
        try {
            val intent = client.createChargeIntent(request.build())
            activity.startActivityForResult(intent, REQUEST_CODE_EFT_PAYMENT)
        } catch (ex: ActivityNotFoundException) {
            activity.cancelable = null
            activity.runOnUiThread {
                activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.square_pos_not_installed)))
                activity.supportFinishAfterTransition()
                client.openPointOfSalePlayStoreListing()
            }
        }
    }

    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result intent leaves nothing to parse, so the activity ends with result 99 before
        // either parse call is reached.
        if (data == null) {
            activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.square_pos_uninstalled_stopped)))
            activity.supportFinishAfterTransition()
            return
        }

        val APPLICATION_ID = "SQUARE_APPLICATION_ID_PLACEHOLDER"
        val client = PosSdk.createClient(activity, APPLICATION_ID)
        if (resultCode == RESULT_OK) {
            val success = client.parseChargeSuccess(data)
            val json = JSONObject()
            // Both transaction ids from the app become the payment data handed to confirmPayment.
            json.put("client_transactionId", success.clientTransactionId)
            json.put("server_transactionId", success.serverTransactionId)
            actionLogger.log("EFT_RESULT", mapOf(
                    "cls" to SquareUpPOS::class.java.canonicalName,
                    "status" to "ok"
            ))
            activity.confirmPayment(identifier, json)
        } else {
            // Any result code other than RESULT_OK is handled as an error, and its code and debug
            // description go into the message shown to the caller.
            val error = client.parseChargeError(data)
            actionLogger.log("EFT_RESULT", mapOf(
                    "cls" to SquareUpPOS::class.java.canonicalName,
                    "status" to "error",
                    "error" to error.debugDescription
            ))
            activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.square_pos_error_code, error.code, error.debugDescription)))
            activity.supportFinishAfterTransition()
        }
    }
}
