/*
 * Shows a scanning screen that takes a code from four inputs: a typed entry in a text field, the
 * camera scanner view, a hardware scanner and NFC chips. onCreate wires the text field, the camera
 * button and the permission launcher. onResume starts the camera (if configured or forced), the
 * NFC handler and the hardware scanner, and onPause stops all three. Every non-blank text code
 * goes to the abstract checkResult, and NFC reads go to the abstract chip callbacks, so subclasses
 * decide what a scan means. Only the forced-camera flag survives recreation, through the saved
 * instance state.
 */
package eu.dalmedex.pretixpos.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.libpretixui.android.scanning.HardwareScanner
import eu.dalmedex.libpretixui.android.scanning.ScanReceiver
import eu.dalmedex.libpretixui.android.scanning.ScannerView
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityOperationScanBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.ui.utils.ExitableActivity

abstract class ScanActivity : ExitableActivity(), ScannerView.ResultHandler, NfcHandler.OnChipReadListener {
    lateinit var binding: ActivityOperationScanBinding
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    private var canScanNfc: Boolean = false
    private var nfcHandler: NfcHandler? = null
    /**
     * Set when the user taps the camera button; it makes onResume use the camera even when the app
     * config does not, and is saved and restored so rotation keeps it.
     */
    private var temporaryForceCamera = false
    /**
     * Updated by the permission callback; onResume only skips the camera when this is true and the
     * permission is still not granted, so a denial is not followed by a new prompt on every
     * resume.
     */
    private var cameraPermissionDenied = false

    /**
     * Subclasses override this with a property initializer; it is read in onCreate, after subclass
     * initializers have run.
     */
    open var titleRes: Int = R.string.operation_giftcard_headline
    private val STATE_TMP_FORCE_CAMERA = "TmpForceCamera"

