/*
 * Shows three predefined tip options and opens an edit sheet for them. newInstance packs the
 * options, currency, maximum percentage and edit-mode ordinal into arguments. Lazy properties read
 * these back for the factory of an activity-scoped view model, so the factory runs only when that
 * activity has no such model yet. Rows are bound from the arguments, then re-bound on
 * State.Updated. The edit icon only sends StartEdit; the sheet opens when
 * State.EditPredefinedOptions comes back.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import java.util.Currency

internal class TerminalTippingPredefinedOptionsFragment : Fragment() {

    companion object {
        val TAG = "TerminalTippingPredefinedOptionsFragment"
        fun newInstance(
            tippingEnabled: Boolean,
            options: List<Int>,
            currency: Currency,
            maxPercentage: Int,
            editMode: Int = TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT.ordinal
        ): TerminalTippingPredefinedOptionsFragment {
            val fragment = TerminalTippingPredefinedOptionsFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("TippingSettings.TippingEnabled.Key", tippingEnabled)
                // putIntegerArrayList needs an ArrayList, so the list is copied into one.
                putIntegerArrayList(ARG_OPTIONS, ArrayList(options))
                putSerializable(ARG_CURRENCY, currency)
                putInt(ARG_MAX_PERCENTAGE, maxPercentage)
                putInt(ARG_EDIT_MODE, editMode)
            }
            return fragment
        }

        private const val ARG_OPTIONS =
            "TerminalTippingPredefinedOptionsFragment.Options.Key"
        private const val ARG_CURRENCY =
            "TerminalTippingPredefinedOptionsFragment.Currency.Key"
        private const val ARG_MAX_PERCENTAGE =
            "TerminalTippingPredefinedOptionsFragment.MaxPercentage.Key"
        private const val ARG_EDIT_MODE =
            "TerminalTippingPredefinedOptionsFragment.EditMode.Key"
    }

    private val initialOptions by lazy {
        // Reading this throws IllegalArgumentException when the arguments are missing or the list
        // is empty, so the fragment must be made through newInstance with at least one option.
        this.arguments?.getIntegerArrayList(ARG_OPTIONS)?.takeIf(ArrayList<Int>::isNotEmpty) ?: throw IllegalArgumentException("Empty options list")
    }
    private val currency by lazy { (this.arguments?.getSerializable(ARG_CURRENCY) as? Currency) ?: throw IllegalArgumentException("Unknown currency") }
    /**
     * getInt returns 0 for a missing key, so this throws only when there is no arguments bundle.
     */
    private val maxPercentage by lazy { this.arguments?.getInt(ARG_MAX_PERCENTAGE) ?: throw IllegalArgumentException("Unknown max percentage") }
    private val initialEditMode by lazy { this.arguments?.getInt(ARG_EDIT_MODE)?.let { TerminalTippingPredefinedOptionsViewModel.EditMode.modeByOrdinal(it) } ?: TerminalTippingPredefinedOptionsViewModel.EditMode.PERCENT }

    /**
     * Filled in onViewCreated before the first updateOptionViews call; reading it earlier throws.
     */
    private lateinit var optionViews: List<TerminalTippingPredefinedOptionView>

    /**
     * Holds the sheet last shown so that its visibility can be checked; it stays set after the
     * sheet closes.
     */
    private var selectionBottomSheet: TerminalTippingSettingsModalFragment? = null

    private val viewModel: TerminalTippingPredefinedOptionsViewModel by activityViewModels {
        TerminalTippingPredefinedOptionsViewModel.Factory(
            initialOptions,
            currency,
            maxPercentage,
            initialEditMode
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terminal_tipping_predefined_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? TerminalTippingSettingsFragment)?.let {
            it.setTitle(R.string.in_app_tipping_predefined_tip)
            it.resetAccessibilityFocus()
        }

        view.findViewById<ImageView>(R.id.tipping_pre_defined_options_edit).setOnClickListener {
            viewModel.intent(TerminalTippingPredefinedOptionsViewModel.ViewIntent.StartEdit)
        }

        optionViews = listOf(
            view.findViewById(R.id.tipping_pre_defined_option_1),
            view.findViewById(R.id.tipping_pre_defined_option_2),
            view.findViewById(R.id.tipping_pre_defined_option_3),
        )

        // Rows are filled from the arguments right away, before the state is observed; each
        // Updated state then overrides them.
        updateOptionViews(initialOptions, currency, initialEditMode)

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is TerminalTippingPredefinedOptionsViewModel.State.Updated -> {
                    updateOptionViews(it.options, it.currency, it.editMode)
                }
                is TerminalTippingPredefinedOptionsViewModel.State.EditPredefinedOptions -> {
                    // Only one edit sheet at a time
                    if (selectionBottomSheet?.isVisible != true) {
                        // isVisible != true also holds for null, so the first edit request and any
                        // request after the sheet is hidden both create a new sheet.
                        val bottomSheet = TerminalTippingSettingsModalFragment()
                        bottomSheet.show(childFragmentManager, TerminalTippingSettingsModalFragment.TAG)
                        selectionBottomSheet = bottomSheet
                    }
                }
                else -> Unit
            }
        }
    }

    private fun updateOptionViews(options: List<Int>, currency: Currency, editMode: TerminalTippingPredefinedOptionsViewModel.EditMode) {
        // zip stops at the shorter list. With options 10, 15, 20 and 25, only the first three are
        // shown; with two options, the third row keeps whatever it showed before.
        optionViews.zip(options).forEachIndexed { index, (view, value) ->
            view.bind(index + 1, value, editMode, currency)
            // The content description gets the one-based number and the raw value, without the
            // percent or currency formatting the row shows.
            view.contentDescription = getString(R.string.touch_settings_tipping_predefined_option_content_desc, index + 1, value)
        }
    }
}
