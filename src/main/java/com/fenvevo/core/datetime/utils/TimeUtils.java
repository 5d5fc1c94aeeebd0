package com.fenvevo.core.datetime.utils;

import com.fenvevo.android.logging.Log;



import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Util class for dates/time format and conversion
 */
public class TimeUtils {

    /**
     * Multiply seconds by this to get milliseconds, e.g. 5 s is 5000 ms.
     */
    public static final long SECONDS_TO_MILLISECONDS = 1000L;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DAY_MONTH_YEAR_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    public static final SimpleDateFormat GMT_FORMAT_FULL = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    static {
        // This block must stay below the field it configures, since static initializers run in
        // textual order. Lenient parsing rolls out-of-range fields over, e.g. month 13 becomes
        // January of the next year.
        GMT_FORMAT_FULL.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT_FULL.setLenient(true);
    }

    public static final SimpleDateFormat GMT_FORMAT_FULL_MILLI = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US);

    static {
        GMT_FORMAT_FULL_MILLI.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT_FULL_MILLI.setLenient(true);
    }

    private static final SimpleDateFormat GMT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        GMT_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        GMT_FORMAT.setLenient(true);
    }

    /**
     * Chosen by the sign of the offset: AM for negative offsets, PM otherwise, including zero.
     */
    private static final String AM = "GMT-%02d:%02d";
    private static final String PM = "GMT+%02d:%02d";
    private static DateFormat sLocaleDateFormat;
    private static DateFormat sLocaleTimeFormat;
    private static SimpleDateFormat sLocaleMonthYearFormat;
    private static SimpleDateFormat sLocaleDayMonthNameFormat;
    private static SimpleDateFormat sLocaleWeekNameFormat;
    private static DateFormat sLocaleShortDateFormat;

    /**
     * Constructing an instance only refreshes the shared static formatters.
     */
    public TimeUtils() {
        configChanged();
    }

    /**
     * Method for converting a date to the SDK format with milliseconds
     *
     * @param date the date in String format
     * @return Date if conversion is correct, current date otherwise
     */
    public static Date asDateWithMs(final String date) {
        // Null, empty or unparsable input yields the current time rather than an error.
        if (date == null || date.isEmpty()) {
            return new Date();
        }
        String formattedDate = date;
        // Pattern letter Z only reads numeric offsets such as +0000, so every literal Z is
        // replaced first.
        if (date.contains("Z")) {
            formattedDate = date.replace("Z", "+0000");
        }
        try {
            return GMT_FORMAT_FULL_MILLI.parse(formattedDate);
        } catch (Exception e) {
            Log.d("Failed to parse " + formattedDate + ". Trying without the milliseconds");
            try {
                return GMT_FORMAT_FULL.parse(formattedDate);
            } catch (Exception e1) {
                Log.e("asDateWithMs could not parse the input value: " + formattedDate, e);
            }
        }
        return new Date();
    }

    /**
     * Rebuilds the locale formatters from the current default locale. Until this runs, directly or
     * through the constructor, the locale format methods throw NullPointerException.
     */
    public static void configChanged() {
        sLocaleShortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        sLocaleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        sLocaleTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        sLocaleMonthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        sLocaleWeekNameFormat = new SimpleDateFormat("EEE ", Locale.getDefault());
        sLocaleDayMonthNameFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    }

    public static String formatDate(Date value) {
        return sLocaleDateFormat.format(value);
    }

    public static String formatDateDayMonthName(Date value) {
        return sLocaleDayMonthNameFormat.format(value);
    }

    /**
     * Format the Date parameter in this format -
     * "dd MMM yyyy, hh:mm AM/PM" in the system's current locale.
     *
     * @param pDateTime Date to be formatted
     * @return string containing the formatted date. If an
     * {@link java.lang.IllegalArgumentException} is thrown by
     * {@link java.text.SimpleDateFormat#format(java.util.Date)} returns an
     * empty String.
     */
    public static String formatDateIn12HrFormat(Date pDateTime) {
        // Built per call, so it follows the current default locale without needing configChanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd MMM yyyy, hh:mm aa", Locale.getDefault());
        try {
            return simpleDateFormat.format(pDateTime);
        } catch (IllegalArgumentException e) {
            // Ignore exception.
            return "";
        }
    }

    /**
     * Format the given date in locale short date format.<br>
     *
     * @param date Date to be formatted
     * @return Formatted date.
     */
    public static String formatDateShort(Date date) {
        return formatDateShort(date, null);
    }

    public static String formatDateWeekName(Date value) {
        return sLocaleWeekNameFormat.format(value);
    }

    public static String formatDateWithoutDays(Date value) {
        return sLocaleMonthYearFormat.format(value);
    }


    /**
     * Format the Date parameter in this format -
     * "yyyy-MM-dd" using the US locale.
     *
     * @return a string containing the formatted date.
     */
    public static String formatDateWithoutTime(Date date) {
        return DATE_FORMAT.format(date);
    }


    /**
     * Format the Date parameter in this format -
     * "dd.MM.yyyy" using the US locale.
     *
     * @return a string containing the formatted date.
     */
    public static String formatDayMonthYear(Date date) {
        return DAY_MONTH_YEAR_FORMAT.format(date);

    }

    public static String formatTime(Date value) {
        return sLocaleTimeFormat.format(value);
    }

    public static String getCurrentDateAndTime() {
        // Current time in GMT, with the offset written as +0000.
        return GMT_FORMAT_FULL.format(new Date());
    }

    public static SimpleDateFormat getFormatterDateDayMonthName() {
        return sLocaleDayMonthNameFormat;
    }


    public static SimpleDateFormat getFormatterDateWeekName() {
        return sLocaleWeekNameFormat;
    }

    /**
     * Get the GMT displayed in format GMT-xx:xx or GMT+xx:xx</br>
     * example: GMT-03:00
     */
    public static String getGMT() {
        // Offset at the current instant, so daylight saving is included. Example: -210 minutes
        // gives hours 3 and minutes 30, printed as "GMT-03:30".
        int offsetInMinutes = TimeZone.getDefault()
                .getOffset(new Date().getTime()) / 1000 / 60;
        int hours = Math.abs(offsetInMinutes / 60);
        int minutes = Math.abs(offsetInMinutes % 60);
        return String.format(Locale.ENGLISH, offsetInMinutes < 0 ? AM : PM, hours, minutes);
    }

    /**
     * Convert the given time in milliseconds to GMT format
     *
     * @param dateTime time in milliseconds
     * @return String - format yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static String getGMTDateAndTime(final long dateTime) {
        return getGMTDateAndTime(new Date(dateTime));
    }

    /**
     * Format the given date in locale short date format.
     *
     * @param date Date to be formatted
     * @param tz   The time zone of the calendar
     * @return Formatted date.
     */
    public static String formatDateShort(Date date, TimeZone tz) {
        // A non-null zone stays set on the shared formatter, so later calls, including those
        // passing null, keep it until configChanged replaces the formatter.
        if (tz != null) {
            sLocaleShortDateFormat.setTimeZone(tz);
        }
        return sLocaleShortDateFormat.format(date);
    }

    /**
     * Convert the given date to GMT format
     *
     * @param date date to be formatted
     * @return String - format yyyy-MM-dd'T'HH:mm:ssZ
     */
    public static String getGMTDateAndTime(Date date) {
        return GMT_FORMAT_FULL.format(date);
    }

}
