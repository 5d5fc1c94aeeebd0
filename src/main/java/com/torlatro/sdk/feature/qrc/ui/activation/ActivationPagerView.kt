/*
 * Hosts a horizontal pager of activation pages together with a dot indicator that stays hidden
 * until there is more than one page. setContent hands content to the adapter and shows the
 * indicator only for two or more items. It then rebinds the indicator through the wrapper around
 * the pager and adapter, and refreshes the previous and next accessibility labels. Each page
 * selection refreshes those labels again and notifies the single listener, but only when there are
 * several pages. A configuration change re-runs the decision on whether to hide the indicator's
 * navigation buttons.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicator
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.torlatro.sdk.commons.accessibility.isFontScaleEnabled
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.observer.onDestroyed

class ActivationPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var pagerView: ViewPager2
    private lateinit var dotIndicator: OttoPagerIndicator
    private lateinit var pagerAdapter: ViewPagerAdapter
    private lateinit var dotIndicatorAdapter: ViewPagerWrapper

    /**
     * Holds at most one listener, so each setListener call replaces the previous one.
     */
    private var listener: Listener? = null // We can only have 1 listener at a time

    interface Listener {
        fun onPageChanged(currentPage: Int, isLastPage: Boolean)
    }

    init {
        inflate(context, R.layout.activation_pager_view, this)

        pagerView = findViewById(R.id.activation_viewpager)
        dotIndicator = findViewById(R.id.activation_pager_indicator)
        pagerAdapter = ViewPagerAdapter()
        // Starts hidden so that a pager with a single page, or none, never shows dots before
        // setContent decides.
        dotIndicator.visibility = INVISIBLE

        pagerView.adapter = pagerAdapter

        pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateContentDescription()

                // With zero or one item the listener is never called; with three items, position 2
                // reports isLastPage true and positions 0 and 1 report false.
                if (pagerAdapter.itemCount > 1) {
                    val isLastPage = position == pagerAdapter.itemCount - 1
                    listener?.onPageChanged(position, isLastPage)
                }
            }
        })

        dotIndicatorAdapter = ViewPagerWrapper(pagerView, pagerAdapter)

        // When the pager's first child is a RecyclerView, turning off its overscroll removes the
        // edge glow at the first and last page.
        pagerView.getChildAt(0).let { childAt ->
            if (childAt is RecyclerView) {
                childAt.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

        setupConfiguration()
    }

    private fun setupConfiguration() {
        // Navigation buttons are hidden only when the resource flag is true and neither the font
        // scale check nor the screen reader check is on.
        dotIndicator.setHideNavigationCta(
            context.resources.getBoolean(R.bool.activation_hide_dot_indicator_cta)
                && !context.isFontScaleEnabled()
                && !context.isScreenReaderOn()
        )
    }

    private fun updateContentDescription() {
        // Converts to one-based numbering: currentItem 0 of 4 pages yields the labels "1" and "4".
        val currentDescription = (pagerView.currentItem + 1).toString()
        val totalDescription = pagerAdapter.itemCount.toString()
        dotIndicator.setNavRightContentDescription(
            context.getString(
                R.string.accessibility_dot_indicator_navigate_next_page,
                currentDescription,
                totalDescription
            )
        )
        dotIndicator.setNavLeftContentDescription(
            context.getString(
                R.string.accessibility_dot_indicator_navigate_previous_page,
                currentDescription,
                totalDescription
            )
        )
    }

    /**
     * Re-evaluates whether the dot indicator navigation should be hidden
     * when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the boolean resource and the accessibility checks, which may give a different
        // result under the new configuration.
        setupConfiguration()
    }

    fun setContent(content: ActivationPagerContent?) {
        pagerAdapter.content = content
        pagerAdapter.notifyDataSetChanged()
        dotIndicator.visibility = if (pagerAdapter.itemCount > 1) VISIBLE else INVISIBLE
        // Rebinds after each content change so the indicator picks up the new item count.
        dotIndicator.setupWithViewPager(dotIndicatorAdapter)
        // Needed because replacing content may not trigger onPageSelected, which would leave stale
        // page numbers in the labels.
        updateContentDescription()
    }

    fun setListener(owner: LifecycleOwner, block: Listener) {
        // Compares by identity so that when an older owner is destroyed it cannot clear a listener
        // registered later by another owner.
        owner.lifecycle.onDestroyed {
            if(listener === block){
                listener = null
            }
        }
        listener = block
    }
}
