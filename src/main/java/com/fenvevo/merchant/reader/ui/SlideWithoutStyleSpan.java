/*
 * A Slide whose subtitle is an int stored like the image and title ids; toString prints all three
 * as numbers under the label Slide.
 */
package com.fenvevo.merchant.reader.ui;

public class SlideWithoutStyleSpan extends Slide {

    private int mSubtitle;

    public SlideWithoutStyleSpan(int image, int title, int subtitle) {
        super(image, title);
        this.mSubtitle = subtitle;
    }


    public int getSubtitle() {
        return mSubtitle;
    }

    @Override
    public String toString() {
        return "Slide{" +
                "mTitle=" + mTitle +
                ", mSubtitle=" + mSubtitle +
                ", mImage=" + mImage +
                '}';
    }
}
