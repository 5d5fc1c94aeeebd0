/*
 * Renders a section heading as a text view whose size comes from the sh_type XML attribute, or
 * from sectionHeaderType when it is set later in code. Construction reads the styled attributes
 * into a holder, then applies the type, padding, text colour, vertical centring and the
 * accessibility heading flag, in that order. Setting sectionHeaderType again afterwards reapplies
 * only the minimum height and the text appearance.
 */
package com.zalsavel.ui.components.sectionheader

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import com.torlatro.sdk.R

class OttoSectionHeaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : AppCompatTextView(context, attrs, style) {

    private lateinit var componentAttributes: OttoSectionHeaderComponentAttributes

    /**
     * The DEFAULT initializer writes the backing field without running the setter, so nothing is
     * applied until init assigns the type.
     */
    var sectionHeaderType: SectionHeaderTypes = SectionHeaderTypes.DEFAULT
        set(value) {
            when(value) {
                SectionHeaderTypes.DEFAULT -> {
                    minimumHeight = resources.getDimensionPixelSize(R.dimen.grid_7x)
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Otto_Title2)
                }
                SectionHeaderTypes.SMALL -> {
                    minimumHeight = resources.getDimensionPixelSize(R.dimen.grid_6x)
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Otto_LargeBold)
                }
            }

            field = value
        }

    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attrsTypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.OttoSectionHeaderComponent
        )
        componentAttributes = OttoSectionHeaderComponentAttributes(attrsTypedArray)
    }

    private fun initUI() {
        sectionHeaderType = componentAttributes.sectionHeaderTypes
        // This runs after the type is applied so that this colour overrides any text colour set by
        // the text appearance style.
        setDefaultAttributes()
        setAccessibilityHeading()
    }

    private fun setAccessibilityHeading() {
        // From API 28 the framework property is used, and older versions go through the compat
        // helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAccessibilityHeading = true
        } else {
            ViewCompat.setAccessibilityHeading(this, true)
        }
    }

    private fun setDefaultAttributes() {
        val padding = resources.getDimensionPixelSize(R.dimen.grid_2x)

        setPadding(padding, 0, padding, 0)
        setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.textDefault,
                context.theme
            )
        )
        gravity = Gravity.CENTER_VERTICAL
    }
}
