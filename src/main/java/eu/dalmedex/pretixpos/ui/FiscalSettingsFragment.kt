/*
 * Runs the fiscal settings screen, where each of three preference entries opens its own activity.
 * Its displayed state comes from posDeps.appConfig and the signature provider holder. update
 * switches between the setup and manage entries depending on whether a signature provider is
 * configured, and refreshes the country and provider summaries. update runs in onResume and in
 * onActivityResult, so changes made in the launched activities appear when the user returns.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Intent
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.neovisionaries.i18n.CountryCode

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.fiscal.FiscalCountrySelectActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity

class FiscalSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_fiscal, rootKey)
        val config = posDeps.appConfig

        findPreference<Preference>("fiscal_country")?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), FiscalCountrySelectActivity::class.java))
            true
        }
        findPreference<Preference>("fiscal_setup")?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), FiscalDeviceSelectTypeActivity::class.java))
            true
        }
        findPreference<Preference>("fiscal_manage")?.setOnPreferenceClickListener {
            val intent = fiscalManageIntent(requireContext())
            // When fiscalManageIntent gives null, returning false reports the click as unhandled
            // and nothing opens.
            if (intent == null) false
            else {
                startActivity(intent)
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    fun update() {
        val config = posDeps.appConfig

        // The two conditions are exact opposites, so exactly one of the setup and manage entries
        // is visible at a time.
        findPreference<Preference>("fiscal_setup")?.isVisible = config.fiscalSignatureProvider == null
        findPreference<Preference>("fiscal_manage")?.isVisible = config.fiscalSignatureProvider != null
        // fiscalCountry is read as an ISO alpha-2 code, so "DE" shows as "Germany".
        findPreference<Preference>("fiscal_country")?.summary = CountryCode.getByAlpha2Code(config.fiscalCountry).getName()
        // The summary is left empty when the holder has no provider.
        findPreference<Preference>("fiscal_manage")?.summary = posDeps.signatureProviderHolder.getSignatureProvider()?.description ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        update()
        super.onActivityResult(requestCode, resultCode, data)
    }
}
