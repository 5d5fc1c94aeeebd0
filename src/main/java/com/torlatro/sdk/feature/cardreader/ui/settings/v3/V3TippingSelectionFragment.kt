/*
 * Shows the tipping settings screen for one card reader model: a master switch, a choice between
 * custom-amount and predefined-percentage tipping, and an optional refund-tipping switch. User
 * actions go to an activity-scoped view model as intents, and the screen redraws from that view
 * model's state LiveData. onViewCreated binds the views, sends Start with the refund flag from the
 * arguments, observes state, and only then attaches the control listeners. Detail screens open
 * through the parent settings fragment's replaceFragment. A separate one-shot observer asks the
 * image repository to cache images once usable styles appear.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingSelectionViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

class V3TippingSelectionFragment : Fragment() {
    /**
     * Scoped to the host activity, so the instance outlives this fragment's view and is shared
     * with any fragment of that activity requesting the same type.
     */
    private val viewModel by activityViewModels<V3TippingSelectionViewModel>()

    private lateinit var errorPlaceholder: ConstraintLayout
    private lateinit var content: Group
    private lateinit var accept: SwitchComponent
    private lateinit var acceptText: TextView
    private lateinit var progress: ProgressBar
    private var image: ImageView? = null
    private lateinit var customTip: RadiobuttonComponent
    private lateinit var predefinedTip: RadiobuttonComponent
    private lateinit var refundTippingSwitch: SwitchComponent
    private lateinit var customTipNavView: FrameLayout
    private lateinit var predefinedTipNavView: FrameLayout
    /**
     * Created in onAttach; it stays null until the fragment is attached.
     */
    private var settingsImageRepository: V3TippingSettingsImageRepository? = null

    /**
     * One listener serves all four controls and dispatches on the view that fired. The two radio
     * buttons send an intent only when they become checked; unchecking one sends nothing.
     */
    private val onCheckedChangeListener = SelectControlComponent.OnCheckedChangeListener { view, isChecked ->
        when (view) {
            accept ->
                if (isChecked) viewModel.intent(V3TippingSelectionViewModel.ViewIntent.EnableTipping)
                else viewModel.intent(V3TippingSelectionViewModel.ViewIntent.DisableTipping)
            customTip ->
                if (isChecked) viewModel.intent(V3TippingSelectionViewModel.ViewIntent.SelectCustomTipAmount)
            predefinedTip ->
                if (isChecked) viewModel.intent(V3TippingSelectionViewModel.ViewIntent.SelectPredefinedTipping)
            refundTippingSwitch ->
                if (isChecked) viewModel.intent(V3TippingSelectionViewModel.ViewIntent.EnableRefundTipping)
                else viewModel.intent(V3TippingSelectionViewModel.ViewIntent.DisableRefundTipping)
        }
    }

    companion object {
        private const val TIPPING_SETTINGS_REFUND_ARG = "V3TippingSettings.RefundTip.toggle"

        /**
         * Stores the refund availability flag in the arguments, so it survives fragment recreation
         * and is read back through shouldShowRefundToggle.
         */
        fun newInstance(isRefundTippingAvailable: Boolean) = V3TippingSelectionFragment().apply {
            arguments = bundleOf(
                TIPPING_SETTINGS_REFUND_ARG to isRefundTippingAvailable,
            )
        }
    }

    /**
     * Yields false when there are no arguments or the key was never stored.
     */
    private val shouldShowRefundToggle get() = arguments?.getBoolean(TIPPING_SETTINGS_REFUND_ARG) ?: false

    /**
     * Cleared after images are cached, so later cacheTippingImages calls on this fragment instance
     * return at once.
     */
    private var cacheTippingImages = true

    /**
     * Total and Extra both count as custom-amount tipping; only Percent counts as predefined.
     */
    private fun isCustomAmountTipping(tipping: GratuityRequestType) =
        tipping is GratuityRequestType.Total || tipping is GratuityRequestType.Extra

    private fun isPredefinedOptionsTipping(tipping: GratuityRequestType) = tipping is GratuityRequestType.Percent

    /**
     * Passes the master switch's enabled flag, not its checked state, and the selected style's
     * hexCode. Nothing happens if the parent is not a V3TippingSettingsFragment.
     */
    private fun openCustomTipSettings(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        val parent = parentFragment as? V3TippingSettingsFragment
        val accept = accept.isEnabled
        val tipping = state.selectedStyle

        parent?.replaceFragment(
            V3TippingCustomAmountFragment.newInstance(
                tippingEnabled = accept,
                gratuityType = tipping.hexCode
            ),
            V3TippingCustomAmountFragment.TAG
        )
    }

    private fun openPredefinedOptionsSettings(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        val parent = parentFragment as? V3TippingSettingsFragment
        // The cast relies on updateNavigation wiring this call only while predefinedTip is
        // checked. updateSwitches checks that button only when selectedStyle is Percent.
        val percents = (state.selectedStyle as GratuityRequestType.Percent).options
        val isTippingEnabled = accept.isEnabled

        parent?.replaceFragment(
            V3TippingPredefinedOptionsFragment.newInstance(
                enabled = isTippingEnabled,
                options = percents,
                currency = state.currency,
                maxPercentage = state.maxPercentage,
            ),
            V3TippingPredefinedOptionsFragment.TAG
        )
    }


    @Suppress("CyclomaticComplexMethod")
    private fun cacheTippingImages() {
        if (!cacheTippingImages) return
        val imageSettingsObserver = object : Observer<V3TippingSelectionViewModel.State> {
            override fun onChanged(value: V3TippingSelectionViewModel.State) {
                when (value) {
                    is V3TippingSelectionViewModel.State.TippingAvailable -> {
                        // Images are cached once, for the first available style with hex code 0 or 1
                        val imageType = value.availableStyles.firstOrNull {
                            it.hexCode == 0 || it.hexCode == 1
                        } ?: return
                        settingsImageRepository?.cacheImages(imageType)
                        // Removing the observer inside onChanged makes it fire only once. Being
                        // bound to viewLifecycleOwner, it is also dropped when the view is
                        // destroyed before a match.
                        viewModel.state.removeObserver(this)
                        cacheTippingImages = false
                    }

                    else -> return
                }
            }
        }
        viewModel.state.observe(viewLifecycleOwner, imageSettingsObserver)
    }

    // region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created at attach time, so it exists before onViewCreated reaches cacheTippingImages.
        settingsImageRepository = V3TippingSettingsImageRepository.Companion_2.create(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_v3_tipping_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? V3TippingSettingsFragment)?.apply {
            setToolbarTitle(R.string.touch_settings_tipping_activity_title, R.string.card_reader_datecs_V3)
            resetAccessibilityFocus()
        }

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
        refundTippingSwitch = view.findViewById(R.id.refund_tipping_switch)
        val tippingSelectionGroup: Group = view.findViewById(R.id.tipping_selection)
        val refundTippingGroup: Group? = view.findViewById(R.id.refund_tipping_container)

        // Sent on every view creation, so a recreated view restarts the view model's flow with the
        // same refund flag.
        viewModel.intent(V3TippingSelectionViewModel.ViewIntent.Start(shouldShowRefundToggle))

        viewModel.state.observe(viewLifecycleOwner) { state ->
            progress.updateVisibility(state is V3TippingSelectionViewModel.State.Loading, View.INVISIBLE)
            errorPlaceholder.updateVisibility(state is V3TippingSelectionViewModel.State.TippingUnavailable, View.INVISIBLE)
            content.updateVisibility(state.isTippingAvailable, View.INVISIBLE)
            // Runs on every emission and copies the master switch's enabled flag into this
            // fragment's arguments.
            updateTippingEnabledArg()

            when {
                state is V3TippingSelectionViewModel.State.Loading -> {}

                state is V3TippingSelectionViewModel.State.TippingUnavailable -> {
                    // Only this branch changes the switch's enabled flag. That flag is what
                    // updateTippingEnabledArg and both navigation helpers read.
                    accept.setSwitchEnabled(false)
                }

                state is V3TippingSelectionViewModel.State.TippingDisabled -> {
                    accept.isChecked = false
                    tippingSelectionGroup.visibility = GONE
                    refundTippingGroup?.visibility = GONE
                }

                state is V3TippingSelectionViewModel.State.TippingEnabled -> {
                    accept.isChecked = true
                    tippingSelectionGroup.visibility = VISIBLE
                    // The refund group shows only when the state reports refund tipping as
                    // available; it is hidden whenever tipping is disabled.
                    refundTippingGroup?.visibility =
                        if (state.isRefundAvailable) View.VISIBLE
                        else View.GONE

                    // Must run before updateNavigation, which decides visibility from the checked
                    // states this call sets.
                    updateSwitches(state)

                    updateNavigation(state)
                }
            }
        }
        // Listeners are attached after the observer is registered.
        accept.addOnCheckChangeListener(onCheckedChangeListener)
        acceptText.setOnClickListener {
            // Tapping the label toggles the switch, which fires the shared listener just like
            // tapping the switch itself.
            accept.toggle()
        }
        customTip.addOnCheckChangeListener(onCheckedChangeListener)
        customTip.setHintText(getString(R.string.v3_settings_tipping_style_custom_tip_subtitle))
        predefinedTip.addOnCheckChangeListener(onCheckedChangeListener)
        predefinedTip.setHintText(getString(R.string.v3_settings_tipping_style_predefined_subtitle))
        refundTippingSwitch.addOnCheckChangeListener(onCheckedChangeListener)

        cacheTippingImages()
    }

    /**
     * Hides with GONE unless the caller passes another value.
     */
    private fun View.updateVisibility(visible: Boolean, visibilityOnFalse: Int = GONE) {
        visibility = if (visible) View.VISIBLE else visibilityOnFalse
    }

    /**
     * Only the checked style's navigation row is visible. Its click handler captures the current
     * state, and each emission replaces the handler so it uses the newest state.
     */
    private fun updateNavigation(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        if (customTip.isChecked) {
            customTipNavView.visibility = VISIBLE
            customTipNavView.setOnClickListener {
                reportSelectedStyleClicked("Custom")
                openCustomTipSettings(state)
            }
        } else {
            customTipNavView.visibility = GONE
            // Clears the handlers for an unchecked style so a hidden row holds no stale state.
            customTipNavView.setOnClickListener(null)
            customTip.setOnClickListener(null)
        }

        if (predefinedTip.isChecked) {
            predefinedTipNavView.visibility = VISIBLE
            predefinedTipNavView.setOnClickListener {
                reportSelectedStyleClicked("Predefined")
                openPredefinedOptionsSettings(state)
            }
        } else {
            predefinedTipNavView.visibility = GONE
            predefinedTipNavView.setOnClickListener(null)
            predefinedTip.setOnClickListener(null)
        }
    }

    private fun updateSwitches(state: V3TippingSelectionViewModel.State.TippingEnabled) {
        with(state) {
            // Each button is enabled when any available style is of its kind and checked when the
            // selected style is. Example: styles [Percent] with Percent selected gives customTip
            // disabled and unchecked, predefinedTip enabled and checked.
            customTip.isEnabled = availableStyles.any(::isCustomAmountTipping)
            customTip.isChecked = isCustomAmountTipping(selectedStyle)
            predefinedTip.isEnabled = availableStyles.any(::isPredefinedOptionsTipping)
            predefinedTip.isChecked = isPredefinedOptionsTipping(selectedStyle)
            refundTippingSwitch.isChecked = isRefundEnabled
        }
    }

    private fun updateTippingEnabledArg() {
        // Does nothing when the fragment has no arguments.
        arguments?.apply { putBoolean("TippingSettings.TippingEnabled.Key", accept.isEnabled) }
    }
    // endregion

    private fun reportSelectedStyleClicked(tipType: String) {
        // Always reports the DatecsV3 model, with the style label passed by updateNavigation.
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ClickedSelectedStyle(tipType, ReaderModel.DatecsV3)
        )
    }
}
