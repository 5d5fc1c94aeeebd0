/*
 * Holds the internal TTS Dagger component, built from an Android Context and a TtsComponent.
 */
package com.fenvevo.tts.api.di

import android.content.Context
import com.fenvevo.tts.implementation.di.DaggerTtsInternalComponent
import com.fenvevo.tts.implementation.di.TtsInternalComponent

object TtsDaggerHandler {
    /**
     * Only this object assigns it, and reading it before setupDaggerHandler runs throws.
     */
    internal lateinit var ttsInternalComponent: TtsInternalComponent
        private set

    fun setupDaggerHandler(context: Context, ttsComponent: TtsComponent) {
        // Each call replaces any previously built component.
        ttsInternalComponent = DaggerTtsInternalComponent.factory().create(context, ttsComponent)
    }
}
