/*
 * Computes where a rich tooltip popup sits next to its anchor. It prefers one side and flips when
 * that side would cross the screen margin. calculatePosition picks a helper by the preferred side,
 * and each helper returns an offset together with the side actually used. leftPosition and
 * rightPosition only report whether they flipped, and the Start/End helpers fall back to below the
 * anchor. Each call records its geometry in Compose state, and the side resolved by an earlier
 * call steers later Start/End calls.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class RichTooltipPositionProvider(
  private val preferredPosition: SumUpRichTooltipPosition,
  private val spacingPx: Int,
  private val screenMarginPx: Int = 0,
) : PopupPositionProvider {

  /**
   * These are snapshot state, so composables that read them recompose whenever calculatePosition
   * records a new layout. They stay zero until the first call.
   */
  var lastAnchorBounds: IntRect by mutableStateOf(IntRect.Zero)
    private set
  var lastPopupOffset: IntOffset by mutableStateOf(IntOffset.Zero)
    private set
  var lastPopupSize: IntSize by mutableStateOf(IntSize.Zero)
    private set

  /**
   * The position that was actually used after smart flipping.
   * May differ from [preferredPosition] when the preferred side doesn't fit.
   */
  var resolvedPosition by mutableStateOf(preferredPosition)
    private set

  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize,
  ): IntOffset {
    // Each branch may resolve to a side other than preferredPosition, which is returned as the
    // second element of the pair.
    val (offset, actual) = when (preferredPosition) {
      SumUpRichTooltipPosition.Top -> abovePosition(anchorBounds, popupContentSize, windowSize)
      SumUpRichTooltipPosition.Bottom -> belowPosition(anchorBounds, popupContentSize, windowSize)
      SumUpRichTooltipPosition.Start -> startPosition(layoutDirection, anchorBounds, popupContentSize, windowSize)
      SumUpRichTooltipPosition.End -> endPosition(layoutDirection, anchorBounds, popupContentSize, windowSize)
    }
    // State is written only after the offset is computed, so startPosition and endPosition read
    // the side resolved by the previous call, not this one.
    lastAnchorBounds = anchorBounds
    lastPopupOffset = offset
    lastPopupSize = popupContentSize
    resolvedPosition = actual
    return offset
  }

  private fun abovePosition(
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, SumUpRichTooltipPosition> {
    val x = clampHorizontal(anchor.left + (anchor.width - popup.width) / 2, popup.width, window.width)
    val aboveY = anchor.top - popup.height - spacingPx
    // Only the top edge is checked against the margin, and the below fallback is used without
    // testing whether it fits.
    return if (aboveY >= screenMarginPx) {
      IntOffset(x, aboveY) to SumUpRichTooltipPosition.Top
    } else {
      // Doesn't fit above → try below
      val belowY = anchor.bottom + spacingPx
      IntOffset(x, belowY) to SumUpRichTooltipPosition.Bottom
    }
  }

  private fun belowPosition(
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, SumUpRichTooltipPosition> {
    val x = clampHorizontal(anchor.left + (anchor.width - popup.width) / 2, popup.width, window.width)
    val belowY = anchor.bottom + spacingPx
    // Tests the popup's bottom edge against the window height minus the margin, and the above
    // fallback is not tested.
    return if (belowY + popup.height <= window.height - screenMarginPx) {
      IntOffset(x, belowY) to SumUpRichTooltipPosition.Bottom
    } else {
      // Doesn't fit below → try above
      val aboveY = anchor.top - popup.height - spacingPx
      IntOffset(x, aboveY) to SumUpRichTooltipPosition.Top
    }
  }

  /**
   * Works on the physical left side. The Boolean is true when the popup moved to the anchor's
   * right instead, and callers turn that into Start or End.
   */
  private fun leftPosition(
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, Boolean> {
    val x = anchor.left - popup.width - spacingPx
    val y = clampVertical(anchor.top + (anchor.height - popup.height) / 2, popup.height, window.height)
    return if (x >= screenMarginPx) {
      IntOffset(x, y) to false
    } else {
      // Doesn't fit on left → would flip to right
      IntOffset(anchor.right + spacingPx, y) to true
    }
  }

  private fun rightPosition(
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, Boolean> {
    val x = anchor.right + spacingPx
    val y = clampVertical(anchor.top + (anchor.height - popup.height) / 2, popup.height, window.height)
    return if (x + popup.width <= window.width - screenMarginPx) {
      IntOffset(x, y) to false
    } else {
      // Doesn't fit on right → would flip to left
      IntOffset(anchor.left - popup.width - spacingPx, y) to true
    }
  }

  private fun startPosition(
    ld: LayoutDirection,
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, SumUpRichTooltipPosition> {
    // If an earlier call resolved to a side that isVertical accepts, this goes straight to
    // belowPosition without retrying the horizontal sides.
    if (resolvedPosition.isVertical()) {
      return belowPosition(anchor, popup, window)
    }
    // In LTR, Start is the physical left, and in RTL it is the right.
    val (offset, flipped) = if (ld == LayoutDirection.Ltr) {
      leftPosition(anchor, popup, window)
    } else {
      rightPosition(anchor, popup, window)
    }
    // If Start would flip to Right, try End first, then fall back to Bottom
    val actual = when {
      !flipped -> SumUpRichTooltipPosition.Start
      // The flipped offset is on the opposite side. It is kept as End only if it clears both
      // margins, and otherwise the tooltip goes below.
      fitsHorizontally(offset.x, popup.width, window.width) -> SumUpRichTooltipPosition.End
      else -> return belowPosition(anchor, popup, window)
    }
    return offset to actual
  }

  private fun endPosition(
    ld: LayoutDirection,
    anchor: IntRect,
    popup: IntSize,
    window: IntSize,
  ): Pair<IntOffset, SumUpRichTooltipPosition> {
    if (resolvedPosition.isVertical()) {
      return belowPosition(anchor, popup, window)
    }
    val (offset, flipped) = if (ld == LayoutDirection.Ltr) {
      rightPosition(anchor, popup, window)
    } else {
      leftPosition(anchor, popup, window)
    }
    // If End would flip to Left, try Start first, then fall back to Bottom
    val actual = when {
      !flipped -> SumUpRichTooltipPosition.End
      fitsHorizontally(offset.x, popup.width, window.width) -> SumUpRichTooltipPosition.Start
      else -> return belowPosition(anchor, popup, window)
    }
    return offset to actual
  }

  private fun fitsHorizontally(x: Int, popupWidth: Int, windowWidth: Int): Boolean {
    return x >= screenMarginPx && (x + popupWidth) <= (windowWidth - screenMarginPx)
  }

  private fun clampHorizontal(x: Int, popupWidth: Int, windowWidth: Int): Int {
    // Example: window 400, popup 200 and margin 16 give maxX 184, so a centered x of 220 becomes
    // 184. A popup wider than the window minus both margins makes maxX 16, which pins x to the
    // margin.
    val maxX = (windowWidth - popupWidth - screenMarginPx).coerceAtLeast(screenMarginPx)
    return x.coerceIn(screenMarginPx, maxX)
  }

  private fun clampVertical(y: Int, popupHeight: Int, windowHeight: Int): Int {
    // Same rule on the vertical axis, so a popup that is too tall is pinned to the top margin.
    val maxY = (windowHeight - popupHeight - screenMarginPx).coerceAtLeast(screenMarginPx)
    return y.coerceIn(screenMarginPx, maxY)
  }
}
