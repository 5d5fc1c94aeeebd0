/*
 * Runs the first-time setup of a PelmeraLocalTSE. onCreate checks availability in the background
 * and closes the activity if the user dismisses the error. The OK button asks for confirmation,
 * validates the three codes, then calls setup on a new instance in the background. On success it
 * reloads the shared holder and replaces this screen with PelmeraManageActivity; on failure it
 * shows the error and stays open for another try.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixui.android.fragments.ForegroundNoticeDialogFragment
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalPelmeraSetupBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class PelmeraSetupActivity : MorphingDialogActivity() {
    lateinit var binding: ActivityFiscalPelmeraSetupBinding
    private var mHandler: Handler? = null
    /**
     * Fetched when the instance is constructed, before onCreate runs.
     */
    private val conf: AppConfig = getPosDeps().appConfig

    @SuppressLint("NewApi")
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiscalPelmeraSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ForegroundNoticeDialogFragment.showConditionally(this, "pelmera")

        mHandler = Handler()
        // On Android 11 (API R) and newer both workaround flags are set to true; on older versions
        // they are left as stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            conf.fiscalPelmeraAndroid11Workaround = true
            conf.fiscalPelmeraStandbyWorkaround = true
        }

        val that = this
        val pd = ProgressDialog(this)
        pd.isIndeterminate = true
        pd.setMessage(getString(R.string.fiscal_setup_check))
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()

        doAsyncSentry {
            try {
                // Only dismisses the progress dialog on success; the form stays usable either way.
                PelmeraLocalTSE.checkAvailable(that)
                runOnUiThread {
                    pd.dismiss()
                }
            } catch (e: SignatureProviderException) {
                runOnUiThread {
                    pd.cancel()
                    MaterialAlertDialogBuilder(that)
                        .setMessage(e.message ?: "Error")
                        .setOnCancelListener {
                            that.finish()
                        }
                        .show()
                }
            }
        }

        binding.btnOk.setOnClickListener {
            MaterialAlertDialogBuilder(that)
                .setMessage(R.string.fiscal_setup_verify_pins)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()

                    // PIN must be exactly 8 digits: "12345678" passes, "1234567" or "1234abcd"
                    // fails. Checks stop at the first invalid field, so later fields keep their
                    // previous error state.
                    if (binding.tePIN.text!!.isBlank() || !Regex("^[0-9]{8}$").matches(binding.tePIN.text!!)) {
                        binding.tePIN.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    } else {
                        binding.tePIN.error = null
                    }

                    // PUK must be exactly 10 digits, e.g. "0123456789".
                    if (binding.tePUK.text!!.isBlank() || !Regex("^[0-9]{10}$").matches(binding.tePUK.text!!)) {
                        binding.tePUK.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    } else {
                        binding.tePUK.error = null
                    }

                    if (binding.teTAPIN.text!!.isBlank() || !Regex("^[0-9]{8}$").matches(binding.teTAPIN.text!!)) {
                        binding.teTAPIN.error = getString(R.string.fiscal_setup_value_invalid)
                        return@setPositiveButton
                    } else {
                        binding.teTAPIN.error = null
                    }

                    val pd = ProgressDialog(that)
                    pd.isIndeterminate = true
                    pd.setMessage(getString(R.string.fiscal_setup_progress))
                    pd.setTitle(R.string.fiscal_setup_progress_title)
                    pd.setCanceledOnTouchOutside(false)
                    pd.setCancelable(false)
                    pd.show()

                    doAsyncSentry {
                        // A new instance, not the holder's, performs setup; the holder is reloaded
                        // afterwards so the app uses the newly set up provider.
                        val sp = PelmeraLocalTSE(that)
                        try {
                            sp.setup(binding.tePIN.text.toString(), binding.tePUK.text.toString(), binding.teTAPIN.text.toString())
                            getPosDeps().signatureProviderHolder.reloadSignatureProvider()
                            runOnUiThread {
                                pd.dismiss()
                                // Manage screen opens and this one finishes, so back does not
                                // return to setup.
                                startActivity(Intent(that, PelmeraManageActivity::class.java))
                                finish()
                            }
                        } catch (e: SignatureProviderException) {
                            runOnUiThread {
                                pd.cancel()
                                MaterialAlertDialogBuilder(that)
                                    .setMessage(e.message ?: "Error")
                                    .show()
                            }
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // Passes the brand colour to setupTransition after the layout and listeners are in place.
        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))
    }
}
