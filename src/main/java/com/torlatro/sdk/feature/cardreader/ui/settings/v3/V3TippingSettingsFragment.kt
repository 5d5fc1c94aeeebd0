/*
 * Hosts the tipping settings screen: a toolbar, a read-more link and info message, and a container
 * holding a child selection fragment. newInstance stores the market data URI and refund-tip flag
 * as arguments. The URI controls whether the link and message show and which page the link opens,
 * and the flag goes to the first child. Child screens later swap content with replaceFragment and
 * adjust the shared toolbar, which needs onViewCreated to have run first.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.toSpanned
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zalsavel.ui.components.message.OttoMessageComponent
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.ui.TorlatroFragment

internal class V3TippingSettingsFragment : TorlatroFragment() {

    private lateinit var toolbar: Toolbar

    companion object {
        /**
         * Values kept in arguments survive recreation; a null refundTip is stored as null and read
         * back as false.
         */
        fun newInstance(marketDataUri: String?, refundTip: Boolean?): V3TippingSettingsFragment {
            return V3TippingSettingsFragment().apply {
                arguments = bundleOf(
                    "V3TippingSettings.MarketData.Uri" to marketDataUri,
                    "V3TippingSettings.RefundTip.toggle" to refundTip
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the activity theme before inflation so the layout's attributes resolve against it.
        requireActivity().setTheme(R.style.Theme_Contrast_Default)
        return inflater.inflate(R.layout.fragment_v3_tipping_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val marketDataUri = arguments?.getString("V3TippingSettings.MarketData.Uri")
        // getBoolean already yields false for an absent or null value, so the elvis only covers a
        // missing arguments bundle.
        val refundTip = arguments?.getBoolean("V3TippingSettings.RefundTip.toggle") ?: false

        toolbar = view.findViewById(R.id.tipping_settings_toolbar)

        val readMore = view.findViewById<TextView>(R.id.tipping_read_more)
        // A null URI hides both views; a blank URI still shows them.
        readMore.isVisible = marketDataUri != null

        val messageComponent = view.findViewById<OttoMessageComponent>(R.id.tipping_info_message)
        messageComponent.isVisible = marketDataUri != null
        messageComponent.setLeadingMessageIconDrawable(0)

        toolbar.setNavigationIcon(R.drawable.otto_icon_simpleandarrows_arrow_left_m)

        // BlendModeColorFilter needs API 29, so older devices use the PorterDuff form; mutate()
        // keeps the tint off other users of the same drawable resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.mutate()?.let {
                it.colorFilter = BlendModeColorFilter(
                    requireContext().getColor(R.color.iconDefault), BlendMode.SRC_IN
                )
            }
        } else {
            toolbar.navigationIcon?.mutate()?.let {
                it.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.iconDefault
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        readMore.text = SpannableStringBuilder().apply {
            val underline = UnderlineSpan()
            // The underline covers the whole read-more text.
            append(getString(R.string.in_app_tipping_read_more), underline, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.toSpanned()
        // The click is reported even when the URI is null or blank; only a non-blank URI opens a
        // view intent, in a new task.
        readMore.setOnClickListener {
            reportReadMoreClicked()
            marketDataUri
                ?.takeIf { it.isNotBlank() }
                ?.let { uri ->
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(viewIntent)
                }
        }

        // After recreation the fragment manager restores the child itself, so adding only into an
        // empty container avoids a duplicate.
        if (childFragmentManager.findFragmentById(R.id.tipping_settings_container) == null) childFragmentManager.commit {
            add(R.id.tipping_settings_container, V3TippingSelectionFragment.newInstance(refundTip))
        }
    }

    /**
     * Reads the flag from whichever child fills the container now; no child, no arguments or no
     * such key reports false.
     */
    private fun reportReadMoreClicked() {
        val result =
            (childFragmentManager.findFragmentById(R.id.tipping_settings_container)?.arguments?.getBoolean(
                "TippingSettings.TippingEnabled.Key") ?: false)
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ClickedTippingSettingsReadMore(
                result,
                ReaderModel.DatecsV3
            )
        )
    }

    /**
     * The swap goes on the back stack under stackTag, so popping it restores the previous child.
     */
    fun replaceFragment(fragment: Fragment, stackTag: String?) {
        childFragmentManager.commit {
            replace(R.id.tipping_settings_container, fragment)
            addToBackStack(stackTag)
        }
    }

    /**
     * first() throws if the toolbar has no child views.
     */
    fun resetAccessibilityFocus() {
        toolbar.children.first().requestAccessibilityFocus(clearFocus = true)
    }

    fun setToolbarTitle(@StringRes titleResId: Int, @StringRes subtitleResId: Int? = null) {
        toolbar.setTitle(titleResId)
        // The back description embeds the current title text, so it changes with each title.
        toolbar.setNavigationContentDescription(getString(
            R.string.touch_settings_tipping_activity_back_content_desc,
            getString(titleResId)
        ))
        // A null subtitleResId clears any subtitle set by an earlier screen.
        subtitleResId?.let { toolbar.setSubtitle(it) } ?: toolbar.setSubtitle(null)
    }
}
