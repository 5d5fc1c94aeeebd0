package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * A sealed interface that defines the scroll behavior and state for a top app bar.
 */
sealed interface SumUpHeaderBarScrollBehavior {
    /**
     * Indicates whether the top app bar is pinned.
     *
     * A pinned app bar will stay visible on the screen and **will not** react to nested scrolls
     * anymore.
     *
     * This behavior is often referred to as being "pinned" to the top.
     */
    public val isPinned: Boolean

    /**
     * An optional [AnimationSpec] that defines how the top app bar snaps its height when it's
     * scrolled or swiped up/down. This is usually a smooth animations like [spring].
     *
     * If null, snap will be disabled for the app bar.
     */
    public val snapAnimationSpec: AnimationSpec<Float>?

    /**
     * An optional [DecayAnimationSpec] that defines how the top app bar flings when a fling gesture
     * runs into a scrolling container.
     *
     * If null, fling will be disabled for the app bar.
     */
    public val flingAnimationSpec: DecayAnimationSpec<Float>?

    /**
     * A representation of this app bar's scroll state.
     *
     * Use this class to read or write values that determine the top app bar's height scroll offset.
     */
    public val state: SumUpHeaderBarState

    /**
     * A [NestedScrollConnection] that should be attached to a [Modifier.nestedScroll] in order to
     * keep track of the scroll events.
     */
    public val nestedScrollConnection: NestedScrollConnection
}
