/*
 * Builds a Material date picker, single-date or range, whose starting selection is parsed from the
 * text already in an OttoDatePickerComponent and whose confirmed selection is formatted back into
 * that component before a listener is told. The setters only gather constraints, format, listeners
 * and the component, and build reads them all at once. setDatePickerComponent must come before
 * build, because build reads the lateinit component at once. One dateFormat serves both
 * directions: it parses the existing field text and formats the picked timestamps.
 */
package com.zalsavel.ui.components.datepicker

import android.content.Context
import android.text.Editable
import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.torlatro.sdk.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class OttoDatePickerBuilder {
    /**
     * Null means the calendar is unbounded and any parsed selection is preselected; setMinMaxDate
     * with invalid bounds leaves an earlier value here untouched.
     */
    private var calendarConstraints: CalendarConstraints? = null
    private var minDate = 0L
    private var maxDate = 0L

    /**
     * Falls back to a UTC "yyyy-MM-dd" format when none was set.
     */
    var dateFormat: DateFormat? = null
        get() = field ?: run {
            // A new formatter is made on every read while no format was set. Working in UTC makes
            // a parsed day land on UTC midnight, the form in which the Material picker holds its
            // selections.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
        }
    private lateinit var datePickerComponent: OttoDatePickerComponent

    var singleDatePickerListener: SingleDatePickerListener? = null
    var rangeDatePickerListener: RangeDatePickerListener? = null
    /**
     * set [MaterialDatePicker] set minimum date and maximum date
     * @minDate and @maxDate must be non-zero and @minDate must not be greater than @maxDate,
     * otherwise no calendar constraints are applied
     *
     */
    fun setMinMaxDate(minDate: Long, maxDate: Long) = apply {
        this.minDate = minDate
        this.maxDate = maxDate
        // Zero acts as "unset": for example minDate 0 or minDate 5000 with maxDate 1000 skips the
        // block, so the picker stays unbounded unless constraints were set another way.
        if (minDate != 0L && maxDate != 0L && minDate <= maxDate) {
            this.calendarConstraints =
                CalendarConstraints.Builder().setStart(minDate).setEnd(maxDate).setValidator(
                    RangeValidator(minDate, maxDate)
                ).build()
        }
    }

    /**
     * set it called when single datePicker date was picked
     */
    fun setSingleDatePickerListener(
        singleDatePickerListener: SingleDatePickerListener
    ) = apply {
        this.singleDatePickerListener = singleDatePickerListener
    }

    /**
     * set it called when range datePicker date was picked
     */
    fun setRangeDatePickerListener(rangeDatePickerListener: RangeDatePickerListener) =
        apply {
            this.rangeDatePickerListener = rangeDatePickerListener
        }

    /**
     * set calendarConstraints
     * [calendarConstraints]
     */
    fun setCalendarConstraints(calendarConstraints: CalendarConstraints) =
        apply {
            this.calendarConstraints = calendarConstraints
        }

    fun setDatePickerComponent(datePickerComponent: OttoDatePickerComponent) =
        apply {
            this.datePickerComponent = datePickerComponent
        }

    fun setDateFormat(dateFormat: DateFormat) = apply {
        this.dateFormat = dateFormat
    }

    /**
     * Reading datePickerComponent here throws if setDatePickerComponent was never called; the
     * component's type decides both the builder and how the confirmed selection is unpacked below.
     */
    fun build(context: Context): MaterialDatePicker<*> {
        val datePickerType = datePickerComponent.datePickerType
        val ottoTheme = getTheme(context)
        val builder = when (datePickerType) {
            OttoDatePickerType.SINGLE -> {
                MaterialDatePicker.Builder.datePicker().setTheme(ottoTheme).apply {
                    val singleSelectDate = getSingleSelectDate()
                    // A parsed date outside the constraints is dropped, so the picker opens with
                    // nothing selected instead of on a disallowed day.
                    if (validSelectDate(
                            singleSelectDate,
                            calendarConstraints = calendarConstraints
                        )
                    ) {
                        setSelection(singleSelectDate)
                    }
                }
            }
            OttoDatePickerType.RANGE -> {
                MaterialDatePicker.Builder.dateRangePicker().setTheme(ottoTheme).apply {
                    val rangeSelectDate = getRangeSelectDate()
                    if (validSelectDate(rangeSelectDate, calendarConstraints = calendarConstraints)) {
                        setSelection(rangeSelectDate)
                    }
                }
            }
        }
        // The same constraints that gated the preselection are the ones applied to the calendar,
        // so a shown selection is always one the validator accepts.
        calendarConstraints?.let {
            builder.setCalendarConstraints(it)
        }
        return builder.build().apply {
            // The listener takes Any? because the builder's selection type differs per branch;
            // each cast below relies on the builder chosen above for the same datePickerType.
            addOnPositiveButtonClickListener(
                MaterialPickerOnPositiveButtonClickListener<Any?> { selection ->
                    when (datePickerType) {
                        OttoDatePickerType.SINGLE -> {
                            onSinglePositiveButtonClicked(
                                datePickerComponent,
                                selection as Long,
                                singleDatePickerListener
                            )
                        }
                        OttoDatePickerType.RANGE -> {
                            val pair = selection as Pair<*, *>
                            val startTimeStamp = pair.first as Long
                            val endTimeStamp = pair.second as Long
                            onRangePositiveButtonClicked(
                                datePickerComponent,
                                startTimeStamp, endTimeStamp,
                                rangeDatePickerListener
                            )
                        }
                    }
                }
            )
        }
    }

    private fun onSinglePositiveButtonClicked(
        datePickerComponent: OttoDatePickerComponent,
        date: Long,
        singleDatePickerListener: SingleDatePickerListener?
    ) {
        // The text is updated before the listener runs, so the listener already sees the new due
        // date in the component.
        datePickerComponent.setDueDateText(dateFormat?.format(Date(date)))
        singleDatePickerListener?.onSingleDatePicked(datePickerComponent, date)
    }

    private fun onRangePositiveButtonClicked(
        datePickerComponent: OttoDatePickerComponent,
        startTimeStamp: Long,
        endTimeStamp: Long,
        rangeDatePickerListener: RangeDatePickerListener?
    ) {
        val startDate = dateFormat?.format(Date(startTimeStamp))
        val endDate = dateFormat?.format(Date(endTimeStamp))
        // Start goes to the due field and end to the deliver field, the same roles
        // getRangeSelectDate reads, so reopening the picker preselects the last confirmed range.
        datePickerComponent.setDueDateText(startDate)
        datePickerComponent.setDeliverDateText(endDate)
        rangeDatePickerListener?.onRangeDatePicked(
            datePickerComponent,
            startTimeStamp,
            endTimeStamp
        )
    }

    private fun getSingleSelectDate(): Long? {
        return getDueDateFromText()
    }

    private fun getDueDateFromText(): Long? {
        return getDateStringFromText(datePickerComponent.dueDateTextEditable)
    }

    private fun getDeliveryDateFromText(): Long? {
        return getDateStringFromText(datePickerComponent.deliverDateTextEditable)
    }

    private fun getRangeSelectDate(): androidx.core.util.Pair<Long, Long>? {
        val dueDateFromText = getDueDateFromText()
        val deliverDateFromText = getDeliveryDateFromText()
        // Both fields must parse and be in order; for example a due date later than the deliver
        // date gives null and no preselected range.
        return if (dueDateFromText != null && deliverDateFromText != null &&
            dueDateFromText <= deliverDateFromText
        ) {
            androidx.core.util.Pair(dueDateFromText, deliverDateFromText)
        } else {
            null
        }
    }

    private fun getDateStringFromText(dateString: Editable?): Long? {
        // takeIf is applied to the builder itself and only serves to skip parsing: null or empty
        // text gives null, and text that fails to parse gives null through the caught
        // ParseException.
        return takeIf { dateString.isNullOrEmpty().not() }?.let {
            try {
                dateFormat?.parse(dateString.toString())?.time
            } catch (e: ParseException) {
                null
            }
        }
    }

    private fun getTheme(context: Context): Int {
        // A separate theme is used while a screen reader is active.
        return if (context.isScreenReaderOn()) {
            R.style.DatePickerComponent_Theme_ScreenVoiceOn
        } else {
            R.style.DatePickerComponent_Theme
        }
    }

    private fun <T> validSelectDate(
        selection: T?,
        calendarConstraints: CalendarConstraints?
    ): Boolean {
        // With no constraints any selection passes, even null. With constraints, a null selection
        // fails, a Long must pass the validator, a Pair must pass it at both ends, and any other
        // type fails.
        return calendarConstraints?.let {
            selection?.let {
                when (selection) {
                    is Long -> {
                        calendarConstraints.dateValidator.isValid(selection)
                    }
                    is Pair<*, *> -> {
                        calendarConstraints.dateValidator.isValid(selection.first as Long)
                                && calendarConstraints.dateValidator.isValid(selection.second as Long)
                    }
                    else -> {
                        false
                    }
                }
            } ?: false
        } ?: true
    }

    /**
     * Called on confirm, after the due date text is written, with the picked day as epoch
     * milliseconds.
     */
    interface SingleDatePickerListener {
        fun onSingleDatePicked(
            datePickerComponent: OttoDatePickerComponent,
            epochTimeStamp: Long
        )
    }

    /**
     * Called on confirm, after both text fields are written, with the range ends as epoch
     * milliseconds.
     */
    interface RangeDatePickerListener {
        fun onRangeDatePicked(
            datePickerComponent: OttoDatePickerComponent,
            startEpochTimeStamp: Long,
            endEpochTimeStamp: Long
        )
    }
}
