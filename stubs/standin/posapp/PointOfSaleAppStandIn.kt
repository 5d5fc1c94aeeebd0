// Stands in for the external point-of-sale app that takes the card charge which hardware/squareup/SquareUpPOS hands over.
package standin.posapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

/**
 * Answers the charge Intent that the point-of-sale SDK's client builds: a card charge of a positive
 * amount goes through and is answered with a client and a server transaction id; anything else is
 * answered with an error code and description, as the real app does. Register it for
 * [ACTION_CHARGE] in package [PACKAGE] (e.g. through Robolectric's package manager) to let the
 * client find it.
 */
class PointOfSaleAppStandIn : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (code, data) = charge(intent)
        setResult(code, data)
        finish()
    }

    companion object {
        const val PACKAGE = "com.squareup"
        const val ACTION_CHARGE = "com.squareup.pos.action.CHARGE"
        private const val EXTRA = "com.squareup.pos"

        /** The result code and result data that the app gives for one charge request. */
        fun charge(request: Intent): Pair<Int, Intent> {
            val amount = request.getIntExtra("$EXTRA.TOTAL_AMOUNT", 0)
            val tenders = request.getStringArrayListExtra("$EXTRA.TENDER_TYPES").orEmpty()
            val error = when {
                request.action != ACTION_CHARGE -> "UNSUPPORTED_API_VERSION" to "unknown action ${request.action}"
                request.getStringExtra("$EXTRA.CLIENT_ID").isNullOrBlank() -> "INVALID_REQUEST" to "no client id"
                request.getStringExtra("$EXTRA.CURRENCY_CODE").isNullOrBlank() -> "INVALID_REQUEST" to "no currency"
                amount <= 0 -> "INVALID_REQUEST" to "amount must be positive"
                tenders.isNotEmpty() && "$EXTRA.TENDER_CARD" !in tenders -> "INVALID_REQUEST" to "no tender the app takes"
                else -> null
            }
            if (error != null) {
                return Activity.RESULT_CANCELED to Intent()
                    .putExtra("$EXTRA.ERROR_CODE", error.first)
                    .putExtra("$EXTRA.ERROR_DESCRIPTION", error.second)
            }
            return Activity.RESULT_OK to Intent()
                .putExtra("$EXTRA.CLIENT_TRANSACTION_ID", UUID.randomUUID().toString())
                .putExtra("$EXTRA.SERVER_TRANSACTION_ID", UUID.randomUUID().toString().replace("-", "").take(24))
        }
    }
}
