/*
 * Extensions that read a locale's first weekday from its week rules and map its language (refined
 * by country for Spanish and Portuguese) to a numeric ID, or to null.
 */
package com.fenvevo.base.common.extensions

import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

val Locale.firstDayOfWeek: DayOfWeek
    get() = WeekFields.of(this).firstDayOfWeek

fun Locale.toQuestionProLocaleId() = when (language) {
    "de" -> 1
    "fr" -> 2
    "nl" -> 3
    "es" -> if (country == "ES") 4 else if (country == "CL") 543 else 271
    "en" -> 250
    "pt" -> if (country == "BR") 516 else 5
    "it" -> 6

    else -> null
}
