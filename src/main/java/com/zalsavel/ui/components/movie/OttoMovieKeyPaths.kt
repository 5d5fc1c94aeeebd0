/*
 * Names the Lottie layers whose colors OttoMovie overrides, and each KeyPath matches its layer
 * name at any depth through the "**" wildcard.
 */
package com.zalsavel.ui.components.movie

import com.airbnb.lottie.model.KeyPath

/**
 * Class representing mapped Lottie KeyPaths
 */
enum class OttoMovieKeyPaths(val keyPath: KeyPath) {
    SHADOW_FILL(KeyPath("**", "Shadow Fill")),
    OUTLINE_STROKE(KeyPath("**", "Illustration Outline")),
    OUTLINE_STROKE2(KeyPath("**", "Illustration Outline 2")),
    OUTLINE_STROKE3(KeyPath("**", "Illustration Outline 3")),
    FILL(KeyPath("**", "Illustration Fill")),
    FILL2(KeyPath("**", "Illustration Fill 2")),
    FILL3(KeyPath("**", "Illustration Fill 3"));
}
