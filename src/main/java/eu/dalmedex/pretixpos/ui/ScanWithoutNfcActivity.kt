/*
 * A base for scan screens that take no NFC input. Once resumed it turns NFC scanning off. Any chip
 * that is still read produces only a short toast, either a notice that NFC is ignored or a read
 * error message, and is never processed.
 */
package eu.dalmedex.pretixpos.ui

import android.widget.Toast
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.pretixpos.R

abstract class ScanWithoutNfcActivity : ScanActivity(), NfcHandler.OnChipReadListener {
    override fun onResume() {
        // This runs after super.onResume(), so the flag set here is the last one applied on each
        // resume.
        super.onResume()
        canScanNfc(false)  // disable NFC scanning for this screen
    }

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Ignore NFC here, NFC input is not supported on this screen
        Toast.makeText(this, R.string.nfc_ignored, Toast.LENGTH_SHORT).show()
    }

    override fun chipReadError(error: ChipReadError, identifier: String?) {
        // Three known error kinds get a localized string from the NFC library's resources, and any
        // other value falls back to the enum's name.
        val errorText = when (error) {
            ChipReadError.IO_ERROR -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_foreign_chip)
            else -> error.toString()
        }

        Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
    }
}
