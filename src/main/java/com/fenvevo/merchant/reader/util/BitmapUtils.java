package com.fenvevo.merchant.reader.util;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers of the reader module's screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The largest power of two sample size that keeps the decoded image at least reqWidth wide and
     * reqHeight high (options hold the image's size from a bounds-only decode).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
