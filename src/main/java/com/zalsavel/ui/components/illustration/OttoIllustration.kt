/*
 * An image view that shows one illustration from a fixed set, coloured by a style applied as a
 * theme overlay. Construction reads the XML attributes into an OttoIllustrationAttr. When an image
 * was set, it inflates that image's vector drawable against the chosen style. setImageAndStyle
 * does the same at runtime.
 */
package com.zalsavel.ui.components.illustration

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.torlatro.sdk.R

/**
 * Basic UI illustration component.
 */
class OttoIllustration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Assigned by initAttributes, which init must run before initUI reads it, or the lateinit
     * access throws.
     */
    private lateinit var componentAttributes: OttoIllustrationAttr

    init {
        initAttributes(attrs)
        initUI()
    }


    private fun initAttributes(attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.OttoIllustration)
        componentAttributes = OttoIllustrationAttr(typeArray)
    }

    private fun initUI() {
        componentAttributes.image?.let { setImageAndStyle(it, componentAttributes.style) }
    }

    fun setImageAndStyle(
        image: OttoIllustrationImages,
        style: OttoIllustrationStyles,
    ) {
        // Theme attributes inside the vector resolve against this wrapper, so the style's theme
        // decides the drawn colours.
        val themeWrapper = ContextThemeWrapper(context, style.styleRes)
        setImageDrawable(
            VectorDrawableCompat.create(
                context.resources,
                image.drawableRes,
                themeWrapper.theme,
            )
        )
    }
}
