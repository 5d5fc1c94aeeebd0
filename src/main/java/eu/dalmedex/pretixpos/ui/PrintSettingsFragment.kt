/*
 * Builds the print settings screen from a preference resource and ties four print switches to an
 * external print app being installed. If a switch is turned on while neither the release nor the
 * debug package is present, a dialog offers to open the app's store page and the change is
 * rejected, so the switch stays off.
 */
package eu.dalmedex.pretixpos.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.isPackageInstalled

class PrintSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_print, rootKey)

        // o is the proposed new value; only a change to true is checked, so turning a switch off
        // always passes.
        val checkPrintProvider = Preference.OnPreferenceChangeListener { preference, o ->
            if (o == true) {
                if (!isPackageInstalled("eu.dalmedex.pretixprint", requireActivity().packageManager) &&
                    !isPackageInstalled("eu.dalmedex.pretixprint.debug", requireActivity().packageManager)) {

                    MaterialAlertDialogBuilder(requireActivity())
                            .setMessage(R.string.preference_install_pretixprint)
                            .setPositiveButton(android.R.string.yes) { dialog, which ->
                                dialog.dismiss()
                                // The market scheme needs an installed store app to resolve it;
                                // without one, ActivityNotFoundException falls back to the web
                                // store page.
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=eu.dalmedex.pretixprint")))
                                } catch (e: ActivityNotFoundException) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=eu.dalmedex.pretixprint")))
                                }
                            }
                            .setNegativeButton(android.R.string.no) { dialog, which -> dialog.dismiss() }
                            .show()
                    // Returning false keeps the old value, so the user must turn the switch on
                    // again after installing.
                    return@OnPreferenceChangeListener false
                }
            }
            true
        }

        // The ?. call skips any key not found in the inflated resource, leaving it without this
        // listener.
        findPreference<Preference>("pref_ticketprint_enable")?.onPreferenceChangeListener = checkPrintProvider
        findPreference<Preference>("pref_receiptprint_enable")?.onPreferenceChangeListener = checkPrintProvider
        findPreference<Preference>("pref_badgeprint_enable")?.onPreferenceChangeListener = checkPrintProvider
        findPreference<Preference>("pref_ticketprint_asreceipt")?.onPreferenceChangeListener = checkPrintProvider
    }
}
