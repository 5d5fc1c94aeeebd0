/*
 * Dialog-styled activity that asks for an email address for a digital receipt and stores it on the
 * current receipt. A valid address is saved and the activity finishes with RESULT_OK. Declining
 * also returns RESULT_OK but saves nothing, and only back gives RESULT_CANCELED. An address to
 * prefill can arrive in the EXTRA_DEFAULT extra.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.utils.EmailValidator
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivitySelectReceiptBinding
import eu.dalmedex.pretixpos.dependencies.posDeps

class ReceiptSelectActivity : MorphingDialogActivity() {
    lateinit var binding: ActivitySelectReceiptBinding

    private val conf = posDeps.appConfig
    private val posSessionManager = posDeps.posSessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra(EXTRA_DEFAULT)) {
            binding.teEmail.setText(intent.getStringExtra(EXTRA_DEFAULT))
        }

        binding.btnOK.setOnClickListener {
            val input = binding.teEmail.text.toString()
            // Blank or invalid input keeps the dialog open and shows an error message instead.
            if (!input.isNullOrBlank() && EmailValidator().isValidEmail(input)) {
                posSessionManager.withCurrentReceipt { r ->
                    r.setEmailForDigitalReceipt(input)
                }
                setResult(RESULT_OK)
                supportFinishAfterTransition()
            } else {
                MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.email_invalid)
                        .show()
            }
        }
        binding.btnNO.setOnClickListener {
            setResult(RESULT_OK)
            supportFinishAfterTransition()
        }

        // This colour is handed to the morphing transition that the base class sets up.
        @ColorInt val redColor: Int = ContextCompat.getColor(this, R.color.dalmedex_brand_green)
        setupTransition(redColor)
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    companion object {
        /**
         * Intent extra key for an address to prefill in the field.
         */
        val EXTRA_DEFAULT = "default"
    }


}
