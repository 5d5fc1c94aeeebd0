/*
 * Shows the custom tip screen inside the tipping settings parent, with an illustration and a
 * description chosen by the gratuity type given to newInstance. The illustration comes from the
 * settings image repository created in onAttach, with a bundled drawable used when nothing is
 * cached. onViewCreated sets this up and also updates the parent's toolbar title and accessibility
 * focus and reports a screen-view analytics event.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R

import kotlinx.coroutines.launch

internal class V3TippingCustomAmountFragment : Fragment() {

    /**
     * Null until onAttach; while null, the cached lookup returns null and the bundled drawable is
     * shown.
     */
    private var settingsImageRepository: V3TippingSettingsImageRepository? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsImageRepository = V3TippingSettingsImageRepository.Companion_2.create(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_v3_tipping_custom_amount, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (parentFragment as? V3TippingSettingsFragment)?.setToolbarTitle(R.string.v3_settings_tipping_style_custom_tip_title)
        (parentFragment as? V3TippingSettingsFragment)?.resetAccessibilityFocus()

        val imageView = v.findViewById<ImageView>(R.id.tipping_custom_image)
        val description = v.findViewById<TextView>(R.id.tipping_custom_description)

        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments, and then neither image nor description is set.
        val gratuityType = arguments?.getInt(GRATUITY_TYPE_KEY)
        gratuityType?.let {
            // The cache lookup suspends, so the image and the description are both applied once it
            // returns.
            lifecycleScope.launch {
                val bitmap = getCachedSettingsBitmap(it)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.setImageResource(getCustomAmountImageResId(it))
                }
                description.setText(getCustomAmountDescriptionResId(it))
            }
        }
        // Reported on every view creation, whether or not a gratuity type was given.
        reportViewedCustomTipScreen()
    }

    private fun reportViewedCustomTipScreen() {
        InternalDependencyHolder.instance
            .analyticsReporter
            .report(InternalAnalyticsReporter.Event.ViewedCustomTipScreen(ReaderModel.DatecsV3))
    }

    // Gratuity type 1 means the tip is added on top of the amount
    @DrawableRes
    private fun getCustomAmountImageResId(gratuityType: Int) =
        when (gratuityType) {
            1 -> R.drawable.activation_v3_in_app_tipping_extra
            else -> R.drawable.activation_v3_in_app_tipping_total
        }

    /**
     * Same rule as the image: 1 picks the extra-amount text, and any other value, including 0,
     * picks the total-amount text.
     */
    @StringRes
    private fun getCustomAmountDescriptionResId(gratuityType: Int): Int =
        when (gratuityType) {
            1 -> R.string.v3_settings_tipping_extra_amount_description
            else -> R.string.v3_settings_tipping_total_amount_description
        }

    /**
     * Uses the same 1-versus-other split as the drawable and text, so cached image, fallback and
     * description stay matched; changing the mapping means changing all three functions.
     */
    private suspend fun getCachedSettingsBitmap(gratuityType: Int) =
        settingsImageRepository?.getCachedImage(
            when (gratuityType) {
                1 -> V3TippingSettingsImageType.Extra
                else -> V3TippingSettingsImageType.Total
            }
        )

    companion object {
        private const val GRATUITY_TYPE_KEY = "V3TippingCustomAmountFragment.Gratuity.Type"

        val TAG: String = "V3TippingCustomAmountFragment"
        // The gratuity type is stored under GRATUITY_TYPE_KEY, which onViewCreated reads back.
        fun newInstance(tippingEnabled: Boolean, gratuityType: Int) =
            V3TippingCustomAmountFragment().apply {
                arguments = bundleOf(
                    "TippingSettings.TippingEnabled.Key" to tippingEnabled,
                    GRATUITY_TYPE_KEY to gratuityType
                )
            }
    }
}
