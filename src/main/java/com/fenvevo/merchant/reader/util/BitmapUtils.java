package com.fenvevo.merchant.reader.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.Map;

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

    /** The density qualifiers of image URL maps, from the lowest density to the highest. */
    private static final String[] DENSITIES = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
    private static final int[] DENSITY_DPI = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH};

    /**
     * The URL for this screen's density from a map of URLs by density qualifier: the screen's own
     * density, else the nearest higher one, else the nearest lower one; null for an empty map.
     */
    public static String getImageUrlForScreenConfiguration(Context context, Map<String, String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return null;
        }
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        int own = 0;
        while (own < DENSITY_DPI.length - 1 && DENSITY_DPI[own] < dpi) {
            own++;
        }
        for (int i = own; i < DENSITIES.length; i++) {
            if (imageUrls.get(DENSITIES[i]) != null) {
                return imageUrls.get(DENSITIES[i]);
            }
        }
        for (int i = own - 1; i >= 0; i--) {
            if (imageUrls.get(DENSITIES[i]) != null) {
                return imageUrls.get(DENSITIES[i]);
            }
        }
        return null;
    }
}
