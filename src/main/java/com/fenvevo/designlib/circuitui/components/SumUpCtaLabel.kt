/*
 * Text view that uses the SumUpTextCtaLabel1 theme attribute as its default style, is drawn
 * underlined by adding the underline paint flag to the existing flags, and is clickable from
 * construction.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fenvevo.designlib.circuitui.R

import kotlin.jvm.JvmOverloads

class SumUpCtaLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.SumUpTextCtaLabel1,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        isClickable = true
    }
}
