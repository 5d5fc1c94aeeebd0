/*
 * Bridges the view-based Material TabLayout into Compose through AndroidView, so one widget
 * instance persists while its update block reruns on recomposition. The view's tag acts as a cache
 * key for the rendered tabs. Callbacks report a tab's position, which equals its index in tabs.
 * Because the listener is attached before currentPage is selected, a selection change caused by
 * currentPage also reaches onTabClicked, and an out-of-range currentPage leaves the selection as
 * it was.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.view.LayoutInflater

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.material.tabs.TabLayout
import com.fenvevo.designlib.circuitui.components.SumUpTabLayout
import com.fenvevo.designlib.circuitui.databinding.SumupTabBinding
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * The factory only creates the view. Each update applies the current callbacks, gravity and
 * currentPage, and rebuilds the tabs when their titles or status dots change.
 */
@Composable
fun SumUpTabLayout(
    currentPage: Int,
    tabs: List<SumUpTab>,
    modifier: Modifier = Modifier,
    gravity: TabsGravity = TabsGravity.Center,
    onTabUnselected: ((Int) -> Unit)? = null,
    onTabClicked: (Int) -> Unit
) {
    AndroidView(
        modifier = modifier,
        factory = { context -> SumUpTabLayout(context, null, 0) },
        update = { tabLayout ->
            // Listeners are cleared first, so rebuilding the tabs selects the first one silently.
            tabLayout.clearOnTabSelectedListeners()
            val shown = tabs.map { it.title to it.showStatusDot }
            if (tabLayout.tag != shown) {
                // The pairs are compared with list equality, so a new but equal tabs list skips
                // the rebuild, while flipping a single status dot forces one.
                tabLayout.tag = shown
                tabLayout.removeAllTabs()
                // All tabs are built first and then added in list order, which keeps each tab's
                // position equal to its index in tabs.
                tabs.map { tabItem ->
                    val tab = tabLayout.newTab().setText(tabItem.title)
                        .setContentDescription(tabItem.title)

                    val tabBinding = SumupTabBinding.inflate(LayoutInflater.from(tabLayout.context))
                    tabBinding.title.setText(tabItem.title.toString())
                    ViewUtils.visible(tabBinding.statusDot, tabItem.showStatusDot)

                    tab.setCustomView(tabBinding.root)
                }.forEach { tabLayout.addTab(it) }
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    onTabClicked(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    onTabUnselected?.invoke(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            tabLayout.tabGravity = gravity.value
            tabLayout.getTabAt(currentPage)?.select()
        }
    )
}
