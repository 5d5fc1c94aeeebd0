/*
 * A non-NFC scan screen that requires the can_view_all_orders permission and passes the scanned
 * value back to its caller.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import eu.dalmedex.pretixpos.R

class SearchActivity : ScanWithoutNfcActivity() {

    override var titleRes: Int = R.string.operation_search_scan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enforcePermission(this, "can_view_all_orders")
    }

    /**
     * The raw scan string is returned unchecked under EXTRA_RESULT with RESULT_OK, and the screen
     * closes.
     */
    override fun checkResult(result: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT, result)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        val EXTRA_RESULT = "result"
    }
}
