/*
 * Builds a text input widget by inflating a TextInputLayout and its TextInputEditText into this
 * ConstraintLayout, and shows it in one of four visual states: default, success, error or
 * disabled. Construction reads the styled attributes into a holder, inflates the small or regular
 * layout, and then replays every attribute through the public setters. The shared `state` field
 * decides which branch each icon helper takes, so the state-changing methods set it first and
 * redraw the icons after. The right-hand icon is drawn in the layout's error-icon slot while in
 * error, and in the end-icon slot otherwise. Password input types replace it with a show/hide
 * toggle, and text watchers and a focus listener swap in a clear icon as the text changes. Saved
 * state is one Bundle holding the text, the error text and the state name, because children are
 * frozen and thawed only through this view.
 */
package com.zalsavel.ui.components.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalsavel.ui.extentions.disableCopyPaste
import com.zalsavel.ui.extentions.enableCopyPaste
import com.torlatro.sdk.R

// by passing errorText to setErrorState(errorText) will show the string from your string resources.
class OttoTextField@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.OttoTextField
): ConstraintLayout(context, attrs, defStyleAttr){
    /**
     * Parsed XML attributes, assigned first in `init`, so every setter and icon helper can read
     * them. `rightIconResId` is not fixed: the public `setRightIconWithTint` overwrites it in
     * non-password mode, which changes the icon that later state changes restore.
     */
    private lateinit var componentAttributes : OttoTextFieldAttributes

    /**
     * Only gates `setDisabledState`; changing it alone leaves the views as they are.
     */
    var disabled = false

    /**
     * Kept here because the layout holds only the description of the icon on screen now, and icon
     * swaps (clear, password, error) need these to restore or replace it.
     */
    private var rightIconDescription: String? = null
    private var clearIconDescription: String? = null
    private var showPasswordIconDescription: String? = null
    private var hidePasswordIconDescription: String? = null

    /**
     * False means the password is masked; `togglePasswordVisibility` flips it and the icon helpers
     * read it to choose the show or hide drawable.
     */
    private var isPasswordVisible = false

    /**
     * Read by the icon helpers and both text watchers to pick drawables, tints and click actions,
     * and saved by name in `onSaveInstanceState`.
     */
    private var state: OttoTextFieldState = OttoTextFieldState.DEFAULT
        set(value) {
            field = value
        }

    /** Returns the textInputLayout element where we apply our styles */
    val textInputLayout: TextInputLayout
        get() = findViewById(R.id.text_field_layout)

    /** Returns the textInputLayout element where we apply our styles */
    val textInputLayoutView: TextInputLayout
        get() = findViewById(R.id.text_field_layout)

    /** Returns the textInputEditText to to interact with the editable text */
    val textInputEditText: TextInputEditText
        get() = findViewById(R.id.text_field_edit_text)

    /** Returns the textInputEditText to to interact with the editable text */
    val editTextView: TextInputEditText
        get() = findViewById(R.id.text_field_edit_text)

    /** Returns the current text of the field as a string */
    val text: String
        get() = textEditable.toString()

    /** Returns the editable text of the field */
    val textEditable: Editable?
        get() = textInputEditText.text

    /** Sets the text value and moves the cursor to its end */
    fun setTextValue(textValue: String?) {
        // `setText(null)` leaves the field empty, so for a null value the cursor lands at 0;
        // otherwise it lands after the last character.
        textInputEditText.setText(textValue)
        val text = textInputEditText.text

        text?.let {
            textInputEditText.setSelection(text.length)
        }
    }

    /**
     * False does not clear focus the field already has.
     */
    fun setRequestFocus(requestFocus: Boolean) {
        if (requestFocus) {
            textInputEditText.requestFocus()
        }
    }

    fun setHintText(hintText: String?) {
        textInputLayout.hint = hintText
        // Each call puts the default hint appearance back, undoing the success appearance that
        // `setSuccessState` sets.
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
    }

    fun setLeftIconContentDescription(leftIconDescription: String?) {
        textInputLayout.startIconContentDescription = leftIconDescription
    }

    /**
     * Stored as well as applied, so `resetState` and the clear/password branches can put it back
     * after they replace the end icon's description.
     */
    fun setRightIconContentDescription(rightIconDescription: String?) {
        this.rightIconDescription = rightIconDescription
        textInputLayout.endIconContentDescription = rightIconDescription
    }

    fun setClearIconContentDescription(clearIconDescription: String?) {
        // Only stored; it is applied when the clear icon appears in the end or error icon slot.
        this.clearIconDescription = clearIconDescription
    }

    fun setShowPasswordIconContentDescription(showPasswordIconDescription: String?) {
        this.showPasswordIconDescription = showPasswordIconDescription
    }

    fun setHidePasswordIconContentDescription(hidePasswordIconDescription: String?) {
        this.hidePasswordIconDescription = hidePasswordIconDescription
    }

    /** Set how the application copy/paste should behave on the Text Input Field  */
    fun setDisableCopyPaste(sensitiveData: Boolean) {
        // True turns copy and paste off through the shared extension; false turns them back on.
        if (sensitiveData) {
            textInputEditText.disableCopyPaste()
        } else {
            textInputEditText.enableCopyPaste()
        }
    }

    /**
     * Replaces the layout's accessibility delegate. A non-empty description is then announced
     * instead of the typed text.
     */
    fun setTextFieldContentDescription(contentDescription: String?) {
        textInputLayout.setTextInputAccessibilityDelegate(
            CustomTextInputLayoutAccessibilityDelegate(textInputLayout, contentDescription)
        )
    }

    fun setHelperText(helperText: CharSequence?) {
        // Null or blank helper text changes nothing, so helper text set earlier stays visible.
        if(helperText != null && helperText.isNotBlank()){
            // Enabling helper text first makes the layout create its helper view, which the lookup
            // below then pads on top by one grid step.
            textInputLayout.isHelperTextEnabled = true
            textInputLayout.helperText = helperText
            findViewById<AppCompatTextView>(R.id.textinput_helper_text)
                .setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
        }
    }

    /**
     * Only records the flag; the disabled look appears once `setDisabledState` runs.
     */
    fun setTfcDisabled(tfcDisabled: Boolean) {
        disabled = tfcDisabled
    }

    fun setPlaceHolderText(placeHolderText: String?) {
        textInputLayout.placeholderText = placeHolderText
    }

    /**
     * False does not remove a watcher that an earlier true call added, and each true call adds
     * another watcher.
     */
    fun setSandboxMode(sandboxMode: Boolean) {
        if (sandboxMode) {
            setSandboxTextListener(textInputEditText)
        }
    }

    /**
     * `componentAttributes.inputType` stays unchanged, and the icon helpers read that value, not
     * this one, to detect password mode.
     */
    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

    /**
     * Adds a watcher and replaces the edit text's focus listener; false leaves any earlier ones in
     * place.
     */
    fun setEnableClearButton(enableClearButton: Boolean) {
        if (enableClearButton) {
            setClearTextFieldButton(textInputEditText)
        }
    }

    fun setLeftIconWithTint(
        @DrawableRes leftIconRes: Int,
        @ColorInt tintColor: Int
    ) {
        // A resource id of 0 or less leaves the current start icon unchanged.
        if (leftIconRes > 0) {
            val unwrappedDrawable = VectorDrawableCompat.create(
                context.resources,
                leftIconRes, context.theme
            )
            // Mutating the wrapped copy keeps the tint off other drawables loaded from the same
            // resource.
            val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!).mutate()
            // Both rows get the same color, so the tint is constant whether or not the view is
            // activated.
            val colorStateList = arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
            val colorStrokes = intArrayOf(
                tintColor,
                tintColor
            )
            textInputLayout.startIconDrawable = wrappedDrawable
            textInputLayout.setStartIconTintList(ColorStateList(colorStateList, colorStrokes))
        }
    }

    fun setRightIconWithTint(
        @DrawableRes rightIconRes: Int,
        @ColorInt tintColor: Int
    ) {
        // Passing true records `rightIconRes` as the configured right icon, so later state changes
        // and clear/focus resets return to it.
        this.setRightIconWithTint(rightIconRes, tintColor, true)
    }

    fun setErrorState(@StringRes errorTextResource: Int) {
        // An empty string resource leaves the state unchanged.
        if (context.getString(errorTextResource).isNotEmpty())
            setErrorState(context.getString(errorTextResource))
    }

    /** Updates the visual state to the given state. */
    private fun setTextFieldState(state: OttoTextFieldState, errorText: String? = null) {
        // Used when state is restored. ERROR with null or empty text does nothing, and DISABLED
        // does something only when the `disabled` flag is set.
        when (state) {
            OttoTextFieldState.DEFAULT -> {
                setDefaultState()
            }
            OttoTextFieldState.SUCCESS -> {
                setSuccessState()
            }
            OttoTextFieldState.DISABLED -> {
                setDisabledState()
            }
            OttoTextFieldState.ERROR -> {
                setErrorState(errorText)
            }
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Thawing and freezing only this view means the children, which have fixed ids, do not
        // write to the shared container. Several fields on one screen therefore cannot overwrite
        // each other's saved text, and the text comes back from this view's Bundle.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The text is restored before the state, so state-driven icon logic (the clear icon
            // checks `text.isNotEmpty()`) sees the restored text.
            setTextValue(state.getString(PARAM_TEXT_VALUE))

            state.getString(PARAM_STATE)?.let {
                // The name always comes from `onSaveInstanceState`, so it matches an enum
                // constant.
                val stateEnum = OttoTextFieldState.valueOf(it)
                setTextFieldState(stateEnum, state.getString(PARAM_ERROR_TEXT_VALUE))
            }

            val superState = state.getParcelable<Parcelable>(PARAM_SUPER_STATE)
            // The parent state was stored under its own key, so it is unwrapped and handed to the
            // superclass last.
            super.onRestoreInstanceState(superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = Bundle()
        // The superclass state is nested inside this Bundle; `onRestoreInstanceState` unwraps it
        // again.
        state.putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
        state.putString(PARAM_TEXT_VALUE, text)
        state.putString(PARAM_ERROR_TEXT_VALUE, textInputLayoutView.error.toString())
        state.putString(PARAM_STATE, this.state.name)
        return state
    }

    private fun getErrorIconContentDescription(textInputLayout: TextInputLayout): CharSequence? {
        // Finds the layout's internal error icon view by its id and reads its description.
        return textInputLayout.findViewById<View>(R.id.text_input_error_icon).contentDescription
    }

    private fun setErrorIconContentDescription(textInputLayout: TextInputLayout, value: CharSequence?) {
        // Writes the description onto the internal error icon view, because in error state the
        // right icon lives in that slot, not in the end icon.
        textInputLayout.findViewById<View>(R.id.text_input_error_icon).contentDescription = value
    }

    /**
     * After each edit, non-empty text containing "success" switches to success, and text
     * containing "error" switches to error with the resource message. Any other non-empty text
     * sends a success or error field back to default, and empty text keeps the current state.
     * Because "success" is checked first, "success error" ends in success.
     */
    private fun setSandboxTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No op
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable?.isNotEmpty()!!) {
                    if (editable!!.contains("success")) {
                        setSuccessState()
                        return
                    }
                    if (editable.contains("error")) {
                        setErrorState(R.string.text_field_error_text)
                        return
                    }

                    if (state == OttoTextFieldState.ERROR || state == OttoTextFieldState.SUCCESS) {
                        resetState()
                    }
                }
            }
        })
    }

    fun setDefaultState() {
        // Default is applied by the same path `resetState` uses, so both give the same look.
        resetState()
    }

    fun setSuccessState() {
        // State is set first: with no configured right icon, `setRightIcon` in SUCCESS falls back
        // to the tick drawable in the success tint.
        state = OttoTextFieldState.SUCCESS
        // Turning error off removes any error text and error icon, so the end icon slot shows
        // again.
        textInputLayout.isErrorEnabled = false
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderSuccess))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint_Success)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper_Success)
        setRightIcon(componentAttributes.rightIconResId,ContextCompat.getColor(context, R.color.iconSuccessSmall))
        setLeftIconWithTint(componentAttributes.leftIconResId,ContextCompat.getColor(context, R.color.iconSuccessSmall))
    }

    fun setErrorState(errorTextValue: String?) {
        // Null or empty text leaves the field in its current state and look.
        if (errorTextValue != null && errorTextValue.isNotEmpty()) {
            // Set before the icon helpers below, so `setRightIconWithTint` and the clear watcher
            // take their error branches.
            state = OttoTextFieldState.ERROR
            val states = arrayOf(
                intArrayOf(
                    android.R.attr.state_activated
                ),
                intArrayOf(
                    -android.R.attr.state_activated
                )
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.borderError),
                ContextCompat.getColor(context, R.color.borderError)
            )
            val textColors = intArrayOf(
                ContextCompat.getColor(context, R.color.textError),
                ContextCompat.getColor(context, R.color.textError)
            )

            val iconColors = intArrayOf(
                ContextCompat.getColor(context, R.color.iconErrorSmall),
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )

            // The same color goes in both the activated and non-activated rows, so the error
            // stroke, text and icon never change color with activation.
            textInputLayout.setBoxStrokeErrorColor(ColorStateList(states, colors))
            textInputLayout.setErrorTextColor(ColorStateList(states, textColors))
            textInputLayout.error = errorTextValue

            // In error the right icon is drawn in the error icon slot; the password, clear and
            // fallback rules are in `setRightIconForErrorState`.
            setRightIconForErrorState(
                componentAttributes.rightIconResId,
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )

            textInputLayout.setErrorIconTintList(ColorStateList(states, iconColors))
            setLeftIconWithTint(
                componentAttributes.leftIconResId,
                ContextCompat.getColor(context, R.color.iconErrorSmall)
            )

            // The error view may not be found; the safe call then skips the extra top padding.
            findViewById<AppCompatTextView>(R.id.textinput_error)
                ?.setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
        }
    }

    fun resetState() {
        // DEFAULT is set first, so `setRightIconWithTint` below takes the plain end icon path.
        state = OttoTextFieldState.DEFAULT
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderFormFocus))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper)
        // Removes the error text and the error icon, so the end icon becomes visible again.
        textInputLayout.isErrorEnabled = false
        // Puts back the configured description that the clear or password icons may have replaced.
        textInputLayout.endIconContentDescription = rightIconDescription
        setRightIconWithTint(componentAttributes.rightIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        setLeftIconWithTint(componentAttributes.leftIconResId, ContextCompat.getColor(context, R.color.iconDefault))
    }

    fun setDisabledState() {
        // Runs only when the `disabled` flag is set and the state is not already DISABLED, so a
        // repeat call does nothing. `resetState` and the other state methods do not undo the
        // enabled and focus flags set here.
        if (disabled && state != OttoTextFieldState.DISABLED) {
            state = OttoTextFieldState.DISABLED
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.isClickable = false
            textInputEditText.isLongClickable = false
            textInputEditText.isEnabled = false
            textInputLayout.isEnabled = false
            textInputLayout.setBoxBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.backgroundInputDisabled
                )
            )
            // State is DISABLED by now, so `setRightIcon` ignores the tint passed below and uses
            // the disabled tint.
            textInputLayout.boxStrokeColor =
                ContextCompat.getColor(context, R.color.textfield_border_selector)
            setRightIconWithTint(
                componentAttributes.rightIconResId,
                ContextCompat.getColor(context, R.color.iconDisabled)
            )
            setLeftIconWithTint(
                componentAttributes.leftIconResId,
                ContextCompat.getColor(context, R.color.iconDisabled)
            )
        }
    }

    private fun setClearTextFieldButton(editText: TextInputEditText) {
        // Non-empty text in default or success shows the cross icon in the default tint. In error,
        // `setClearIconInErrorState` decides between cross and configured icon. Empty text brings
        // back the configured icon in the state's tint. DISABLED changes nothing.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No op
            }

            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrEmpty()) {
                    when (state) {
                        OttoTextFieldState.DEFAULT, OttoTextFieldState.SUCCESS -> setRightIcon(
                            R.drawable.otto_icon_circles_circle_cross_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault)
                        )
                        OttoTextFieldState.ERROR -> {
                            setClearIconInErrorState()
                        }
                        else -> {
                            // nothing to do
                        }
                    }
                } else {
                    when (state) {
                        OttoTextFieldState.DEFAULT -> {
                            setRightIcon(
                                componentAttributes.rightIconResId,
                                ContextCompat.getColor(editText.context, R.color.iconDefault)
                            )
                        }
                        OttoTextFieldState.SUCCESS -> {
                            setRightIcon(
                                componentAttributes.rightIconResId,
                                ContextCompat.getColor(editText.context, R.color.iconSuccessSmall)
                            )
                        }
                        OttoTextFieldState.ERROR -> {
                            setClearIconInErrorState()
                        }
                        else -> {
                            // nothing to do
                        }
                    }
                }
            }
        })
        // Replaces any focus listener already on the edit text. In error, the password branch of
        // `setRightIconForErrorState` replaces this one in turn.
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            setRightIconOnFocusChanged(hasFocus, editText.text)
        }
    }

    private fun setRightIconOnFocusChanged(hasFocus: Boolean, text: Editable?) {
        // On gaining focus with the clear button enabled, the cross shows only if there is text.
        // Losing focus always restores the configured icon, so the cross appears only while the
        // user is editing.
        if (hasFocus) {
            if (componentAttributes.enableClearButton) {
                if (text.isNullOrEmpty()) {
                    resetRightIcon()
                } else {
                    setRightIconWithClearIcon()
                }
            }
        } else {
            resetRightIcon()
        }
    }

    private fun setRightIconWithClearIcon() {
        val colorTint = ContextCompat.getColor(context, R.color.iconDefault)

        // False keeps the cross from becoming the configured right icon, so `resetRightIcon` can
        // still return to the icon from the attributes.
        setRightIconWithTint(
            R.drawable.otto_icon_circles_circle_cross_s,
            colorTint,
            false
        )
    }

    private fun resetRightIcon() {
        // Tapping the error icon now only focuses the field, replacing any clear or toggle action
        // set earlier.
        textInputLayout.setErrorIconOnClickListener {
            requestFocus()
        }

        // Tint follows the state: an error field's icon is red, a success field's is green, and
        // default or disabled gets the default tint.
        val colorTintResId = when (state) {
            OttoTextFieldState.SUCCESS -> {
                R.color.iconSuccessSmall
            }
            OttoTextFieldState.ERROR -> {
                R.color.iconErrorSmall
            }
            else -> {
                R.color.iconDefault
            }
        }
        setRightIconWithTint(
            componentAttributes.rightIconResId,
            ContextCompat.getColor(context, colorTintResId)
        )
    }

    private fun setRightIconForErrorState(
        @DrawableRes rightIconRes: Int,
        @ColorInt tintColor: Int
    ) {
        // 129 is the only value treated as a password field: TYPE_CLASS_TEXT (1) plus
        // TYPE_TEXT_VARIATION_PASSWORD (128).
        val isPasswordInputType = componentAttributes.inputType == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD

        val colorStateList = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )

        var errorIconResId = R.drawable.otto_icon_symbols_error_s

        var errorIconText = rightIconDescription

        // A focused password field gets the show/hide symbol instead of the error symbol. While
        // masked the icon is the hide symbol with the show-password description.
        if (isPasswordInputType && textInputEditText.isFocused) {
            if (!isPasswordVisible) {
                errorIconResId = R.drawable.otto_icon_symbols_hide_s
                errorIconText = showPasswordIconDescription
            } else {
                errorIconResId = R.drawable.otto_icon_symbols_show_s
                errorIconText = hidePasswordIconDescription
            }
        }
        // A positive resource always wins. `setPasswordVisibilityIcon` passes the hide/show
        // drawable directly, so the fallback above matters only for a configured icon of 0.
        val iconResId = if (rightIconRes > 0) rightIconRes else errorIconResId
        val colorStrokes = intArrayOf(tintColor, tintColor)

        textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        textInputLayout.setErrorIconDrawable(iconResId)
        textInputLayout.setErrorIconTintList(ColorStateList(colorStateList, colorStrokes))
        // A null description falls back to a generic error-icon string, so the icon always has
        // something to announce.
        setErrorIconContentDescription(
            textInputLayout,
            errorIconText ?: (resources.getString(R.string.error_icon_content_description)))

        // Order matters here. A focused, non-empty field with clear enabled gets the clear action
        // even when it is a password field, and only otherwise does the password toggle apply.
        when {
            componentAttributes.enableClearButton && textInputEditText.isFocused && text.isNotEmpty() -> {
                setErrorIconContentDescription(textInputLayout, clearIconDescription)
                textInputLayout.setErrorIconOnClickListener {
                    setTextValue("")
                }
            }
            isPasswordInputType -> {
                if (textInputEditText.isFocused) {
                    textInputLayout.setErrorIconOnClickListener {
                        requestFocus()
                        togglePasswordVisibility()
                    }
                }

                // Each focus change redraws the error icon, so it switches between the error
                // symbol and the show/hide symbol. This replaces the edit text's existing focus
                // listener.
                textInputEditText.setOnFocusChangeListener { _, _ ->
                    if (state == OttoTextFieldState.ERROR) {
                        setRightIconForErrorState(
                            componentAttributes.rightIconResId,
                            ContextCompat.getColor(context, R.color.iconErrorSmall)
                        )
                    }
                }
            }
            else -> {
                // Removes the click action, so the plain error icon does nothing when tapped.
                textInputLayout.setErrorIconOnClickListener(null)
            }
        }
    }

    /**
     * Keeps the input type, the icon and its description in line with `isPasswordVisible`. In
     * error the icon goes to the error slot, otherwise to the end slot.
     */
    private fun setPasswordVisibilityIcon() {
        if (!isPasswordVisible) {
            textInputEditText.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
            if (state == OttoTextFieldState.ERROR) {
                setRightIconForErrorState(
                    R.drawable.otto_icon_symbols_hide_s,
                    ContextCompat.getColor(context, R.color.iconErrorSmall)
                )
            } else {
                setRightIcon(
                    R.drawable.otto_icon_symbols_hide_s,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            textInputLayout.endIconContentDescription = hidePasswordIconDescription
        } else {
            // without the text class the password variation is not masked
            textInputEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            if (state == OttoTextFieldState.ERROR) {
                setRightIconForErrorState(
                    R.drawable.otto_icon_symbols_show_s,
                    ContextCompat.getColor(context, R.color.iconErrorSmall)
                )
            } else {
                setRightIcon(
                    R.drawable.otto_icon_symbols_show_s,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            textInputLayout.endIconContentDescription = showPasswordIconDescription
        }

        textInputEditText.text?.let {
            // Keeps the cursor at the end of the text after the input type changes.
            textInputEditText.setSelection(it.length)
        }
    }

    private fun setClearIconInErrorState() {
        val colorStateList = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )

        // `hasFocus` on the layout is true when the edit text inside it has focus. Only then, with
        // text present, does the cross replace the configured icon.
        if (textInputLayout.hasFocus() && !text.isNullOrEmpty()) {
            val color = ContextCompat.getColor(context, R.color.iconDefault)
            val colorForStrokes = intArrayOf(color, color)

            setRightIconForErrorState(R.drawable.otto_icon_circles_circle_cross_s, color)
            textInputLayout.endIconContentDescription = clearIconDescription
            // Overrides the tint applied inside `setRightIconForErrorState`, so the cross stays in
            // the default color while the field is in error.
            textInputLayout.setErrorIconTintList(ColorStateList(colorStateList, colorForStrokes))
            textInputLayout.setErrorIconOnClickListener {
                setTextValue("")
            }
        } else {
            // Without focus or without text, the configured icon returns in the error tint
            // together with its own description.
            val color = ContextCompat.getColor(context, R.color.iconErrorSmall)
            val colorForStrokes = intArrayOf(color, color)

            textInputLayout.endIconContentDescription = rightIconDescription
            setRightIconForErrorState(componentAttributes.rightIconResId, color)
            textInputLayout.setErrorIconTintList(ColorStateList(colorStateList, colorForStrokes))
        }
    }

    private fun setRightIcon(
        @DrawableRes rightIconRes: Int,
        @ColorInt tintColor: Int
    ) {
        val colorStateList = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )

        // Stays null when no drawable applies, which hides the end icon entirely.
        var iconResId: Int? = null
        var colorStrokes = intArrayOf(tintColor, tintColor)

        val isPasswordInputType =
            componentAttributes.inputType == (InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD)

        // Password fields always take the given resource, whatever the state; the show/hide
        // drawables arrive through this parameter.
        if (isPasswordInputType) {
            iconResId = rightIconRes
        } else {
            // Outside password mode the state decides. DEFAULT shows only a configured icon.
            // SUCCESS falls back to the green tick, for example with rightIconRes 0. DISABLED
            // shows only a configured icon, in the disabled tint whatever tint was passed. ERROR
            // leaves the end icon hidden, because the error slot is used.
            when (state) {
                OttoTextFieldState.DEFAULT -> {
                    if (rightIconRes > 0) {
                        iconResId = rightIconRes
                    }
                }
                OttoTextFieldState.SUCCESS -> {
                    if (rightIconRes > 0) {
                        iconResId = rightIconRes
                    } else {
                        iconResId = R.drawable.otto_icon_circles_circle_tick_s
                        colorStrokes = intArrayOf(
                            ContextCompat.getColor(
                                context,
                                R.color.iconSuccessSmall
                            ),
                            ContextCompat.getColor(
                                context,
                                R.color.iconSuccessSmall
                            )
                        )
                    }
                }
                OttoTextFieldState.DISABLED -> {
                    iconResId = if (rightIconRes > 0) {
                        rightIconRes
                    } else {
                        // TODO: check if this should be another drawable
                        null
                    }

                    colorStrokes = intArrayOf(
                        ContextCompat.getColor(
                            context,
                            R.color.iconDisabled
                        ),
                        ContextCompat.getColor(
                            context,
                            R.color.iconDisabled
                        )
                    )
                }
                else -> {
                    // nothing to do
                }
            }
        }

        if (iconResId != null) {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.setEndIconDrawable(iconResId)
            textInputLayout.setEndIconTintList(ColorStateList(colorStateList, colorStrokes))
            textInputLayout.endIconContentDescription = rightIconDescription
        } else {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }

        // Password fields always toggle visibility on tap. Otherwise the clear action is installed
        // only while focused with text, and in any other case the click listener set earlier
        // stays.
        if (isPasswordInputType) {
            textInputLayout.setEndIconOnClickListener {
                togglePasswordVisibility()
            }
        } else {
            if (componentAttributes.enableClearButton && textInputEditText.isFocused && text.isNotEmpty()) {
                textInputLayout.endIconContentDescription = clearIconDescription
                textInputLayout.setEndIconOnClickListener {
                    setTextValue("")
                }
            }
        }
    }

    private fun setRightIconWithTint(
        @DrawableRes rightIconRes: Int,
        @ColorInt tintColor: Int,
        isErrorIconResId: Boolean
    ) {
        // In password mode the passed resource and tint are ignored, and the show/hide icon for
        // the current visibility is drawn instead.
        val isPasswordInputType = componentAttributes.inputType == (InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD)


        if (isPasswordInputType) {
            setPasswordVisibilityIcon()
        } else {
            // Only the public overload passes true, so internal cross or reset calls never change
            // the configured icon.
            if (isErrorIconResId) {
                componentAttributes.rightIconResId = rightIconRes
            }

            // Error routes to the error icon slot; every other state uses the end icon.
            when (state) {
                OttoTextFieldState.DEFAULT,
                OttoTextFieldState.SUCCESS,
                OttoTextFieldState.DISABLED -> {
                    setRightIcon(rightIconRes, tintColor)
                }
                OttoTextFieldState.ERROR -> {
                    setRightIconForErrorState(rightIconRes, tintColor)
                }
            }
        }
    }

    private fun togglePasswordVisibility() {
        // Flipped before redrawing, because `setPasswordVisibilityIcon` reads the new value.
        isPasswordVisible = !isPasswordVisible
        setPasswordVisibilityIcon()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.OttoTextField)
        componentAttributes = OttoTextFieldAttributes(attributes)
    }

    private fun initUI() {
        // The custom font is loaded only outside the layout editor preview.
        if (!isInEditMode) {
            textInputLayout.typeface =
                ResourcesCompat.getFont(context, R.font.zen_regular)
        }

        // The state comes from the attributes before any icon is drawn, so the icon helpers use
        // it.
        state = componentAttributes.textFieldState
        setLeftIconContentDescription(componentAttributes.leftIconDescription)
        // The descriptions are stored before icons are drawn, so the first icon already carries
        // the right description.
        setRightIconContentDescription(componentAttributes.rightIconDescription)
        setClearIconContentDescription(componentAttributes.clearIconDescription)
        setShowPasswordIconContentDescription(componentAttributes.showPasswordIconDescription)
        setHidePasswordIconContentDescription(componentAttributes.hidePasswordIconDescription)
        setTextFieldContentDescription(componentAttributes.tfcContentDescription)
        setDisableCopyPaste(componentAttributes.sensitiveData)
        // Watchers are added before the initial text is set, so a starting value is already seen
        // by the sandbox and clear watchers.
        setSandboxMode(componentAttributes.sandboxMode)
        // The input type is applied before the right icon, so a password field gets its toggle
        // straight away.
        setInputType(componentAttributes.inputType)
        setHintText(componentAttributes.hintText)
        setEnableClearButton(componentAttributes.enableClearButton)
        setTfcDisabled(componentAttributes.disabled)
        setRequestFocus(componentAttributes.requestFocus)
        val iconColor = ContextCompat.getColor(context, R.color.iconDefault)
        setLeftIconWithTint(componentAttributes.leftIconResId, iconColor)
        setRightIconWithTint(componentAttributes.rightIconResId, iconColor)
        setHelperText(componentAttributes.helperText)
        setTextValue(componentAttributes.textValue)
        setPlaceHolderText(componentAttributes.placeHolderText)
        // Applied last, after every icon and listener is in place; it has an effect only when the
        // `disabled` attribute was set.
        setDisabledState()
    }


    private fun inflateViews(context: Context) {
        // The two branches cover true and false, so exactly one layout is inflated and attached to
        // this view.
        val isSmall = componentAttributes.isSmall
        when {
            isSmall -> {
                View.inflate(context, R.layout.component_text_field_small, this)
            }
            !isSmall -> {
                View.inflate(context, R.layout.component_text_field, this)
            }
        }
    }

    init {
        // Order is required: attributes are needed to pick the layout, and the view getters used
        // by `initUI` find their children only after inflation.
        initAttributes(attrs)
        inflateViews(context)
        initUI()
    }

    companion object {
        /**
         * Bundle keys shared by `onSaveInstanceState` and `onRestoreInstanceState`.
         */
        private const val PARAM_SUPER_STATE = "superState"
        private const val PARAM_TEXT_VALUE = "textValue"
        private const val PARAM_ERROR_TEXT_VALUE = "errorTextValue"
        private const val PARAM_STATE = "state"
    }


    /**
     * Reports the field to accessibility services. The node text is a non-empty content
     * description if one is set, else the typed text, else the hint. The hint is always exposed as
     * hint text, and the error marks the content invalid.
     */
    class CustomTextInputLayoutAccessibilityDelegate(
        @JvmField val layout: TextInputLayout,
        @JvmField val contentDescription: String?
    ) : TextInputLayout.AccessibilityDelegate(layout) {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            var text: CharSequence? = layout.editText?.text
            // A non-empty description replaces the typed text, so the typed value is not
            // announced.
            if (contentDescription.isNullOrEmpty().not()) {
                text = contentDescription
            }

            val hint = layout.hint
            val error = layout.error
            val isEmpty = TextUtils.isEmpty(text)
            val isHintEmpty = TextUtils.isEmpty(hint)
            val isErrorEmpty = TextUtils.isEmpty(error)

            // Example: no description, empty field, hint "Email" gives text "Email" with
            // `isShowingHintText` true. Once the user types, the text is the typed value and
            // `isShowingHintText` is false.
            if (isEmpty.not()) {
                info.text = text
            } else if (isHintEmpty.not()) {
                info.text = hint
            }
            if (isHintEmpty.not()) {
                info.hintText = hint
                info.isShowingHintText = isEmpty && isHintEmpty.not()
            }
            // Any non-empty error is attached and the node marked invalid; an empty error leaves
            // both as the superclass set them.
            if (isErrorEmpty.not()) {
                info.error = error
                info.isContentInvalid = true
            }
        }

    }
}
