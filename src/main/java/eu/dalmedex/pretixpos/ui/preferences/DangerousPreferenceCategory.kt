/*
 * Makes a preference category that draws its header from a dedicated danger layout. Each
 * constructor forwards to the matching PreferenceCategory constructor and then replaces
 * layoutResource, so the layout applies however the category is created.
 */
package eu.dalmedex.pretixpos.ui.preferences

import android.content.Context
import android.util.AttributeSet

import androidx.preference.PreferenceCategory

import eu.dalmedex.pretixpos.R

class DangerousPreferenceCategory : PreferenceCategory {
    constructor(context: Context) : super(context) {
        // The assignment runs after super returns, so it replaces any layout chosen by the base
        // constructor or by XML attributes.
        layoutResource = R.layout.preferencecategory_danger
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        layoutResource = R.layout.preferencecategory_danger
    }
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        layoutResource = R.layout.preferencecategory_danger
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    ) {
        layoutResource = R.layout.preferencecategory_danger
    }

}
