/*
 * A compound view that wraps a Material TextInputLayout and TextInputEditText and configures them
 * from styled XML attributes. During construction the attributes are read into fields, one of two
 * layouts is inflated, the children are looked up and then styled, given optional behaviours and
 * put in the disabled state if needed, and finally the TypedArray is recycled. The private state
 * field records which look is shown (default, success, error or disabled); the state methods
 * restyle the layout and icons, and the text and focus listeners read that field. Saving and
 * restoring go through a Bundle holding the text, the error text and the state name, and the
 * children are kept out of the framework's own save and restore pass.
 */
package com.zalsavel.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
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
import com.torlatro.sdk.R

@Deprecated(message = "This component is deprecated, please migrate to OttoTextField")
class TextFieldComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.TextFieldComponent_Otto
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var tfcContentDescription: String? = null

    /**
     * Flags filled by initAttributes and read only while the constructor runs, in inflateViews and
     * initChildViews; they have no setters, so they cannot change the views after construction.
     */
    private var sensitiveData: Boolean = false
    private var sandboxMode: Boolean = false
    private var isSmall: Boolean = false
    private var enableClearButton: Boolean = false
    private var requestFocus: Boolean = false
    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null
    private var leftIconDescription: String? = null
    private var rightIconDescription: String? = null
    private var helperText: String? = null
    private var textValue: String? = null
    /**
     * With no tfc_inputType attribute, TYPE_NULL is passed straight to the edit text's inputType.
     */
    private var inputType: Int = InputType.TYPE_NULL
    private var hintText: String? = null

    /**
     * Only setDisabledState reads this flag, so assigning true changes nothing on screen until
     * that method is called.
     */
    var disabled: Boolean = false
    /**
     * Obtained while the fields are initialised, which happens before the init block runs. It is
     * recycled at the end of init, so it must not be read after construction.
     */
    @SuppressLint("CustomViewStyleable")
    private var attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.OttoTextField)

    /**
     * Assigned in init only after inflateViews has attached the layout; any use before that
     * throws.
     */
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var textInputEditText: TextInputEditText

    /**
     * Zero means no icon. Both icon setters ignore an id that is not positive, so the start or end
     * icon is simply left unset.
     */
    private var leftIconResId: Int = 0
    private var rightIconResId: Int = 0
    /**
     * The current look. The clear-button watcher reads it, setDisabledState uses it to avoid
     * running twice, and onSaveInstanceState stores its name.
     */
    private var state: State

    /**
     * Called after a tap on the clear area has emptied the field. It is only used when
     * tfc_enableClearButton is set.
     */
    var textFieldClearClickedListener: TextFieldClearClickedListener? = null

    /**
     * The order matters: the attributes must be read before inflating because isSmall picks the
     * layout, findViewById only works after inflation, and the TypedArray is recycled last because
     * initChildViews relies on fields copied from it.
     */
    init {
        state = State.DEFAULT
        initAttributes()
        inflateViews(context)
        textInputLayout = findViewById(R.id.text_field_layout)
        textInputEditText = findViewById(R.id.text_field_edit_text)
        initChildViews(context)
        attributes.recycle()
    }

    /**
     * The third argument attaches the inflated layout to this ConstraintLayout, so the later
     * findViewById calls search this view's own children.
     */
    private fun inflateViews(context: Context) {
        if (isSmall) {
            inflate(context, R.layout.text_field_small, this)
        } else {
            inflate(context, R.layout.text_field, this)
        }
    }

    private fun initAttributes() {
        sensitiveData = attributes.getBoolean(R.styleable.OttoTextField_tfc_sensitiveData, false)
        sandboxMode = attributes.getBoolean(R.styleable.OttoTextField_tfc_sandbox, false)
        isSmall = attributes.getBoolean(R.styleable.OttoTextField_tfc_useSmall, false)
        enableClearButton = attributes.getBoolean(R.styleable.OttoTextField_tfc_enableClearButton, false)
        disabled = attributes.getBoolean(R.styleable.OttoTextField_tfc_disabled, false)
        requestFocus = attributes.getBoolean(R.styleable.OttoTextField_tfc_requestFocus, false)
        leftIconResId = attributes.getResourceId(R.styleable.OttoTextField_tfc_leftIcon, 0)
        rightIconResId = attributes.getResourceId(R.styleable.OttoTextField_tfc_rightIcon, 0)
        leftIconDescription = attributes.getString(R.styleable.OttoTextField_tfc_leftIcon_description)
        rightIconDescription = attributes.getString(R.styleable.OttoTextField_tfc_rightIcon_description)
        tfcContentDescription = attributes.getString(R.styleable.OttoTextField_tfc_contentDescription)
        helperText = attributes.getString(R.styleable.OttoTextField_tfc_helperText)
        textValue = attributes.getString(R.styleable.OttoTextField_tfc_textValue)
        inputType = attributes.getInt(R.styleable.OttoTextField_tfc_inputType, InputType.TYPE_NULL)
        hintText = attributes.getString(R.styleable.OttoTextField_tfc_label)
    }

    private fun initChildViews(context: Context) {
        // In the layout editor preview the font is skipped and the default typeface is used.
        if (!isInEditMode) {
            textInputLayout.typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        }
        textInputLayout.hint = hintText
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        textInputEditText.inputType = inputType

        // Both icons start with the default tint. A zero resource id leaves that icon slot empty.
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDefault))

        // The clear button and the password toggle each call setOnTouchListener on the same edit
        // text. Only the last listener is kept, so when both options are set, taps in the right
        // padding toggle password visibility.
        if (enableClearButton) {
            setClearTextFieldButton(textInputEditText)
        }
        // The input type must equal this exact flag combination. For example, adding
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS to the attribute makes the comparison fail, and no toggle
        // is installed.
        if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            setPasswordVisbilityToggle(textInputEditText)
        }
        if (sensitiveData) {
            textInputEditText.disableCopyPaste()
        }
        if (sandboxMode) {
            setSandboxTextListener(textInputEditText)
        }
        if (requestFocus) {
            textInputEditText.requestFocus()
        }
        // These calls come after the watchers are attached, so an initial tfc_textValue already
        // triggers them. The clear icon, the show-password icon or a sandbox state can therefore
        // appear at start-up.
        setHelperText(helperText)
        setTextValue(textValue)
        setTextFieldContentDescription(tfcContentDescription)

        // This runs last so that the disabled tints and the DISABLED state override whatever the
        // earlier steps applied.
        setDisabledState()
    }

    private fun setClearTextFieldButton(editText: TextInputEditText) {
        // if the field is filled in, set right icon to be a clear button after typing and reset it if the field is cleared
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The cross icon replaces the configured right icon only while the state is
                // DEFAULT. In any other state, or when the text is empty, the configured icon is
                // set again. When rightIconResId is 0 that call returns early, so the cross stays
                // after the text is deleted.
                val editTextHaveText = editable!!.isNotEmpty()
                if (editTextHaveText && state == State.DEFAULT) {
                    setRightIconWithTint(R.drawable.otto_icon_circles_circle_cross_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault))
                } else {
                    setRightIconWithTint(rightIconResId, ContextCompat.getColor(editText.context, R.color.iconDefault))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // on tapping a filled field clear button, clear text and set focus
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP
                    && event.x >= (editText.width - editText.compoundPaddingRight)) {
                // A tap counts when the finger lifts within compoundPaddingRight of the right
                // edge. For example, with a width of 300 and padding of 48, any x of 252 or more
                // counts. Returning true consumes the event, and false lets the edit text handle
                // it as usual.
                editText.requestFocus()
                // Setting empty text fires the watcher above, which restores the configured right
                // icon.
                editText.setText("")
                textFieldClearClickedListener?.onClearTextFieldClicked()
                true
            } else {
                false
            }
        }

        // on focusing or losing focus from textfield, check for text and update clearbutton
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // On gaining focus the icon depends only on whether the field is empty and ignores
                // state, unlike the watcher. Losing focus always restores the configured icon.
                if (textInputEditText.text == null || textInputEditText.text!!.isEmpty()) {
                    setRightIconWithTint(rightIconResId, ContextCompat.getColor(editText.context, R.color.iconDefault))
                } else {
                    setRightIconWithTint(R.drawable.otto_icon_circles_circle_cross_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault))
                }
            } else {
                setRightIconWithTint(rightIconResId, ContextCompat.getColor(editText.context, R.color.iconDefault))
            }
        }
    }

    private fun setPasswordVisbilityToggle(editText: TextInputEditText) {
        // This local is captured by both the watcher and the touch listener below, so they share
        // one visibility flag for each call to this method. The password starts out hidden.
        var isPasswordVisible = false
        if (!editText.isInEditMode) {
            editText.typeface = ResourcesCompat.getFont(editText.context, R.font.zen_screen)
        }
        // if the field is filled in and the password is hidden, show the "show password" icon
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val editTextHaveText = editable != null && editable.isNotEmpty()
                // The watcher only ever sets the show icon, and only while the password is hidden.
                // Emptying the field does not reset the icon.
                if (editTextHaveText && !isPasswordVisible) {
                    setRightIconWithTint(R.drawable.otto_icon_symbols_show_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // on tapping the password visibility toggle, change inputType and right icon to the appropriate state, and change the state variable
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP
                    && event.x >= (editText.width - editText.compoundPaddingRight)) {
                editText.requestFocus()
                // Each tap on the right padding swaps the inputType, swaps the show and hide icons
                // and flips the shared flag, so the next tap reverses it.
                if (isPasswordVisible) {
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    setRightIconWithTint(R.drawable.otto_icon_symbols_show_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault))
                    isPasswordVisible = false
                } else {
                    editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    setRightIconWithTint(R.drawable.otto_icon_symbols_hide_s,
                            ContextCompat.getColor(editText.context, R.color.iconDefault))
                    isPasswordVisible = true
                }
                true
            } else {
                false
            }
        }
    }

    private fun setSandboxTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // An empty field leaves the state unchanged. "success" is checked first, so text
                // such as "error success" gives the success look. Any other non-empty text clears
                // an error or success look.
                if (editable!!.isNotEmpty()) {
                    when {
                        editable.contains("success") -> setSuccessState()
                        editable.contains("error") -> setErrorState(R.string.text_field_error_text)
                        state == State.ERROR || state == State.SUCCESS -> resetState()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    // functions for states

    private fun setState(state: State, errorText: String? = null) {
        // Used only when restoring saved state. errorText matters only for ERROR, and DISABLED has
        // an effect only if the disabled flag is already true.
        when (state) {
            TextFieldComponent.State.DEFAULT -> resetState()
            TextFieldComponent.State.SUCCESS -> setSuccessState()
            TextFieldComponent.State.DISABLED -> setDisabledState()
            TextFieldComponent.State.ERROR -> setErrorState(errorText)
        }
    }

    /**
     * Restores the default stroke colour, text appearances and icon tints, and turns the error
     * display off. It does not restore focusability or the enabled flag that setDisabledState
     * changed.
     */
    fun resetState() {
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderFormFocus))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper)

        textInputLayout.isErrorEnabled = false

        setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDefault))
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDefault))

        state = State.DEFAULT
    }

    /**
     * Does nothing unless disabled is true, and the state check makes repeated calls no-ops. It
     * blocks touch focus, clicks and long clicks, and turns the edit text off, before applying the
     * disabled colours.
     */
    fun setDisabledState() {
        if (disabled) {
            if (state != State.DISABLED) {
                textInputEditText.isFocusableInTouchMode = false
                textInputEditText.isClickable = false
                textInputEditText.isLongClickable = false
                textInputEditText.isEnabled = false

                textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(context, R.color.actionSecondaryBackgroundDisabledV2))
                textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.textfield_border_selector))

                setRightIconWithTint(rightIconResId, ContextCompat.getColor(context, R.color.iconDisabled))
                setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconDisabled))

                state = State.DISABLED
            }
        }
    }

    fun setErrorState(errorTextResource: Int) {
        // The resolved string goes through the same empty check as the String overload, so empty
        // text leaves the current state untouched.
        val errorText = context.getString(errorTextResource)
        if (errorText != null && errorText.isNotEmpty()) {
            setErrorState(errorText)
        }
    }

    fun setHelperText(helperText: CharSequence?) {
        // Null or blank text is ignored, so this cannot hide helper text that is already shown.
        // The helper TextView exists once helper text is enabled; it is found by the Material
        // library's id and given top padding.
        if (helperText.isNullOrBlank().not()) {
            textInputLayout.isHelperTextEnabled = true
            textInputLayout.helperText = helperText
            val helperTextView
                    = findViewById<AppCompatTextView>(R.id.textinput_helper_text)
            helperTextView.setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
        }
    }

    fun setHintText(hintText: CharSequence?) {
        // Blank hints are ignored. The hint appearance is set again each time to keep the default
        // hint style.
        if (hintText.isNullOrBlank().not()) {
            textInputLayout.hint = hintText
            textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint)
        }
    }

    fun setLeftIconWithTint(@DrawableRes resId: Int, @ColorInt tintColor: Int) {
        // Ids that are not positive are ignored. Because the drawable is mutated, tinting this
        // copy does not change other users of the same vector. Both the activated and
        // non-activated states get the same colour, so the tint does not change with activation.
        if (resId > 0) {
            val icon: Drawable = VectorDrawableCompat.create(context.resources,
                    resId, context.theme)!!
            // wrap it so that we can tint it on older APIs
            val wrappedIcon = DrawableCompat.wrap(icon).mutate()
            val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))
            val newTintColor = intArrayOf(tintColor, tintColor)

            textInputLayout.startIconDrawable = wrappedIcon
            textInputLayout.setStartIconTintList(ColorStateList(states, newTintColor))
            // leftIconDescription is read at call time, so every call re-applies the description
            // taken from XML.
            textInputLayout.startIconContentDescription = leftIconDescription
            leftIcon = wrappedIcon
            DrawableCompat.setTint(wrappedIcon, tintColor)
        }
    }

    fun setRightIconWithTint(@DrawableRes resId: Int, @ColorInt tintColor: Int) {
        if (resId > 0) {
            val icon: Drawable = VectorDrawableCompat.create(context.resources,
                    resId, context.theme)!!
            // wrap it so that we can tint it on older APIs
            val wrappedIcon = DrawableCompat.wrap(icon).mutate()
            val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))
            val newTintColor = intArrayOf(tintColor, tintColor)

            // Setting END_ICON_CUSTOM first makes the layout show this drawable instead of one of
            // its own end-icon modes.
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.endIconDrawable = wrappedIcon
            textInputLayout.setEndIconTintList(ColorStateList(states, newTintColor))
            textInputLayout.endIconContentDescription = rightIconDescription
            rightIcon = wrappedIcon
            DrawableCompat.setTint(wrappedIcon, tintColor)
        }
    }

    fun setSuccessState() {
        // This does not check the disabled flag. The tick icon replaces the right icon until
        // resetState or the clear-button logic sets it again.
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, R.color.borderSuccess))
        textInputLayout.setHintTextAppearance(R.style.OttoTextField_Hint_Success)
        textInputLayout.setHelperTextTextAppearance(R.style.OttoTextField_Helper_Success)

        setRightIconWithTint(R.drawable.otto_icon_circles_circle_tick_s, ContextCompat.getColor(context, R.color.iconSuccessSmall))
        setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconSuccessSmall))

        state = State.SUCCESS
    }

    fun setTextFieldContentDescription(contentDescription: String?) {
        // Each call installs a new delegate. Passing null makes the delegate read the edit text's
        // content instead.
        textInputLayout.setTextInputAccessibilityDelegate(
            CustomTextInputLayoutAccessibilityDelegate(textInputLayout, contentDescription)
        )
    }

    fun setTextValue(textValue: String?) {
        // Setting the text fires every attached watcher, exactly as typing would.
        textInputEditText.setText(textValue)
    }

    fun setErrorState(errorTextValue: String?) {
        // Null or empty text is ignored. The right icon is not changed here; the layout shows
        // errorIconDrawable while the error is set.
        if(errorTextValue != null && errorTextValue.isNotEmpty()) {
            val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))
            val colorBorder = intArrayOf(ContextCompat.getColor(context, R.color.borderError), ContextCompat.getColor(context, R.color.borderError))
            val colorText = intArrayOf(ContextCompat.getColor(context, R.color.textError), ContextCompat.getColor(context, R.color.textError))
            textInputLayout.setBoxStrokeErrorColor(ColorStateList(states, colorBorder))
            textInputLayout.setErrorTextColor(ColorStateList(states, colorText))

            textInputLayout.error = (errorTextValue)
            textInputLayout.errorIconDrawable = VectorDrawableCompat.create(resources ,R.drawable.otto_icon_circles_warning_s, context.theme)
            setLeftIconWithTint(leftIconResId, ContextCompat.getColor(context, R.color.iconErrorSmall))

            // The error TextView is owned by the layout and found by its id; the safe call skips
            // the padding if the view is not there.
            val errorTextView: AppCompatTextView? = findViewById(R.id.textinput_error)
            errorTextView?.also {
                it.setPadding(0, resources.getDimension(R.dimen.grid_1x).toInt(), 0, 0)
            }

            state = State.ERROR
        }
    }

    /**
     * The state is saved by name and restored with valueOf, so renaming a constant makes older
     * saved bundles throw when they are restored.
     */
    enum class State(val state: String) {
        ERROR("error"),
        SUCCESS("success"),
        DEFAULT("default"),
        DISABLED("disabled")
    }

    /**
     * Only this view saves and restores its state; the children are skipped. The fixed child ids
     * of several instances therefore cannot overwrite each other in the container, and the text
     * comes from this view's Bundle instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) =
        dispatchFreezeSelfOnly(container)

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // The text is set before the state, so sandbox watchers run first and the saved state then
        // wins. An unknown state name makes valueOf throw.
        if (savedState is Bundle) {
            setTextValue(savedState.getString(PARAM_TEXT_VALUE))
            savedState.getString(PARAM_STATE)?.also {
                setState(State.valueOf(it), savedState.getString(PARAM_ERROR_TEXT_VALUE))
            }
            super.onRestoreInstanceState(savedState.getParcelable(PARAM_SUPER_STATE))
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(PARAM_SUPER_STATE, super.onSaveInstanceState())
            putString(PARAM_TEXT_VALUE, getText())
            // With no error set, the stored value is the string "null". setState ignores it for
            // every state except ERROR.
            putString(PARAM_ERROR_TEXT_VALUE, getTextInputLayoutView().error.toString())
            putString(PARAM_STATE, state.name)
        }
    }

    companion object {
        /**
         * Keys of the Bundle written by onSaveInstanceState and read by onRestoreInstanceState;
         * both methods must use the same key.
         */
        private const val PARAM_SUPER_STATE = "superState"
        private const val PARAM_TEXT_VALUE = "textValue"
        private const val PARAM_ERROR_TEXT_VALUE = "errorTextValue"
        private const val PARAM_STATE = "state"
    }

    /**
     * Implemented by callers that need to react after the clear button empties the field.
     */
    interface TextFieldClearClickedListener {
        fun onClearTextFieldClicked()
    }

    /**
     * Exposes the inner edit text directly, so callers can attach their own listeners. A touch or
     * focus listener set this way replaces the ones installed here.
     */
    fun getEditTextView(): TextInputEditText = textInputEditText

    fun getTextInputLayoutView(): TextInputLayout = textInputLayout

    /**
     * Reads the edit text's current content as a String; onSaveInstanceState stores this value.
     */
    fun getText(): String = getEditTextView().text.toString()

    /**
     * This implementation of delegate ensures that for filled TextInputLayouts, editText content (or the given
     * content description) and TextInputLayout error messages are read, regardless of TextInputLayout hint text visibility.
     */
    class CustomTextInputLayoutAccessibilityDelegate constructor(
            val layout: TextInputLayout, val contentDescription: String?
    ) : TextInputLayout.AccessibilityDelegate(layout) {
        // For example, with the content description "Card number", text is never empty, so the
        // hint is never used as node text and isShowingHintText stays false. Without a
        // description, an empty field falls back to the hint.
        override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
        ) {
            // The superclass fills the node first; the lines below then override its text, hint
            // and error fields.
            super.onInitializeAccessibilityNodeInfo(host, info)
            val editText = layout.editText
            val editTextContentDescription = contentDescription
            val text = if (editTextContentDescription.isNullOrEmpty()) editText?.text
            else editTextContentDescription
            val hintText: CharSequence? = layout.hint
            val error: CharSequence? = layout.error
            val contentEmpty = TextUtils.isEmpty(text)
            val hintEmpty = TextUtils.isEmpty(hintText)
            val errorEmpty = TextUtils.isEmpty(error)
            if (!contentEmpty) {
                info.text = text
            } else if (!hintEmpty) {
                info.text = hintText
            }
            if (!hintEmpty) {
                info.hintText = hintText
                // True only when there is no content, which is the case where the hint was also
                // used as the node text.
                info.isShowingHintText = contentEmpty && !hintEmpty
            }
            // A non-empty error is reported on the node and marks its content as invalid.
            if (!errorEmpty) {
                info.error = error
                info.isContentInvalid = true
            }
        }
    }
}
