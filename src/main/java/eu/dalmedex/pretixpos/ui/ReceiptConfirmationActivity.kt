/*
 * Hosts a ReceiptConfirmationFragment in sale_container and implements its host callbacks. Each
 * callback sets an LED state, sets an activity result and finishes with the shared-element
 * transition. Chaining to another receipt starts a fresh instance of this activity. While resumed,
 * an NFC handler runs for the event's active media types, but chip reads here only produce toasts.
 * The customer display's QR and change data are cleared on close.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityReceiptConfirmationFrameBinding
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.utils.format
import java.math.BigDecimal

class ReceiptConfirmationActivity : MorphingDialogActivity(), ReceiptConfirmationFragmentHostActivity, NfcHandler.OnChipReadListener {

    lateinit var binding: ActivityReceiptConfirmationFrameBinding
    private var fragment: ReceiptConfirmationFragment? = null
    private var nfcHandler: NfcHandler? = null

    override fun replaceReceiptConfirmationFrameWithOtherReceipt(receipt: Long, print: Boolean, paymentMethod: String) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, binding.saleContainer, "morph_transition")
        // Starts a new instance of this activity for the other receipt, morphing from
        // saleContainer, then finishes this one.
        val intent = Intent(this, ReceiptConfirmationActivity::class.java)
        intent.putExtra(INTENT_RECEIPT_ID, receipt)
        intent.putExtra(INTENT_RECEIPT_PRINT, print)
        intent.putExtra(INTENT_PAYMENT_TYPE, paymentMethod)
        startActivity(intent, options.toBundle())
        supportFinishAfterTransition()
    }

    override fun onReceiptConfirmationError(msgId: Int) {
        LED(this).error()
        // RESULT_ERROR carries either a string resource id or a literal message, under different
        // extra keys.
        setResult(RESULT_ERROR, Intent().putExtra(RESULT_EXTRA_MESSAGE_ID, msgId))
        supportFinishAfterTransition()
    }

    override fun onReceiptConfirmationError(msg: String) {
        LED(this).error()
        setResult(RESULT_ERROR, Intent().putExtra(RESULT_EXTRA_MESSAGE, msg))
        supportFinishAfterTransition()
    }

    override fun onReceiptConfirmationSuccess() {
        LED(this).success()
    }

    override fun closeReceiptConfirmationFrame() {
        LED(this).off()
        setResult(RESULT_OK)
        // Clears the QR and change info on the customer display, if one is present, before
        // finishing.
        val receiptDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay
        receiptDisplay?.hideReceiptQr()
        receiptDisplay?.binding?.changedata = null
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding = ActivityReceiptConfirmationFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (binding.saleContainer != null) {
            // On recreation the FragmentManager has already restored the fragment, so only the
            // reference is recovered, avoiding a second add.
            if (savedInstanceState != null) {
                fragment = supportFragmentManager.findFragmentById(R.id.sale_container) as ReceiptConfirmationFragment?
                return
            }

            val fragment = ReceiptConfirmationFragment()
            this.fragment = fragment
            // The fragment receives the intent extras unchanged, including receipt id, print flag
            // and payment method.
            fragment.setArguments(intent.extras)
            supportFragmentManager.beginTransaction().add(R.id.sale_container, fragment).commit()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.sale_container) as ReceiptConfirmationFragment?
        }
    }

    override fun onBackPressed() {
        // Back only proceeds when the fragment agrees. With no fragment the comparison is false,
        // so back is ignored.
        if (fragment?.onBackPressed() == true) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * A custom result code, distinct from RESULT_OK and RESULT_CANCELED.
         */
        const val RESULT_ERROR = 99
        const val RESULT_EXTRA_MESSAGE = "message"
        const val RESULT_EXTRA_MESSAGE_ID = "messageid"
        const val INTENT_RECEIPT_ID = "RECEIPT_ID"
        const val INTENT_RECEIPT_PRINT = "PRINT"
        const val INTENT_PAYMENT_TYPE = "PAYMENT_METHOD"
        const val INTENT_PAYMENT_DATA = "JSON_DATA"
    }

    override fun onResume() {
        super.onResume()
        try {
            val mediaTypes = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug)
            // A new handler is created on every resume and stopped in onPause, so reads are
            // handled only while visible. Any failure leaves NFC inactive without an error.
            this.nfcHandler = getNfcHandler(this)
            this.nfcHandler!!.setOnChipReadListener(this)
            this.nfcHandler!!.start(mediaTypes)
        } catch (e: Throwable) {
        }
    }

    override fun onPause() {
        this.nfcHandler?.stop()
        super.onPause()
    }

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Chips are not used on this screen, so a successful read only shows a notice.
        Toast.makeText(this, R.string.nfc_ignored, Toast.LENGTH_SHORT).show()
    }

    override fun chipReadError(error: ChipReadError, identifier: String?) {
        // Known read errors map to library strings, and any other value falls back to its enum
        // name.
        var message = when (error) {
            ChipReadError.IO_ERROR -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_read_error)
            ChipReadError.UNKNOWN_CHIP_TYPE -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_unknown_chip_type)
            ChipReadError.FOREIGN_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_foreign_chip)
            ChipReadError.EMPTY_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_empty_chip)
            else -> { error.toString() }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun resetCustomerDisplayAfterQr() {
        val receiptDisplay = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay
        receiptDisplay?.binding?.changedata = null
        // Resets the displayed total to zero in the current event's currency, using "EUR" when no
        // event is set.
        receiptDisplay?.setReceiptTotal(format(BigDecimal.ZERO, posDeps.eventManager.getCurrentEvent()?.currency ?: "EUR"))
    }
}
