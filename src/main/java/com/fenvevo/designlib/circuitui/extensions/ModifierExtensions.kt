/*
 * Adds a Compose test tag, skipping null or blank tags so the modifier passes through unchanged.
 */
package com.fenvevo.designlib.circuitui.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

fun Modifier.testId(tag: String?): Modifier = if (tag.isNullOrBlank()) this else testTag(tag)
