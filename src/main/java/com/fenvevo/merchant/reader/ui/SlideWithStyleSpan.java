/*
 * A Slide whose subtitle is a SpannableString, so its text can carry styling spans; toString lists
 * title, subtitle and image in that order.
 */
package com.fenvevo.merchant.reader.ui;

import android.text.SpannableString;

public class SlideWithStyleSpan extends Slide {

    private SpannableString mSubtitle;

    public SlideWithStyleSpan(int image, int title, SpannableString subtitle) {
        super(image, title);
        this.mSubtitle = subtitle;
    }

    public SpannableString getSubtitle() {
        return mSubtitle;
    }

    @Override
    public String toString() {
        // The subtitle prints through SpannableString's toString, which gives the text without its
        // spans.
        return "SlideWithStyleSpan{" +
                "mTitle=" + mTitle +
                ", mSubtitle=" + mSubtitle +
                ", mImage=" + mImage +
                '}';
    }
}
