package com.zalsavel.ui.components.selectcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.zalsavel.ui.extentions.removeAccessibleTouchTarget
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

/**
 * Responsible for displaying multiple usage controls like switch or checkbox.
 * It looks like a clickable button with label, hint text and checkable indicator.
 * Implements [Checkable] and is able to be selected/unselected by user interaction
 */
@SuppressLint("CustomViewStyleable")
open class SelectControlComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Assigned in initAttributes, which init runs first; reading it before that throws because it
     * is lateinit.
     */
    private lateinit var componentAttributes: SelectControlComponentAttributes

    /**
     * Listeners are notified in registration order. A listener added twice is called twice, and
     * removing it drops only one entry.
     */
    private val listeners = mutableListOf<OnCheckedChangeListener>()

    /** Label text*/
    private var label: String? = null

    /** Hint text */
    private var hintText: String? = null


    /**
     * Kept so setErrorState can switch back to it once the error is cleared.
     */
    private var selectControlDefaultContentDescription: String? = null


    /**
     * Kept so setErrorState can make it current again when an error is set.
     */
    private var selectControlErrorContentDescription: String? = null


    private var selectControlHintTextContentDescription: String? = null


    /**
     * Read by onCreateDrawableState to add STATE_ERROR.
     */
    private var error: Boolean = false

    /**
     * Current [Checkable] state
     */
    private var checked = false

    /** Current content description used for accessibility
     * @see [AccessibilityNodeInfo.setText]
     */
    private var selectControlContentDescription: String? = null



    /**
     * Order matters: attributes are read before inflation, and initUI looks up the inflated child
     * views, so it must run last.
     */
    init {
        initAttributes(attrs)

        inflateView(context)

        initUI()
    }

    /**
     * Instantiates xml layout
     */
    private fun inflateView(context: Context) {
        View.inflate(context, R.layout.select_control, this)
    }

    /**
     * Initializes custom attributes
     */
    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.SelectControlComponent).apply {
            componentAttributes = SelectControlComponentAttributes(this)
        }
    }

    /**
     * Sets the state of all UI components
     */
    private fun initUI() {
        setLabelText(componentAttributes.label)

        // Both setters overwrite the current description, so setErrorState below must follow them
        // to pick the one matching the error flag.
        setDefaultContentDescription(componentAttributes.selectControlDefaultContentDescription)

        setErrorContentDescription(componentAttributes.selectControlErrorContentDescription)

        setErrorState(componentAttributes.error)

        // Assigns the state without notifying listeners or redrawing; the indicator is synced at
        // the end of initUI.
        setIsChecked(componentAttributes.checked)

        isEnabled = componentAttributes.enabled

        isClickable = componentAttributes.clickable

        // Always focusable, whatever the attributes say.
        isFocusable = true

        // A subclass override runs here before the subclass's own properties are initialized.
        toggleIndicatorVisibility()

    }

    /**
     * Performs state change and notification to all registered callbacks
     */
    private fun setCheckedAction(isChecked: Boolean, withAnim: Boolean = true) {
        // Does nothing when the state is unchanged, so listeners never receive a repeated value.
        if (checked != isChecked) {
            checked = isChecked
            // Listeners run before the indicator and drawable state are updated.
            listeners.forEach { it.onCheckedChanged(this, checked) }
            toggleIndicatorVisibility(withAnim)

            // Required to trigger redraw
            refreshDrawableState()
        }
    }

    /**
     * Sets the [Checkable] state without notifying callbacks or updating the indicator
     */
    private fun setIsChecked(isChecked: Boolean) {
        checked = isChecked
    }

    /**
     * Indicator visibility depends on [Checkable] state
     */
    open fun toggleIndicatorVisibility(withAnim: Boolean = true) {
        // withAnim is not used here; the indicator is shown only while checked.
        if (!checked)
            selectControlIndicator.visibility = View.GONE
        else {
            selectControlIndicator.visibility = View.VISIBLE
            (selectControlIndicator.drawable as AnimatedVectorDrawableCompat?)?.start()
        }
    }

    /**
     * Adds a callback to be invoked when the checked state of this view changes
     */
    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.add(onCheckedChangeListener)
    }

    /**
     * Returns component's hint text
     */
    fun getHintText(): CharSequence? {
        return selectControlHintText.text
    }

    /**
     * Returns the root of this view
     */
    val selectControlBackground: RelativeLayout
        get() = findViewById(R.id.select_control_background)

    /**
     * Returns hint text view. It is used to display checked value or custom message
     */
    val selectControlHintText: AppCompatTextView
        get() = findViewById(R.id.select_control_hintText)

    /**
     * Returns indicator, its drawable depends on [Checkable] state as well as [isEnabled] state
     */
    val selectControlIndicator: CheckableImageView
        get() = findViewById(R.id.select_control_indicator)

    /**
     * Returns label displayed as a title
     */
    val selectControlLabel: AppCompatTextView
        get() = findViewById(R.id.select_control_label)

    /**
     * Returns if this view is [Checkable]
     */
    override fun isChecked() = checked

    /**
     * Returns the drawable state extended with the error and checked states.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Two extra slots are reserved for STATE_ERROR and STATE_CHECKED. For example, extraSpace
        // 0 asks for 2, which is enough for both merges below.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (error) mergeDrawableStates(drawableState, STATE_ERROR)
        if (isChecked) mergeDrawableStates(drawableState, STATE_CHECKED)
        return drawableState
    }

    /**
     * Initializes [AccessibilityEvent] with current [Checkable] state
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)
        event ?: return
        event.isChecked = isChecked
    }

    /**
     * Initializes [AccessibilityNodeInfo] with content description depending on [Checkable] state
     * If the content description is not set, fallback to [label] and finally the class name
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.isCheckable = true
        info?.isChecked = isChecked
        info ?: return
        // Only null falls through, so an empty description still wins over the label.
        info.text = selectControlContentDescription ?: label ?: this::class.simpleName
    }

    /**
     * Responsible for toggling state of [Checkable] view as well as click notification
     */
    override fun performClick(): Boolean {
        // Toggling first means click listeners called by super already see the new state.
        toggle()
        return super.performClick()
    }

    /**
     * Removes all callback registered to this view
     */
    fun removeAllOnCheckChangeListeners() {
        listeners.clear()
    }

    /**
     * Removes one selected [OnCheckedChangeListener] from the list of callback to be invoked
     * when the checked state of this view changes
     */
    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        listeners.remove(onCheckedChangeListener)
    }

    /**
     * Performs state change and notifies all callback
     * @see [setCheckedAction]
     */
    override fun setChecked(isChecked: Boolean) {
        setCheckedAction(isChecked)
    }

    /**
     * Performs state change and notifies all callback
     * @see [setCheckedAction]
     */
    fun setCheckedWithoutAnim(isChecked: Boolean) {
        // Only subclasses that override toggleIndicatorVisibility act on withAnim being false.
        setCheckedAction(isChecked, withAnim = false)
    }

    /** Sets the default content description, also used as the current one
     * @see [AccessibilityNodeInfo.setText]
     */
    fun setDefaultContentDescription(contentDescription: String?) {
        selectControlDefaultContentDescription = contentDescription
        selectControlContentDescription = contentDescription
    }

    /** Sets the error content description, also used as the current one
     * @see [AccessibilityNodeInfo.setText]
     */
    fun setErrorContentDescription(contentDescription: String?) {
        selectControlErrorContentDescription = contentDescription
        selectControlContentDescription = contentDescription
    }

    /**
     * Sets the error state, switches the content description accordingly and redraws
     */
    fun setErrorState(isError: Boolean) {
        error = isError
        if (isError) {
            // Re-applies the stored description so it becomes the current one.
            setErrorContentDescription(selectControlErrorContentDescription)
        } else {
            setDefaultContentDescription(selectControlDefaultContentDescription)
        }
        refreshDrawableState()
    }

    /**
     * Sets text to hint text and toggles its visibility
     */
    fun setHintText(hintText: String?) {
        this.hintText = hintText
        selectControlHintText.text = hintText
        // Null and empty text both hide the hint.
        setVisibilityVisibleOrGone(selectControlHintText, !hintText.isNullOrEmpty())
    }

    /**
     * Sets text to label and toggles its visibility
     */
    fun setLabelText(label: String?) {
        this.label = label
        selectControlLabel.text = label
        // Null and empty text both hide the label.
        setVisibilityVisibleOrGone(selectControlLabel, !label.isNullOrEmpty())
    }

    /**
     * Adds the accessible touch target when visible and removes it otherwise
     * @see [View.setVisibility]
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            // INVISIBLE and GONE both remove the touch target.
            VISIBLE -> setAccessibleTouchTarget(this)
            else -> removeAccessibleTouchTarget(this)
        }
    }

    /**
     * Toggles states between checked&unchecked
     */
    override fun toggle() {
        // Goes through setChecked, so a click always animates and notifies listeners.
        setChecked(!checked)
    }

    /**
     * Callbacks implemented to be triggered after checked state of [Checkable] object changed
     * Can be assigned to view by [addOnCheckChangeListener]
     */
    fun interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a [Checkable] has changed
         * @param view The view on which the checked state has changed.
         *
         * @param isChecked The new checked state of SelectControlComponent.
         */
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    companion object {
        /**
         * Indicates this view can be in a checked state, and that the drawable
         * at the indicator can support this state.
         * @see [isChecked]
         */
        private val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)

        /**
         * Merged only while error is set.
         */
        private val STATE_ERROR = intArrayOf(R.attr.scc_error)
    }
}
