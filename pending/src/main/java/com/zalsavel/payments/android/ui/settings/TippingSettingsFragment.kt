/*
 * Shows and edits tipping settings: it inflates its layout, binds the views, then renders the
 * state of a view model it shares with the host activity and sends the user's toggles back to it
 * as view intents. A Loading state hides everything but the progress bar; an Available state shows
 * the controls and syncs their checked and enabled values from the state. The market-data string
 * must be present in the arguments, which newInstance supplies, before onViewCreated runs. "Read
 * more" reports an analytics event and then opens that string as a URI with an external view
 * intent.
 */
package com.zalsavel.payments.android.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.models.settings.TippingSettingsViewModel
import com.zalsavel.payments.android.sdk.InternalDependencyHolder
import com.zalsavel.payments.android.sdk.analytics.InternalAnalyticsReporter
import com.zalsavel.payments.android.ui.R
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.RadiobuttonGroupComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent

class TippingSettingsFragment : Fragment() {

    /**
     * The owner producer returns the activity, so this view model belongs to the activity rather
     * than the fragment and survives the fragment's view being recreated.
     */
    private val viewModel: TippingSettingsViewModel by viewModels({ requireActivity() })

    private lateinit var marketData: String

    private lateinit var progress: ProgressBar
    private lateinit var readMore: View

    private lateinit var title: View
    private lateinit var subtitle: View

    private lateinit var tippingSwitch: SwitchComponent

    private lateinit var refundTippingContainer: Group
    private lateinit var refundTippingSwitch: SwitchComponent
    private lateinit var tippingStylesGroup: RadiobuttonGroupComponent
    private lateinit var tippingStyleAmount: RadiobuttonComponent
    private lateinit var tippingStylePercentage: RadiobuttonComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tipping_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.touch_settings_tipping_activity_title)

        // If the arguments or this key are missing, view creation fails with
        // IllegalArgumentException instead of failing later when "Read more" is clicked.
        marketData = arguments?.getString(TIPPING_SETTINGS_MARKET_DATA_URI)
            ?: throw IllegalArgumentException("Unknown market data URI")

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

        // Every view field used in this callback is assigned above, before the observer is
        // registered; the view lifecycle owner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingSettingsViewModel.State.Available -> {
                    progress.visibility = View.GONE

                    title.visibility = View.VISIBLE
                    subtitle.visibility = View.VISIBLE

                    tippingSwitch.visibility = View.VISIBLE

                    refundTippingContainer.visibility = if (state.isRefundTippingAvailable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // The styles group is shown here, but maybeShowTippingStyles may hide it again
                    // right after when fewer than two styles are offered.
                    tippingStylesGroup.visibility = View.VISIBLE
                    readMore.visibility = View.VISIBLE

                    maybeShowTippingStyles(state)
                }
                is TippingSettingsViewModel.State.Loading -> {
                    progress.visibility = View.VISIBLE

                    title.visibility = View.GONE
                    subtitle.visibility = View.GONE

                    tippingSwitch.visibility = View.GONE

                    refundTippingContainer.visibility = View.GONE
                    tippingStylesGroup.visibility = View.GONE
                    readMore.visibility = View.GONE
                }
                is TippingSettingsViewModel.State.NoConfiguration -> {
                    // Not implemented
                }
                is TippingSettingsViewModel.State.NotAvailable -> {
                    // Not implemented
                }
            }
        }

        readMore.setOnClickListener {
            // The event records whether the tipping switch was on at the moment of the click.
            InternalDependencyHolder.getInstance().analyticsReporter
                .report(
                    InternalAnalyticsReporter.Event.ClickedTippingSettingsReadMore(
                        tippingSwitch.isChecked
                    )
                )

            val uri = Uri.parse(marketData)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // FLAG_ACTIVITY_NEW_TASK starts the viewer activity in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            startActivity(intent)
        }

        // Each change of the switch sends exactly one of two intents, so the view model learns
        // both the enabling and the disabling.
        tippingSwitch.addOnCheckChangeListener { _, isChecked ->
            val action = if (isChecked) {
                TippingSettingsViewModel.ViewIntent.EnableTipping
            } else {
                TippingSettingsViewModel.ViewIntent.DisableTipping
            }
            viewModel.intent(action)
        }

        refundTippingSwitch.addOnCheckChangeListener { _, isChecked ->
            val action = if (isChecked) {
                TippingSettingsViewModel.ViewIntent.EnableRefundTipping
            } else {
                TippingSettingsViewModel.ViewIntent.DisableRefundTipping
            }
            viewModel.intent(action)
        }

        // Only the checked transition sends an intent, so when the radio group unchecks the other
        // option, no second, opposite intent is sent.
        tippingStyleAmount.addOnCheckChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.intent(TippingSettingsViewModel.ViewIntent.SelectAmountStyle)
        }

        tippingStylePercentage.addOnCheckChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.intent(TippingSettingsViewModel.ViewIntent.SelectPercentageStyle)
        }
    }

    /**
     * Copies the enabled flags onto both switches, then shows the style choice only when there is
     * a real choice to make.
     */
    private fun maybeShowTippingStyles(state: TippingSettingsViewModel.State.Available) {

        tippingSwitch.isChecked = state.isTippingEnabled
        refundTippingSwitch.isChecked = state.isRefundTippingEnabled

        // For example, two available styles give a size of 2 and show the group; one style or none
        // hides it and returns before the radio buttons are touched.
        val shouldShowTippingStyles = state.availableStyles.size > 1

        tippingStylesGroup.visibility = if (shouldShowTippingStyles) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (!shouldShowTippingStyles) return

        tippingStyleAmount.apply {
            // When tipping is off, the style buttons stay visible but disabled, so the active
            // style can still be seen.
            isEnabled = state.isTippingEnabled
            setHintText(getString(R.string.tipping_settings_amounts_subtitle))
        }

        tippingStylePercentage.apply {
            isEnabled = state.isTippingEnabled
            setHintText(getString(R.string.tipping_settings_percentage_subtitle))
        }

        // Total and Extra both check the amount button, while Percent checks the percentage
        // button.
        when (state.activeStyle) {
            is GratuityRequestType.Total,
            is GratuityRequestType.Extra -> tippingStyleAmount.isChecked = true
            is GratuityRequestType.Percent -> tippingStylePercentage.isChecked = true
        }
    }

    companion object {
        const val TIPPING_SETTINGS_MARKET_DATA_URI = "TippingSettings.MarketData.Uri"

        /**
         * Stores marketData under TIPPING_SETTINGS_MARKET_DATA_URI so that onViewCreated can read
         * it back from the arguments.
         */
        fun newInstance(marketData: String): Fragment {
            val args = Bundle().apply {
                putString(TIPPING_SETTINGS_MARKET_DATA_URI, marketData)
            }
            return TippingSettingsFragment().apply {
                arguments = args
            }
        }
    }
}
