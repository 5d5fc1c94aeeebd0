/*
 * Declares a module-internal enum with four direction constants, Up, Down, Left and Right, listed
 * in that order.
 */
package com.fenvevo.designlib.circuitui.compose.component

internal enum class CaretDirection {
  Up,
  Down,
  Left,
  Right,
}
