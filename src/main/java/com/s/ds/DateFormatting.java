/*
 * Formats a date as six digits, yyMMdd, in US locale and the default time zone. A new formatter
 * per call means no SimpleDateFormat state is shared.
 */
package com.s.ds;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatting {
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String formatDate(@org.jetbrains.annotations.NotNull()
    java.util.Date date) {
        return new SimpleDateFormat("yyMMdd", Locale.US).format(date);
    }
}
