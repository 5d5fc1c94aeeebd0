/*
 * Shows a settings screen for turning tipping and refund tipping on or off and for choosing
 * between an amount and a percentage tipping style. The fragment reads its launch options from its
 * arguments. It then observes a view model that it shares with the host activity and redraws its
 * views whenever the state changes. Each switch or radio change is sent back to the view model as
 * a view intent. Arguments must be set through newInstance, because the keys it writes are private
 * to the companion.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.RadiobuttonGroupComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.TippingSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.ui.TorlatroFragment

class TippingSettingsFragment : TorlatroFragment() {

    // Shared with the hosting activity
    private val viewModel by viewModels<TippingSettingsViewModel>(ownerProducer = { requireActivity() })

    private lateinit var toolbar: Toolbar
    private lateinit var progress: ProgressBar
    private lateinit var title: View
    private lateinit var subtitle: View
    private lateinit var tippingStylesGroup: RadiobuttonGroupComponent
    private lateinit var tippingStyleAmount: RadiobuttonComponent
    private lateinit var tippingStylePercentage: RadiobuttonComponent
    private lateinit var tippingSwitch: SwitchComponent
    private lateinit var refundTippingSwitch: SwitchComponent
    private lateinit var refundTippingContainer: Group
    private lateinit var readMore: View

    /**
     * Link target for the read-more view, taken from the arguments; when it is null the read-more
     * view stays hidden in the Available state.
     */
    private var marketData: String? = null
    /**
     * Defaults to false, and stays false when the arguments are missing or the caller passed null
     * to newInstance.
     */
    private var showRefundTipToggle: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tipping_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.tipping_settings_toolbar)
        toolbar.setTitle(R.string.touch_settings_tipping_activity_title)
        toolbar.setSubtitle(R.string.card_reader_datecs_V1)
        toolbar.setNavigationIcon(R.drawable.otto_icon_simpleandarrows_arrow_left_m)
        // BlendModeColorFilter needs API 29, so older devices get the PorterDuff overload instead.
        // mutate() gives this toolbar its own drawable state, so the tint does not spread to other
        // users of the same icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.mutate()?.colorFilter =
                    BlendModeColorFilter(requireContext().getColor(R.color.iconDefault), BlendMode.SRC_IN)
        } else {
            toolbar.navigationIcon?.mutate()?.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.iconDefault), PorterDuff.Mode.SRC_IN)
        }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        marketData = arguments?.getString(MARKET_DATA_URI)
        // Comparing with true turns a missing arguments bundle into false rather than null.
        showRefundTipToggle = arguments?.getBoolean(REFUND_TIP_TOGGLE) == true

        progress = view.findViewById(R.id.tipping_progress)
        tippingSwitch = view.findViewById(R.id.tipping_switch)
        refundTippingSwitch = view.findViewById(R.id.refund_tipping_switch)
        refundTippingContainer = view.findViewById(R.id.refund_tipping_container)
        tippingStylesGroup = view.findViewById(R.id.tipping_styles_group)
        tippingStyleAmount = view.findViewById(R.id.tipping_style_amount)
        tippingStylePercentage = view.findViewById(R.id.tipping_style_percentage)
        readMore = view.findViewById(R.id.tipping_read_more)
        title = view.findViewById(R.id.enable_tipping_title)
        subtitle = view.findViewById(R.id.enable_tipping_subtitle)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // late state cannot touch views that are gone.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingSettingsViewModel.State.Available -> {
                    progress.isVisible = false
                    title.isVisible = true
                    subtitle.isVisible = true
                    tippingSwitch.isVisible = true
                    // The refund row needs both the view model's availability flag and the
                    // caller's toggle option; for example, available but launched with false keeps
                    // it hidden.
                    refundTippingContainer.isVisible = state.isRefundTippingAvailable && showRefundTipToggle
                    tippingStylesGroup.isVisible = true
                    readMore.isVisible = marketData != null
                    // The styles group was just made visible, but this call hides it again unless
                    // more than one style is on offer.
                    maybeShowTippingStyles(state)
                }
                TippingSettingsViewModel.State.Loading -> {
                    progress.isVisible = true
                    title.isVisible = false
                    subtitle.isVisible = false
                    tippingSwitch.isVisible = false
                    refundTippingContainer.isVisible = false
                    tippingStylesGroup.isVisible = false
                    readMore.isVisible = false
                }
                // These states leave every view as the previous state left it.
                TippingSettingsViewModel.State.NotAvailable -> Unit
                TippingSettingsViewModel.State.NoConfiguration -> Unit
            }
        }

        readMore.setOnClickListener {
            // The reported tipping flag is read from the switch at click time, so it reflects what
            // the user sees rather than the last state.
            InternalDependencyHolder.instance.analyticsReporter.report(
                InternalAnalyticsReporter.Event.ClickedTippingSettingsReadMore(
                    isTippingOn = tippingSwitch.isChecked(),
                    readerModel = ReaderModel.DatecsV2
                )
            )

            // The click is only reachable when marketData is non-null, because the view is hidden
            // otherwise. The new-task flag starts the viewer activity in its own task.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse((marketData))).also { intent ->
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        // Each toggle maps to exactly one of two intents, so the view model receives the new
        // on/off value rather than a flip.
        tippingSwitch.addOnCheckChangeListener { _, checked ->
            viewModel.intent(
                when (checked) {
                    true -> TippingSettingsViewModel.ViewIntent.EnableTipping
                    false -> TippingSettingsViewModel.ViewIntent.DisableTipping
                }
            )
        }

        refundTippingSwitch.addOnCheckChangeListener { _, checked ->
            viewModel.intent(
                when (checked) {
                    true -> TippingSettingsViewModel.ViewIntent.EnableRefundTipping
                    false -> TippingSettingsViewModel.ViewIntent.DisableRefundTipping
                }
            )
        }

        // Only the checked side sends an intent, so changing selection yields one
        // SelectAmountStyle or SelectPercentageStyle and not a pair.
        tippingStyleAmount.addOnCheckChangeListener { _, checked ->
            if (checked) {
                viewModel.intent(TippingSettingsViewModel.ViewIntent.SelectAmountStyle)
            }
        }

        tippingStylePercentage.addOnCheckChangeListener { _, checked ->
            if (checked) {
                viewModel.intent(TippingSettingsViewModel.ViewIntent.SelectPercentageStyle)
            }
        }
    }

    /**
     * Copies the Available state onto the switches and style radios. It decides the final
     * visibility of the styles group, overriding what the observer set just before.
     */
    private fun maybeShowTippingStyles(state: TippingSettingsViewModel.State.Available) {
        tippingSwitch.setChecked(state.isTippingEnabled)
        refundTippingSwitch.setChecked(state.isRefundTippingEnabled)

        // With one style, for example only Percent, there is nothing to choose and the group
        // hides; with two or more it shows.
        val shouldShowTippingStyles = state.availableStyles.size > 1
        tippingStylesGroup.isVisible = shouldShowTippingStyles

        when (shouldShowTippingStyles) {
            true -> {
                // The style radios stay visible but cannot be pressed while tipping is off, so a
                // style can only be changed with tipping enabled.
                tippingStyleAmount.setEnabled(state.isTippingEnabled)
                tippingStyleAmount.setHintText(getString(R.string.tipping_settings_amounts_subtitle))

                tippingStylePercentage.setEnabled(state.isTippingEnabled)
                tippingStylePercentage.setHintText(getString(R.string.tipping_settings_percentage_subtitle))

                // Extra and Total both map to the single amount radio, because the screen offers
                // only two choices. Any other active style leaves the current radio selection as
                // it is.
                when (state.activeStyle) {
                    is GratuityRequestType.Extra,
                    is GratuityRequestType.Total -> {
                        tippingStyleAmount.setChecked(true)
                    }
                    is GratuityRequestType.Percent -> {
                        tippingStylePercentage.setChecked(true)
                    }
                    else -> {}
                }
            }
            // With the group hidden, the radios keep whatever enabled and checked state they had
            // before.
            false -> {}
        }
    }

    companion object {

        /**
         * Private argument keys shared by newInstance and onViewCreated, so both sides must use
         * these constants.
         */
        private const val MARKET_DATA_URI = "TippingSettings.MarketData.Uri"
        private const val REFUND_TIP_TOGGLE = "TippingSettings.RefundTip.toggle"

        /**
         * Builds the fragment with its arguments bundle. A null marketData is stored as a null
         * string, which hides read-more, and a null showRefundTipToggle is stored as false.
         */
        fun newInstance(marketData: String?, showRefundTipToggle: Boolean?): Fragment {
            return TippingSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(MARKET_DATA_URI, marketData)
                    putBoolean(REFUND_TIP_TOGGLE, showRefundTipToggle ?: false)
                }
            }
        }
    }
}
