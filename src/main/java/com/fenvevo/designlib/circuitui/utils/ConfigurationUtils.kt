package com.fenvevo.designlib.circuitui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@SuppressLint("ConflictingOnColor")
fun isBrandRefreshThemeApplied(context: Context): Boolean {
    // True only when the night bits are UI_MODE_NIGHT_YES; NO or UNDEFINED give false.
    return context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

val isBrandRefreshThemeApplied : Boolean
    /**
     * Uses the current composition's context, so it follows that context's configuration.
     */
    @Composable get() = isBrandRefreshThemeApplied(LocalContext.current)

/**
 * The same check for the current composition's context, in the call form that the composables use.
 */
@Composable
@JvmName("isBrandRefreshThemeAppliedInComposition")
fun isBrandRefreshThemeApplied(): Boolean = isBrandRefreshThemeApplied(LocalContext.current)

/**
 * The same check for a view's or a style's context.
 */
val Context.isBrandRefreshThemeApplied: Boolean
    @JvmName("isBrandRefreshThemeAppliedFor")
    get() = isBrandRefreshThemeApplied(this)
