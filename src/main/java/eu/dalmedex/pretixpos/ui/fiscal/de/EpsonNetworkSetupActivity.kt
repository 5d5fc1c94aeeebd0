/*
 * Collects a shared secret, host, TSE ID, PIN, PUK and TA PIN in a dialog-style screen and uses
 * them to configure an EpsonNetworkTSE. On OK each field is checked in a fixed order, and only the
 * first failing field is marked. When all pass, a modal progress dialog opens and a background
 * task calls setup and then reloads the shared signature provider. Success opens
 * EpsonNetworkManageActivity and finishes this screen. A SignatureProviderException keeps the form
 * open and shows the exception text.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalEpsonnetworkSetupBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class EpsonNetworkSetupActivity : MorphingDialogActivity() {

    private lateinit var mHandler: Handler
    lateinit var binding: ActivityFiscalEpsonnetworkSetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFiscalEpsonnetworkSetupBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        mHandler = Handler()

        binding.btnOk.setOnClickListener {
            // The secret has no format rule and must only be non-blank. Each check returns early,
            // so fields after a failure keep their old error state until the next press.
            if (binding.teSharedSecret.text.isNullOrBlank()) {
                binding.teSharedSecret.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.teSharedSecret.error = null
            // Host allows only letters, digits, dots and hyphens, so a "host:port" entry is
            // rejected.
            if (binding.teIP.text.isNullOrBlank() || !"^[a-zA-Z0-9.-]+$".toRegex().matches(binding.teIP.text.toString())) {
                binding.teIP.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.teIP.error = null
            // Same characters as the host plus underscore, so "tse_01" passes.
            if (binding.teTSEID.text.isNullOrBlank() || !"^[a-zA-Z0-9_.-]+$".toRegex().matches(binding.teTSEID.text.toString())) {
                binding.teTSEID.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.teTSEID.error = null
            // Exactly five digits: "12345" passes, while "1234" and "123456" fail.
            if (binding.tePIN.text.isNullOrBlank() || !"^[0-9]{5}$".toRegex().matches(binding.tePIN.text.toString())) {
                binding.tePIN.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.tePIN.error = null
            // Exactly six digits, one more than the PIN.
            if (binding.tePUK.text.isNullOrBlank() || !"^[0-9]{6}$".toRegex().matches(binding.tePUK.text.toString())) {
                binding.tePUK.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.tePUK.error = null
            // Same five-digit rule as the PIN.
            if (binding.teTAPIN.text.isNullOrBlank() || !"^[0-9]{5}$".toRegex().matches(binding.teTAPIN.text.toString())) {
                binding.teTAPIN.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.teTAPIN.error = null

            // Not cancelable by touch or back, so OK cannot be pressed again while setup is
            // running.
            val progress = ProgressDialog(this)
            progress.isIndeterminate = true
            progress.setMessage(getString(R.string.fiscal_setup_progress))
            progress.setTitle(R.string.fiscal_setup_progress_title)
            progress.setCanceledOnTouchOutside(false)
            progress.setCancelable(false)
            progress.show()

            doAsyncSentry {
                val tse = EpsonNetworkTSE(this@EpsonNetworkSetupActivity)
                try {
                    // The arguments go in a different order from the checks above: host, PIN, PUK,
                    // TA PIN, TSE ID, then shared secret.
                    tse.setup(binding.teIP.text.toString(), binding.tePIN.text.toString(), binding.tePUK.text.toString(), binding.teTAPIN.text.toString(), binding.teTSEID.text.toString(), binding.teSharedSecret.text.toString())
                    // Reached only after setup returns without throwing.
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    runOnUiThread {
                        progress.dismiss()
                        startActivity(Intent(this@EpsonNetworkSetupActivity, EpsonNetworkManageActivity::class.java))
                        // Finishing drops the setup screen from the back stack once the manage
                        // screen starts.
                        finish()
                    }
                } catch (e: SignatureProviderException) {
                    // The dialog is cancelled and the error is shown on the main thread. The
                    // inputs stay as typed, and "Error" is shown when the exception has no
                    // message.
                    runOnUiThread {
                        progress.cancel()
                        val dialog = MaterialAlertDialogBuilder(this@EpsonNetworkSetupActivity)
                        dialog.setMessage(e.message ?: "Error").show()
                    }
                    return@doAsyncSentry
                }
            }
        }

        // Gives the dialog's morphing transition the brand colour.
        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
