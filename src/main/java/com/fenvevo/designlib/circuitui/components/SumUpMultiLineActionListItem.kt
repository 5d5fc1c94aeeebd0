package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.checkbox.MaterialCheckBox
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.databinding.SumupMultiLineActionListItemBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

/**
 * # Sumup MultiLine Action List Item
 *
 * Displays a list item that supports icons, checkboxes, labels and inline statuses.
 *
 * **XML attributes**:
 *
 * - **sumupTitle** - *string* - Title of the list item.
 *
 * - **sumupLabel** - *string* - Label text. Hidden when blank.
 *
 * - **sumupLabelDecoration** - *enum* - Label text decoration style. Default is `none`.
 *
 * - **sumupIcon** - *reference* - Icon of the action list item. Hidden by default.
 *
 * - **sumupSecondaryImage** - *reference* - Secondary image. Hidden by default.
 *
 * - **sumupLeadingType** - *enum* - Specifies which view will be visible among [binding.icon][binding.icon] and
 * [binding.checkbox][binding.checkbox] respectively dependent to this attribute. Default value "image" ([binding.icon][binding.icon])
 *
 * - **sumupDescription** - *string* - Description text.
 *
 * - **sumupStatusLineText** - *string* - Status line text. If not specified or blank, the status line is not visible to user.
 *
 * - **sumupStatusLineIcon** - *enum* - Optional icon for the status line.
 *
 * - **sumupStatusStyle** - *enum* - Sets the style for the status line.
 * The default value is `neutral`.
 */
