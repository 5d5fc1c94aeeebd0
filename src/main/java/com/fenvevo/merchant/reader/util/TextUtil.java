package com.fenvevo.merchant.reader.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Text helpers of the reader module's screens: bold parts of a text.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The text with the first occurrence of substring in bold (the text as it is if substring does
     * not occur).
     */
    public static SpannableString createStringWithSubstringInBold(String text, String substring) {
        SpannableString result = new SpannableString(text);
        int start = text.indexOf(substring);
        if (start >= 0 && !substring.isEmpty()) {
            result.setSpan(new StyleSpan(Typeface.BOLD), start, start + substring.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Sets every occurrence of substring in the text in bold.
     */
    public static void applyBoldStyleToEachSubstring(Spannable text, String substring) {
        if (substring.isEmpty()) {
            return;
        }
        String plain = text.toString();
        int start = plain.indexOf(substring);
        while (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + substring.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = plain.indexOf(substring, start + substring.length());
        }
    }
}
