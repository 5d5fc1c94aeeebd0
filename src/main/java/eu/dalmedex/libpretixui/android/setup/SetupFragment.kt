/*
 * Camera scanning runs through ScannerView once the CAMERA permission is granted. Otherwise,
 * hardware scanner keystrokes that the host forwards go to dispatchKeyEvent. Both paths, like the
 * manual dialog, end in runSetup, which calls the host's setup on a background thread behind a
 * progress dialog and reports the outcome on the UI thread. The running flag stops a second code
 * from starting a parallel setup. The camera is stopped during setup and restarted when an error
 * dialog is dismissed.
 */
package eu.dalmedex.libpretixui.android.setup

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixui.android.R
import eu.dalmedex.libpretixui.android.databinding.FragmentSetupBinding
import eu.dalmedex.libpretixui.android.scanning.ScannerView
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * Device setup: the user scans the setup QR code of the server (with the camera or a hardware
 * scanner that types like a keyboard) or enters address and token by hand. The code is JSON with
 * handshake_version 1, url and token; the host activity (a SetupCallable) registers the device.
 * Arguments: default_host (prefilled address of the manual dialog).
 */
class SetupFragment : Fragment(), ScannerView.ResultHandler {
    /**
     * Null between onDestroyView and the next onCreateView; code that may run later checks it.
     */
    private var binding: FragmentSetupBinding? = null
    private var useCamera = true
    private var running = false
    /**
     * Characters typed by a hardware scanner, collected until Enter.
     */
    private val keyboardBuffer = StringBuilder()

    /**
     * The host activity must implement SetupCallable, or the cast throws.
     */
    private val callable: SetupCallable
        get() = requireActivity() as SetupCallable

    /**
     * Registered as a field because registration must happen before the fragment is started.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        updateCameraState(granted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSetupBinding.inflate(inflater, container, false)
        binding = b
        b.btCameraPermission.setOnClickListener { cameraPermission.launch(Manifest.permission.CAMERA) }
        b.btSwitchCamera.setOnClickListener {
            useCamera = !useCamera
            callable.config(useCamera)
            updateCameraState(hasCameraPermission())
        }
        // Tied to the view lifecycle at RESUMED, so the manual entry is in the menu only while the
        // view is resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_setup_lib, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_manual) {
                    showManualDialog()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again on every resume, since it may have changed while the
        // fragment was away.
        updateCameraState(hasCameraPermission())
    }

    override fun onPause() {
        binding?.scannerView?.stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun updateCameraState(permitted: Boolean) {
        val b = binding ?: return
        // Three states: camera with permission shows the scanner, camera without permission shows
        // the request, and hardware mode shows the hardware hint.
        b.llCameraPermission.visibility = if (useCamera && !permitted) View.VISIBLE else View.GONE
        b.llHardwareScan.visibility = if (useCamera) View.GONE else View.VISIBLE
        b.scannerView.visibility = if (useCamera && permitted) View.VISIBLE else View.GONE
        if (useCamera && permitted) {
            // Set again each time because ScannerView clears its handler after every result.
            b.scannerView.setResultHandler(this)
            b.scannerView.startCamera()
        } else {
            b.scannerView.stopCamera()
        }
    }

    override fun handleResult(rawResult: ScannerView.Result) {
        handleCode(rawResult.text ?: "")
    }

    /**
     * Hardware scanners type the code and end it with Enter. Returns true when the event was part
     * of such input.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Down events are claimed when they belong to scanner input, so they do not reach other
        // views; characters are added only on key up.
        if (event.action != KeyEvent.ACTION_UP) {
            return event.keyCode == KeyEvent.KEYCODE_ENTER || event.unicodeChar != 0
        }
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            val code = keyboardBuffer.toString()
            keyboardBuffer.setLength(0)
            // A blank Enter is consumed but ignored.
            if (code.isNotBlank()) handleCode(code)
            return true
        }
        val c = event.unicodeChar
        // Keys without a character, such as shift, are left to others.
        if (c == 0) return false
        keyboardBuffer.append(c.toChar())
        return true
    }

    private fun handleCode(code: String) {
        val json = try {
            JSONObject(code)
        } catch (e: JSONException) {
            // Non-JSON input starting with "http" gets the legacy-code message; anything else gets
            // the invalid message.
            showError(getString(if (code.startsWith("http")) R.string.setup_error_legacy_qr_code else R.string.setup_error_invalid_qr_code))
            return
        }
        val version = json.optInt("handshake_version", 0)
        if (version > 1) {
            showError(getString(R.string.setup_error_version_too_high))
            return
        }
        // A missing handshake_version reads as 0 and counts as invalid, as does a missing url or
        // token.
        if (version < 1 || !json.has("url") || !json.has("token")) {
            showError(getString(R.string.setup_error_invalid_qr_code))
            return
        }
        runSetup(json.getString("url"), json.getString("token"))
    }

    private fun showManualDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_setup_manual, null)
        val inputUri = view.findViewById<EditText>(R.id.input_uri)
        val inputToken = view.findViewById<EditText>(R.id.input_token)
        // The address may be prefilled from the default_host argument.
        inputUri.setText(arguments?.getString("default_host") ?: "")
        MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                runSetup(inputUri.text.toString().trim(), inputToken.text.toString().trim())
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * The running guard ignores codes that arrive while a setup is in progress. Trailing slashes
     * are removed, so an address ending in "/" reaches setup without it.
     */
    private fun runSetup(rawUrl: String, token: String) {
        if (running) return
        running = true
        val url = rawUrl.trimEnd('/')
        binding?.scannerView?.stopCamera()
        val progress = ProgressDialog(requireContext())
        progress.isIndeterminate = true
        progress.setMessage(getString(R.string.setup_progress))
        progress.setCancelable(false)
        progress.show()
        // The activity is taken on the main thread so that the worker uses it, not the fragment,
        // for strings and the UI thread.
        val host = requireActivity()
        Thread {
            val error: String? = try {
                callable.setup(url, token)
                null
            } catch (e: SSLException) {
                // SSLException is a subclass of IOException, so it must be caught first to get its
                // own message.
                host.getString(R.string.setup_error_ssl)
            } catch (e: IOException) {
                host.getString(R.string.setup_error_io)
            } catch (e: Exception) {
                // Any other failure is reported to the host, and its message is shown if it has
                // one.
                callable.onGenericSetupException(e)
                e.message ?: host.getString(R.string.setup_error_failed)
            }
            host.runOnUiThread {
                progress.dismiss()
                running = false
                if (error == null) {
                    callable.onSuccessfulSetup()
                } else if (isAdded) {
                    showError(error)
                }
            }
        }.start()
    }

    private fun showError(message: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { updateCameraState(hasCameraPermission()) }
            .show()
    }
}
