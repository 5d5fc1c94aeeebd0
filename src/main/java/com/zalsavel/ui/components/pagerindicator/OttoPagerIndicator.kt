/*
 * Draws a dot indicator that follows a ViewPager, with a tappable previous-page and next-page
 * arrow on either side of the dots. setupWithViewPager builds one dot per adapter page and
 * registers the shared page listener, so each page change flows through updateState. updateState
 * repaints every dot and sets the arrows' visibility from the current position, the page count and
 * the hide flag. The colour and hide setters store their value, then call updateState again so the
 * change shows at once.
 */
package com.zalsavel.ui.components.pagerindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager

/**
 * Dot indicator of a [ViewPager]: one dot per page (the current page's dot in the selected
 * colour) between a previous-page and a next-page navigation button.
 */
class OttoPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The arrows are hidden on the first and last page, so a tap only steps to a page that exists.
     */
    private val navLeft: TextView = createNavButton("\u2039") { viewPager?.let { it.currentItem = it.currentItem - 1 } }
    private val dots = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
    private val navRight: TextView = createNavButton("\u203A") { viewPager?.let { it.currentItem = it.currentItem + 1 } }

    private var viewPager: ViewPager? = null
    private var hideNavigationCta = false

    @ColorInt
    private var selectedDotColor: Int = DEFAULT_SELECTED_COLOR

    @ColorInt
    private var unSelectedDotColor: Int = DEFAULT_UNSELECTED_COLOR

    /**
     * Kept as one instance so that setupWithViewPager can remove exactly this listener from the
     * previous pager.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            updateState(position)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(navLeft)
        // Width 0 with weight 1 gives the dots all the leftover width, which keeps the arrows at
        // the two edges.
        addView(dots, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(navRight)
    }

    /**
     * Follows [pager]: one dot per page of its adapter, and the selected dot moves with the current
     * page. A later call replaces the earlier pager.
     */
    fun setupWithViewPager(pager: ViewPager) {
        // Unhooks the previous pager; otherwise its page changes would still repaint these dots.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        dots.removeAllViews()
        val size = dp(DOT_SIZE_DP)
        val margin = dp(DOT_MARGIN_DP)
        // A pager without an adapter gets no dots.
        repeat(pager.adapter?.count ?: 0) {
            dots.addView(View(context), LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
        updateState(pager.currentItem)
    }

    /**
     * Hides the previous/next buttons, leaving only the dots.
     */
    fun setHideNavigationCta(hide: Boolean) {
        hideNavigationCta = hide
        updateState(viewPager?.currentItem ?: 0)
    }

    fun setNavLeftContentDescription(contentDescription: String?) {
        navLeft.contentDescription = contentDescription
    }

    fun setNavRightContentDescription(contentDescription: String?) {
        navRight.contentDescription = contentDescription
    }

    /**
     * Colour of the current page's dot.
     */
    fun setSelectedDotColor(@ColorInt color: Int) {
        selectedDotColor = color
        updateState(viewPager?.currentItem ?: 0)
    }

    /**
     * Selects the dot of [position] in [color].
     */
    fun resetSelectedDotColor(position: Int, @ColorInt color: Int) {
        selectedDotColor = color
        updateState(position)
    }

    private fun updateState(position: Int) {
        for (i in 0 until dots.childCount) {
            // Each dot gets a new oval drawable, so every dot can have its own colour.
            dots.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) selectedDotColor else unSelectedDotColor)
            }
        }
        val count = dots.childCount
        // INVISIBLE, not GONE, keeps the arrow's space, so the dots do not shift. With 3 pages,
        // position 0 shows only the right arrow; with no pages, both arrows are hidden.
        navLeft.visibility = if (!hideNavigationCta && position > 0) VISIBLE else INVISIBLE
        navRight.visibility = if (!hideNavigationCta && position < count - 1) VISIBLE else INVISIBLE
    }

    private fun createNavButton(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, NAV_TEXT_SIZE_SP)
        gravity = Gravity.CENTER
        minWidth = dp(NAV_SIZE_DP)
        minHeight = dp(NAV_SIZE_DP)
        isClickable = true
        isFocusable = true
        setOnClickListener { onClick() }
    }

    /**
     * Example: at density 2.625, 8dp gives 21 px and 48dp gives 126 px, truncated to an integer.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private companion object {
        const val DOT_SIZE_DP = 8
        const val DOT_MARGIN_DP = 4
        const val NAV_SIZE_DP = 48
        const val NAV_TEXT_SIZE_SP = 24f
        val DEFAULT_SELECTED_COLOR = Color.parseColor("#FF1A1A1A")
        val DEFAULT_UNSELECTED_COLOR = Color.parseColor("#FFCCCCCC")
    }
}
