/*
 * Converts Kronos protobuf date-times into epoch milliseconds. convertKronosDateTimeToMillis fills
 * a Calendar with the wall-clock fields and resolves the Kronos zone enum to an Olson ID through
 * getOlsenIdFromKronosTimezone, which tries the exception table first and then a generic casing
 * rule. Zones listed as unsupported are skipped, and the millisecond part is finally replaced with
 * the one carried in the message. All state is read-only and held in the companion object.
 */
package com.stripe.core.time

import com.stripe.proto.model.common.KronosModel
import java.util.Calendar
import java.util.TimeZone

class DateTimeUtils {
  /**
   * EXCEPTIONS_MAP and UNSUPPORTED_TIMEZONES are public read-only collections built with mapOf and
   * listOf, so callers can read the conversion rules but not change them at runtime.
   */
  companion object {
    /**
     * Olsen IDs for Kronos TimeZones that would not convert normally.
     */
    val EXCEPTIONS_MAP: Map<String, String> = mapOf(
      "UTC" to "UTC",
      "ETC__GMT" to "Etc/GMT",
      "ETC__GMT0" to "Etc/GMT0",
      "ETC__UCT" to "Etc/UCT",
      "ETC__UTC" to "Etc/UTC",
      "ETC__GMT_PLUS_0" to "Etc/GMT+0",
      "ETC__GMT_PLUS_1" to "Etc/GMT+1",
      "ETC__GMT_PLUS_2" to "Etc/GMT+2",
      "ETC__GMT_PLUS_3" to "Etc/GMT+3",
      "ETC__GMT_PLUS_4" to "Etc/GMT+4",
      "ETC__GMT_PLUS_5" to "Etc/GMT+5",
      "ETC__GMT_PLUS_6" to "Etc/GMT+6",
      "ETC__GMT_PLUS_7" to "Etc/GMT+7",
      "ETC__GMT_PLUS_8" to "Etc/GMT+8",
      "ETC__GMT_PLUS_9" to "Etc/GMT+9",
      "ETC__GMT_PLUS_10" to "Etc/GMT+10",
      "ETC__GMT_PLUS_11" to "Etc/GMT+11",
      "ETC__GMT_PLUS_12" to "Etc/GMT+12",
      "ETC__GMT_MINUS_0" to "Etc/GMT-0",
      "ETC__GMT_MINUS_1" to "Etc/GMT-1",
      "ETC__GMT_MINUS_2" to "Etc/GMT-2",
      "ETC__GMT_MINUS_3" to "Etc/GMT-3",
      "ETC__GMT_MINUS_4" to "Etc/GMT-4",
      "ETC__GMT_MINUS_5" to "Etc/GMT-5",
      "ETC__GMT_MINUS_6" to "Etc/GMT-6",
      "ETC__GMT_MINUS_7" to "Etc/GMT-7",
      "ETC__GMT_MINUS_8" to "Etc/GMT-8",
      "ETC__GMT_MINUS_9" to "Etc/GMT-9",
      "ETC__GMT_MINUS_10" to "Etc/GMT-10",
      "ETC__GMT_MINUS_11" to "Etc/GMT-11",
      "ETC__GMT_MINUS_12" to "Etc/GMT-12",
      "ETC__GMT_MINUS_13" to "Etc/GMT-13",
      "ETC__GMT_MINUS_14" to "Etc/GMT-14",
      "AMERICA__ARGENTINA__COMODRIVADAVIA" to "America/Argentina/ComodRivadavia",
      "AMERICA__BLANC_SABLON" to "America/Blanc-Sablon",
      "AMERICA__KNOX_IN" to "America/Knox_IN",
      "AMERICA__PORT_AU_PRINCE" to "America/Port-au-Prince",
      "AMERICA__PORT_OF_SPAIN" to "America/Port_of_Spain",
      "ANTARCTICA__DUMONTDURVILLE" to "Antarctica/DumontDUrville",
      "ANTARCTICA__MCMURDO" to "Antarctica/McMurdo",
      "AFRICA__DAR_ES_SALAAM" to "Africa/Dar_es_Salaam",
      "AFRICA__PORTO_NOVO" to "Africa/Porto-Novo",
      "ASIA__UST_NERA" to "Asia/Ust-Nera",
      "AUSTRALIA__ACT" to "Australia/ACT",
      "AUSTRALIA__LHI" to "Australia/LHI",
      "AUSTRALIA__NSW" to "Australia/NSW",
      "BRAZIL__DENORONHA" to "Brazil/DeNoronha",
      "CAT" to "CAT",
      "CET" to "CET",
      "CNT" to "CNT",
      "CST" to "CST",
      "CST6CDT" to "CST6CDT",
      "CTT" to "CTT",
      "CHILE__EASTERISLAND" to "Chile/EasterIsland",
      "EAT" to "EAT",
      "ECT" to "ECT",
      "EET" to "EET",
      "EST" to "EST",
      "EST5EDT" to "EST5EDT",
      "EUROPE__ISLE_OF_MAN" to "Europe/Isle_of_Man",
      "GB" to "GB",
      "GB_EIRE" to "GB-Eire",
      "GMT" to "GMT",
      "GMT0" to "GMT0",
      "HST" to "HST",
      "MET" to "MET",
      "MST" to "MST",
      "MST7MDT" to "MST7MDT",
      "MEXICO__BAJANORTE" to "Mexico/BajaNorte",
      "MEXICO__BAJASUR" to "Mexico/BajaSur",
      "NZ" to "NZ",
      "NZ_CHAT" to "NZ-CHAT",
      "PRC" to "PRC",
      "PST8PDT" to "PST8PDT",
      "ROK" to "ROK",
      "UCT" to "UCT",
      "US__ALASKA" to "US/Alaska",
      "US__ALEUTIAN" to "US/Aleutian",
      "US__ARIZONA" to "US/Arizona",
      "US__CENTRAL" to "US/Central",
      "US__EAST_INDIANA" to "US/East-Indiana",
      "US__EASTERN" to "US/Eastern",
      "US__HAWAII" to "US/Hawaii",
      "US__INDIANA_STARKE" to "US/Indiana-Starke",
      "US__MICHIGAN" to "US/Michigan",
      "US__MOUNTAIN" to "US/Mountain",
      "US__PACIFIC" to "US/Pacific",
      "US__SAMOA" to "US/Samoa",
      "W_SU" to "W-SU",
      "WET" to "WET"
    )

    /**
     * TimeZones that are not converted; the calendar keeps its default time zone for these.
     */
    val UNSUPPORTED_TIMEZONES = listOf(
      KronosModel.TimeZone.TIME_ZONE_INVALID,
      KronosModel.TimeZone.UNRECOGNIZED,
      KronosModel.TimeZone.AMERICA__NUUK,
      KronosModel.TimeZone.GMT_PLUS_0,
      KronosModel.TimeZone.GMT_MINUS_0,
      KronosModel.TimeZone.ROC,
      KronosModel.TimeZone.US__PACIFIC_NEW
    )

    /**
     * We are converting as follows:
     * 1. Return TimeZone ID from the map of TimeZone exceptions that don't convert normally
     * 2. Split whenever we see '__' because that means there is a '/'
     * 3. Split each part on '_' and join the words back with '_'
     * 4. Lowercase each string
     * 5. Capitalize the first letter
     */
    @JvmStatic
    fun getOlsenIdFromKronosTimezone(
      timezone: KronosModel.TimeZone
    ) =
      EXCEPTIONS_MAP[timezone.name]
        ?: timezone.name.split("__").joinToString("/")
          { it.split("_").joinToString("_")
            { word -> word.lowercase().replaceFirstChar { it.uppercase() } } }

    @JvmStatic
    fun convertKronosDateTimeToMillis(dateTime: KronosModel.DateTimePb): Long {
      // getInstance starts from the current time in the default zone. The six-argument set() below
      // leaves the MILLISECOND field untouched, so the current millisecond stays in the result
      // until it is stripped at the end.
      val calendar = Calendar.getInstance()

      // Calendar months are zero-based, hence the -1: monthOfYear 3 becomes 2. The calendar is
      // lenient by default, so out-of-range values such as day 32 roll into the next month instead
      // of failing.
      calendar.set(
        dateTime.year,
        dateTime.monthOfYear - 1,
        dateTime.dayOfMonth,
        dateTime.hourOfDay,
        dateTime.minuteOfHour,
        dateTime.secondOfMinute,
      )

      // Unsupported time zones keep the calendar's default time zone
      if (!UNSUPPORTED_TIMEZONES.contains(dateTime.timeZone)) {
        // Applied after the fields are set and before the time is read, so the fields are taken as
        // wall-clock time in this zone. The generic rule turns AMERICA__NEW_YORK into
        // America/New_York; the exception table covers names it would mangle, since
        // US__EAST_INDIANA would otherwise become Us/East_Indiana. If Java does not recognise an
        // ID, getTimeZone returns GMT rather than failing.
        calendar.timeZone = TimeZone.getTimeZone(
          getOlsenIdFromKronosTimezone(dateTime.timeZone)
        )
      }

      // For example, a value of 1700000000123 here with millisOfSecond 450 gives 1700000000000 +
      // 450 = 1700000000450.
      val timeMillis = calendar.timeInMillis

      // Remove milliseconds and append the milliseconds from dateTime
      return (timeMillis / 1000) * 1000 + dateTime.millisOfSecond
    }
  }
}
