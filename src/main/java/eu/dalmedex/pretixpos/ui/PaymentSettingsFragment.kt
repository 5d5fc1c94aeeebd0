/*
 * Builds the payment settings screen from a preference resource and links its entries to the
 * screen that manages payment terminals. Choosing a new card payment provider opens that screen
 * unless the provider's settings resource is the no-op one. A manage entry opens it for the
 * configured provider. The QR-code option shows or hides its own manage entry and, when switched
 * on, opens its management screen. Each listener returns true, so every change is stored.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.hardware.EFTManageActivity
import eu.dalmedex.pretixpos.ui.hardware.getEFTClassNameByName
import eu.dalmedex.pretixpos.ui.hardware.getEFTbyName
import eu.dalmedex.pretixpos.ui.preferences.PaymentTypeListPreference

class PaymentSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_payment, rootKey)
        val appConfig = posDeps.appConfig
        findPreference<ListPreference>("pref_cardpayment")?.setOnPreferenceChangeListener { pref, o ->
            val lp = pref as PaymentTypeListPreference
            // Picking the provider that is already set stores nothing new and opens no screen.
            if (lp.value == o) return@setOnPreferenceChangeListener true
            // Only a provider whose settings resource differs from the no-op one has anything to
            // manage; any other provider is saved without opening a screen.
            if (getEFTbyName(o as String).settingsfragment != R.xml.eft_noop_manage) {
                val intent = Intent(requireContext(), EFTManageActivity::class.java)
                intent.putExtra(
                    "EFTTerminal",
                    getEFTClassNameByName(o)
                )
                startActivity(intent)
            }
            true
        }
        findPreference<Preference>("eft_manage")?.setOnPreferenceClickListener {
            val intent = Intent(requireContext(), EFTManageActivity::class.java)
            intent.putExtra(
                "EFTTerminal",
                getEFTClassNameByName(appConfig.cardPaymentProvider)
            )
            startActivity(intent)
            true
        }
        findPreference<Preference>("zalsavel_qrc_manage")?.setOnPreferenceClickListener {
            val intent = Intent(requireContext(), EFTManageActivity::class.java)
            intent.putExtra("EFTTerminal", getEFTClassNameByName("zalsavel_qrc"))
            startActivity(intent)
            true
        }
        // Matches the manage entry's visibility to the stored setting each time the screen is
        // created; the change listener below keeps it in step afterward.
        findPreference<Preference>("zalsavel_qrc_manage")?.isVisible = appConfig.zalsavelQrcEnabled
        findPreference<CheckBoxPreference>("pref_zalsavel_qrc")?.setOnPreferenceChangeListener { _, o ->
            val enable = o as Boolean
            if (enable) {
                val intent = Intent(requireContext(), EFTManageActivity::class.java)
                intent.putExtra("EFTTerminal", getEFTClassNameByName("zalsavel_qrc"))
                startActivity(intent)
            }
            findPreference<Preference>("zalsavel_qrc_manage")?.isVisible = enable
            true
        }
    }
}
