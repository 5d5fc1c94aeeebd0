/*
 * Tests whether a Calendar's date is today by matching year and day-of-year against a new
 * Calendar.
 */
package com.fenvevo.core.datetime.extensions

import java.util.Calendar

fun Calendar.isCurrentDay(): Boolean {
    val currentDay = Calendar.getInstance()

    return currentDay.get(Calendar.YEAR) == get(Calendar.YEAR) &&
            currentDay.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR)
}
