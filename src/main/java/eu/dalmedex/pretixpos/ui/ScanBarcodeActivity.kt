/*
 * Hands the code that checkResult receives straight back to the caller as a RESULT_OK extra under
 * "barcode" and finishes, without any lookup.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent

import eu.dalmedex.pretixpos.R

class ScanBarcodeActivity : ScanWithoutNfcActivity() {
    override var titleRes = R.string.operation_search_scan
    override fun checkResult(result: String) {
        val intent = Intent()
        intent.putExtra(RESULT_KEY_BARCODE, result)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val RESULT_KEY_BARCODE = "barcode"
    }
}
