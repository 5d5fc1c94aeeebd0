/*
 * Holds one calendar day cell: tapping a day of the shown month makes it the activity's selected
 * date and redraws the affected cells, then events reload and, where a calendar button exists, the
 * list view comes back.
 */
package eu.dalmedex.pretixpos.ui.setup

import android.view.View
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarDayBinding

class DayViewContainer(private val activity: EventSelectActivity, private val cv: CalendarView, view: View) : ViewContainer(view) {
    /**
     * Must be assigned before a click arrives, because the listener reads it and an unset lateinit
     * property throws.
     */
    lateinit var day: CalendarDay
    val textView = EventSelectCalendarDayBinding.bind(view).dayText

    init {
        textView.setOnClickListener {
            if (day.owner == DayOwner.THIS_MONTH) {
                if (activity.selectedDate == day.date) {
                    activity.selectedDate = day.date
                    cv.notifyDayChanged(day)
                } else {
                    // The old date is kept so its cell can be redrawn unselected after the new
                    // one; on a first pick it is null and skipped.
                    val oldDate = activity.selectedDate
                    activity.selectedDate = day.date
                    cv.notifyDateChanged(day.date)
                    oldDate?.let { cv.notifyDateChanged(it) }
                }
            }
            activity.refreshEvents()
                if (activity.binding.btnCalendar != null) {
                    cv.visibility = View.GONE
                    activity.binding.eventListContainer?.visibility = View.VISIBLE
                    activity.binding.btnCalendar?.visibility = View.VISIBLE
                    activity.binding.btnOk.visibility = View.VISIBLE
                }
        }
    }
}
