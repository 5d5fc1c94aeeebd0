package com.sothree.slidinguppanel;

/**
 * Package-level defaults for the sliding up panel layout.
 */

public abstract class SlidingUpPanelLayoutKt {
    /**
     * Default initial state for the panel
     */
    /*package*/ static final PanelState DEFAULT_SLIDE_STATE = PanelState.COLLAPSED;

    /**
     * Default attributes for layout
     */
    /*package*/ static final int[] DEFAULT_ATTRS = new int[]{
        android.R.attr.gravity
    };
}
