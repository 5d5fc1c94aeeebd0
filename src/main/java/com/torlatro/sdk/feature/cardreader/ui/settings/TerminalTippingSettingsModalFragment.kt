/*
 * Shows a bottom-sheet dialog where the user edits three predefined tip options with an in-sheet
 * keypad instead of the system keyboard. Each keypad press is sent to the activity-scoped view
 * model as an update for whichever field has focus. The observed view model state is written back
 * into the fields, their error states, their accessibility descriptions and the confirm button.
 * Close and confirm send cancel or confirm intents before dismissing. The sheet is sized to the
 * full display height, collapsed to its peek view once laid out, and expanded when a field gains
 * focus.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.EditError
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.State
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.spToPx
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView

internal class TerminalTippingSettingsModalFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG = "TerminalTippingSettingsModalFragment"
    }

    /**
     * Scoped to the hosting activity, so the same instance serves other fragments of that activity
     * and its state outlives this sheet.
     */
    private val viewModel: TerminalTippingPredefinedOptionsViewModel by activityViewModels()
    private lateinit var optionField1: OttoTextField
    private lateinit var optionField2: OttoTextField
    private lateinit var optionField3: OttoTextField
    private lateinit var keypad: KeypadView
    /**
     * Assigned only inside the dialog's show listener; the focus listener below reads it, so it
     * relies on the dialog having been shown first.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private var bottomSheet: View? = null

    /**
     * Built on first access, which happens in onViewCreated after the three fields are assigned;
     * reading it earlier would throw.
     */
    private val optionFields by lazy {
        listOf(optionField1, optionField2, optionField3)
    }

    /**
     * Climbs exactly three parents from the inner edit text to the enclosing OttoTextField;
     * returns null if the view is not a TextInputEditText or that ancestor is not an
     * OttoTextField.
     */
    private fun getFocusedOttoTextField(focusedInput: View?): OttoTextField? {
        return (focusedInput as? TextInputEditText)?.parent?.parent?.parent as? OttoTextField
    }

    // Custom cursor drawables are only supported from API 29
    private fun TextView.setCursorDrawableColor(color: Int) {
        // Below this version the call does nothing and the default cursor is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both gradient stops use the same colour, which gives a solid bar.
            val drawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color))
            // The bar is 2sp wide, converted to pixels, and as tall as the text size in pixels.
            drawable.setSize(spToPx(2, context).toInt(), textSize.toInt())
            textCursorDrawable = drawable
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), R.style.TouchSettingsBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_fragment_tipping_settings, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Measures the inflated tree without constraints so its children have measured heights
        // before the first layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        
        bottomSheet = view.findViewById(R.id.tipping_pre_defined_options_root)
        
        dialog?.apply {
            // Runs on show because the design_bottom_sheet container only exists once the dialog
            // has built its content.
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                val content = bottomSheetDialog
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

                // Blocks back-press and outside-tap dismissal, so the sheet only closes through
                // close or confirm, each of which sends an intent first.
                bottomSheetDialog.setCancelable(false)

                behavior = BottomSheetBehavior.from(content)

                // Uses the whole display height so the expanded sheet fills the screen.
                content.layoutParams = content.layoutParams.apply {
                    height = Resources.getSystem().displayMetrics.heightPixels
                }

                content.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removed on its first call so later layouts, such as text changes, do not
                        // reset the sheet to collapsed.
                        v.removeOnLayoutChangeListener(this)

                        val navBarHeight =
                            view.findViewById<View>(R.id.tipping_pre_defined_options_sheet_peek).measuredHeight
                        // The collapsed sheet shows exactly the peek view's measured height.
                        behavior.peekHeight = navBarHeight
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        // With dragging off, the sheet only expands through field focus.
                        behavior.isDraggable = false
                    }
                })
            }
        }



        view.findViewById<ImageView>(R.id.tipping_pre_defined_options_sheet_close)
            .setOnClickListener {
                viewModel.intent(ViewIntent.CancelEdit)
                // Allows dismissal even after state has been saved, where a plain dismiss would
                // throw.
                dismissAllowingStateLoss()
            }


        val button: Button = view.findViewById(R.id.tipping_pre_defined_options_sheet_confirm)
        button.setOnClickListener {
            viewModel.intent(ViewIntent.ConfirmEdit)
            dismissAllowingStateLoss()
        }


        optionField1 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_1)
        optionField2 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_2)
        optionField3 = view.findViewById(R.id.tipping_pre_defined_options_sheet_option_3)


        // Stops the system keyboard from opening on focus, so input comes only from the keypad.
        optionFields.forEach { optionField ->
            optionField.textInputEditText.showSoftInputOnFocus = false

            // Highlights the cursor of the focused field and expands the sheet
            val listener = View.OnFocusChangeListener { _, hasFocus ->
                val color = ContextCompat.getColor(
                    requireContext(),
                    if (hasFocus) R.color.iconHighlight else R.color.iconDisabled
                )
                optionField.editTextView.setCursorDrawableColor(color)
                if (hasFocus) behavior.state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
            optionField.textInputEditText.onFocusChangeListener = listener
        }

        keypad = view.findViewById(R.id.tipping_pre_defined_options_sheet_keypad)
        keypad.setAction(KeypadView.Action.BACK)
        keypad.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)

        viewModel.state.observe(
            viewLifecycleOwner
        ) {
            when (val state = it) {
                is State.EditPredefinedOptions -> {
                    // zip pairs each option with the field at the same index and stops at the
                    // shorter list, so only up to three options are shown.
                    state.modifiedOptions.zip(optionFields).forEachIndexed { index, (option, field) ->

                        val position = index + 1
                        // A null option shows as an empty field.
                        val value = option?.toString() ?: ""
                        field.setTextValue(value)

                        // Every branch below replaces this description except the empty else
                        // branch.
                        field.contentDescription = getString(
                            R.string.touch_settings_tipping_modal_field_content_desc,
                            option,
                            position
                        )

                        // Moves the cursor to the end of the new text so the next keypad press
                        // appends; for option 15 the selection becomes 2.
                        if (field.hasFocus()) {
                            val length = option?.toString()?.length ?: 0

                            field.textInputEditText.setSelection(length)
                        }

                        // editErrors is read with the same index as the options, so it needs at
                        // least as many entries as the fields paired above.
                        when (state.editErrors[index]) {
                            EditError.NONE -> {
                                // Clears any earlier error display before the normal description
                                // is set.
                                field.resetState()

                                field.contentDescription = getString(
                                    R.string.touch_settings_tipping_predefined_option_content_desc,
                                    position,
                                    option
                                )
                            }

                            EditError.EMPTY -> {
                                val signalName = getString(R.string.touch_settings_tipping_modal_field_error)
                                // The error message also becomes the accessibility description, so
                                // screen readers announce the error instead of the value.
                                field.setErrorState(signalName)
                                field.contentDescription = signalName
                            }
                            EditError.GRATUITY_TOO_LOW -> {
                                val signalName = getString(R.string.touch_settings_tipping_gratuity_too_low, state.maxPercentage)
                                field.setErrorState(signalName)
                                field.contentDescription = signalName
                            }
                            EditError.GRATUITY_TOO_HIGH -> {
                                val signalName =  getString(R.string.touch_settings_tipping_gratuity_too_high, state.maxPercentage )
                                field.setErrorState(signalName)
                                field.contentDescription = signalName
                            }
                            else -> { }
                        }

                    }

                    // Confirm is enabled only when every entry is NONE; an empty list also gives
                    // true.
                    button.isEnabled = state.editErrors.all { it == EditError.NONE }
                }
                else -> { }
            }
        }

        keypad.setKeyPadPressListener {
            // Presses are ignored when no TextInputEditText inside the sheet holds focus.
            val focusedInput = view.findFocus() as? TextInputEditText
            if (focusedInput != null) {
                val child = getFocusedOttoTextField(focusedInput)
                if (child != null) {
                    // The field's position is found by matching view ids, giving 0 to 2; indexOf
                    // gives -1 if none match.
                    val index = optionFields.map { it.id }.indexOf(child.id)
                    // The press type and value are passed on unchanged; the new text comes back
                    // only through the state observer above.
                    viewModel.intent(
                        ViewIntent.UpdateOptionValue(
                            it.type,
                            index,
                            it.value
                        )
                    )

                }
            }
        }
    }
}
