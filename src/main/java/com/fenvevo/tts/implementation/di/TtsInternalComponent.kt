/*
 * Dagger component that can use the provision methods of TtsComponent as a dependency. It is built
 * only through its factory, which takes the application Context as a bound instance together with
 * a TtsComponent.
 */
package com.fenvevo.tts.implementation.di

import android.content.Context
import com.fenvevo.tts.api.di.TtsComponent
import dagger.BindsInstance
import dagger.Component
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Singleton
@Component(dependencies = [TtsComponent::class])
internal interface TtsInternalComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @ApplicationContext @BindsInstance context: Context,
            ttsComponent: TtsComponent
        ): TtsInternalComponent
    }
}
