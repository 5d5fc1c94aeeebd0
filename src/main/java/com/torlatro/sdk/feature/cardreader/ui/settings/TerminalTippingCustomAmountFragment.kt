/*
 * Shows the custom tip amount screen: a static layout with one image, whose drawable comes from
 * the arguments built by newInstance. Each time the view is created inside a
 * TerminalTippingSettingsFragment, it also retitles that parent and resets the parent's
 * accessibility focus.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torlatro.sdk.feature.cardreader.ui.R

internal class TerminalTippingCustomAmountFragment : Fragment() {

    companion object {
        val TAG = "TerminalTippingCustomAmountFragment"

        fun newInstance(tippingEnabled: Boolean, @DrawableRes image: Int): TerminalTippingCustomAmountFragment {
            val fragment = TerminalTippingCustomAmountFragment()
            // The tipping flag uses a key that other tipping screens share, not this class's own
            // prefix.
            fragment.arguments = bundleOf("TippingSettings.TippingEnabled.Key" to tippingEnabled, ARG_IMAGE to image)
            return fragment
        }

        private const val ARG_IMAGE =
            "TerminalTippingCustomAmountFragment.Image.Key"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terminal_tipping_custom_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? TerminalTippingSettingsFragment)?.let {
            it.setTitle(R.string.in_app_tipping_custom_tip_amount)
            it.resetAccessibilityFocus()
        }

        // The fallback drawable is used only when there is no arguments bundle at all, because
        // Bundle.getInt gives 0 for a missing key.
        @DrawableRes val image = arguments?.getInt(ARG_IMAGE)
            ?: R.drawable.activation_touch_in_app_tipping_total

        view.findViewById<ImageView>(R.id.tipping_custom_image).setImageResource(image)
    }
}
