package eu.dalmedex.pretixpos.anim

import androidx.annotation.ColorInt

/**
 * Enter morph of a dialog-like activity: the tapped view grows into the dialog, its colour turning
 * into the dialog background.
 */
class MorphViewToDialog(@ColorInt startColor: Int, @ColorInt endColor: Int, duration: Int) :
    MorphTransition(startColor, endColor, duration)
