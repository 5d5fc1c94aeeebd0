/*
 * A container view that shows a due-date field and, in range mode, a delivery-date field, and
 * turns taps on them into calls to a date listener instead of text entry. Construction reads the
 * styled attributes into componentAttributes, inflates the layout, and then applies type, state,
 * hints and content descriptions through the same setters outside callers use. Touches on either
 * field and the long-click accessibility action both end in onDatePickerClicked, which picks the
 * single or range listener from currentDatePickerType. Child view states are kept inside this
 * view's own SavedState rather than in the shared per-id container.
 */
package com.zalsavel.ui.components.datepicker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.zalsavel.ui.extentions.restoreChildViewStates
import com.zalsavel.ui.extentions.saveChildViewStates
import com.torlatro.sdk.R

class OttoDatePickerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by initAttributes, which init runs first; reading it before then throws
     * UninitializedPropertyAccessException. The private setters write back into it, so it holds
     * the latest hint, error text and state.
     */
    private lateinit var componentAttributes: OttoDatePickerAttributes
    /**
     * A null listener still lets taps be consumed, but nothing is notified.
     */
    var singleDatePickerListener: SingleDateClickListener? = null
    var rangeDatePickerListener: RangeDateClickListener? = null
    /**
     * Starts as SINGLE and is overwritten by initUI with the type read from the attributes.
     */
    private var currentDatePickerType: OttoDatePickerType = OttoDatePickerType.SINGLE

    /**
     * Order matters: attributes must exist before initUI reads them, and the layout must be
     * inflated before any step that calls findViewById, or the non-null OttoTextField getters fail
     * with a NullPointerException.
     */
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
        initDatePickerTextField()
        initAccessibilityActions()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // The TypedArray is handed whole to OttoDatePickerAttributes, which pulls the individual
        // values out of it.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.OttoDatePickerComponent,
        )
        componentAttributes = OttoDatePickerAttributes(typedArray)
    }

    private fun inflateView(context: Context) {
        // Passing this as the root attaches the inflated views directly as children of this
        // ConstraintLayout.
        inflate(context, R.layout.component_date_picker, this)
    }

    private fun initUI() {
        setDatePickerType(componentAttributes.datePickerType)
        setDatePickerState(componentAttributes.datePickerState)
        setDueDateHintText(componentAttributes.dueDateHintText)
        setDeliveryDateHintText(componentAttributes.deliveryDateHintText)
        setDatePickerErrorText(componentAttributes.datePickerErrorText)

        setDuoDateHintTextFieldContentDescription(
            componentAttributes.dueDateHintTextFieldContentDescription,
        )
        setDeliveryDateHintTextFieldContentDescription(
            componentAttributes.deliveryDateHintTextFieldContentDescription,
        )
        setRightIconContentDescription(
            componentAttributes.rightIconContentDescription,
        )
        setGroupContentDescription(
            componentAttributes.groupContentDescription,
        )
    }

    interface SingleDateClickListener {
        fun onSingleDateClicked(datePickerComponent: OttoDatePickerComponent)
    }

    interface RangeDateClickListener {
        fun onRangeDateClicked(datePickerComponent: OttoDatePickerComponent)
    }

    /**
     * Holds the superclass state plus a SparseArray of child view states keyed by view id.
     */
    class SavedState : View.BaseSavedState {
        var childrenStates: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            // This class's loader is needed so the Parcelable child states inside the array can be
            // unmarshalled.
            childrenStates = source.readSparseArray(SavedState::class.java.classLoader)
        }

        /**
         * The cast only widens the value type to the SparseArray<Any> that writeSparseArray
         * accepts.
         */
        @Suppress("UNCHECKED_CAST")
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSparseArray(childrenStates as SparseArray<Any>)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Read-only view of the type; changes go through setDatePickerType so that field visibility
     * stays in step.
     */
    val datePickerType: OttoDatePickerType
        get() = currentDatePickerType

    val dueDateTextEditable: Editable?
        get() = getDueDateOttoTextField().editTextView.text

    val deliverDateTextEditable: Editable?
        get() = getDeliveryDateOttoTextField().editTextView.text

    val deliverDateText: String
        get() = getDeliveryDateOttoTextField().editTextView.text.toString()

    val dueDateText: String
        get() = getDueDateOttoTextField().editTextView.text.toString()

    /**
     * The due field is always shown. SINGLE hides the delivery field with GONE, so it takes no
     * layout space. The type also decides which listener onDatePickerClicked calls.
     */
    fun setDatePickerType(datePickerType: OttoDatePickerType) {
        currentDatePickerType = datePickerType
        when (datePickerType) {
            OttoDatePickerType.SINGLE -> {
                getDeliveryDateOttoTextField().visibility = GONE
            }

            OttoDatePickerType.RANGE -> {
                getDeliveryDateOttoTextField().visibility = VISIBLE
            }
        }
    }

    /**
     * Only the listener matching the current type is called, even if the other one is also set.
     * Returning true tells both the touch handler and the accessibility action that the event was
     * handled.
     */
    private fun onDatePickerClicked(): Boolean {
        requestFocus()
        when (currentDatePickerType) {
            OttoDatePickerType.SINGLE -> {
                singleDatePickerListener?.onSingleDateClicked(this)
            }

            OttoDatePickerType.RANGE -> {
                rangeDatePickerListener?.onRangeDateClicked(this)
            }
        }
        return true
    }

    /**
     * The default null lets a call with no argument clear the listener.
     */
    fun setSingleDateClickerListener(
        clickListener: SingleDateClickListener? = null,
    ) {
        singleDatePickerListener = clickListener
    }

    fun setRangeDateClickerListener(
        clickListener: RangeDateClickListener? = null,
    ) {
        rangeDatePickerListener = clickListener
    }

    /**
     * The same error goes to both fields, including the delivery field while it is hidden in
     * SINGLE mode.
     */
    fun setErrorState(errorText: String?) {
        getDueDateOttoTextField().setErrorState(errorText)
        getDeliveryDateOttoTextField().setErrorState(errorText)
    }

    fun setErrorState(errorTextResource: Int) {
        getDueDateOttoTextField().setErrorState(errorTextResource)
        getDeliveryDateOttoTextField().setErrorState(errorTextResource)
    }

    /**
     * These overloads only store the text without showing it. setDatePickerState shows it when
     * ERROR is applied. The Int overload resolves the resource at once through context.getString.
     */
    private fun setDatePickerErrorText(errorText: String?) {
        componentAttributes.datePickerErrorText = errorText
    }

    private fun setDatePickerErrorText(errorTextResource: Int) {
        componentAttributes.datePickerErrorText = context.getString(errorTextResource)
    }

    fun setSuccessState() {
        getDueDateOttoTextField().setSuccessState()
        getDeliveryDateOttoTextField().setSuccessState()
    }

    fun setDefaultState() {
        getDueDateOttoTextField().resetState()
        getDeliveryDateOttoTextField().resetState()
    }

    fun setDisabledState() {
        getDueDateOttoTextField().disabled = true
        getDeliveryDateOttoTextField().disabled = true
        getDueDateOttoTextField().setDisabledState()
        getDeliveryDateOttoTextField().setDisabledState()
    }

    fun setDuoDateHintTextFieldContentDescription(description: String?) {
        getDueDateOttoTextField().setTextFieldContentDescription(description)
    }

    fun setDeliveryDateHintTextFieldContentDescription(description: String?) {
        getDeliveryDateOttoTextField().setTextFieldContentDescription(description)
    }

    /**
     * One description is applied to the end icon of both fields.
     */
    fun setRightIconContentDescription(description: String?) {
        getDueDateOttoTextField().textInputLayoutView.setEndIconContentDescription(description)
        getDeliveryDateOttoTextField().textInputLayoutView.setEndIconContentDescription(description)
    }

    /**
     * Set on this container itself, so accessibility services read it as the label of the whole
     * group.
     */
    fun setGroupContentDescription(description: String?) {
        contentDescription = description
    }

    fun setRangeSelectDateText(
        dueDate: String?,
        deliverDate: String?,
    ) {
        setDueDateText(dueDate)
        setDeliverDateText(deliverDate)
    }

    /**
     * Only the due field is written; any text already in the delivery field is left as it is.
     */
    fun setSingleSelectDateText(
        date: String?,
    ) {
        setDueDateText(date)
    }

    /**
     * The hint is stored as well as shown, so componentAttributes matches what the field displays.
     */
    private fun setDueDateHintText(hintDuoDateText: String?) {
        componentAttributes.dueDateHintText = hintDuoDateText
        getDueDateOttoTextField().textInputLayoutView.hint = hintDuoDateText
    }

    private fun setDeliveryDateHintText(hintDeliveryDateText: String?) {
        componentAttributes.deliveryDateHintText = hintDeliveryDateText
        getDeliveryDateOttoTextField().textInputLayoutView.hint = hintDeliveryDateText
    }

    fun setDueDateText(date: String?) {
        getDueDateOttoTextField().setTextValue(date)
    }

    fun setDeliverDateText(date: String?) {
        getDeliveryDateOttoTextField().setTextValue(date)
    }

    /**
     * With ERROR and a null or empty stored error text, nothing visible changes and the fields
     * keep their earlier state. For example, ERROR with no error attribute leaves both fields as
     * they were inflated.
     */
    private fun setDatePickerState(datePickerState: OttoDatePickerState) {
        componentAttributes.datePickerState = datePickerState
        when (datePickerState) {
            OttoDatePickerState.DEFAULT -> {
                setDefaultState()
            }

            OttoDatePickerState.SUCCESS -> {
                setSuccessState()
            }

            OttoDatePickerState.ERROR -> {
                val errorText = componentAttributes.datePickerErrorText
                if (errorText?.isNotEmpty() == true) {
                    setErrorState(componentAttributes.datePickerErrorText)
                }
            }

            OttoDatePickerState.DISABLED -> {
                setDisabledState()
            }
        }
    }

    /**
     * The field is looked up on every call rather than cached, so the ids must exist in
     * component_date_picker.
     */
    fun getDueDateOttoTextField(): OttoTextField = findViewById(R.id.date_picker_due_date_textfield)
    fun getDeliveryDateOttoTextField(): OttoTextField = findViewById(R.id.date_picker_delivery_date_textfield)

    /**
     * Replaces the long-click action while keeping its default label (null); performing it opens
     * the picker through onDatePickerClicked, whose true result reports success.
     */
    private fun initAccessibilityActions() {
        ViewCompat.replaceAccessibilityAction(
            this,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            null,
        ) { _, _ ->
            onDatePickerClicked()
        }
    }

    private fun initDatePickerTextField() {
        setDatePickerToggle(getDueDateOttoTextField().editTextView)
        setDatePickerToggle(getDeliveryDateOttoTextField().editTextView)
    }

    /**
     * Only ACTION_UP is consumed. Down and move events return false and still reach the EditText,
     * but returning true on up keeps its own up handling from running. That is why performClick is
     * called by hand before notifying the listener.
     */
    private fun setDatePickerToggle(editText: TextInputEditText) {
        editText.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    editText.performClick()
                    onDatePickerClicked()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Only a SavedState is unpacked. Any other Parcelable goes to the superclass unchanged, and
     * child states are restored after the superclass state.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state is OttoDatePickerComponent.SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childrenStates?.let { this.restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state and attaches a snapshot of the child states taken by
     * saveChildViewStates.
     */
    public override fun onSaveInstanceState(): Parcelable? =
        OttoDatePickerComponent.SavedState(super.onSaveInstanceState())
            .apply { childrenStates = saveChildViewStates() }

    /**
     * Saves only this view's own state, which calls onSaveInstanceState. The children are not
     * frozen into the container separately, because their states travel inside SavedState.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }
}
