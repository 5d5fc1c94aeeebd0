package com.fenvevo.merchant.reader.ui;

/**
 * Holds an image and a title, both as resource ids. Subclasses add a subtitle.
 */
public abstract class Slide {

    public int mImage;
    public int mTitle;

    public Slide(int image, int title) {
        this.mImage = image;
        this.mTitle = title;
    }

    /**
     * @return Returns the image resource id.
     */
    public int getImage() {
        return mImage;
    }

    /**
     * @return Returns the title resource id.
     */
    public int getTitle() {
        return mTitle;
    }

}
