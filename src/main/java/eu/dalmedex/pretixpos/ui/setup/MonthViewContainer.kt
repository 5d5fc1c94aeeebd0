/*
 * Wraps a calendar month header and exposes its text view for setting the title.
 */
package eu.dalmedex.pretixpos.ui.setup

import android.view.View
import com.kizitonwose.calendarview.ui.ViewContainer
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarHeaderBinding

class MonthViewContainer(view: View) : ViewContainer(view) {
    val textView  = EventSelectCalendarHeaderBinding.bind(view).headerText
}
