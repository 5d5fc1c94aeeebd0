// Stands in for CalendarView 1.x's model.CalendarMonth: the month a header is bound to.
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth) {
    val year: Int get() = yearMonth.year
}
