/*
 * Makes a ViewPager2 usable wherever a ViewPager is expected. Reads and writes of the current item
 * go straight to the ViewPager2. The adapter is exposed through a PagerAdapter that only reports
 * the page count. ViewPager page listeners are gathered by one callback, which stays registered on
 * the ViewPager2 while it holds at least one listener and relays each page event to all of them.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.annotation.SuppressLint
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/**
 * Presents a [ViewPager2] through the [ViewPager] API by forwarding the adapter, current item and
 * page change listener calls to it.
 */
@SuppressLint("ViewConstructor")
internal class ViewPagerWrapper(private val viewPager2: ViewPager2, adapter: ViewPagerAdapter) :
    ViewPager(viewPager2.context) {

    /**
     * Returns the same wrapper on every call, and that wrapper answers only with the
     * ViewPagerAdapter's item count.
     */
    override fun getAdapter(): PagerAdapter = adapterWrapper
    override fun getCurrentItem(): Int = viewPager2.currentItem
    override fun setCurrentItem(item: Int) {
        viewPager2.currentItem = item
    }

    /**
     * Listeners go into a set, so adding the same listener twice keeps a single entry.
     */
    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        pageCallbackWrapper.add(listener)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        pageCallbackWrapper.remove(listener)
    }

    private val adapterWrapper = PagerAdapterWrapper(adapter)
    private val pageCallbackWrapper = PageCallbackWrapper(viewPager2)

    // Simple wrapper for making the ViewPager2-api look like ViewPager
    private class PageCallbackWrapper(private val viewPager: ViewPager2) :
        ViewPager2.OnPageChangeCallback() {

        // When this set grows from zero to one entry, the callback is registered on the
        // ViewPager2, and when it shrinks back to zero, the callback is unregistered.
        private val listeners = mutableSetOf<OnPageChangeListener>()
        fun add(listener: OnPageChangeListener) {
            listeners.add(listener)

            // Registering only on the first listener keeps the callback from being added twice, so
            // adding A and then B registers it once.
            if (listeners.size == 1) {
                viewPager.registerOnPageChangeCallback(this)
            }
        }

        fun remove(listener: OnPageChangeListener) {
            listeners.remove(listener)

            // Unregistering when the last listener leaves stops the ViewPager2 from calling back
            // while there is no one to relay to.
            if (listeners.size == 0) {
                viewPager.unregisterOnPageChangeCallback(this)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

            super.onPageScrollStateChanged(state)

            // Maps the ViewPager2 state to the ViewPager constant of the same name, and any
            // unmatched state becomes null, so no listener is called.
            when (state) {
                SCROLL_STATE_IDLE -> ViewPager.SCROLL_STATE_IDLE
                SCROLL_STATE_DRAGGING -> ViewPager.SCROLL_STATE_DRAGGING
                SCROLL_STATE_SETTLING -> ViewPager.SCROLL_STATE_SETTLING
                else -> null
            }?.let { newState ->
                listeners.forEach { listener ->
                    listener.onPageScrollStateChanged(newState)
                }
            }
        }

        // Position, fractional offset and pixel offset are passed on unchanged.
        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            listeners.forEach { listener ->
                listener.onPageScrolled(position, offset, offsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            listeners.forEach { listener ->
                listener.onPageSelected(position)
            }
        }
    }

    // A minimal wrapper for making a ViewPagerAdapter look like a PagerAdapter
    private class PagerAdapterWrapper(private val adapter: ViewPagerAdapter) : PagerAdapter() {
        /**
         * The page count comes straight from the wrapped adapter's itemCount.
         */
        override fun getCount(): Int = adapter.itemCount

        override fun isViewFromObject(view: View, `object`: Any): Boolean = true
    }
}
