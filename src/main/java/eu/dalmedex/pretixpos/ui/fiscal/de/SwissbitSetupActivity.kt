/*
 * Guides first-time setup of a local Swissbit TSE. On start it shows a blocking spinner while
 * checkAvailable runs in the background; if that fails, an error dialog appears, and cancelling it
 * closes the activity. The OK button first asks the user to confirm the PINs, then checks the
 * seed, PIN, PUK and TAPIN fields in that order and stops at the first invalid one. With valid
 * input it runs setup in the background, reloads the app-wide signature provider and switches to
 * SwissbitManageActivity. On any failure it shows the exception message and leaves the form open
 * for another try.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixui.android.fragments.ForegroundNoticeDialogFragment
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalSwissbitSetupBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class SwissbitSetupActivity : MorphingDialogActivity() {
    lateinit var binding: ActivityFiscalSwissbitSetupBinding
    private var mHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiscalSwissbitSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ForegroundNoticeDialogFragment.showConditionally(this, "pelmera")

        mHandler = Handler()

        val activity = this
        val dialog = ProgressDialog(this)
        dialog.isIndeterminate = true
        dialog.setMessage(getString(R.string.fiscal_setup_check))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        // On success the check only dismisses the spinner, and the form stays usable.
        doAsyncSentry {
            try {
                SwissbitLocalTSE.checkAvailable(activity)
                activity.runOnUiThread {
                    dialog.dismiss()
                }
            } catch (e: SignatureProviderException) {
                activity.runOnUiThread {
                    dialog.cancel()
                    // The error dialog has no buttons, so the activity finishes only when the user
                    // cancels the dialog, for example with back.
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(e.message ?: "Error")
                        .setOnCancelListener { activity.finish() }
                        .show()
                }
            }
        }

        binding.btnOk.setOnClickListener {
            MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.fiscal_setup_verify_pins)
                .setPositiveButton(R.string.ok) { di: DialogInterface, _: Int ->
                    di.dismiss()
                    // Each check sets its field's error and returns, and the confirmation dialog
                    // is already dismissed at that point; a field that passes has its error
                    // cleared, so fixing fields one at a time clears the old messages.
                    if (binding.teSeed.text!!.isBlank()) {
                        binding.teSeed.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    }
                    binding.teSeed.error = null

                    // The PIN must be exactly five ASCII digits: "12345" passes, while "1234" and
                    // "12a45" fail.
                    if (binding.tePIN.text!!.isBlank() || !Regex("^[0-9]{5}$").matches(binding.tePIN.text!!)) {
                        binding.tePIN.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    }
                    binding.tePIN.error = null

                    // The PUK must be exactly six digits, for example "123456"; five or seven
                    // digits fail.
                    if (binding.tePUK.text!!.isBlank() || !Regex("^[0-9]{6}$").matches(binding.tePUK.text!!)) {
                        binding.tePUK.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    }
                    binding.tePUK.error = null

                    // The TAPIN follows the same five-digit rule as the PIN.
                    if (binding.teTAPIN.text!!.isBlank() || !Regex("^[0-9]{5}$").matches(binding.teTAPIN.text!!)) {
                        binding.teTAPIN.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    }
                    binding.teTAPIN.error = null

                    val dialog = ProgressDialog(activity)
                    dialog.isIndeterminate = true
                    dialog.setMessage(getString(R.string.fiscal_setup_progress))
                    dialog.setTitle(R.string.fiscal_setup_progress_title)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                    doAsyncSentry {
                        // A new instance is created on the background thread for each attempt; it
                        // is not cached or reused.
                        val sp = SwissbitLocalTSE(activity)
                        try {
                            // Only the seed is trimmed; the three PINs already matched digit-only
                            // patterns, so they cannot hold surrounding whitespace.
                            sp.setup(binding.teSeed.text!!.trim().toString(), binding.tePIN.text.toString(), binding.tePUK.text.toString(), binding.teTAPIN.text.toString())
                            // Reloaded before opening the management screen, so the holder picks
                            // up the device that was just configured.
                            posDeps.signatureProviderHolder.reloadSignatureProvider()
                            activity.runOnUiThread {
                                dialog.dismiss()
                                // Replaces this activity with the management screen, so back does
                                // not return to setup.
                                activity.startActivity(Intent(activity, SwissbitManageActivity::class.java))
                                activity.finish()
                            }
                        } catch (e: SignatureProviderException) {
                            activity.runOnUiThread {
                                dialog.cancel()
                                MaterialAlertDialogBuilder(activity)
                                    .setMessage(e.message ?: "Error")
                                    .show()
                            }
                        } catch (e: Exception) {
                            // Exceptions other than SignatureProviderException are shown the same
                            // way, so the non-cancelable spinner never stays on screen.
                            activity.runOnUiThread {
                                dialog.cancel()
                                MaterialAlertDialogBuilder(activity)
                                    .setMessage(e.message ?: "Error")
                                    .show()
                            }
                        }
                    }
                }
                .setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int ->
                    di.dismiss()
                }
                .show()
        }

        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
