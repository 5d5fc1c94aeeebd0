/*
 * A one-line navigation list row built on ConstraintLayout. It inflates its bound layout into
 * itself, fixes a full-width row height, and reads its XML attributes to set the style, icon,
 * title, trailing label, status pill and tier indicator. The label, status pill and tier indicator
 * are mutually exclusive: each setter that shows one of them hides the other two, so the one shown
 * last wins. Init runs the label, then the pill, then the tier setup, so a tier indicator set in
 * XML hides a label or pill also set in XML. Enabling or disabling the row is passed on to every
 * direct child.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.databinding.SumupOneLineNavigationListItemBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.models.SumUpListItemStyle
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

class SumUpOneLineNavigationListItem @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributes, defStyleAttr) {

    private val binding: SumupOneLineNavigationListItemBinding

    init {
        // Attaches the inflated views to this layout rather than returning a detached tree.
        binding = SumupOneLineNavigationListItemBinding.inflate(LayoutInflater.from(context), this)

        // Replaces any layout params from the constructor with match_parent width and the fixed
        // one-line height from the dimen resource.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.sumup_list_item_one_line_height),
        )

        // Passes 0 as defStyleRes, so only the theme and defStyleAttr supply defaults; `use`
        // recycles the TypedArray after the block.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpOneLineNavigationItem,
            defStyleAttr,
            0,
        ).use {
            setupListItemStyle(it)
            setupIcon(it)
            setupTitle(it)
            setupLabel(it)
            setupStatusPill(it)
            setupTierIndicator(it)
            // Falls back to the current isEnabled when the attribute is absent, and goes through
            // the overridden setEnabled so the children follow.
            isEnabled = it.getBoolean(R.styleable.SumUpOneLineNavigationItem_android_enabled, isEnabled)
        }

        isClickable = true
        isFocusable = true
        // Clears any padding that came from XML or a style, so the row content touches the edges
        // of the fixed-height row.
        setPadding(0, 0, 0, 0)
    }

    /**
     * Exposes the icon view so callers can adjust it beyond what setIcon offers.
     */
    val iconView: ImageView
        get() = binding.icon

    private fun setupTitle(typedAttributes: TypedArray) {
        // getString returns null when the attribute is missing, and setTitle(null) then clears the
        // text; the title view is never hidden.
        setTitle(typedAttributes.getString(R.styleable.SumUpOneLineNavigationItem_sumupTitle))
        // The colour is applied only when the attribute is given; otherwise the layout's own
        // colour stays.
        typedAttributes.getColorStateList(R.styleable.SumUpOneLineNavigationItem_sumupTitleColor)
            ?.let {
                binding.title.setTextColor(it)
            }
    }

    private fun setupLabel(typedAttributes: TypedArray) {
        setLabel(typedAttributes.getString(R.styleable.SumUpOneLineNavigationItem_sumupLabel))
        // The default of -1 falls into the else branch and maps to None.
        setLabelDecoration(
            mapTextDecorationAttribute(
                typedAttributes.getInt(R.styleable.SumUpOneLineNavigationItem_sumupLabelDecoration, -1),
            ),
        )
        // The default of -1 maps to Regular.
        setLabelWeight(
            mapTextWeightAttribute(
                typedAttributes.getInt(R.styleable.SumUpOneLineNavigationItem_sumupLabelWeight, -1),
            ),
        )
        typedAttributes.getColorStateList(R.styleable.SumUpOneLineNavigationItem_sumupLabelColor)
            ?.let {
                binding.label.setTextColor(it)
            }
    }

    private fun setupListItemStyle(attributes: TypedArray) {
        val value = attributes.getInt(
            R.styleable.SumUpOneLineNavigationItem_sumupListItemStyle,
            SumUpListItemStyle.Plain.attributeValue,
        )
        // `first` throws if the XML value matches no style's attributeValue; a missing attribute
        // defaults to Plain.
        val style = SumUpListItemStyle.entries.first { value == it.attributeValue }
        setListItemStyle(style)
    }

    fun setIcon(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
        // A null drawable hides the icon view, so no empty space is left for it.
        binding.icon.isVisible = drawable != null
    }

    fun setIcon(@DrawableRes drawable: Int) {
        binding.icon.setImageResource(drawable)
        // Resource id 0 counts as no icon and hides the view.
        binding.icon.isVisible = drawable != 0
    }

    private fun setupIcon(it: TypedArray) {
        val value = TypedValue()
        // When the attribute is absent, the TypedValue keeps resourceId 0, so setIcon hides the
        // icon.
        it.getValue(R.styleable.SumUpOneLineNavigationItem_sumupIcon, value)
        setIcon(value.resourceId)
    }

    fun setLabelDecoration(textDecoration: SumUpTextDecoration) {
        binding.label.textDecoration = textDecoration
    }

    fun setLabelColor(@ColorInt color: Int) {
        // A single colour replaces any ColorStateList set from XML, so pressed or disabled colour
        // states are lost.
        binding.label.setTextColor(color)
    }

    fun setLabelWeight(textWeight: SumUpTextWeight.Body) {
        binding.label.textWeight = textWeight
    }

    fun setLabel(label: String?) {
        binding.label.setText(label)
        // Null hides the label. Any other value, even an empty string, shows it and hides the pill
        // and the tier indicator.
        if (label == null) {
            binding.label.isGone = true
        } else {
            binding.label.isVisible = true
            binding.statusPill.isGone = true
            binding.tierIndicator.isGone = true
        }
    }

    @Deprecated(
        message = "Please, use setLabel(String) method instead.",
        replaceWith = ReplaceWith("setLabel(label?.toString())"),
    )
    fun setLabel(label: CharSequence?) {
        // toString drops any spans the CharSequence carried.
        setLabel(label?.toString())
    }

    fun setTitle(title: String?) {
        binding.title.setText(title)
    }

    @Deprecated(
        message = "Please, use setTitle(String) method instead.",
        replaceWith = ReplaceWith("setTitle(title?.toString())"),
    )
    fun setTitle(title: CharSequence?) {
        setTitle(title?.toString())
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }

    fun setTitleColorStateList(colorStateList: ColorStateList) {
        binding.title.setTextColor(colorStateList)
    }

    fun setStatusPill(text: CharSequence?, style: SumUpStatusStyle = SumUpStatusStyle.Neutral) {
        // The style is applied even when the text is null and the pill is about to be hidden.
        binding.statusPill.setStyle(style)
        binding.statusPill.text = text
        if (text == null) {
            binding.statusPill.isGone = true
        } else {
            binding.statusPill.isVisible = true
            binding.label.isGone = true
            binding.tierIndicator.isGone = true
        }
    }

    /**
     * The size is ignored when the type is null.
     */
    fun setTierIndicator(type: SumUpTierIndicatorType?, size: SumUpTierIndicatorSize = SumUpTierIndicatorSize.M) {
        if (type != null) {
            binding.tierIndicator.type = type
            binding.tierIndicator.size = size
            binding.tierIndicator.isVisible = true
            binding.label.isGone = true
            binding.statusPill.isGone = true
        } else {
            binding.tierIndicator.isGone = true
        }
    }

    fun setDividerEnabled(enabled: Boolean) {
        binding.divider.isVisible = enabled
    }

    fun setChevronVisible(isVisible: Boolean) {
        binding.chevronIcon.isVisible = isVisible
    }

    fun setListItemStyle(sumUpListItemStyle: SumUpListItemStyle) {
        this.setBackgroundResource(sumUpListItemStyle.background)
        // Other styles never restore the divider. After Inset, a later Plain leaves it gone until
        // setDividerEnabled(true) is called.
        if (sumUpListItemStyle == SumUpListItemStyle.Inset) {
            binding.divider.gone()
        }
    }

    private fun setupStatusPill(attributes: TypedArray) {
        val statusText = attributes.getString(R.styleable.SumUpOneLineNavigationItem_sumupStatusText)
        // The attribute is read inside the lambda, once per checked entry. The default is Neutral.
        val statusStyle =
            SumUpStatusStyle.entries.find { it.attributeValue == attributes.getInt(R.styleable.SumUpOneLineNavigationItem_sumupStatusStyle, SumUpStatusStyle.Neutral.attributeValue) }
        // If the XML value matches no style, pill setup is skipped entirely and the pill keeps its
        // layout visibility.
        if (statusStyle != null) {
            setStatusPill(statusText, statusStyle)
        }
    }

    private fun setupTierIndicator(attributes: TypedArray) {
        // Only value 0 maps to Plus. Any other value, including the missing-attribute -1, gives
        // null, and the indicator is hidden.
        val type =
            attributes.getInt(R.styleable.SumUpOneLineNavigationItem_tierIndicatorType, -1).takeIf { index -> index == 0 }
                ?.let { SumUpTierIndicatorType.Plus }

        // Used as an index into entries. For example, -1 or any out-of-range index falls back to
        // M.
        val size = attributes.getInt(R.styleable.SumUpOneLineNavigationItem_tierIndicatorSize, -1).let { index ->
            SumUpTierIndicatorSize.entries.getOrElse(index) { SumUpTierIndicatorSize.M }
        }

        setTierIndicator(type, size)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Pushes the state to the direct children so they draw their own disabled look.
        children.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * For example, 1 gives Semibold; -1 or any unknown value gives Regular.
     */
    private fun mapTextWeightAttribute(value: Int): SumUpTextWeight.Body =
        when (value) {
            0 -> SumUpTextWeight.Body.Regular
            1 -> SumUpTextWeight.Body.Semibold
            2 -> SumUpTextWeight.Body.Bold
            else -> SumUpTextWeight.Body.Regular
        }

    /**
     * For example, 2 gives StrikeThrough; -1 or any unknown value gives None.
     */
    private fun mapTextDecorationAttribute(value: Int): SumUpTextDecoration =
        when (value) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
}
