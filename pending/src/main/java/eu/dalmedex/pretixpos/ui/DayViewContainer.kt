/*
 * Holds the text view of one calendar day cell and turns taps on days of the shown month into a
 * new selected date on EventSelectActivity. The activity's day binder assigns day before any tap
 * can reach the cell and colours each cell from selectedDate. So after changing the date, the
 * container asks CalendarView to rebind the affected cells and then reloads the events.
 */
package eu.dalmedex.pretixpos.ui

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarDayBinding

class DayViewContainer(private val activity: EventSelectActivity, private val calendarView: CalendarView, view: View) : ViewContainer(view) {
    lateinit var day: CalendarDay
    val textView: TextView = EventSelectCalendarDayBinding.bind(view).dayText

    init {
        textView.setOnClickListener {
            if (day.owner == DayOwner.THIS_MONTH) {
                if (activity.selectedDate == day.date) {
                    activity.selectedDate = day.date
                    calendarView.notifyDayChanged(day)
                } else {
                    // Both the new and the previous date are rebound, so the previous cell loses
                    // its selected styling.
                    val oldDate = activity.selectedDate
                    activity.selectedDate = day.date
                    calendarView.notifyDateChanged(day.date)
                    oldDate?.let { calendarView.notifyDateChanged(it) }
                }
            }
            activity.refreshEvents()
        }
    }
}
