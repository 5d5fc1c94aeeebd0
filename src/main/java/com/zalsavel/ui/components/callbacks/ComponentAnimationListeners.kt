package com.zalsavel.ui.components.callbacks

/**
 * Told when a component's animation has ended.
 */
interface ComponentAnimationListeners {
    fun onAnimationEnd()
}
