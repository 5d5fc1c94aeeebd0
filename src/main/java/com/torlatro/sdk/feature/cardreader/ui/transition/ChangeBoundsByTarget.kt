/*
 * Lets a ChangeBounds transition take its start or end bounds from another view, named by the
 * sourceId and targetId XML attributes. For each capture, the view with that id is found in the
 * nearest ancestor of the transitioning view that contains it. ChangeBounds captures that view's
 * bounds, and the captured values are copied into the transitioning view's own values.
 * createAnimator also handles a view with no end values by capturing them from the target view, so
 * a view leaving the scene still moves to the target's bounds.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.R

internal class ChangeBoundsByTarget(context: Context, attr: AttributeSet) : ChangeBounds(context, attr) {

    /**
     * Both ids stay View.NO_ID when their attribute is absent, and the matching capture then falls
     * back to the plain ChangeBounds call.
     */
    private var sourceId = View.NO_ID
    private var targetId = View.NO_ID

    init {
        context.obtainStyledAttributes(attr,
            R.styleable.ChangeBoundsByTarget
        ).apply {
            try {
                sourceId = getResourceId(R.styleable.ChangeBoundsByTarget_sourceId, View.NO_ID)
                targetId = getResourceId(R.styleable.ChangeBoundsByTarget_targetId, View.NO_ID)
            } finally {
                recycle()
            }
        }
    }

    // Walks up the ancestors of sourceView until one of them contains a view with the given id
    private fun createTransitionalValues(id: Int, sourceView: View?): TransitionValues? {
        // The search starts at the direct parent and climbs one level per loop, so the first match
        // is the one closest to sourceView; a null sourceView or reaching the root gives null.
        var parent: ViewGroup? = sourceView?.parent as? ViewGroup
        while (parent != null) {
            val view = parent.findViewById<View?>(id)
            when (view) {
                null -> parent = parent.parent as? ViewGroup
                else -> return TransitionValues(view)
            }
        }
        return null
    }

    override fun captureEndValues(srcValues: TransitionValues) {
        val targetId = targetId
        if (targetId == View.NO_ID) {
            super.captureStartValues(srcValues)
        } else {
            val values = createTransitionalValues(targetId, srcValues.view)
            if (values == null) {
                super.captureStartValues(srcValues)
            } else {
                super.captureEndValues(values)
                // Copying the keys into srcValues makes ChangeBounds use the target's bounds while
                // the view it animates is still the real one.
                for ((key, value) in values.values) {
                    srcValues.values?.put(key, value)
                }
            }
        }
    }

    override fun captureStartValues(srcValues: TransitionValues) {
        val sourceId = sourceId
        if (sourceId == View.NO_ID) {
            super.captureStartValues(srcValues)
        } else {
            val values = createTransitionalValues(sourceId, srcValues.view)
            if (values == null) {
                super.captureStartValues(srcValues)
            } else {
                super.captureStartValues(values)
                for ((key, value) in values.values) {
                    srcValues.values?.put(key, value)
                }
            }
        }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        return if (endValues == null) {
            val values = createTransitionalValues(targetId, startValues?.view)
            if (values == null) null else {
                super.captureEndValues(values)
                // The end values point back at the start view so the animator moves that view
                // rather than the target.
                values.view = startValues?.view
                super.createAnimator(sceneRoot, startValues, values)
            }
        } else {
            super.createAnimator(sceneRoot, startValues, endValues)
        }
    }
}
