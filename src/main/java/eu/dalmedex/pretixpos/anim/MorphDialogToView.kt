package eu.dalmedex.pretixpos.anim

import androidx.annotation.ColorInt

/**
 * Return morph of a dialog-like activity: the dialog shrinks back into the view it came from,
 * its background turning back into the view's colour.
 */
class MorphDialogToView(@ColorInt startColor: Int, @ColorInt endColor: Int, duration: Int) :
    MorphTransition(startColor, endColor, duration)
