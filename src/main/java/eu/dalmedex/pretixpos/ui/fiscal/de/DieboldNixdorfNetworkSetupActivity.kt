/*
 * Collects a host, port, password and TA password in a dialog-style screen and uses them to
 * configure a DieboldNixdorfNetworkTSE. On OK the fields are checked in order, and checking stops
 * at the first invalid one. When all pass, a modal progress dialog opens and a background task
 * calls setup and then reloads the shared signature provider. Success moves the user to
 * DieboldNixdorfNetworkManageActivity. A SignatureProviderException keeps the user on this form
 * and shows its message.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixui.android.fragments.ForegroundNoticeDialogFragment
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalDieboldnixdorfnetworkSetupBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfNetworkTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class DieboldNixdorfNetworkSetupActivity : MorphingDialogActivity() {

    private lateinit var mHandler: Handler
    lateinit var binding: ActivityFiscalDieboldnixdorfnetworkSetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFiscalDieboldnixdorfnetworkSetupBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        ForegroundNoticeDialogFragment.showConditionally(this, "diebold")
        mHandler = Handler()

        // Prefilled default that the user can overwrite before submitting.
        binding.tePort.setText("10001")
        binding.btnOk.setOnClickListener {
            if (binding.teIP.text.isNullOrBlank() || !"^[a-zA-Z0-9.-]+$".toRegex().matches(binding.teIP.text.toString())) {
                binding.teIP.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.teIP.error = null
            // One to six digits, so the toInt call below always gets digits only; "0123" passes
            // and becomes 123.
            if (binding.tePort.text.isNullOrBlank() || !"^[0-9]{1,6}$".toRegex().matches(binding.tePort.text.toString())) {
                binding.tePort.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.tePort.error = null
            if (binding.tePassword.text.isNullOrBlank()) {
                binding.tePassword.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            }
            binding.tePassword.error = null

            // Not cancelable by touch or back, so the form cannot be resubmitted while setup is
            // running.
            val progress = ProgressDialog(this)
            progress.isIndeterminate = true
            progress.setMessage(getString(R.string.fiscal_setup_progress))
            progress.setTitle(R.string.fiscal_setup_progress_title)
            progress.setCanceledOnTouchOutside(false)
            progress.setCancelable(false)
            progress.show()

            doAsyncSentry {
                val tse = DieboldNixdorfNetworkTSE(this@DieboldNixdorfNetworkSetupActivity)
                try {
                    tse.setup(binding.teIP.text.toString(), binding.tePort.text.toString().toInt(), binding.tePassword.text.toString(), binding.teTAPassword.text.toString())
                    // Reached only when setup returned without throwing, so a failed setup never
                    // reloads the provider.
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    // Dismissing the dialog and navigating touch views, so this work is posted
                    // back to the main thread from the background block.
                    runOnUiThread {
                        progress.dismiss()
                        startActivity(Intent(this@DieboldNixdorfNetworkSetupActivity, DieboldNixdorfNetworkManageActivity::class.java))
                        // Removes the setup screen, so going back from the manage screen does not
                        // return here.
                        finish()
                    }
                } catch (e: SignatureProviderException) {
                    // The inputs stay as typed so the user can correct them; the dialog shows
                    // "Error" when the exception has no message.
                    runOnUiThread {
                        progress.cancel()
                        val dialog = MaterialAlertDialogBuilder(this@DieboldNixdorfNetworkSetupActivity)
                        dialog.setMessage(e.message ?: "Error").show()
                    }
                    return@doAsyncSentry
                }
            }
        }

        // Gives the dialog's morphing transition the brand colour once the listener is in place.
        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
