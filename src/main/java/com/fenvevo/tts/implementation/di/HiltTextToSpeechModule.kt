/*
 * Hilt module in the singleton component that binds TextToSpeechImpl as TextToSpeechApi, scoped so
 * the whole component shares one instance.
 */
package com.fenvevo.tts.implementation.di

import com.fenvevo.tts.api.TextToSpeechApi
import com.fenvevo.tts.implementation.TextToSpeechApiImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface HiltTextToSpeechModule {
    @Binds
    @Singleton
    fun bindTextToSpeechApi(textToSpeechApiImpl: TextToSpeechApiImpl): TextToSpeechApi
}
