/*
 * Renders a preference row whose background is replaced with a danger drawable each time the row
 * is bound. The four constructors only forward to the matching Preference constructors, so the
 * class can be inflated from XML with or without style attributes.
 */
package eu.dalmedex.pretixpos.ui.preferences

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import eu.dalmedex.pretixpos.R

class DangerousPreference : Preference {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    )

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // This is set after super binds, so it is the background left on the row view. It is
        // reapplied on every bind because row views are recycled.
        holder.itemView.background = AppCompatResources.getDrawable(context, R.drawable.preference_bg_danger)
    }

}
