package com.fenvevo.merchant.reader.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.Locale

object ViewUtils {
    /**
     * Whether the current locale is written right to left, so views laid out by hand mirror.
     */
    @JvmStatic
    fun isLayoutDirectionRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Makes the image view a square whose side is the given share (0..1) of its parent's width; the
     * view must already be in its parent.
     */
    @JvmStatic
    fun resizeImageView(imageView: ImageView, percentageOfWidth: Float) {
        val parent = imageView.parent as View
        val side = (parent.width * percentageOfWidth).toInt()
        val layoutParams = imageView.layoutParams
        layoutParams.width = side
        layoutParams.height = side
        imageView.layoutParams = layoutParams
    }

    /** The length in pixels of the given length in density-independent pixels on this screen. */
    @JvmStatic
    fun convertDpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** The given share (1 is all, may be negative or above 1) of the view group's width, in pixels. */
    @JvmStatic
    fun getPercentOfWidth(viewGroup: ViewGroup, percent: Float): Int = (viewGroup.width * percent).toInt()

    /** The given share of the view group's height, in pixels. */
    @JvmStatic
    fun getPercentOfHeight(viewGroup: ViewGroup, percent: Float): Int = (viewGroup.height * percent).toInt()
}
