/*
 * A clickable list row built on ConstraintLayout. It inflates its child views through a binding
 * and reads its XML attributes once in init to set up the icon or radio button, title,
 * description, label, detail, status pills, status line, tier indicator, trailing chevron,
 * selection and content style. After that, public setters change the text and visibility of those
 * children. The setup order matters: the icon is set before the radio button, which shows only
 * when no icon is visible, and the content style is applied last so that title and description
 * colours read from XML take priority over its defaults. Several setters recompute the separator
 * that shows only when both the description and the status line have text.
 */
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
import android.widget.RadioButton
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.databinding.SumupMultiLineNavigationListItemBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpListItemInsetTrailingVisibility
import com.fenvevo.designlib.circuitui.models.SumUpListItemStates
import com.fenvevo.designlib.circuitui.models.SumUpListItemStyle
import com.fenvevo.designlib.circuitui.models.SumUpMultilineContentStyle
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * The icon and the radio button share the leading slot, and the label and detail sit with the
 * chevrons on the trailing side. The public setters keep these pairs consistent, so callers should
 * use them rather than changing child visibility directly.
 */
class SumUpMultiLineNavigationListItem
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // The two-argument inflate attaches the inflated children straight to this layout. That is why
    // setDividerLast can clone this layout's constraints and address the divider by its id.
    private val binding = SumupMultiLineNavigationListItemBinding.inflate(LayoutInflater.from(context), this)
    // Starts false, and setMultilineDescription returns early when the value does not change, so
    // only a true value from XML changes the description layout at init.
    private var isMultilineDescription = false
    // Null means setContentStyle falls back to its style-dependent default. Once set, this colour
    // is reused every time the content style is applied again.
    private var titleColorStateList: ColorStateList? = null
    // Same role as titleColorStateList, but for the description view.
    private var descriptionColorStateList: ColorStateList? = null

    init {
        // defStyleRes is 0, so only the theme attribute passed as defStyleAttr and the XML
        // attributes supply values.
        val typedAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpMultiLineNavigationListItem, defStyleAttr, 0)
        // The TypedArray is recycled inside setUpInternalComponents, so it must not be used after
        // this call.
        setUpInternalComponents(typedAttributes)

        // Forced on whatever the XML says, so the whole row reacts to taps and focus.
        isClickable = true
        isFocusable = true

        // Runs after setListItemStyle has set the background, so any padding set earlier during
        // setup is cleared to zero.
        setPadding(0, 0, 0, 0)
    }

    // Exposed for direct access. Changing its visibility here bypasses the rule in setIcon that
    // keeps the icon hidden while the radio button is shown.
    val iconView: ImageView
        get() = binding.icon

    val secondaryImageView: ImageView
        get() = binding.secondaryImage

    // Checked state should go through setRadioButtonChecked and isRadioButtonChecked, which both
    // ignore a hidden radio button.
    val radioButton: RadioButton
        get() = binding.radioButton

    // The order is deliberate. Icon comes before radio button so the radio check sees the final
    // icon visibility. Label and detail come before trailing, which reads the label text. Content
    // style comes after title and description so their stored colours are used.
    private fun setUpInternalComponents(typedAttributes: TypedArray) {
        try {
            setupIcon(typedAttributes)
            setupTitle(typedAttributes)
            setupDescription(typedAttributes)
            setupLabel(typedAttributes)
            setupDetail(typedAttributes)
            setupListItemStyle(typedAttributes)
            setupSecondaryImage(typedAttributes)
            setupStatusPill(typedAttributes)
            setupStatusPillEnd(typedAttributes)
            setupStatusLine(typedAttributes)
            setupTierIndicator(typedAttributes)
            setupTrailing(typedAttributes)
            setupListItemState(typedAttributes)
            setupRadioButton(typedAttributes)
            setupContentStyle(typedAttributes)

            // Applied last. Because the flag starts false, passing false here changes nothing and
            // the description keeps its layout-defined height.
            setMultilineDescription(
                typedAttributes.getBoolean(
                    R.styleable.SumUpMultiLineNavigationListItem_sumupMultilineDescription,
                    false,
                ),
            )
        } finally {
            // Recycled in finally so the TypedArray is released even when one of the setup calls
            // throws, for example when an enum lookup finds no match.
            typedAttributes.recycle()
        }
    }

    /* region title */
    private fun setupTitle(typedAttributes: TypedArray) {
        // A missing attribute gives null, which setTitle passes straight to the view.
        val titleLabel = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupTitle)
        setTitle(titleLabel)

        // The colour is only stored here. setupContentStyle applies it at the end of setup.
        typedAttributes
            .getColorStateList(R.styleable.SumUpMultiLineNavigationListItem_sumupTitleColor)
            ?.also { colorStateList ->
                // title color state list is handled by the content style
                titleColorStateList = colorStateList
            }
    }
    /* endregion */

    /* region description */
    private fun setupDescription(typedAttributes: TypedArray) {
        val description = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupDescription)
        setDescription(description)

        typedAttributes.getColorStateList(R.styleable.SumUpMultiLineNavigationListItem_sumupDescriptionColor)?.also { colorStateList ->
            // description color state list is handled by the content style
            descriptionColorStateList = colorStateList
        }
    }
    /* endregion */

    /* region label */
    private fun setupLabel(typedAttributes: TypedArray) {
        val label = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupLabel)
        setLabel(label)

        // A missing attribute gives -1, which the mapper's else branch turns into None.
        val labelDecoration = typedAttributes.getInt(R.styleable.SumUpMultiLineNavigationListItem_sumupLabelDecoration, -1)
        setLabelDecoration(labelDecoration.mapTextDecorationAttribute())

        val labelWeight = typedAttributes.getInt(R.styleable.SumUpMultiLineNavigationListItem_sumupLabelWeight, -1)
        setLabelWeight(labelWeight.mapTextWeightAttribute())

        // Unlike the title and description colours, the label colour is applied directly and is
        // not touched by the content style.
        typedAttributes.getColorStateList(R.styleable.SumUpMultiLineNavigationListItem_sumupLabelColor)?.let {
            binding.label.setTextColor(it)
        }
    }
    /* endregion */

    /* region detail */
    private fun setupDetail(typedAttributes: TypedArray) {
        val detail = typedAttributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupDetail)
        setDetail(detail)

        val detailDecoration = typedAttributes.getInt(R.styleable.SumUpMultiLineNavigationListItem_sumupDetailDecoration, -1)
        setDetailDecoration(detailDecoration.mapTextDecorationAttribute())

        val detailWeight = typedAttributes.getInt(R.styleable.SumUpMultiLineNavigationListItem_sumupDetailWeight, -1)
        setDetailWeight(detailWeight.mapTextWeightAttribute())

        typedAttributes.getColorStateList(R.styleable.SumUpMultiLineNavigationListItem_sumupDetailColor)?.let {
            binding.detail.setTextColor(it)
        }
    }
    /* endregion */

    /* region content style */
    private fun setupContentStyle(attributes: TypedArray) {
        // Defaults to PAIR when the attribute is absent.
        val enumValueFromAttr =
            attributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupMultilineContentStyle,
                SumUpMultilineContentStyle.PAIR.attributeValue,
            )
        // Uses first rather than firstOrNull, so an attribute value that matches no entry throws
        // NoSuchElementException during inflation.
        setContentStyle(SumUpMultilineContentStyle.entries.first { it.attributeValue == enumValueFromAttr })
    }
    /* endregion */

    /* region list item style */
    private fun setupListItemStyle(attributes: TypedArray) {
        // Defaults to Plain. The chosen style also decides whether the divider shows, and
        // setDividerVisibility can override that later.
        val enumValueFromAttr =
            attributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupListItemStyle,
                SumUpListItemStyle.Plain.attributeValue,
            )
        // Uses first, so an unknown attribute value throws instead of falling back to Plain.
        setListItemStyle(SumUpListItemStyle.entries.first { enumValueFromAttr == it.attributeValue })
    }
    /* endregion */

    /* region icon */
    private fun setupIcon(attributes: TypedArray) {
        val iconDrawable = attributes.getDrawable(R.styleable.SumUpMultiLineNavigationListItem_sumupIcon)
        setIcon(iconDrawable)

        val colorStateList =
            attributes.getColorStateList(R.styleable.SumUpMultiLineNavigationListItem_sumupIconTint)
        colorStateList?.let {
            // The tint is applied only when the attribute is present, and it stays on the
            // ImageView even if setIcon hid the icon because of a null drawable.
            binding.icon.imageTintList = it
        }
    }
    /* endregion */

    /* region secondary image */
    private fun setupSecondaryImage(attributes: TypedArray) {
        val secondaryImageDrawable = attributes.getDrawable(R.styleable.SumUpMultiLineNavigationListItem_sumupSecondaryImage)
        // A missing drawable gives null, which hides the secondary image.
        setSecondaryImage(secondaryImageDrawable)
    }
    /* endregion */

    /* region status pill */
    private fun setupStatusPill(attributes: TypedArray) {
        val pillText = attributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusPillText)
        // Reads the shared sumupStatusStyle attribute. The end pill and the status line read the
        // same attribute, so in XML all three always share one style.
        val enumValueFromAttr =
            attributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupStatusStyle,
                SumUpStatusStyle.Neutral.attributeValue,
            )

        // A non-blank pill text hides the status line. setupStatusLine runs afterwards and sets
        // the status line's visibility from its own text, so during XML setup that hiding lasts
        // only until then.
        setStatusPill(
            statusText = pillText,
            statusStyle = SumUpStatusStyle.entries.first { enumValueFromAttr == it.attributeValue },
        )
    }
    /* endregion */

    /* region tier indicator */
    private fun setupTierIndicator(typedArray: TypedArray) {
        // Only the value 0 maps to Plus. An absent attribute or any other value gives null, which
        // hides the indicator.
        val indicatorEnumValue =
            typedArray
                .getInt(R.styleable.SumUpMultiLineNavigationListItem_tierIndicatorType, -1)
                .takeIf { it == 0 }
                ?.let { SumUpTierIndicatorType.Plus }
        val entries = SumUpTierIndicatorSize.entries
        val size = typedArray.getInt(R.styleable.SumUpMultiLineNavigationListItem_tierIndicatorSize, -1)
        // The value is used as an index into the size entries. For example, absent (-1) or an
        // out-of-range value gives M, and 0 gives the first entry.
        val indicatorSize = if (size in 0..entries.lastIndex) entries[size] else SumUpTierIndicatorSize.M

        setTierIndicator(type = indicatorEnumValue, size = indicatorSize)
    }
    /* endregion */

    /* region status pill end */
    private fun setupStatusPillEnd(attributes: TypedArray) {
        // Same shared sumupStatusStyle attribute as the start pill, so the two pills cannot get
        // different styles from XML.
        val pillText = attributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusPillEndText)
        val enumValueFromAttr =
            attributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupStatusStyle,
                SumUpStatusStyle.Neutral.attributeValue,
            )

        setStatusPillEnd(
            statusText = pillText,
            statusStyle = SumUpStatusStyle.entries.first { enumValueFromAttr == it.attributeValue },
        )
    }
    /* endregion */

    /* region status line */
    private fun setupStatusLine(attributes: TypedArray) {
        val status = attributes.getString(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusLineText)
        val iconEnumValue = attributes.getInt(R.styleable.SumUpMultiLineNavigationListItem_sumupStatusLineIcon, -1)
        // Unknown or absent values give a null icon, which is passed on to the status line
        // unchanged.
        val icon = SumUpStatusLine.Icon.entries.firstOrNull { iconEnumValue == it.attributeValue }
        val statusStyleEnumValue =
            attributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupStatusStyle,
                SumUpStatusStyle.Neutral.attributeValue,
            )
        // Absent falls back to Neutral, which matches. An unmatched value gives null, and then
        // setStatusLine is skipped, leaving the status line as the layout or setupStatusPill left
        // it.
        val statusStyle = SumUpStatusStyle.entries.firstOrNull { statusStyleEnumValue == it.attributeValue }

        statusStyle?.let {
            setStatusLine(status, icon, it)
        }
    }
    /* endregion */

    /* region trailing */
    private fun setupTrailing(typedAttributes: TypedArray) {
        // Defaults to VISIBLE when the attribute is absent.
        val enumValue =
            typedAttributes.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupListItemTrailingVisibility,
                SumUpListItemInsetTrailingVisibility.VISIBLE.attributeValue,
            )

        // Uses first, so an unknown attribute value throws.
        val visibility = SumUpListItemInsetTrailingVisibility.entries.first { enumValue == it.attributeValue }
        // Depends on setupLabel having already set the label text, because setTrailingVisibility
        // branches on whether the label is empty.
        setTrailingVisibility(visibility.isVisible)
    }
    /* endregion */

    /* region list item state */
    private fun setupListItemState(typedArray: TypedArray) {
        val enumValue =
            typedArray.getInt(
                R.styleable.SumUpMultiLineNavigationListItem_sumupListItemState,
                SumUpListItemStates.Default.attributeValue,
            )
        val state = SumUpListItemStates.entries.first { enumValue == it.attributeValue }
        // Only the Selected state turns selection on. Every other state leaves isSelected false.
        isSelected = state == SumUpListItemStates.Selected
    }
    /* endregion */

    /* region radio button */
    private fun setupRadioButton(typedAttributes: TypedArray) {
        val isEnabled =
            typedAttributes.getBoolean(
                R.styleable.SumUpMultiLineNavigationListItem_sumupLeadingRadioButton,
                false,
            )

        // setupIcon has already run, so the radio button appears only when the attribute is true
        // and no icon drawable made the icon visible. In every other case it is hidden.
        if (isEnabled && binding.icon.visibility != View.VISIBLE) {
            binding.radioButton.visible()
        } else {
            binding.radioButton.gone()
        }
    }

    fun isRadioButtonChecked(): Boolean {
        // A hidden radio button always counts as unchecked, even if its internal checked flag is
        // set.
        return binding.radioButton.visibility == View.VISIBLE && binding.radioButton.isChecked
    }

    // A resource id of 0 hides the icon. So does a visible radio button, which means the radio
    // button always wins the shared leading slot.
    fun setIcon(@DrawableRes drawable: Int) {
        if (binding.radioButton.visibility == View.VISIBLE || drawable == 0) {
            binding.icon.gone()
            return
        }

        binding.icon.setImageResource(drawable)
        binding.icon.visible()
    }

    // Same rule as the resource overload: a null drawable or a visible radio button hides the
    // icon.
    fun setIcon(drawable: Drawable?) {
        if (binding.radioButton.visibility == View.VISIBLE || drawable == null) {
            binding.icon.gone()
            return
        }

        binding.icon.setImageDrawable(drawable)
        binding.icon.visible()
    }

    fun setRadioButtonChecked(checked: Boolean) {
        // Does nothing while the radio button is hidden, and the value is not kept for later.
        if (binding.radioButton.visibility == View.VISIBLE) {
            binding.radioButton.isChecked = checked
        }
    }

    private fun updateSecondLineContentSeparatorVisibility() {
        // For example, description "Fee" with status line "Pending" shows the separator, and a
        // blank value on either side hides it. Status pills do not affect this result.
        binding.secondLineContentSeparator.isVisible =
            binding.description.text?.isNotBlank() == true &&
            binding.statusLine.getText()?.isNotBlank() == true
    }

    fun setDescription(description: String?) {
        binding.description.setText(description)
        // Null or blank text is still written to the view, but the view is hidden so it takes no
        // space.
        binding.description.isVisible = !description.isNullOrBlank()
        updateSecondLineContentSeparatorVisibility()
    }

    fun setDetail(detail: String?) {
        binding.detail.setText(detail)
        binding.detail.isVisible = !detail.isNullOrBlank()
    }

    fun setDividerVisibility(showDivider: Boolean) {
        // This overrides the divider visibility chosen by setListItemStyle. Whichever call runs
        // last decides.
        binding.divider.visibility = if (showDivider) VISIBLE else GONE
    }

    fun setLabel(label: String?) {
        binding.label.setText(label)
        // A non-blank label such as "Edit" shows the label and its chevron and hides the
        // standalone chevron. Null or blank text does the reverse.
        binding.label.isVisible = label?.isNotBlank() == true
        binding.labelChevron.isVisible = label?.isNotBlank() == true
        binding.chevron.isVisible = label?.isNotBlank() != true
    }

    fun setLabelChevronVisibility(isVisible: Boolean) {
        // Changes only the label chevron, independent of whether the label has text.
        binding.labelChevron.isVisible = isVisible
    }

    fun setListItemStyle(sumUpListItemStyle: SumUpListItemStyle) {
        // Each style supplies its own background resource. Padding is reset only in init, not
        // here.
        setBackgroundResource(sumUpListItemStyle.background)
        // Only the Plain style shows the divider. Any other style hides it.
        binding.divider.isVisible = sumUpListItemStyle == SumUpListItemStyle.Plain
    }

    fun setSecondaryImage(@DrawableRes drawable: Int) {
        binding.secondaryImage.setImageResource(drawable)
        // A resource id of 0 clears the image and hides it.
        binding.secondaryImage.isVisible = drawable != 0
    }

    fun setSecondaryImage(drawable: Drawable?) {
        binding.secondaryImage.setImageDrawable(drawable)
        binding.secondaryImage.isVisible = drawable != null
    }

    fun setStatusPillEnd(
        statusText: CharSequence?,
        statusStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        // Unlike setStatusPill, this leaves the status line and the title's line limit untouched.
        binding.statusPillEnd.text = statusText
        binding.statusPillEnd.setStyle(statusStyle)
        binding.statusPillEnd.isVisible = !statusText.isNullOrBlank()
        updateSecondLineContentSeparatorVisibility()
    }

    fun setTrailingVisibility(isVisible: Boolean) {
        // Checks emptiness rather than blankness, so a whitespace-only label counts as present
        // here even though setLabel hides it.
        if (binding.label.text.isNullOrEmpty()) {
            binding.labelChevron.isVisible = false
            // With no label text, only the standalone chevron follows the requested visibility.
            binding.chevron.isVisible = isVisible
        } else {
            binding.label.isVisible = isVisible
            binding.labelChevron.isVisible = isVisible
            // Detail is shown only when it is requested and has text. For example, with isVisible
            // true and an empty detail it stays hidden.
            binding.detail.isVisible = isVisible && !binding.detail.text.isNullOrEmpty()
        }
    }

    fun setIconTint(
        @ColorRes
        contentColorResId: Int,
    ) {
        // The colour resource is resolved into a state list, so the tint can change with the
        // view's state.
        binding.icon.imageTintList = AppCompatResources.getColorStateList(context, contentColorResId)
    }

    fun setStatusPill(
        statusText: CharSequence?,
        statusStyle: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        // Text and style are written even when the text is blank, so a later call with text only
        // needs to update those fields.
        binding.statusPill.text = statusText
        binding.statusPill.setStyle(statusStyle)

        if (!statusText.isNullOrBlank()) {
            binding.statusPill.visible()
            binding.statusLine.gone()
            // The title gets two lines while a pill is shown. Clearing the pill does not restore
            // the previous limit.
            binding.title.maxLines = 2
        } else {
            binding.statusPill.gone()
        }
        updateSecondLineContentSeparatorVisibility()
    }

    fun setTierIndicator(
        type: SumUpTierIndicatorType?,
        size: SumUpTierIndicatorSize = SumUpTierIndicatorSize.M,
    ) {
        // A null type hides the indicator and leaves its previous type and size in place.
        if (type != null) {
            binding.tierIndicator.type = type
            binding.tierIndicator.size = size
            binding.tierIndicator.visibility = VISIBLE
        } else {
            binding.tierIndicator.visibility = GONE
        }
    }

    fun setStatusLine(
        text: String?,
        icon: SumUpStatusLine.Icon?,
        style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        // Blank text clears the status line to an empty string, so the separator check sees it as
        // empty. Style and icon are updated only when there is text.
        if (!text.isNullOrBlank()) {
            binding.statusLine.setText(text)
            binding.statusLine.setStyle(style)
            binding.statusLine.setIcon(icon)
            binding.statusLine.visible()
        } else {
            binding.statusLine.setText("")
            binding.statusLine.gone()
        }
        updateSecondLineContentSeparatorVisibility()
    }

    @Deprecated(
        message = "Please, use setStatusLine(String?, SumUpStatusLine.Icon?, SumUpStatusStyle) method instead.",
        replaceWith = ReplaceWith("setStatusLine(text?.toString(), icon, style)"),
    )
    fun setStatusLine(
        text: CharSequence?,
        icon: SumUpStatusLine.Icon?,
        style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    ) {
        // Converts the text to a String and delegates, so any spans in the CharSequence are
        // dropped.
        setStatusLine(text = text?.toString(), icon = icon, style = style)
    }

    @Deprecated(
        message = "Please, use setLabel(String?) method instead.",
        replaceWith = ReplaceWith("setLabel(label?.toString())"),
    )
    fun setLabel(label: CharSequence?) {
        // Same delegation pattern: any spans in the label text are lost.
        setLabel(label = label?.toString())
    }

    fun setLabelColor(
        @ColorInt
        color: Int,
    ) {
        binding.label.setTextColor(color)
    }

    fun setLabelDecoration(textDecoration: SumUpTextDecoration) {
        binding.label.textDecoration = textDecoration
    }

    fun setLabelWeight(textWeight: SumUpTextWeight.Body) {
        binding.label.textWeight = textWeight
    }

    @Deprecated(
        message = "Please, use setDetail(String?) method instead.",
        replaceWith = ReplaceWith("setDetail(detail?.toString())"),
    )
    fun setDetail(detail: CharSequence?) {
        // Delegates to the String overload, so detail visibility follows the same blankness rule.
        setDetail(detail = detail?.toString())
    }

    fun setDetailColor(
        @ColorInt
        color: Int,
    ) {
        binding.detail.setTextColor(color)
    }

    fun setDetailDecoration(textDecoration: SumUpTextDecoration) {
        binding.detail.textDecoration = textDecoration
    }

    fun setDetailWeight(textWeight: SumUpTextWeight.Body) {
        binding.detail.textWeight = textWeight
    }

    fun setTitle(title: String?) {
        binding.title.setText(title)
    }

    @Deprecated(
        message = "Please, use setTitle(String?) method instead.",
        replaceWith = ReplaceWith("setTitle(title?.toString())"),
    )
    fun setTitle(title: CharSequence?) {
        // Delegates after toString; the title keeps its current colour and style.
        setTitle(title = title?.toString())
    }

    fun setTitleColor(
        @ColorInt
        color: Int,
    ) {
        // Wraps one colour for every state and stores it, so a later setContentStyle keeps this
        // colour.
        setTitleColorStateList(ColorStateList.valueOf(color))
    }

    fun setTitleColorStateList(colorStateList: ColorStateList) {
        // Stored before it is applied, so the colour survives a later setContentStyle call.
        titleColorStateList = colorStateList
        binding.title.setTextColor(colorStateList)
    }

    @Deprecated(
        message = "Please, use setDescription(String?) method instead.",
        replaceWith = ReplaceWith("setDescription(description?.toString())"),
    )
    fun setDescription(description: CharSequence?) {
        setDescription(description = description?.toString())
    }

    fun setDescriptionColor(
        @ColorInt
        color: Int,
    ) {
        // Same single-colour wrapping as setTitleColor, applied to the description.
        setDescriptionColorStateList(ColorStateList.valueOf(color))
    }

    fun setDescriptionColorStateList(colorStateList: ColorStateList) {
        // Stored so that either content style applies it to the description in place of the
        // default.
        descriptionColorStateList = colorStateList
        binding.description.setTextColor(colorStateList)
    }

    fun setDividerLast(isVisible: Boolean) {
        val constraintSet = ConstraintSet()
        // The clone copies the current constraints of all children. Only the divider's start edge
        // is cleared and reconnected, and everything else is applied back unchanged.
        constraintSet.clone(this)

        R.id.divider.also { id ->
            constraintSet.clear(id, ConstraintSet.START)
            if (isVisible) {
                // True makes the divider run from the parent's start edge, the full width of the
                // row.
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            } else {
                // False starts the divider at the end of the leading barrier, so it lines up after
                // the leading content.
                constraintSet.connect(id, ConstraintSet.START, R.id.leading_barrier, ConstraintSet.END)
            }
            constraintSet.applyTo(this)
        }
    }

    fun isMultilineDescription() = isMultilineDescription

    fun setMultilineDescription(value: Boolean) {
        // Skipping an unchanged value avoids needless relayouts. It also means the first false
        // call at init keeps the height from the layout.
        if (isMultilineDescription == value) {
            return
        }
        isMultilineDescription = value

        binding.description.run {
            if (value) {
                // Multiline means wrap-content height, no line limit and no ellipsis.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                maxLines = Int.MAX_VALUE
                ellipsize = false
            } else {
                // Single-line mode fixes the height from a dimension resource and allows one line
                // with ellipsis.
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.sumup_list_item_inner_line_height)
                maxLines = 1
                ellipsize = true
            }
            // The layout params are changed in place rather than reassigned, so an explicit
            // relayout is needed for the new height to apply.
            requestLayout()
        }
    }

    fun setContentStyle(style: SumUpMultilineContentStyle) {
        // The defaults are resolved fresh on each call: a selector resource for the title and the
        // subtle foreground theme colour for the description.
        val defaultTitleColorStateList =
            ContextCompat.getColorStateList(context, R.color.sumup_list_item_title_color_selector)
        val defaultDescColorStateList =
            ColorStateList.valueOf(
                ViewUtils.getColorFromAttr(context, R.attr.circuitUi_tokens_foreground_Subtle),
            )

        when (style) {
            SumUpMultilineContentStyle.PAIR -> {
                binding.title.textSize = SumUpTextSize.Body.M
                // A stored title colour always wins. Otherwise the title gets the selector
                // default.
                binding.title.setTextColor(titleColorStateList ?: defaultTitleColorStateList)
                binding.description.textSize = SumUpTextSize.Body.S
                binding.description.setTextColor(descriptionColorStateList ?: defaultDescColorStateList)
            }

            // The inverted style swaps the text sizes and default colours between title and
            // description. For example, with no stored colours the title becomes small and subtle
            // and the description medium with the selector. Stored colours still stay on their own
            // views.
            SumUpMultilineContentStyle.PAIR_INVERTED -> {
                binding.title.textSize = SumUpTextSize.Body.S
                binding.title.setTextColor(titleColorStateList ?: defaultDescColorStateList)
                binding.description.textSize = SumUpTextSize.Body.M
                binding.description.setTextColor(descriptionColorStateList ?: defaultTitleColorStateList)
            }
        }
    }

    // Maps the XML decoration value: 0 gives None, 1 Italic, 2 StrikeThrough, and anything else,
    // including the -1 used when the attribute is absent, gives None.
    private fun Int.mapTextDecorationAttribute() =
        when (this) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }

    // Maps the XML weight value: 0 gives Regular, 1 Semibold, 2 Bold, and anything else, including
    // -1 when absent, gives Regular.
    private fun Int.mapTextWeightAttribute() =
        when (this) {
            0 -> SumUpTextWeight.Body.Regular
            1 -> SumUpTextWeight.Body.Semibold
            2 -> SumUpTextWeight.Body.Bold
            else -> SumUpTextWeight.Body.Regular
        }
}
