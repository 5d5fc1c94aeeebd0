/*
 * Dagger qualifier that marks the optional embedded Adapter binding.
 */
package com.stripe.stripeterminal.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
internal annotation class EmbeddedAdapter
