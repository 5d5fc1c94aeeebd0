/*
 * Base activity whose subclasses call setupTransition to morph a shared element into the dialog's
 * container view and back again. The enter transition blends from the caller's start colour to the
 * theme background, and the return transition does the reverse. Both follow the same arc path and
 * interpolator. Back presses finish only after the return transition has played.
 */
package eu.dalmedex.pretixpos.anim

import android.transition.ArcMotion
import android.transition.Transition
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import eu.dalmedex.pretixpos.R

abstract class MorphingDialogActivity : AppCompatActivity() {
    protected fun setupTransition(
        @ColorInt backgroundStart: Int,
        duration: Int = 300
    ) {

        val arc = ArcMotion()
        arc.minimumHorizontalAngle = 50f
        arc.minimumVerticalAngle = 50f

        val interpolator = AnimationUtils.loadInterpolator(
            this,
            android.R.interpolator.fast_out_slow_in
        )

        val ta = theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        // Falls back to 0xFF00FF as the end colour when the theme's colorBackground cannot be
        // resolved.
        val backgroundEnd = ta.getColor(0, 0xFF00FF)

        val morphEnter = MorphViewToDialog(backgroundStart, backgroundEnd, duration)
        morphEnter.pathMotion = arc
        morphEnter.interpolator = interpolator

        val morphExit = MorphDialogToView(backgroundEnd, backgroundStart, duration)
        morphExit.pathMotion = arc
        morphExit.interpolator = interpolator

        // Both transitions target only R.id.container, so the layout holding that view must
        // already be set when this runs.
        morphEnter.addTarget(findViewById<View>(R.id.container))
        morphExit.addTarget(findViewById<View>(R.id.container))
        window.sharedElementEnterTransition = morphEnter
        window.sharedElementReturnTransition = morphExit
    }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }
}