class SumUpMultiLineActionListItem @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated children directly to this ConstraintLayout.
     * setDividerLast depends on that when it clones the constraints of its direct children.
     */
    private val binding = SumupMultiLineActionListItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This stays IMAGE until setupLeadingType reads sumupLeadingType during init.
     */
    private var leadingType: LeadingType = LeadingType.IMAGE
    private var onCheckBoxChange: (Boolean) -> Unit = {}

    private val leadingView: View
        get() = when (leadingType) {
            LeadingType.IMAGE -> binding.icon
            LeadingType.CHECKBOX -> binding.checkbox
        }

    var isMultilineDescription: Boolean = false
        set(value) {
            // The field starts as false, so assigning false during init returns here, and the
            // description keeps the height, line count and ellipsizing from the inflated layout.
            if (field == value) return
            field = value

            binding.description.apply {
                if (value) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Integer.MAX_VALUE removes the line limit, and WRAP_CONTENT lets the height
                    // follow the text.
                    maxLines = Integer.MAX_VALUE
                    ellipsize = false
                } else {
                    // A fixed one-line height keeps rows aligned when the description is
                    // single-line.
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.sumup_list_item_inner_line_height)
                    maxLines = 1
                    ellipsize = true
                }
                requestLayout()
            }
        }

    init {
        val typedAttributes = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpMultiLineActionListItem,
            defStyleAttr,
            0,
        )
        // Order matters here: setup may install the row click listener, then enable(true) makes
        // the row clickable and focusable for both leading types, and the zero padding overrides
        // any padding passed in XML.
        setUpInternalComponents(typedAttributes)
        enable(true)
        setPadding(0, 0, 0, 0)
    }

    fun getIconView(): ImageView {
        return binding.icon
    }

    fun getSecondaryImageView(): ImageView {
        return binding.secondaryImage
    }

    fun getCheckbox(): MaterialCheckBox {
        return binding.checkbox
    }

    fun getOnCheckBoxChange(): (Boolean) -> Unit = onCheckBoxChange

    fun setOnCheckBoxChange(value: (Boolean) -> Unit) {
        onCheckBoxChange = value
        // Only this call attaches the callback to the checkbox. The stored field only serves
        // getOnCheckBoxChange, and each call replaces the previous listener.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked -> value(isChecked) }
    }

    private fun setUpInternalComponents(typedAttributes: TypedArray) {
        try {
            setupTitle(typedAttributes)
            setupDescription(typedAttributes)
            setupLeadingType(typedAttributes)
            setupSecondaryImage(typedAttributes)
            setupLabel(typedAttributes)
            setupStatusLine(typedAttributes)
            // This runs after the ConstraintLayout constructor, so it replaces any background set
            // on this view in XML.
            setBackgroundResource(R.drawable.sumup_list_item_background)
            // This is applied after setupDescription, so the single-line height and ellipsizing
            // act on text that is already set.
            isMultilineDescription =
                typedAttributes.getBoolean(
                    R.styleable.SumUpMultiLineActionListItem_sumupMultilineDescription,
                    false,
                )
        } finally {
            // The TypedArray must not be read after recycle, so every attribute read has to happen
            // inside the try block above.
            typedAttributes.recycle()
        }
    }

    private fun setupTitle(typedAttributes: TypedArray) {
        setTitle(typedAttributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupTitle))

        typedAttributes
            .getColorStateList(R.styleable.SumUpMultiLineActionListItem_sumupTitleColor)
            ?.let { binding.title.setTextColor(it) }
    }

    private fun setupDescription(typedAttributes: TypedArray) {
        setDescription(typedAttributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupDescription))

        typedAttributes
            .getColorStateList(R.styleable.SumUpMultiLineActionListItem_sumupDescriptionColor)
            ?.let { binding.description.setTextColor(it) }
    }

    private fun setupLabel(typedAttributes: TypedArray) {
        setLabel(typedAttributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupLabel))
        // An absent attribute reads as -1, which falls into the else branch: decoration None, and
        // weight Regular for the weight call below.
        setLabelDecoration(
            mapTextDecorationAttribute(
                typedAttributes.getInt(
                    R.styleable.SumUpMultiLineActionListItem_sumupLabelDecoration,
                    -1,
                ),
            ),
        )
        setLabelWeight(
            mapTextWeightAttribute(
                typedAttributes.getInt(
                    R.styleable.SumUpMultiLineActionListItem_sumupLabelWeight,
                    -1,
                ),
            ),
        )

        typedAttributes
            .getColorStateList(R.styleable.SumUpMultiLineActionListItem_sumupLabelColor)
            ?.let { binding.label.setTextColor(it) }
    }

    private fun setupLeadingType(attributes: TypedArray) {
        val attributeValue = attributes.getInt(
            R.styleable.SumUpMultiLineActionListItem_sumupLeadingType,
            LeadingType.IMAGE.attributeValue,
        )
        leadingType = LeadingType.create(attributeValue)

        // With CHECKBOX, sumupIcon and sumupIconSize are never read, so the icon keeps its
        // inflated size and is hidden.
        when (leadingType) {
            LeadingType.IMAGE -> setupIcon(attributes)
            LeadingType.CHECKBOX -> {
                setupLeadingCheckbox()
            }
        }
    }

    private fun setupLeadingCheckbox() {
        binding.icon.visibility = View.GONE
        binding.checkbox.visible()
        // Tapping anywhere on the row flips the checkbox, which fires the listener set by
        // setOnCheckBoxChange. A later setOnClickListener on this view replaces this toggle.
        setOnClickListener { binding.checkbox.isChecked = binding.checkbox.isChecked.not() }
    }

    private fun setupIcon(attributes: TypedArray) {
        setIcon(attributes.getDrawable(R.styleable.SumUpMultiLineActionListItem_sumupIcon))
        val attributeValue = attributes.getInt(
            R.styleable.SumUpMultiLineActionListItem_sumupIconSize,
            IconSize.LARGE.attributeValue,
        )
        // sumupIconSize must be one of the IconSize attribute values (0, 1 or 2); first throws
        // NoSuchElementException for any other value.
        setIconSize(IconSize.entries.first { it.attributeValue == attributeValue })
    }

    private fun setupSecondaryImage(attributes: TypedArray) {
        setSecondaryImage(attributes.getDrawable(R.styleable.SumUpMultiLineActionListItem_sumupSecondaryImage))
    }

    private fun setupStatusLine(attributes: TypedArray) {
        val statusText = attributes.getString(R.styleable.SumUpMultiLineActionListItem_sumupStatusLineText)
        val statusIconValue =
            attributes.getInt(R.styleable.SumUpMultiLineActionListItem_sumupStatusLineIcon, -1)
        // A missing or unknown icon value gives null, and the status line is shown without an
        // icon.
        val statusIcon = SumUpStatusLine.Icon.entries.firstOrNull { it.attributeValue == statusIconValue }

        val statusStyleValue = attributes.getInt(
            R.styleable.SumUpMultiLineActionListItem_sumupStatusStyle,
            SumUpStatusStyle.Neutral.attributeValue,
        )
        // A style value that matches no SumUpStatusStyle entry skips setStatusLine entirely, so
        // the status line and the separator keep whatever state the inflated layout gave them.
        val statusStyle = SumUpStatusStyle.entries.firstOrNull { it.attributeValue == statusStyleValue }

        statusStyle?.let { style -> setStatusLine(statusText, statusIcon, style) }
    }

    /******* PUBLIC API */
    /** Shows a checkbox instead of the main icon. */
    fun showCheckBox() {
        leadingType = LeadingType.CHECKBOX
        setupLeadingCheckbox()
    }

    /**
     * Sets the icon.
     * @param iconRes should be a valid drawable resource. Setting it to 0 will result in the icon being hidden.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        // A resource id of 0 hides the icon instead of leaving an empty slot.
        binding.icon.isVisible = iconRes != 0
    }

    /**
     * Sets the icon.
     * @param drawable should be a valid drawable instance. Setting it to null will result in the icon being hidden.
     */
    fun setIcon(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
        binding.icon.isVisible = drawable != null
    }

    /** Sets the icon size. Valid values are defined in [IconSize]. */
    fun setIconSize(size: IconSize) {
        binding.icon.apply {
            // The size is applied even while the icon is hidden, so it takes effect once an icon
            // is set.
            val dimen = context.resources.getDimensionPixelSize(size.iconSize)

            layoutParams.height = dimen
            layoutParams.width = dimen

            requestLayout()
        }
    }

    /**
     * Sets icon by [iconResId] and [iconSize].
     * @see setIcon
     * @see setIconSize
     */
    fun setIcon(
        @DrawableRes iconResId: Int,
        iconSize: IconSize,
    ) {
        setIcon(iconResId)
        setIconSize(iconSize)
    }

    /**
     * Sets the secondary image.
     * @param imageRes should be a valid drawable resource.
     *                 Setting it to 0 will result in the secondary image being hidden.
     */
    fun setSecondaryImage(@DrawableRes imageRes: Int) {
        binding.secondaryImage.setImageResource(imageRes)
        binding.secondaryImage.isVisible = imageRes != 0
    }

    /**
     * Sets the secondary image.
     * @param drawable should be a valid drawable instance.
     *                 Setting it to null will result in the secondary image being hidden.
     */
    fun setSecondaryImage(drawable: Drawable?) {
        binding.secondaryImage.setImageDrawable(drawable)
        binding.secondaryImage.isVisible = drawable != null
    }

    /** Sets status line with given text, icon and style. */
    fun setStatusLine(
        text: String?,
        icon: SumUpStatusLine.Icon?,
        style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        // Null, empty or whitespace-only text hides the status line.
        if (text.isNullOrBlank()) {
            binding.statusLine.setText("")
            binding.statusLine.gone()
        } else {
            binding.statusLine.apply {
                setText(text)
                setStyle(style)
                setIcon(icon)
                visible()
            }
        }

        updateSecondLineContentSeparatorVisibility()
    }

    /**
     * Update second line separator visibility.
     * Shows the separator only when both description and status line have text.
     */
    private fun updateSecondLineContentSeparatorVisibility() {
        // The separator is driven by the text of the views rather than their visibility, so both
        // setDescription and setStatusLine must call this after changing text.
        val isDescriptionVisible = !binding.description.text.isNullOrBlank()
        val isStatusLineVisible = !binding.statusLine.getText().isNullOrBlank()
        val separatorVisibility =
            if (isDescriptionVisible && isStatusLineVisible) View.VISIBLE else View.GONE
        binding.secondLineContentSeparator.visibility = separatorVisibility
    }

    /** Sets description. */
    fun setDescription(description: String?) {
        binding.description.setText(description)
        binding.description.isVisible = !description.isNullOrBlank()

        updateSecondLineContentSeparatorVisibility()
    }

    /** Shows or hides the divider line. */
    fun setDividerVisibility(showDivider: Boolean) {
        binding.divider.isVisible = showDivider
    }

    fun setLabel(label: String?) {
        binding.label.setText(label)
        binding.label.isVisible = !label.isNullOrBlank()
    }

    /**
     * Shows or hides the leading view.
     * If leading type is [LeadingType.CHECKBOX], this also toggles clickability.
     */
    fun showLeadingView(show: Boolean) {
        // Hiding a CHECKBOX leading view also makes the row non-clickable and non-focusable, and
        // showing it enables both again. For IMAGE, clickability is left unchanged.
        if (leadingType == LeadingType.CHECKBOX) {
            enable(show)
        }
        leadingView.isVisible = show
    }

    /******* PUBLIC API DEPRECATIONS */
    @Deprecated(
        "Please, use setStatusLine(String?, SumUpStatusLine.Icon?, SumUpStatusStyle) method instead.",
        ReplaceWith("setStatusLine(text?.toString(), icon, style)"),
    )
    fun setStatusLine(
        text: CharSequence?,
        icon: SumUpStatusLine.Icon?,
        style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        setStatusLine(text?.toString(), icon, style)
    }

    fun setTitle(title: String?) {
        binding.title.setText(title)
    }

    @Deprecated(
        "Please, use setTitle(String?) method instead.",
        ReplaceWith("setTitle(title?.toString())"),
    )
    fun setTitle(title: CharSequence?) = setTitle(title?.toString())

    fun setTitleColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }

    fun setTitleColorStateList(colorStateList: ColorStateList) {
        binding.title.setTextColor(colorStateList)
    }

    @Deprecated(
        "Please, use setDescription(String?) method instead.",
        ReplaceWith("setDescription(description?.toString())"),
    )
    fun setDescription(description: CharSequence?) = setDescription(description?.toString())

    fun setDescriptionColor(@ColorInt color: Int) {
        binding.description.setTextColor(color)
    }

    fun setDescriptionColorStateList(colorStateList: ColorStateList) {
        binding.description.setTextColor(colorStateList)
    }

    fun setDividerLast(isVisible: Boolean) {
        // Only the divider's START constraint is rewritten; every other child keeps its current
        // constraints.
        val constraintSet = ConstraintSet()
        // update only main item constraints
        constraintSet.clone(this)
        constraintSet.clear(R.id.divider, ConstraintSet.START)
        if (isVisible) {
            // The divider starts at this view's own start and spans the full width.
            constraintSet.connect(
                R.id.divider,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )
        } else {
            // The divider is indented so that it starts after the leading icon or checkbox.
            constraintSet.connect(
                R.id.divider,
                ConstraintSet.START,
                R.id.leading_barrier,
                ConstraintSet.END,
            )
        }
        constraintSet.applyTo(this)
    }

    @Deprecated(
        "Please, use setLabel(String?) method instead.",
        ReplaceWith("setLabel(label?.toString())"),
    )
    fun setLabel(label: CharSequence?) = setLabel(label?.toString())

    fun setLabelColor(@ColorInt color: Int) {
        binding.label.setTextColor(color)
    }

    /** Sets the [textDecoration][SumUpTextDecoration] for the label. */
    fun setLabelDecoration(textDecoration: SumUpTextDecoration) {
        binding.label.textDecoration = textDecoration
    }

    /** Sets the [textWeight][SumUpTextWeight.Body] for the label. */
    fun setLabelWeight(textWeight: SumUpTextWeight.Body) {
        binding.label.textWeight = textWeight
    }

    /**
     * This has an effect only when leadingType is CHECKBOX; with IMAGE the cast yields null and
     * nothing changes.
     */
    fun setChecked(isChecked: Boolean) {
        (leadingView as? MaterialCheckBox)?.isChecked = isChecked
    }

    /**
     * This returns null, not false, when the leading view is the icon.
     */
    fun isChecked(): Boolean? = (leadingView as? MaterialCheckBox)?.isChecked

    private fun enable(enable: Boolean) {
        isClickable = enable
        isFocusable = enable
    }

    /**
     * 0, 1 and 2 map to Regular, Semibold and Bold; any other value, including the -1 default,
     * gives Regular.
     */
    private fun mapTextWeightAttribute(value: Int): SumUpTextWeight.Body = when (value) {
        0 -> SumUpTextWeight.Body.Regular
        1 -> SumUpTextWeight.Body.Semibold
        2 -> SumUpTextWeight.Body.Bold
        else -> SumUpTextWeight.Body.Regular
    }

    /**
     * 0, 1 and 2 map to None, Italic and StrikeThrough; any other value, including the -1 default,
     * gives None.
     */
    private fun mapTextDecorationAttribute(value: Int): SumUpTextDecoration = when (value) {
        0 -> SumUpTextDecoration.None
        1 -> SumUpTextDecoration.Italic
        2 -> SumUpTextDecoration.StrikeThrough
        else -> SumUpTextDecoration.None
    }

    /** Supported icon sizes, backed by dimension resources. */
    enum class IconSize(
        val attributeValue: Int,
        @DimenRes val iconSize: Int,
    ) {
        /**
         * These attributeValue numbers must match the sumupIconSize enum values declared for the
         * XML attribute.
         */
        SMALL(0, R.dimen.sumup_image_view_small_size),
        MEDIUM(1, R.dimen.sumup_image_view_medium_size),
        LARGE(2, R.dimen.sumup_image_view_large_size),
    }

    /**
     * Type of the layout to be shown.
     *
     * [LeadingType.IMAGE]: [binding.icon][binding.icon] will be visible.
     *
     * [LeadingType.CHECKBOX]: [binding.checkbox][binding.checkbox] will be visible.
     */
    enum class LeadingType(val attributeValue: Int) {
        /**
         * These attributeValue numbers must match the sumupLeadingType enum values declared for
         * the XML attribute.
         */
        IMAGE(0),
        CHECKBOX(1),
        ;

        companion object {
            /**
             * An unknown attribute value falls back to IMAGE instead of failing.
             */
            fun create(value: Int): LeadingType {
                val type = entries.firstOrNull { it.attributeValue == value }

                return type ?: IMAGE
            }
        }
    }
}
