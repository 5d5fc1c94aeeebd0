/*
 * Defines four arrow orientations and, under right-to-left layout, swaps START with END while TOP
 * and BOTTOM stay unchanged.
 */
package com.skydoves.balloon

/**
 * Lists the arrow orientation.
 *
 */
public enum class ArrowOrientation {
  BOTTOM, TOP, START, END;

  public companion object {
    internal fun ArrowOrientation.getRTLSupportOrientation(rtl: Boolean): ArrowOrientation {
      return if (rtl) {
        when (this) {
          START -> END
          END -> START
          else -> this
        }
      } else this
    }
  }
}
