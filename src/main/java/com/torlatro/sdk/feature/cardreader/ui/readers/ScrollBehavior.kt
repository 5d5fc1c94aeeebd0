/*
 * Lets the app bar collapse on nested scrolls only when the RecyclerView uses a
 * LinearLayoutManager and its adapter holds more than two items.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class ScrollBehavior(private val recyclerView: RecyclerView) : AppBarLayout.Behavior() {

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val manager = recyclerView.layoutManager

        // With no adapter, or with two items or fewer, this returns false, so the app bar stays
        // fixed; with three items it falls back to the default AppBarLayout check.
        return if (manager != null && manager is LinearLayoutManager && recyclerView.adapter != null && recyclerView.adapter!!.itemCount > 2)
            super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        else false
    }
}
