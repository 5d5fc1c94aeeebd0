/*
 * Holds the title text view of a calendar month header, filled by EventSelectActivity's header
 * binder.
 */
package eu.dalmedex.pretixpos.ui

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.ui.ViewContainer
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarHeaderBinding

class MonthViewContainer(view: View) : ViewContainer(view) {
    val textView: TextView = EventSelectCalendarHeaderBinding.bind(view).headerText
}
