/*
 * Receipt screen that closes itself whenever the current receipt is new, whether reached by back
 * press, cancellation or reload. While resumed it listens for NFC chips only to give feedback:
 * successful reads show an "ignored" toast and read errors show a mapped message. Snackbars attach
 * to the container of the inflated binding.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.databinding.ActivityTemporaryReceiptBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.hardware.getNfcHandler

class TemporaryReceiptActivity : BaseReceiptActivity(), NfcHandler.OnChipReadListener {
    lateinit var binding: ActivityTemporaryReceiptBinding
    private var nfcHandler: NfcHandler? = null

    /**
     * binding is assigned here, so inflateLayout must run before either snackbar overload uses
     * binding.container.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBinding {
        this.binding = ActivityTemporaryReceiptBinding.inflate(layoutInflater)
        return binding
    }

    override fun snackbar(message: String) {
        Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(message: Int) {
        Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Any NFC setup failure is swallowed and reload still runs. nfcHandler can stay null or
     * unstarted, which is why onPause checks it.
     */
    override fun onResume() {
        super.onResume()
        try {
            val nfcMedia = getActiveMediaTypes(getPosDeps().settingsManager, getPosDeps().appConfig.eventSlug)
            nfcHandler = getNfcHandler(this)
            nfcHandler!!.setOnChipReadListener(this)
            nfcHandler!!.start(nfcMedia)
        } catch (e: Throwable) {
            // NFC is optional here; continue without it
        }
        reload()
    }

    public override fun onCancelReceiptCompleted() {
        finish()
    }

    /**
     * Back does nothing while the receipt is not new, and super is never called, so only a new
     * receipt lets the user leave this way.
     */
    override fun onBackPressed() {
        if (posSessionManager.withCurrentReceipt { it.isNew }) {
            finish()
        }
    }

    /**
     * finish is posted through runOnUiThread, so this check can be reached from a non-UI thread.
     */
    override fun reloadActions() {
        if (posSessionManager.withCurrentReceipt { it.isNew }) {
            runOnUiThread{ finish() }
        }
    }

    override fun onPause() {
        if(nfcHandler != null) {
            nfcHandler!!.stop()
        }
        super.onPause()
    }

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        Toast.makeText(this, eu.dalmedex.pretixpos.R.string.nfc_ignored, Toast.LENGTH_SHORT).show()
    }

    /**
     * Error values without a mapped string fall back to the enum's toString text.
     */
    override fun chipReadError(error: ChipReadError, identifier: String?) {
        val errorText = when(error) {
            ChipReadError.IO_ERROR -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_empty_chip)
            else -> {
                error.toString()
            }
        }
        Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
    }

}
