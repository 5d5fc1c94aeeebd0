/*
 * Describes one checkout option by numeric ID, title and keyword list, and derives reader
 * capabilities from those keywords.
 */
package com.fenvevo.merchant.reader.models;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.reader.core.model.ReaderType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CheckoutPreference {

    @VisibleForTesting
    public static final String KEYWORD_PIN_PLUS = "pin+";
    private static final String KEYWORD_AIR = "air";
    private static final String KEYWORD_PAX_STONE = "pax-stone";
    private Map<String, String> mImages;
    private int mId;
    private List<String> mKeywords;
    private String mTitle;

    private CheckoutPreference() {
    }

    public CheckoutPreference(final int id, final String title, final String... keywords) {
        mId = id;
        mTitle = title;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove on
        // the list from getKeywords() throws UnsupportedOperationException.
        mKeywords = Arrays.asList(keywords);
    }

    public int getId() {
        return mId;
    }

    public Map<String, String> getImages() {
        return mImages;
    }

    public List<String> getKeywords() {
        return mKeywords;
    }

    /**
     * Maps only the pax-stone keyword to a reader type; every other preference yields null.
     */
    public ReaderType getReaderType() {
        ReaderType result = null;
        if (includesPaxStoneReader()) {
            result = ReaderType.PAX_STONE_READER;
        }

        return result;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Keyword checks use exact, case-sensitive List.contains, so PIN+ would not match pin+; a null
     * keyword list counts as not containing the keyword.
     */
    public boolean includesAir() {
        return mKeywords != null && mKeywords.contains(KEYWORD_AIR);
    }

    public boolean includesPaxStoneReader() {
        return mKeywords != null && mKeywords.contains(KEYWORD_PAX_STONE);
    }

    public boolean includesPinPlus() {
        return mKeywords != null && mKeywords.contains(KEYWORD_PIN_PLUS);
    }
}
