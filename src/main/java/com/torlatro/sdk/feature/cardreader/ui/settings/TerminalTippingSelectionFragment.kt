/*
 * Shows the tipping settings screen, mirroring an activity-scoped view model's state and sending
 * the user's choices back to it as intents. Every state emission drives the progress bar, error
 * placeholder and content group, then the main switch and the two style radio buttons. One shared
 * listener turns switch and radio changes into enable, disable or style-selection intents. While a
 * style is checked, its row opens a detail fragment through the parent settings fragment, passing
 * values taken from the state that was current when the row was set up.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.State
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingSelectionViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

class TerminalTippingSelectionFragment : Fragment() {
    /**
     * Scoped to the activity, so this instance is shared with any other fragment in the same
     * activity that asks for the same type.
     */
    private val viewModel: TerminalTippingSelectionViewModel by activityViewModels()
    /**
     * One listener serves all three controls and picks the branch by identity against the lateinit
     * fields, so those fields must be assigned before any check event arrives. The radio branches
     * send an intent only on becoming checked, so the other radio being unchecked sends nothing.
     */
    private val onCheckedChangeListener =
        SelectControlComponent.OnCheckedChangeListener { v, isChecked ->
            when {
                v === accept -> {
                    when {
                        isChecked -> viewModel.intent(ViewIntent.EnableTipping)
                        else      -> viewModel.intent(ViewIntent.DisableTipping)
                    }
                }
                v === customTip -> {
                    if (isChecked) viewModel.intent(ViewIntent.SelectCustomTipAmount)
                }
                v === predefinedTip -> {
                    if (isChecked) viewModel.intent(ViewIntent.SelectPredefinedTipping)
                }
            }
        }
    private lateinit var content: Group
    private lateinit var errorPlaceholder: ConstraintLayout
    private lateinit var acceptText: TextView
    private lateinit var accept: SwitchComponent
    private lateinit var progress: ProgressBar
    private lateinit var image: ImageView
    private lateinit var customTip: RadiobuttonComponent
    private lateinit var predefinedTip: RadiobuttonComponent
    private lateinit var customTipNavView: FrameLayout
    private lateinit var predefinedTipNavView: FrameLayout

    /**
     * The !! turns inflate's platform return type into a non-null View for the expression-bodied
     * override.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_terminal_tipping_selection, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? TerminalTippingSettingsFragment)?.setTitle(R.string.touch_settings_tipping_activity_title)
        (parentFragment as? TerminalTippingSettingsFragment)?.resetAccessibilityFocus()

        content = view.findViewById(R.id.tipping_content)
        errorPlaceholder = view.findViewById(R.id.tipping_settings_error_ph)
        acceptText = view.findViewById(R.id.tipping_accept_text)
        accept = view.findViewById(R.id.tipping_accept)
        progress = view.findViewById(R.id.tipping_progress)
        image = view.findViewById(R.id.tipping_image)
        customTip = view.findViewById(R.id.tipping_custom_tip_switch)
        predefinedTip = view.findViewById(R.id.tipping_pre_defined_tip_switch)
        customTipNavView = view.findViewById(R.id.tipping_custom_tip_nav_container)
        predefinedTipNavView = view.findViewById(R.id.tipping_pre_defined_tip_nav_container)
        // Kept local rather than as a field, because only the observer below changes its
        // visibility.
        val selection = view.findViewById<Group>(R.id.tipping_selection)

        // The three visibility updates run for every state, before the state-specific branch
        // below.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateProgress(state)
            updateErrorPlaceholder(state)
            updateContent(state)
            // Runs before the branch below, so it records the switch's enabled flag as it stands
            // before this emission's own switch changes.
            updateTippingEnabledArg()
            when (state) {
                // Loading needs nothing beyond the shared visibility updates above.
                State.Loading -> {
                }
                // Here the content group is hidden and the error placeholder shown by the shared
                // updates; the switch is also disabled.
                State.TippingUnavailable -> accept.setSwitchEnabled(false)
                is State.TippingDisabled -> {
                    accept.setChecked(false)
                    selection.isVisible = false
                }
                is State.TippingEnabled  -> {
                    accept.setChecked(true)
                    selection.isVisible = true
                    // Must run before updateNavigation, which decides from customTip.isChecked and
                    // predefinedTip.isChecked whether each row navigates.
                    updateSwitches(state)
                    updateNavigation(state)
                }
            }
        }

        accept.addOnCheckChangeListener(onCheckedChangeListener)
        // Tapping the label toggles the switch, which reaches the shared listener just like a
        // direct tap.
        acceptText.setOnClickListener { accept.toggle() }
        customTip.addOnCheckChangeListener(onCheckedChangeListener)
        customTip.setHintText(getString(R.string.in_app_tipping_custom_tip_amount_description))
        predefinedTip.addOnCheckChangeListener(onCheckedChangeListener)
        predefinedTip.setHintText(getString(R.string.in_app_tipping_predefined_tip_description))
    }

    private fun updateTippingEnabledArg() {
        // Does nothing when the fragment has no arguments bundle. It stores the switch's enabled
        // flag, not its checked state.
        arguments?.putBoolean("TippingSettings.TippingEnabled.Key", accept.isEnabled)
    }

    // The image follows the first non-percentage style on offer
    private fun getCustomAmountImage(availableStyles: List<GratuityRequestType>): Int {
        // For example, [Percent, Extra] picks the extra image, while [Percent], [Total, Extra] or
        // an empty list picks the total image.
        return when (availableStyles.firstOrNull { it !is GratuityRequestType.Percent }) {
            is GratuityRequestType.Extra -> R.drawable.activation_touch_in_app_tipping_extra
            else                         -> R.drawable.activation_touch_in_app_tipping_total
        }
    }

    /**
     * Total and Extra both count as custom-amount styles and share one radio button.
     */
    private fun isCustomAmountTipping(requestType: GratuityRequestType): Boolean {
        return requestType is GratuityRequestType.Total ||
                requestType is GratuityRequestType.Extra
    }

    private fun isPredefinedOptionsTipping(requestType: GratuityRequestType): Boolean {
        return requestType is GratuityRequestType.Percent
    }

    private fun reportSelectedStyleClicked(style: String) {
        // The event always carries ReaderModel.DatecsTouchV1 as the reader model, whatever reader
        // is in use.
        InternalDependencyHolder.instance
            .analyticsReporter
            .report(InternalAnalyticsReporter.Event.ClickedSelectedStyle(style, ReaderModel.DatecsTouchV1))
    }

    private fun updateProgress(state: State) {
        // isInvisible keeps the bar's layout space, so content does not shift as loading starts
        // and ends.
        progress.isInvisible = state !is State.Loading
    }

    private fun updateErrorPlaceholder(state: State) {
        // The placeholder is visible only for TippingUnavailable.
        errorPlaceholder.isInvisible = state != State.TippingUnavailable
    }

    private fun updateContent(state: State) {
        content.isInvisible = !state.isTippingAvailable
    }

    private fun updateSwitches(state: State.TippingEnabled) {
        val availableStyles = state.availableStyles

        // Each radio is enabled when any offered style fits it, and checked when the selected
        // style fits it. For example, styles [Percent, Extra] with Extra selected enable both
        // radios but check only the custom one.
        customTip.isEnabled = availableStyles.any { isCustomAmountTipping(it) }
        customTip.isChecked = isCustomAmountTipping(state.selectedStyle)

        predefinedTip.isEnabled = availableStyles.any { isPredefinedOptionsTipping(it) }
        predefinedTip.isChecked = isPredefinedOptionsTipping(state.selectedStyle)
    }

    private fun updateNavigation(state: State.TippingEnabled) {
        // The click lambda captures this state, and each TippingEnabled emission replaces the
        // listener, so a click uses the latest enabled state's styles.
        if (customTip.isChecked) {
            customTipNavView.setOnClickListener {
                reportSelectedStyleClicked("Custom")
                val parentFragment = parentFragment as? TerminalTippingSettingsFragment
                val imageResId = getCustomAmountImage(state.availableStyles)
                // Passes the switch's enabled flag, the same value stored by
                // updateTippingEnabledArg.
                val tippingEnabled = accept.isEnabled
                parentFragment?.replaceFragment(
                    TerminalTippingCustomAmountFragment.newInstance(
                        tippingEnabled,
                        imageResId
                    ), TerminalTippingCustomAmountFragment.TAG
                )
            }
        } else {
            // Cleared so that a row whose style is not selected does not navigate.
            customTipNavView.setOnClickListener(null)
        }

        if (predefinedTip.isChecked) {
            predefinedTipNavView.setOnClickListener {
                reportSelectedStyleClicked("Predefined")
                val parentFragment = parentFragment as? TerminalTippingSettingsFragment
                // Falls back to an empty list when the selected style is not Percent, even though
                // this row was checked.
                val predefinedOptions = (state.selectedStyle as? GratuityRequestType.Percent)?.options ?: emptyList()
                val currency = state.currency
                val maxPercentage = state.maxPercentage
                val tippingEnabled = accept.isEnabled
                parentFragment?.replaceFragment(
                    TerminalTippingPredefinedOptionsFragment.newInstance(
                        tippingEnabled,
                        predefinedOptions,
                        currency,
                        maxPercentage
                    ), TerminalTippingPredefinedOptionsFragment.TAG
                )
            }
        } else {
            // Cleared for the same reason as the custom row.
            predefinedTipNavView.setOnClickListener(null)
        }
    }
}
