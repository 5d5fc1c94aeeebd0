/*
 * Builds the About settings screen from an XML preference resource. It fills summaries from the
 * app configuration and the device, and attaches click handlers that open system screens, links, a
 * QR code of the manual URL, the licenses text, a full resync and process termination. All wiring
 * happens in onCreatePreferences, and the private helpers run only from its listeners. The
 * connection entry is resolved once, at creation, from the active network. For Wi-Fi, the network
 * name is filled only after fine location permission is granted; until then, tapping the entry
 * requests it.
 */
package eu.dalmedex.pretixpos.ui

import android.Manifest
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.preferences.TwoTargetPreference
import eu.dalmedex.pretixpos.ui.utils.isPackageInstalled

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * Each preference is looked up by key with a safe call, so a key absent from the XML just skips
 * its setup instead of throwing.
 */
class AboutSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_about, rootKey)

        // The version summary is a fixed string literal and is not read from the package metadata.
        findPreference<Preference>("version")?.summary = "5.7.2"
        findPreference<Preference>("android_version")?.apply {
            summary = posDeps.OS_NAME + " " + posDeps.OS_VERSION
            setOnPreferenceClickListener {
                startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                true
            }
        }
        posDeps.appConfig.let { appConfig ->
            findPreference<Preference>("serial")?.summary = appConfig.uniqueSerial!!
            findPreference<Preference>("device_name")?.summary = appConfig.deviceKnownName
            findPreference<Preference>("server")?.summary = appConfig.apiUrl
        }
        findPreference<TwoTargetPreference>("manual")?.apply {
            setOnPreferenceClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.manual_url))))
                true
            }
            // Encodes the manual URL as a 512 by 512 QR matrix with the lowest error correction
            // level, which needs the fewest modules, and shows it as an image in a dismissable
            // dialog.
            onButtonClickListener = {
                val text = getString(R.string.manual_url)
                val size = 512
                val hints = mapOf(
                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L
                )
                val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
                val bmp = Bitmap.createBitmap(bits.width, bits.height, Bitmap.Config.ARGB_8888)
                for (x in 0 until bits.width) {
                    for (y in 0 until bits.height) {
                        // Each set matrix bit becomes a black pixel and each clear bit a
                        // transparent one, so the code shows over the dialog background; the
                        // bitmap takes the matrix's own width and height.
                        bmp.setPixel(x, y, if (bits.get(x, y)) Color.BLACK else Color.TRANSPARENT)
                    }
                }
                val imageView = ImageView(this.context)
                imageView.setImageBitmap(bmp)
                MaterialAlertDialogBuilder(this.context)
                    .setMessage(R.string.settings_label_manual)
                    .setPositiveButton(R.string.dismiss) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .setView(imageView)
                    .create().show()
            }
        }
        findPreference<Preference>("licenses")?.setOnPreferenceClickListener {
            // Shows the raw about resource as HTML, under the licenses title, through
            // asset_dialog.
            asset_dialog(R.raw.about, R.string.settings_label_licenses)
            true
        }
        findPreference<Preference>("full_resync")?.setOnPreferenceClickListener {
            // The cast throws ClassCastException if this fragment is hosted by any activity other
            // than SettingsActivity; setupApi runs on the fresh instance before the full sync is
            // forced.
            val syncControl = SyncControl(requireActivity() as SettingsActivity)
            syncControl.setupApi()
            syncControl.forceFullSyncNow()
            true
        }
        findPreference<Preference>("export_db")?.apply {
            isVisible = false
        }

       findPreference<Preference>("force_stop")?.apply {
           setOnPreferenceClickListener {
               // Ends the process at once, so the true return value is never reached.
               System.exit(0);
               true
           }
       }

            findPreference<Preference>("stresstest")?.apply {
            isVisible = false
            }
        val pm = requireActivity().packageManager
        findPreference<Preference>("pref_debug_sql_log")?.apply {
            setOnPreferenceChangeListener { preference, newValue ->
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed(Runnable {
                    // Quit the app shortly after the setting was changed
                        System.exit(0);
                }, 500)
                // Returning true accepts the change so the new value is stored; the posted exit
                // runs only after this listener has returned.
                true
            }
        }
        // Whether the external package is installed decides which single one of the open and
        // install entries is visible.
        if (isPackageInstalled("com.anydesk.anydeskandroid", pm)) {
            findPreference<Preference>("install_anydesk")?.apply {
                isVisible = false
            }
            findPreference<Preference>("open_anydesk")?.apply {
                isVisible = true
                setOnPreferenceClickListener {
                    val launchIntent = requireContext().getPackageManager().getLaunchIntentForPackage("com.anydesk.anydeskandroid")
                    if (launchIntent != null) startActivity(launchIntent);//null pointer check in case package name was not found
                    true
                }
            }
        } else {
            findPreference<Preference>("open_anydesk")?.apply {
                isVisible = false
            }
            findPreference<Preference>("install_anydesk")?.apply {
                isVisible = true
                setOnPreferenceClickListener {
                    // The store URI is tried first; if no app handles it,
                    // ActivityNotFoundException falls back to the store web page.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.anydesk.anydeskandroid")));
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.anydesk.anydeskandroid")));
                    }
                    true
                }
            }
        }

        // Network state
        findPreference<Preference>("connection")?.apply {
            // This default stays in place when a connected network's type is not ethernet, mobile
            // or Wi-Fi, since none of the branches below then sets a summary.
            setSummary(R.string.settings_label_connection_unknown)
            setOnPreferenceClickListener {
                openNetworkSettings()
                true
            }
        }
        // Any exception from the system services or the lookups below replaces the summary with
        // the error text instead of crashing the screen.
        try {
            val cm = requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which takes the
            // not-connected branch.
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                if (activeNetwork.type == ConnectivityManager.TYPE_ETHERNET) {
                    findPreference<Preference>("connection")?.setSummary(R.string.settings_label_connection_ethernet)
                } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                    // The carrier name reported by the telephony service is substituted into the
                    // mobile summary string.
                    val m = requireContext().applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    findPreference<Preference>("connection")?.setSummary(
                        getString(R.string.settings_label_connection_mobile, m.networkOperatorName)
                    )
                } else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                    // Without fine location permission, newer Android versions hide the real
                    // network name, so the name is read only when that permission is held.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                        fillConnectionWifiSSID()
                    } else {
                        // The launcher is registered during fragment creation, which is required
                        // before the fragment is started; its callback runs after the user answers
                        // the request.
                        val requestPermissionLauncher = registerForActivityResult(
                            ActivityResultContracts.RequestPermission()
                        ) { isGranted: Boolean ->
                            if (!isGranted) {
                                // Tell the user that the permission is required
                                Toast.makeText(
                                    requireContext(),
                                    R.string.android_permission_required,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // After a grant, the click action goes back to opening network
                                // settings, replacing the handler that launched the request, and
                                // then the network name is filled in.
                                findPreference<Preference>("connection")?.apply {
                                    setOnPreferenceClickListener {
                                        openNetworkSettings()
                                        true
                                    }
                                }
                                fillConnectionWifiSSID()
                            }
                        }
                        // While permission is missing, the summary asks the user to tap, and the
                        // tap launches the permission request.
                        findPreference<Preference>("connection")?.apply {
                            setSummary(R.string.settings_label_connection_wifi_touch)
                            setOnPreferenceClickListener {
                                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                true
                            }
                        }
                    }
                }
            } else {
                findPreference<Preference>("connection")?.setSummary(R.string.settings_label_connection_no)
            }
        } catch (e: Exception) {
            findPreference<Preference>("connection")?.setSummary(R.string.settings_label_connection_unknown_error)
        }
    }

    /**
     * Shows a progress dialog that cannot be dismissed, runs the database checkpoint query, then
     * copies every file in the app's databases directory into an export folder under the
     * app-specific external Downloads directory. Every copy gets the same millisecond timestamp
     * prefix; for example, ts 1700000000000 and a file named pos.db give 1700000000000-pos.db.
     */
    private fun exportDatabase(fragment: AboutSettingsFragment, @Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        val progressDialog = ProgressDialog(fragment.activity)
        progressDialog.isIndeterminate = true
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()
        posDeps.db.posCommonQueries.runCheckpoint()
        val destination = File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "export")
        if (!destination.exists()) {
            destination.mkdirs()
        }
        if (destination.canWrite()) {
            val datadir = File(fragment.requireContext().filesDir.parentFile.path + "/databases")
            // The non-null assertion throws if the databases directory cannot be listed, for
            // example when it does not exist.
            val files: Array<File> = datadir.listFiles()!!
            val ts = System.currentTimeMillis()
            for (file in files) {
                val targetfile = File(destination, "${ts}-${file.name}")
                FileInputStream(file.absolutePath).use { source ->
                    FileOutputStream(targetfile).use { destination ->
                        destination.channel.transferFrom(
                            source.channel,
                            0,
                            source.channel.size()
                        )
                    }
                }
            }
            progressDialog.dismiss()
            MaterialAlertDialogBuilder(fragment.requireActivity())
                .setMessage("Done")
                .show()
        } else {
            MaterialAlertDialogBuilder(fragment.requireActivity())
                .setMessage("Can't write to sd card")
                .show()
        }
        return true
    }

    /**
     * Sets the stress-test flag on the application object and then finishes the hosting activity.
     */
    private fun enableStressTest(fragment: AboutSettingsFragment, @Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        (fragment.requireActivity().application as DalmedexPos).debugInStressTest = true
        fragment.requireActivity().finish()
        return true
    }

    private fun openNetworkSettings() {
        // From Android Q on, the system internet connectivity panel is shown; older versions open
        // the full wireless settings screen instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        } else {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Sets the connection summary to one of three texts: Wi-Fi disabled, no connection info, or
     * the network name that WifiInfo reports. That name may come wrapped in quotes.
     */
    private fun fillConnectionWifiSSID() {
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
           findPreference<Preference>("connection")?.setSummary(R.string.settings_label_connection_wifi_disabled)
           return
        }
        val connectionInfo = wifiManager.connectionInfo
        if (connectionInfo == null) {
           findPreference<Preference>("connection")?.setSummary(R.string.settings_label_connection_wifi_no)
        } else {
           findPreference<Preference>("connection")?.setSummary(
               getString(R.string.settings_label_connection_wifi, connectionInfo.ssid)
           )
        }
    }

    /**
     * Reads a raw resource line by line, renders it as HTML in the about dialog layout, and makes
     * its links clickable. If reading fails with IOException, html keeps its initial empty value
     * and the dialog opens with no text.
     */
    private fun asset_dialog(res: Int, title: Int)
    {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_about, null, false)
        val alertDialog: AlertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.dismiss, null)
                .create()
        // The text view is found on the inflated view itself, so it is available before the dialog
        // is shown.
        val text = view.findViewById<TextView>(R.id.aboutText)

        var html: String? = ""
        val builder = StringBuilder()
        try {
            val `in` = resources.openRawResource(res)
            val reader = BufferedReader(InputStreamReader(`in`, "utf-8"))
            var line: String? = null
            // The loop stores each line as it reads it and stops when readLine returns null. Lines
            // are joined without separators, which HTML rendering tolerates because it collapses
            // whitespace.
            while (reader.readLine().also { line = it } != null) {
                builder.append(line)
            }
            html = builder.toString()
            `in`.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        text.text = Html.fromHtml(html)
        text.movementMethod = LinkMovementMethod.getInstance()
        alertDialog.show()
    }

}
