/*
 * Shows a bottom sheet where the user edits three predefined tip percentages with an in-app keypad
 * instead of the system keyboard. It shares a view model with the host activity. Keypad presses on
 * the focused field become UpdateOptionValue intents, and each EditPredefinedOptions state is
 * drawn back into the three fields as values, error messages and content descriptions. The sheet
 * starts collapsed at the peek view's height and expands when a field gains focus. Close sends
 * CancelEdit and confirm sends ConfirmEdit before the sheet is dismissed, and confirm is enabled
 * only while no field reports an error.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel.EditError
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView

class V3TippingSettingsModalFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so this sheet works on the same view model instance as the activity
     * and any other activity-scoped users of it.
     */
    private val viewModel: V3TippingPredefinedOptionsViewModel by activityViewModels()
    private var bottomSheet: View? = null
    /**
     * Lazy, so it must not be read before onViewCreated assigns the three lateinit fields, or it
     * throws. A field's position here is the option index sent to the view model.
     */
    private val optionFields: List<OttoTextField> by lazy {
        listOf(optionField1, optionField2, optionField3)
    }
    /**
     * Assigned only in the dialog's show listener, yet the focus listener also reads it. A field
     * focused before the sheet is shown would hit an uninitialized property.
     */
    lateinit var behavior: BottomSheetBehavior<*>

    private lateinit var optionField1: OttoTextField
    private lateinit var optionField2: OttoTextField
    private lateinit var optionField3: OttoTextField
    private lateinit var keypad: KeypadView

    /**
     * Climbs exactly three parents from the edit text, so it relies on how OttoTextField nests its
     * input view. It returns null when the view is not a TextInputEditText or the ancestor at that
     * depth is not an OttoTextField.
     */
    private fun getFocusedOttoTextField(view: View?): OttoTextField? {
        return (view as? TextInputEditText)?.parent?.parent?.parent as? OttoTextField
    }

    /**
     * textCursorDrawable can only be set from API 29 (Q), so older devices keep the default
     * cursor. The drawable is 2sp wide and as tall as the text size in pixels.
     */
    private fun TextView.setCursorDrawableColor(@ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cursorDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color)
            )

            cursorDrawable.setSize(2.spToPx(context).toInt(), textSize.toInt())
            textCursorDrawable = cursorDrawable
        }
    }

    /**
     * Falls back to system resources when the context is null. For example, 2 with a scaled
     * density of 3.0 gives 6f pixels.
     */
    private fun Number.spToPx(context: Context?): Float {
        val res = context?.resources ?: Resources.getSystem()
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            res.displayMetrics
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), R.style.TouchSettingsBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_fragment_tipping_settings, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Measuring with unspecified specs gives the children measured sizes early. The peek
        // view's measuredHeight is read later to set the peek height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        bottomSheet = view.findViewById(R.id.tipping_pre_defined_options_root)
        dialog?.setOnShowListener { dialog ->
            val bSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // Back presses and outside taps cannot dismiss the sheet, so only the close and
            // confirm buttons end the edit.
            bSheetDialog.setCancelable(false)
            behavior = BottomSheetBehavior.from<View>(bottomSheet)

            bottomSheet.layoutParams.let {
                // Makes the sheet as tall as the whole display, so the expanded state fills the
                // screen.
                it.height = Resources.getSystem().displayMetrics.heightPixels
                bottomSheet.layoutParams = it
            }

            bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself on the first layout, so the peek height and collapse are
                    // applied once and later layouts, such as expanding, do not reset them.
                    v.removeOnLayoutChangeListener(this)

                    val peakHeightView =
                        view.findViewById<View>(R.id.tipping_pre_defined_options_sheet_peek)

                    behavior.peekHeight = peakHeightView.measuredHeight
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    // With dragging off, the sheet leaves the collapsed state only when a field
                    // gains focus.
                    behavior.isDraggable = false
                }
            })
        }

        val close = view.findViewById<ImageView>(R.id.tipping_pre_defined_options_sheet_close)
        close.setOnClickListener {
            viewModel.intent(V3TippingPredefinedOptionsViewModel.ViewIntent.CancelEdit)
            // The state-loss variant avoids an exception if the host has already saved its state.
            dismissAllowingStateLoss()
        }

        val confirm = view.findViewById<Button>(R.id.tipping_pre_defined_options_sheet_confirm)
        confirm.setOnClickListener {
            viewModel.intent(V3TippingPredefinedOptionsViewModel.ViewIntent.ConfirmEdit)
            dismissAllowingStateLoss()
        }

        optionField1 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_1)
        optionField2 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_2)
        optionField3 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_3)

        optionFields.forEach {
            // Keeps the system keyboard hidden, because the keypad below is the only input source.
            it.textInputEditText.showSoftInputOnFocus = false
            // On focus change, the cursor is colored highlighted or disabled, and gaining focus
            // expands the sheet to make room for the keypad.
            it.textInputEditText.setOnFocusChangeListener { _, hasFocus ->
                it.editTextView.setCursorDrawableColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (hasFocus) R.color.iconHighlight else R.color.iconDisabled
                    )
                )

                if (hasFocus) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        keypad = view.findViewById(R.id.tipping_pre_defined_options_sheet_keypad)
        keypad.setAction(KeypadView.Action.BACK)
        keypad.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is V3TippingPredefinedOptionsViewModel.State.EditPredefinedOptions) {
                // zip stops at the shorter list, so options beyond the third are ignored. Index 0
                // is shown to the user as option 1.
                state.modifiedOptions.zip(optionFields).forEachIndexed { index, (percent, field) ->
                    val optionNumber = index + 1

                    // A null percent is shown as an empty field.
                    field.setTextValue(percent?.toString().orEmpty())

                    // Each branch of the when below overwrites this description, so this value
                    // lasts only until the error is checked.
                    field.contentDescription = getString(
                        R.string.touch_settings_tipping_modal_field_content_desc,
                        percent,
                        optionNumber
                    )

                    // Put cursor at the end
                    if (field.hasFocus()) {
                        // Puts the cursor after the digits: a value of 15 gives position 2, and
                        // null gives 0.
                        field.textInputEditText.setSelection(percent?.toString()?.length ?: 0)
                    }

                    // editErrors is read with the same index as the options, so it needs at least
                    // as many entries as the fields being drawn.
                    when (state.editErrors[index]) {
                        EditError.NONE -> {
                            field.resetState()
                            field.contentDescription = getString(
                                R.string.touch_settings_tipping_predefined_option_content_desc,
                                optionNumber,
                                percent
                            )
                        }

                        EditError.EMPTY -> getString(R.string.touch_settings_tipping_modal_field_error).let {
                            field.setErrorState(it)
                            field.contentDescription = it
                        }

                        // The too-low message is built with 1 as its format argument.
                        EditError.GRATUITY_TOO_LOW -> getString(
                            R.string.v3_settings_tipping_edit_option_too_low_error,
                            1
                        ).let {
                            field.setErrorState(it)
                            field.contentDescription = it
                        }

                        // The too-high message is built with the state's maxPercentage.
                        EditError.GRATUITY_TOO_HIGH -> getString(
                            R.string.v3_settings_tipping_edit_option_too_high_error,
                            state.maxPercentage
                        ).let {
                            field.setErrorState(it)
                            field.contentDescription = it
                        }
                    }
                }


                // all returns true for an empty list, so confirm is also enabled when there are no
                // errors at all.
                confirm.isEnabled = state.editErrors.all { it == EditError.NONE }
            }
        }
        // Each key press is sent only when an option field has focus. The field is found from the
        // focused view and matched by id to its position in optionFields, which becomes the option
        // index of the intent.
        keypad.setKeyPadPressListener { pad ->
            (view.findFocus() as? TextInputEditText)?.let { focused ->
                getFocusedOttoTextField(focused)?.let { tf ->
                    optionFields.map { it.id }.indexOf(tf.id).let { index ->
                        viewModel.intent(
                            V3TippingPredefinedOptionsViewModel.ViewIntent.UpdateOptionValue(
                                pad.type,
                                index,
                                pad.value
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        val TAG = "V3TippingSettingsModalFragment"
    }
}
