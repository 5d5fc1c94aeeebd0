/*
 * Slide transition whose edge depends on direction: appearing views slide from inEdge and
 * disappearing views toward outEdge. Both edges are read from XML attributes and converted to
 * Gravity values. Before delegating to Slide, each animation call writes the matching edge into
 * Slide's single slide-edge setting.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Slide;
import androidx.transition.TransitionValues;

import com.torlatro.sdk.feature.cardreader.ui.R$styleable;

import org.jetbrains.annotations.NotNull;

/**
 * A slide transition that uses separate edges for appearing and disappearing views.
 */
public final class SlideInOut extends Slide {
    /**
     * Gravity values, 80 (BOTTOM) until the constructor reads the attributes.
     */
    public int inEdge;
    public int outEdge;

    @Override
    public Animator onAppear(ViewGroup viewGroup, View view, TransitionValues transitionValues, TransitionValues transitionValues2) {
        // Slide keeps one edge, so it is set on each call; otherwise the edge from the last
        // disappear would carry into the next appear.
        setSlideEdge(this.inEdge);
        return super.onAppear(viewGroup, view, transitionValues, transitionValues2);
    }

    @Override
    public Animator onDisappear(ViewGroup viewGroup, View view, TransitionValues transitionValues, TransitionValues endValues) {
        setSlideEdge(this.outEdge);
        return super.onDisappear(viewGroup, view, transitionValues, endValues);
    }

    /** Maps the styleable edge value (start, end, top, bottom) to a gravity. */
    public final int toGravity(int i) {
        // The values are Gravity START, END, TOP and BOTTOM; for example, attribute value 2
        // becomes 48 (TOP). Any other value throws.
        if (i == 0) {
            return 8388611;
        }
        if (i == 1) {
            return 8388613;
        }
        if (i == 2) {
            return 48;
        }
        if (i == 3) {
            return 80;
        }
        throw new AssertionError("Unknown value " + i);
    }

    public SlideInOut(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.inEdge = 80;
        this.outEdge = 80;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R$styleable.SlideInOut);
        try {
            // A missing attribute reads as 0 and maps to START, so the BOTTOM defaults set above
            // are always overwritten.
            this.inEdge = toGravity(obtainStyledAttributes.getInteger(R$styleable.SlideInOut_inEdge, 0));
            this.outEdge = toGravity(obtainStyledAttributes.getInteger(R$styleable.SlideInOut_outEdge, 0));
        } finally {
            // recycle runs in finally, so the TypedArray is released even when toGravity throws
            // for an unknown value.
            obtainStyledAttributes.recycle();
        }
    }
}
