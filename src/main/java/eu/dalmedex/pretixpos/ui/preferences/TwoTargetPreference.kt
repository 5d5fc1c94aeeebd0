/*
 * Builds a preference row with a second tap target. On bind, it finds the divider and the first
 * Button or ImageButton inside the widget frame, routes that button's clicks to
 * onButtonClickListener, and applies secondTargetVisiblity to both views. The setter also updates
 * the views kept from the last bind, so visibility can be changed before or after binding.
 */
package eu.dalmedex.pretixpos.ui.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.view.allViews
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import eu.dalmedex.pretixpos.R

/*
 * Preference with a second click target: a button in the widget frame, separated by a divider.
 */
class TwoTargetPreference(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        Preference(context, attrs, defStyleAttr) {

    private var divider: View? = null
    private var button: View? = null
    private val mLayoutResId = R.layout.preference_two_target

    var secondTargetVisiblity = View.VISIBLE
        set(value) {
            field = value
            // Before the first bind both views are null, and only the stored value takes effect,
            // once onBindViewHolder applies it.
            divider?.visibility = field
            button?.visibility = field
        }

    var onButtonClickListener: (() -> (Unit))? = null
    init {
        layoutResource = mLayoutResId
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        divider = holder.itemView.findViewById(R.id.two_target_divider)

        val widgetLayout = holder.itemView.findViewById<LinearLayout>(android.R.id.widget_frame)
        // Takes the first match in allViews traversal order. If the frame holds no Button or
        // ImageButton, button stays null and no click is wired.
        button = widgetLayout.allViews.firstOrNull { it is Button || it is ImageButton }
        button?.setOnClickListener {
            // The listener is read at click time, so it can be assigned or replaced after binding.
            onButtonClickListener?.invoke()
        }

        divider?.visibility = secondTargetVisiblity
        button?.visibility = secondTargetVisiblity

        super.onBindViewHolder(holder)
    }
}
