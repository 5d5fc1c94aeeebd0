/*
 * Reads the default locale once at construction and derives the week's first day and country names
 * from it.
 */
package com.fenvevo.base.common.config

import com.fenvevo.base.common.extensions.firstDayOfWeek

import java.time.DayOfWeek
import java.util.Locale

import javax.inject.Inject

class LocalizationProvider @Inject constructor() {
  private val defaultLocale: Locale = Locale.getDefault()
  val firstDayOfWeek: DayOfWeek = defaultLocale.firstDayOfWeek

  fun getCountryNameInDefaultLocale(countryCode: String): String {
    // displayCountry uses the current display locale, e.g. "DE" under English gives "Germany".
    return Locale(defaultLocale.language, countryCode).displayCountry
  }

  val default: Locale
    get() = defaultLocale
}
