/*
 * Draws a horizontal row of page indicators, one inflated item per page, and marks one as selected
 * by widening it and running its background transition. Either attachToViewPager or showPages
 * builds the row; both send indicator clicks to a callback and then call selectPage. The selected
 * field carries the current indicator between selectPage calls, so each call can shrink and
 * reverse the previous one before widening the new one.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.fenvevo.designlib.circuitui.R

class SumUpCarouselPagination @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

  init {
    orientation = HORIZONTAL
  }

  private var selected: ImageView? = null

  fun attachToViewPager(viewPager: ViewPager) {
    removeAllViews()

    val pagesCount = viewPager.adapter?.count
    // A missing adapter gives a null count, which fails here just like a count of zero.
    require(pagesCount != null && pagesCount >= 1) { "Can't attach to ViewPager with empty adapter" }

    addPages(pagesCount) { pageIndex -> viewPager.setCurrentItem(pageIndex, true) }
    selectPage(viewPager.currentItem)

    // Later swipes or programmatic page changes update the indicators with animation.
    viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        selectPage(position, true)
      }
    })
  }

  /**
   * Shows [pagesCount] indicators without a ViewPager, selects [currentPage] and reports clicks on an
   * indicator to [onPageClicked].
   */
  fun showPages(pagesCount: Int, currentPage: Int, onPageClicked: (Int) -> Unit) {
    removeAllViews()
    // Clears the reference to a removed view so selectPage does not resize or reverse a detached
    // indicator.
    selected = null
    addPages(pagesCount, onPageClicked)
    selectPage(currentPage)
  }

  private fun addPages(pagesCount: Int, onPageClicked: (Int) -> Unit) {
    for (pageIndex in 0 until pagesCount) {
      val view = LayoutInflater.from(context)
          .inflate(R.layout.sumup_carousel_pagination_item, this, false)
      view.setOnClickListener { onPageClicked(pageIndex) }
      addView(view)
      // Only gaps between items get the margin, so the first indicator sits flush with the row's
      // start.
      if (pageIndex != 0) {
        (view.layoutParams as LayoutParams).leftMargin =
            resources.getDimensionPixelSize(R.dimen.sumup_carousel_pagination_item_margin)
      }
    }
  }

  /**
   * A position past the last indicator makes getChildAt return null, and the cast then throws.
   */
  fun selectPage(position: Int, showAnimation: Boolean = false) {
    require(position >= 0) { "Can't select negative position" }

    // A duration of 0 makes the drawable and bounds changes show at once.
    val transitionDuration = if (showAnimation) 200 else 0

    val unselected = selected
    if (unselected != null) {
      unselected.layoutParams.width =
          unselected.resources.getDimensionPixelSize(R.dimen.sumup_carousel_pagination_item_size)
      unselected.requestLayout()

      // Each item's background must be a TransitionDrawable; reversing returns it to its first
      // layer.
      val unselectedBackground = unselected.background as TransitionDrawable
      unselectedBackground.reverseTransition(transitionDuration)
    }

    val selected = getChildAt(position) as ImageView
    this.selected = selected
    selected.layoutParams.width = selected.resources
        .getDimensionPixelSize(R.dimen.sumup_carousel_pagination_item_width_selected)
    selected.requestLayout()

    val selectedBackground = selected.background as TransitionDrawable
    selectedBackground.startTransition(transitionDuration)

    // Animates the children's bounds as the new widths take effect, using the same duration as the
    // drawables.
    val changeBounds = ChangeBounds()
    changeBounds.duration = transitionDuration.toLong()
    TransitionManager.beginDelayedTransition(this, changeBounds)
  }
}
