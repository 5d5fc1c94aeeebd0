/*
 * Draws a background bitmap behind a ViewPager and slides a window across it as pages scroll, so
 * the background moves more slowly than the pages. setBackgroundResource only records the id;
 * onSizeChanged decodes it for the view height and, once an adapter exists, computes the window
 * width and per-page step. The listener added in init moves both rectangles on each scroll, and
 * onDraw copies that part of the bitmap. invalidateParallaxParameters needs a decoded bitmap and
 * an adapter, and must be called again after the page count or overlap changes.
 */
package com.fenvevo.merchant.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.util.BitmapUtils;

public class ParallaxViewPager extends ViewPager {

    public final static float OVERLAP_HALF = 0.5f;
    public final static float OVERLAP_FULL = 1.0f;
    public final static float OVERLAP_QUARTER = 0.25f;
    public static final int FIT_WIDTH = 0;
    public static final int SCALE_FIT_HEIGHT = 1;
    /**
     * Widens source and destination on each side by a hundredth of a step or of the view width.
     */
    private static final float CORRECTION_PERCENTAGE = 0.01f;
    public Bitmap mBitmap;
    private Rect mSource, mDestination;
    private int mResourceId;
    private float mOverlap;
    private int mScaleType;
    private int mProjectedWidth;
    private int mChunkWidth;

    public ParallaxViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallaxViewPager(final Context context) {
        super(context);
        init();
    }

    private void calculateParallaxParameters() {
        if (mBitmap.getWidth() < this.getWidth() && mBitmap.getWidth() < mBitmap.getHeight() && mScaleType == SCALE_FIT_HEIGHT) {
            Log.w("Invalid bitmap bounds for the current device, parallax effect will not work.");
        }
        float ratio = (float) this.getHeight() / mBitmap.getHeight();
        // Any scale type other than FIT_WIDTH keeps the full bitmap height. Example: view
        // 1080x1920, bitmap 3000x2400 gives ratio 0.8 and a window of 1350; with 3 pages and
        // overlap 0.5 the step is ceil(1650 / 3 * 0.5) = 275.
        if (mScaleType != FIT_WIDTH) {
            mSource.top = 0;
            mSource.bottom = mBitmap.getHeight();
            mProjectedWidth = (int) Math.ceil((float) this.getWidth() / ratio);
            mChunkWidth = (int) Math.ceil((mBitmap.getWidth() - mProjectedWidth) / (float) this.getAdapter().getCount() * mOverlap);
        } else {
            // FIT_WIDTH sets top and bottom symmetrically about the bitmap's centre, then splits
            // its width evenly between pages, so window and step are equal.
            mSource.top = (int) ((mBitmap.getHeight() - mBitmap.getHeight() / ratio) / 2f);
            mSource.bottom = mBitmap.getHeight() - mSource.top;
            mProjectedWidth = mChunkWidth = (int) Math.ceil(mBitmap.getWidth() / (float) this.getAdapter().getCount());
        }
    }

    private void init() {
        mSource = new Rect();
        mDestination = new Rect();
        mScaleType = SCALE_FIT_HEIGHT;
        mOverlap = OVERLAP_HALF;

        this.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                if (mBitmap != null) {
                    // With step 275, window 1350 and width 1080, position 1 plus offset 0.5 gives
                    // source 409 to 1766 and destination 1609 to 2711.
                    mSource.left = (int) Math.floor((position + positionOffset - CORRECTION_PERCENTAGE) * mChunkWidth);
                    mSource.right = (int) Math.ceil(((position + positionOffset) + CORRECTION_PERCENTAGE) * mChunkWidth + mProjectedWidth);
                    mDestination.left = (int) Math.floor((position + positionOffset - CORRECTION_PERCENTAGE) * getWidth());
                    mDestination.right = (int) Math.ceil(((position + positionOffset) + 1f + CORRECTION_PERCENTAGE) * getWidth());
                    invalidate();
                }
            }
        });
    }

    public ParallaxViewPager invalidateParallaxParameters() {
        calculateParallaxParameters();
        return this;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mSource, mDestination, null);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDestination.top = 0;
        mDestination.bottom = h;
        if (mBitmap != null) {
            // Frees the old pixels before decoding a bitmap sized for the new height.
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = scaleToFitHeight(this.getResources(), mResourceId, h);

        // Without an adapter the page count is unknown, so the parameters wait for
        // invalidateParallaxParameters.
        if (this.getAdapter() != null && mBitmap != null) {
            calculateParallaxParameters();
        }
    }

    @Override
    public void setBackgroundResource(final int resid) {
        // The view's own background is never set; the id is only read in onSizeChanged, so set it
        // before the view is first sized.
        mResourceId = resid;
    }

    public ParallaxViewPager setOverlapPercentage(final float percentage) {
        // Both bounds are excluded, so OVERLAP_FULL is rejected here.
        if (percentage <= 0 || percentage >= 1) {
            throw new IllegalArgumentException("Illegal argument: percentage must be between 0 and 1");
        }
        mOverlap = percentage;
        return this;
    }

    private static Bitmap scaleToFitHeight(final Resources resources, final int resourceId, final int height) {
        // The first decode reads only the dimensions; the second uses the sample size chosen from
        // them for the target height.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, options.outWidth, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }
}
