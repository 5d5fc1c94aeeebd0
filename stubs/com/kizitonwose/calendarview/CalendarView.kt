// Stands in for CalendarView 1.x's CalendarView: one month's day grid and header, whose views come from the callers' binders.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import kotlin.math.abs

/**
 * Shows one month of the range given to setup: the month header view, then rows of seven day views
 * from the week holding the 1st to the week holding the last day (cells of the neighbouring months
 * carry their own DayOwner). A horizontal swipe shows the next or previous month within the range.
 * The view layouts are dayViewResource and monthHeaderResource, read from the layout's
 * cv_dayViewResource and cv_monthHeaderResource when the app declares those attributes.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    var dayViewResource = 0
        set(value) {
            field = value
            rebuild()
        }

    var monthHeaderResource = 0
        set(value) {
            field = value
            rebuild()
        }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            rebuild()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            rebuild()
        }

    private var startMonth = YearMonth.now()
    private var endMonth = startMonth
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var month = startMonth
    private val cells = ArrayList<Pair<CalendarDay, ViewContainer>>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f

    init {
        orientation = VERTICAL
        if (attrs != null) {
            dayViewResource = layoutAttribute(attrs, "cv_dayViewResource")
            monthHeaderResource = layoutAttribute(attrs, "cv_monthHeaderResource")
        }
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        showMonth(month)
    }

    fun scrollToDate(date: LocalDate) = showMonth(YearMonth.from(date))

    /** Binds the cell showing this day again. */
    fun notifyDayChanged(day: CalendarDay) = rebind { it == day }

    /** Binds every cell showing this date again. */
    fun notifyDateChanged(date: LocalDate) = rebind { it.date == date }

    /**
     * Only one month is on screen at a time. A horizontal swipe past the touch slop moves one
     * month, and any target outside the setup range is clamped to its first or last month. The
     * library's CalendarView works differently: it is a RecyclerView that holds every month of the
     * range and scrolls through them continuously.
     */
    private fun showMonth(m: YearMonth) {
        month = if (m < startMonth) startMonth else if (m > endMonth) endMonth else m
        rebuild()
    }

    @Suppress("UNCHECKED_CAST")
    private fun rebind(which: (CalendarDay) -> Boolean) {
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        for ((day, container) in cells) {
            if (which(day)) binder.bind(container, day)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun rebuild() {
        removeAllViews()
        cells.clear()
        val inflater = LayoutInflater.from(context)
        val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
        if (headerBinder != null && monthHeaderResource != 0) {
            val view = inflater.inflate(monthHeaderResource, this, false)
            addView(view)
            headerBinder.bind(headerBinder.create(view), CalendarMonth(month))
        }
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        if (dayViewResource == 0) return
        var date = month.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        val last = month.atEndOfMonth()
        while (!date.isAfter(last)) {
            val row = LinearLayout(context)
            addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            repeat(7) {
                val view = inflater.inflate(dayViewResource, row, false)
                row.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                val owner = YearMonth.from(date).compareTo(month).let {
                    if (it < 0) DayOwner.PREVIOUS_MONTH else if (it > 0) DayOwner.NEXT_MONTH else DayOwner.THIS_MONTH
                }
                val day = CalendarDay(date, owner)
                val container = binder.create(view)
                cells.add(day to container)
                binder.bind(container, day)
                date = date.plusDays(1)
            }
        }
    }

    private fun layoutAttribute(attrs: AttributeSet, name: String): Int {
        val id = resources.getIdentifier(name, "attr", context.packageName)
        if (id == 0) return 0
        val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
        return a.getResourceId(0, 0).also { a.recycle() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downX = ev.x
        return ev.actionMasked == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > touchSlop
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_UP -> if (abs(ev.x - downX) > touchSlop) {
                showMonth(if (ev.x < downX) month.plusMonths(1) else month.minusMonths(1))
            }
        }
        return true
    }
}
