/*
 * Dialog-style setup activity for the cloud signature device. It checks that the username and
 * password are not blank, then runs AtrustCloudSE.setup on a background thread with the test-mode
 * switch and credentials, behind a non-cancelable progress dialog. On success it reloads the
 * provider holder, opens the manage activity and finishes itself. A SignatureProviderException
 * instead shows its message in a dialog and leaves the form open for another try.
 */
package eu.dalmedex.pretixpos.ui.fiscal.at

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalAtrustcloudSetupBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.austria.AtrustCloudSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class AtrustCloudSetupActivity : MorphingDialogActivity() {

    private lateinit var mHandler: Handler
    lateinit var binding: ActivityFiscalAtrustcloudSetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiscalAtrustcloudSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mHandler = Handler()
        binding.btnOk.setOnClickListener {
            // The user field is checked first and returns early, so the password error appears
            // only once the user field is filled; clearing the error on valid input removes stale
            // messages.
            if (binding.teUser.text!!.isBlank()) {
                binding.teUser.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            } else {
                binding.teUser.error = null
            }

            if (binding.tePassword.text!!.isBlank()) {
                binding.tePassword.error = getString(R.string.fiscal_setup_value_invalid)
                return@setOnClickListener
            } else {
                binding.tePassword.error = null
            }

            // The dialog cannot be cancelled by touch or back, so the form cannot be resubmitted
            // while setup is running.
            val progress = ProgressDialog(this)
            progress.isIndeterminate = true
            progress.setMessage(getString(R.string.progress_processing))
            progress.setTitle(R.string.fiscal_setup_progress_title)
            progress.setCanceledOnTouchOutside(false)
            progress.setCancelable(false)
            progress.show()
            doAsyncSentry {
                // A fresh provider instance is used for setup, separate from the one held by
                // signatureProviderHolder.
                val se = AtrustCloudSE(posDeps.stringProvider)
                try {
                    se.setup(
                        binding.swTest.isChecked,
                        binding.teUser.text.toString(),
                        binding.tePassword.text.toString()
                    )
                    // The reload happens before the manage screen opens, because its load() casts
                    // the holder's provider to AtrustCloudSE and reads its info.
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    runOnUiThread {
                        progress.dismiss()
                        startActivity(Intent(this@AtrustCloudSetupActivity, AtrustCloudManageActivity::class.java))
                        // Finishing removes the setup form from the back stack once the manage
                        // screen is started.
                        finish()
                    }
                } catch (e: SignatureProviderException) {
                    runOnUiThread {
                        // On failure the progress is cancelled and the entered values stay in the
                        // fields.
                        progress.cancel()
                        MaterialAlertDialogBuilder(this@AtrustCloudSetupActivity)
                                .setMessage(e.message ?: "Error")
                                .show()
                    }
                }
            }
        }

        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
