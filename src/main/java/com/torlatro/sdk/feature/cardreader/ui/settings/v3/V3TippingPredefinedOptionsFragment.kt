/*
 * Shows a tipping settings screen with three predefined tip options and opens an editing sheet on
 * demand. Options, currency, maximum percentage and edit mode come from the arguments that
 * newInstance writes, and the same values seed an activity-scoped view model. The rows are drawn
 * from the arguments at once, then redrawn from the view model's Updated state.
 * EditPredefinedOptions opens a modal sheet found by tag in the child fragment manager and reports
 * validation errors. Analytics events mark the screen view and the edit click, and a header image
 * is loaded from a repository created on attach.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import kotlinx.coroutines.launch
import java.util.Currency

internal class V3TippingPredefinedOptionsFragment : Fragment() {
    private val initialOptions: List<Int> by lazy {
        // Missing arguments, a missing key or an empty list all throw, and the first read happens
        // in onViewCreated or the view model factory.
        arguments?.getIntegerArrayList(OPTIONS_KEY)?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("Empty options list")
    }

    private val currency: Currency by lazy {
        arguments?.getSerializable(CURRENCY_KEY) as? Currency ?: throw IllegalArgumentException("Unknown currency")
    }

    /**
     * Bundle.getInt gives 0 for an absent key, so this throws only when arguments itself is null.
     */
    private val maxPercentage by lazy {
        arguments?.getInt(MAX_PERCENTAGE_KEY) ?: throw IllegalArgumentException("Unknown max percentage")
    }

    private val initialEditMode: V3TippingPredefinedOptionsViewModel.EditMode by lazy {
        // An absent key reads as ordinal 0 and goes to modeByOrdinal, so PERCENT is used only when
        // arguments is null or modeByOrdinal gives null.
        arguments?.getInt(EDIT_MODE_KEY)?.let { V3TippingPredefinedOptionsViewModel.EditMode.modeByOrdinal(it) } ?: V3TippingPredefinedOptionsViewModel.EditMode.PERCENT
    }

    private var selectionBottomSheet: V3TippingSettingsModalFragment? = null

    /**
     * activityViewModels keeps one instance per activity, so this factory runs only when none
     * exists yet. A later fragment with different arguments reuses the existing state.
     */
    private val viewModel: V3TippingPredefinedOptionsViewModel by activityViewModels {
        V3TippingPredefinedOptionsViewModel.Factory(initialOptions, currency, maxPercentage, initialEditMode)
    }

    private lateinit var optionViews: List<V3TippingPredefinedOptionView>

    private var settingsImageRepository: V3TippingSettingsImageRepository? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The repository stays null until attach, and setSettingsImage then uses the bundled
        // drawable.
        settingsImageRepository = V3TippingSettingsImageRepository.Companion_2.create(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_v3_tipping_predefined_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? V3TippingSettingsFragment)?.setToolbarTitle(R.string.v3_settings_tipping_style_predefined_title)
        (parentFragment as? V3TippingSettingsFragment)?.resetAccessibilityFocus()

        val editButton: OttoListItemComponent = view.findViewById(R.id.tipping_pre_defined_options_title)
        editButton.setOnClickListener {
            reportClickedEditTipOptions()
            viewModel.intent(V3TippingPredefinedOptionsViewModel.ViewIntent.StartEdit)
        }

        // List order sets the 1-based option number used in binding and content descriptions.
        optionViews = listOf(
            view.findViewById(R.id.tipping_pre_defined_option_1),
            view.findViewById(R.id.tipping_pre_defined_option_2),
            view.findViewById(R.id.tipping_pre_defined_option_3),
        )

        // Draws the argument values at once, and the observer below replaces them with view model
        // state when it is delivered.
        updateOptionViews(initialOptions, currency, initialEditMode)
        reportViewedPredefinedOptions()
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is V3TippingPredefinedOptionsViewModel.State.Updated -> updateOptionViews(it.options, it.currency, it.editMode)
                is V3TippingPredefinedOptionsViewModel.State.EditPredefinedOptions -> {
                    // A sheet restored by the child manager is taken over, and the redelivered
                    // state is neither reported nor shown again.
                    if (selectionBottomSheet == null) {
                        selectionBottomSheet = childFragmentManager.findFragmentByTag(V3TippingSettingsModalFragment.TAG) as? V3TippingSettingsModalFragment
                        if (selectionBottomSheet != null) return@observe
                    }
                    // Runs on each fresh EditPredefinedOptions emission, so every validation
                    // attempt with errors is reported.
                    maybeReportEditErrors(it.editErrors, it.modifiedOptions)
                    // Stops a second sheet from stacking on a visible one, while a dismissed sheet
                    // is replaced by a new instance.
                    if (selectionBottomSheet?.isVisible == true) return@observe
                    V3TippingSettingsModalFragment().also {
                        it.show(childFragmentManager, V3TippingSettingsModalFragment.TAG)
                        selectionBottomSheet = it
                    }
                }
            }
        }

        setSettingsImage(view)
    }

    /**
     * Reports one event per failed position, with a 1-based index. For example, errors [NONE, E,
     * NONE] with modified [10, 150, 20] send a single event with position 2, E's name and value
     * 150. modifiedOptions must be at least as long as editErrors.
     */
    private fun maybeReportEditErrors(editErrors: List<V3TippingPredefinedOptionsViewModel.EditError>, modifiedOptions: List<Int?>) {
        if (editErrors.any { it != V3TippingPredefinedOptionsViewModel.EditError.NONE }) {
            editErrors.forEachIndexed { index: Int, editError: V3TippingPredefinedOptionsViewModel.EditError ->
                if (editError != V3TippingPredefinedOptionsViewModel.EditError.NONE) InternalDependencyHolder.instance.analyticsReporter.report(
                    InternalAnalyticsReporter.Event.FailedEditTipValidation(index + 1, editError.name, modifiedOptions[index], ReaderModel.DatecsV3)
                )
            }
        }
    }

    private fun reportClickedEditTipOptions() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ClickedEditTipOptions(ReaderModel.DatecsV3)
        )
    }

    private fun reportViewedPredefinedOptions() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ViewedPredefinedTipScreen(ReaderModel.DatecsV3)
        )
    }

    private fun setSettingsImage(view: View) {
        val imageView: ImageView = view.findViewById(R.id.tipping_pre_defined_image)
        // Loading runs in the fragment's lifecycle scope. A null repository or a null cached image
        // falls back to the bundled percent drawable.
        lifecycleScope.launch {
            settingsImageRepository?.getCachedImage(V3TippingSettingsImageType.Percentage)?.let {
                imageView.setImageBitmap(it)
            } ?: run {
                imageView.setImageResource(R.drawable.activation_v3_in_app_tipping_percent)
            }
        }
    }

    private fun updateOptionViews(options: List<Int>, currency: Currency, editMode: V3TippingPredefinedOptionsViewModel.EditMode) {
        // zip stops at the shorter list. Two options bind only the first two views and leave the
        // third as it was, and options past three are ignored.
        optionViews.zip(options).forEachIndexed { index, (view, amount) ->
            val screenOptionNumber = index + 1
            view.bind(screenOptionNumber, amount, editMode, currency)
            // The description gets the 1-based position and the raw amount, with no currency
            // formatting.
            view.contentDescription = getString(R.string.touch_settings_tipping_predefined_option_content_desc, screenOptionNumber, amount)
        }
    }

    companion object {
        val TAG = "V3TippingPredefinedOptionsFragment"
        private const val OPTIONS_KEY = "V3TippingPredefinedOptionsFragment.Options.Key"
        private const val CURRENCY_KEY = "V3TippingPredefinedOptionsFragment.Currency.Key"
        private const val MAX_PERCENTAGE_KEY = "V3TippingPredefinedOptionsFragment.MaxPercentage.Key"
        private const val EDIT_MODE_KEY = "V3TippingPredefinedOptionsFragment.EditMode.Key"
        /**
         * editMode is passed as an enum ordinal and read back through modeByOrdinal. options is
         * copied into an ArrayList because Bundle stores integer lists only as ArrayList.
         */
        fun newInstance(enabled: Boolean, options: List<Int>, currency: Currency, maxPercentage: Int, editMode: Int = V3TippingPredefinedOptionsViewModel.EditMode.PERCENT.ordinal) =
            V3TippingPredefinedOptionsFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean("TippingSettings.TippingEnabled.Key", enabled)
                    putIntegerArrayList(OPTIONS_KEY, ArrayList(options))
                    putSerializable(CURRENCY_KEY, currency)
                    putInt(MAX_PERCENTAGE_KEY, maxPercentage)
                    putInt(EDIT_MODE_KEY, editMode)
                }
            }
    }
}
