/*
 * Fragment to show, replace flag and optional back stack tag.
 */
package com.torlatro.sdk.ui

import androidx.fragment.app.Fragment

internal data class NavView(
    val fragment: Fragment,
    val replace: Boolean = true,
    val backstackTag: String? = null,
)
