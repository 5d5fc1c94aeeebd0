/*
 * A Material calendar constraint that accepts a date only between minDate and maxDate, with both
 * ends inclusive.
 */
package com.zalsavel.ui.components.datepicker

import com.google.android.material.datepicker.CalendarConstraints
import kotlinx.parcelize.Parcelize

@Parcelize
class RangeValidator(
    private var minDate: Long = 0L,
    private var maxDate: Long = 0L,
) : CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean = date <= maxDate && minDate <= date
}
