/*
 * Contract for dev-mode cases, each naming itself by a string resource ID.
 */
package com.torlatro.sdk.core.devmode

import androidx.annotation.StringRes

interface DevModeCase {
    @get:StringRes val nameResId: Int
}
