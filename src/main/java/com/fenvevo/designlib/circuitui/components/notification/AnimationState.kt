/*
 * Three animation phases, IDLE, HIDDEN and VISIBLE, used within the notification package.
 */
package com.fenvevo.designlib.circuitui.components.notification

internal enum class AnimationState { IDLE, HIDDEN, VISIBLE }
