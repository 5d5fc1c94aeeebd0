/*
 * Hosts the terminal tipping settings screen. It inflates a contrast-themed layout and configures
 * its toolbar, read-more link and info message, then places a TerminalTippingSelectionFragment in
 * a child container on first creation. Child screens can swap themselves in through
 * replaceFragment and adjust the toolbar through setTitle and resetAccessibilityFocus. The market
 * data URI arrives through the arguments that newInstance builds, and a read-more tap reports an
 * analytics event before opening that URI.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zalsavel.ui.components.message.OttoMessageComponent
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.spToPx
import com.torlatro.sdk.ui.TorlatroFragment

internal class TerminalTippingSettingsFragment : TorlatroFragment() {

    companion object {
        /**
         * Stores the URI under the key that onViewCreated reads. A null value still yields a
         * fragment, but onViewCreated then throws IllegalArgumentException.
         */
        fun newInstance(
            tippingSettingsMarketData: String?
        ) =
            TerminalTippingSettingsFragment().apply {
                arguments = bundleOf(
                    "TippingSettings.MarketData.Uri" to tippingSettingsMarketData
                )
            }
    }

    /**
     * Assigned in onViewCreated. Calling setTitle or resetAccessibilityFocus before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set on the host activity before inflation so that the layout resolves its
        // attributes against the contrast theme.
        requireActivity().setTheme(R.style.Theme_Contrast_Default)
        return inflater.inflate(
            R.layout.fragment_terminal_tipping_settings,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null URI fails here at view creation, not later when the link is tapped.
        val tippingSettingsMarketDataUri = arguments?.getString("TippingSettings.MarketData.Uri") ?: throw IllegalArgumentException("Unknown market data URI")
        toolbar = view.findViewById<Toolbar>(R.id.tipping_settings_toolbar).apply {
            setNavigationIcon(R.drawable.otto_icon_simpleandarrows_arrow_left_m)
            // BlendModeColorFilter needs API 29, so older versions use the PorterDuff overload.
            // Both branches call mutate() first so the tint does not change drawable state shared
            // with other users of the same icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                navigationIcon
                    ?.mutate()
                    ?.colorFilter = BlendModeColorFilter(
                        requireContext().getColor(R.color.iconDefault),
                        BlendMode.SRC_IN
                    )
            } else {
                navigationIcon?.mutate()?.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.iconDefault),
                    PorterDuff.Mode.SRC_IN
                )
            }
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        view.findViewById<TextView>(R.id.tipping_read_more).apply {
            // The underline covers the whole appended string: startPos is 0 on the empty builder,
            // and the end is the length after the append. The result is copied into an immutable
            // SpannedString.
            val readMoreSpanned = with(SpannableStringBuilder()) {
                val readMoreSpan = UnderlineSpan()
                val startPos = length
                append(getString(R.string.in_app_tipping_read_more))
                setSpan(
                    readMoreSpan,
                    startPos,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                SpannedString(this)
            }
            text = readMoreSpanned
            setOnClickListener {
                reportReadMoreClicked()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        tippingSettingsMarketDataUri.toUri()
                    ).apply {
                        // NEW_TASK lets the viewer open as its own task rather than inside this
                        // activity's task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
        }
        view.findViewById<OttoMessageComponent>(R.id.tipping_info_message).apply {
            setLeadingMessageIconDrawable(0)
            // Resources.getFont needs API 26 and the TextView lineHeight setter needs API 28, so
            // older devices keep the component's default title styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.messageTitleView.typeface = resources.getFont(R.font.paypal_open_regular)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For example, 20sp is converted to pixels with the current density and then
                // truncated to an Int.
                this.messageTitleView.lineHeight = spToPx(20, context).toInt()
            }
        }

        // After recreation, the child fragment manager restores the existing child. Adding it
        // again here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(
                    R.id.tipping_settings_container,
                    TerminalTippingSelectionFragment()
                )
            }
        }
    }

    /**
     * Adding the transaction to the back stack means popping it brings back the child that was
     * replaced.
     */
    fun replaceFragment(fragment: Fragment, stackTag: String) {
        childFragmentManager.commit {
            replace(R.id.tipping_settings_container, fragment)
            addToBackStack(stackTag)
        }
    }

    fun resetAccessibilityFocus() {
        // Throws NoSuchElementException if the toolbar has no child views. The delayed request
        // lets focus land after the current layout changes.
        toolbar.children.first().requestAccessibilityFocus(delayed = true)
    }

    fun setTitle(@StringRes titleResId: Int) {
        toolbar.setTitle(titleResId)
        // The back button's description embeds the resolved title text, so screen readers announce
        // which screen back leaves.
        toolbar.setNavigationContentDescription(
            getString(R.string.touch_settings_tipping_activity_back_content_desc, getString(titleResId)),
        )
    }

    private fun reportReadMoreClicked() {
        val fragment = childFragmentManager.findFragmentById(R.id.tipping_settings_container)
        // This is true only when a child sits in the container, has arguments and holds true under
        // the key. A missing key reads as false.
        val tippingEnabled = with(fragment?.arguments) { fragment != null && this != null && this.getBoolean("TippingSettings.TippingEnabled.Key") }
        // The reader model is always reported as DatecsTouchV1, whatever reader is in use.
        InternalDependencyHolder.instance.analyticsReporter.report(InternalAnalyticsReporter.Event.ClickedTippingSettingsReadMore(tippingEnabled, ReaderModel.DatecsTouchV1))
    }
}