    /**
     * Receives the code from the text field, the camera and the hardware scanner, and only ever
     * with non-blank text.
     */
    abstract fun checkResult(result: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding = ActivityOperationScanBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.textViewHeadline.text = getString(titleRes)

        // The launcher has to be registered here in onCreate, before the activity starts; a grant
        // starts the camera straight away.
        requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                cameraPermissionDenied = !isGranted
                if (!isGranted) {
                    Toast.makeText(this, R.string.android_permission_required, Toast.LENGTH_LONG).show()
                } else {
                    restartCamera()
                }
            }
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TMP_FORCE_CAMERA)) {
            temporaryForceCamera = savedInstanceState.getBoolean(
                STATE_TMP_FORCE_CAMERA
            )
        }

        // Returning true consumes the Done action even for blank input, which is then ignored.
        binding.etCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.etCode.text != null && !binding.etCode.text.isNullOrBlank()) {
                    checkResult(binding.etCode.text.toString())
                }
                true
            } else
                false
        }
        // Reacts only to ACTION_DOWN, so one Enter press, as sent by keyboards and keyboard-style
        // scanners, triggers one check and not a second one on key up.
        binding.etCode.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (binding.etCode.text != null && !binding.etCode.text.isNullOrBlank()) {
                    checkResult(binding.etCode.text.toString())
                }
                true
            } else
                false
        }
        binding.tilCode.setEndIconOnClickListener {
            if (binding.etCode.text != null && !binding.etCode.text.isNullOrBlank()) {
                checkResult(binding.etCode.text.toString())
            }
        }


        binding.etCode.requestFocus()

        // Switches this session to camera mode: it hides the hardware scanner hint, shows the
        // preview and checks the permission.
        binding!!.btnUseCamera.setOnClickListener {
            temporaryForceCamera = true
            binding!!.llHardwareScanner.visibility = View.GONE
            binding!!.scannerView.visibility = View.VISIBLE
            requestPermissionAndStartCamera()
        }
        // Pins the window to the top with a white background; y = 0 removes any vertical offset.
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        val params = window.attributes
        params.y = 0
        window.attributes = params
    }

    /**
     * If the permission is already granted, the camera starts at once; otherwise the permission
     * request is launched, and its callback in onCreate starts the camera on a grant.
     */
    private fun requestPermissionAndStartCamera() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                restartCamera()
            }
            else -> {
                requestPermissionLauncher?.launch(
                    Manifest.permission.CAMERA
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The camera is used only if it is configured or forced and the device reports at least
        // one camera; otherwise the preview is hidden.
        if ((posDeps.appConfig.scannerUseCamera || temporaryForceCamera) && Camera.getNumberOfCameras() > 0) {
            if (!cameraPermissionDenied || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED) {
                requestPermissionAndStartCamera()
            }
        } else {
            binding.scannerView.visibility = View.GONE
        }

        // The hardware scanner hint is shown only when camera mode is neither configured nor
        // forced.
        if (posDeps.appConfig.scannerUseCamera || temporaryForceCamera) {

        } else {
            binding.llHardwareScanner.visibility = View.VISIBLE
        }

        // The NFC handler is started with the active media types of the configured event; any
        // failure, including unsupported or disabled NFC, just hides the NFC icon.
        try {
            val mts = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug)
            nfcHandler = getNfcHandler(this)
            nfcHandler!!.setOnChipReadListener(this)
            nfcHandler!!.start(mts)
            canScanNfc(true)
        } catch (e: NfcUnsupported) {
            canScanNfc(false)
        } catch (e: NfcDisabled) {
            canScanNfc(false)
        } catch (e: Throwable) {
            canScanNfc(false)
        }

        // Started on every resume and stopped in onPause, so the scanner only feeds this activity
        // while it is in the foreground.
        hardwareScanner.start(this)
        binding!!.etCode.requestFocus()
    }

    /**
     * Keeps the flag and the NFC icon in step; it is called with false on pause and on every NFC
     * start failure.
     */
    fun canScanNfc(state: Boolean) {
        canScanNfc = state
        binding.nfcIcon.visibility = if (state) View.VISIBLE else View.GONE
    }

    /**
     * Undoes everything onResume started, so no NFC, camera or hardware scanner reads arrive while
     * the activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        nfcHandler?.stop()
        canScanNfc(false)
        binding!!.scannerView.stopCamera()
        hardwareScanner.stop(this)
    }

    /**
     * Copies the camera result into the text field, so the user sees what was read, before it is
     * checked.
     */
    override fun handleResult(rawResult: ScannerView.Result) {
        if (!rawResult.text.isNullOrBlank()) {
            binding.etCode.setText(rawResult.text)
            checkResult(rawResult.text)
        }
    }

    /**
     * The result handler is set before the camera starts so that decoded frames reach
     * handleResult; subclasses call this again to scan after an error.
     */
    fun restartCamera() {
        binding.scannerView!!.setResultHandler(this)
        binding.scannerView!!.startCamera()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Lets a caller that started this screen for a result tell a back press apart from a scan.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    // ----- CODE FROM HARDWARE SCANNER --------------------------------------------------------------------------------- //
    private val hardwareScanner: HardwareScanner = HardwareScanner(object: ScanReceiver{
        // Handles a hardware scan the same way as a camera result: blank input is dropped,
        // otherwise the text is shown and checked.
        override fun scanResult(result: String) {
            if (!result.isNullOrBlank()) {
                binding.etCode.setText(result)
                checkResult(result)
            }
        }
    })

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the forced-camera flag is kept; the permission-denied state starts over after
        // recreation.
        outState.putBoolean(STATE_TMP_FORCE_CAMERA, temporaryForceCamera)
    }

    // ----- NFC CODE --------------------------------------------------------------------------------- //

    abstract override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType)

    /**
     * Subclasses must handle failed chip reads; identifier may be null.
     */
    abstract override fun chipReadError(error: ChipReadError, identifier: String?)
}
