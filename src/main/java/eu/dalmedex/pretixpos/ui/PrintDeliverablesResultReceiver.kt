/*
 * Receives the outcome of a print job. The super constructor gets no handler, so onReceiveResult
 * runs on the thread that sends the result. If the result has a message, it is shown as a
 * snackbar. The runnable posted to the UI thread then ends the print state.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.widget.Button
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R

class PrintDeliverablesResultReceiver(
    private val fragment: OrderDetailsFragment,
    private val button: Button?
) : ResultReceiver(null) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        // If the key is present but its value is null, a snackbar still appears with empty text.
        if (resultData?.containsKey("message") == true) {
            Snackbar.make(
                fragment.view!!.findViewById<View>(R.id.fragment_order_detail),
                resultData.getString("message") ?: "",
                Snackbar.LENGTH_LONG
            ).show()
        }

        fragment.requireActivity().runOnUiThread(
            PrintDeliverablesReceiverRunnable(
                button,
                fragment
            )
        )
    }

}
