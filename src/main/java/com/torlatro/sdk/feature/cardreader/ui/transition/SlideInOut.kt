/*
 * A Slide transition that lets entering and leaving views use different edges. The XML constructor
 * reads two styleable integers and maps them to Gravity edges. Each appear or disappear callback
 * sets the inherited slideEdge just before delegating to Slide.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.R

/**
 * Simple slide visibility changer with customization of in and out edges.
 */
internal class SlideInOut : Slide {

    /**
     * Both edges stay BOTTOM unless the XML constructor replaces them.
     */
    private var inEdge: Int =
        Gravity.BOTTOM
    private var outEdge =
        Gravity.BOTTOM

    constructor() : super()

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val a = context.obtainStyledAttributes(attr, R.styleable.SlideInOut)
        try {
            // A missing attribute reads as 0, so it becomes START rather than keeping BOTTOM.
            inEdge = toGravity(a.getInteger(R.styleable.SlideInOut_inEdge, 0))
            outEdge = toGravity(a.getInteger(R.styleable.SlideInOut_outEdge, 0))
        } finally {
            // Recycling in finally releases the typed array even when toGravity throws.
            a.recycle()
        }
    }

    /**
     * Maps 0 to START, 1 to END, 2 to TOP and 3 to BOTTOM; any other value throws AssertionError
     * and fails inflation.
     */
    private fun toGravity(value: Int): Int = when (value) {
        0 -> Gravity.START
        1 -> Gravity.END
        2 -> Gravity.TOP
        3 -> Gravity.BOTTOM
        else -> throw AssertionError("Unknown value $value")
    }

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // slideEdge is one field shared by both directions, so it must be reset before each super
        // call; with inEdge TOP, the view enters from the top.
        slideEdge = inEdge
        return super.onAppear(sceneRoot, view, startValues, endValues)
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // Overrides whatever edge the last appear left, so leaving uses outEdge.
        slideEdge = outEdge
        return super.onDisappear(sceneRoot, view, startValues, endValues)
    }
}
