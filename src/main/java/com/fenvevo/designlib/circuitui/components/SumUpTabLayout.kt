/*
 * Tab layout that capitalizes a tab's label when it is added through addTab(Tab), and passes the
 * sumupTabLayoutStyle theme attribute to TabLayout as its default style.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.fenvevo.designlib.circuitui.R

class SumUpTabLayout: TabLayout {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, R.attr.sumupTabLayoutStyle)

    override fun addTab(tab: Tab) {
        val tabText = tab.text?.toString()

        // Only the first character changes, and a tab without text stays without text.
        tab.text = tabText?.capitalize()

        super.addTab(tab)
    }

}
