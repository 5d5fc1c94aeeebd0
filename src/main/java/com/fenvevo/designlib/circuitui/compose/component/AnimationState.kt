/*
 * Declares a module-internal enum with three constants, IDLE, HIDDEN and VISIBLE, that other code
 * in the module can compare against.
 */
package com.fenvevo.designlib.circuitui.compose.component

internal enum class AnimationState {
  IDLE,
  HIDDEN,
  VISIBLE,
}
