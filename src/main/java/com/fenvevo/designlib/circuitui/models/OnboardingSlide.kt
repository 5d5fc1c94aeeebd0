/*
 * Immutable value holding a drawable plus title, body and button text, compared by value.
 */
package com.fenvevo.designlib.circuitui.models

import android.graphics.drawable.Drawable

data class OnboardingSlide(
    val image: Drawable,
    val title: String,
    val body: String,
    val buttonText: String
)
