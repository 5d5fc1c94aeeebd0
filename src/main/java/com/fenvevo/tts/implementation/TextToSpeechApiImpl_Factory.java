/*
 * Dagger factory that builds a TextToSpeechApiImpl from a TextToSpeechFactory. The static create
 * is how the component obtains this factory. get then resolves the TextToSpeechFactory provider
 * and passes the result to newInstance, which does the actual construction.
 */
package com.fenvevo.tts.implementation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TextToSpeechApiImpl_Factory implements Factory<TextToSpeechApiImpl> {
  private final Provider<TextToSpeechFactory> textToSpeechFactoryProvider;

  public TextToSpeechApiImpl_Factory(
      Provider<TextToSpeechFactory> textToSpeechFactoryProvider) {
    this.textToSpeechFactoryProvider = textToSpeechFactoryProvider;
  }

  @Override
  public TextToSpeechApiImpl get() {
    // Each call builds a new TextToSpeechApiImpl, and no instance is kept here.
    return newInstance(textToSpeechFactoryProvider.get());
  }

  public static TextToSpeechApiImpl_Factory create(
      Provider<TextToSpeechFactory> textToSpeechFactoryProvider) {
    return new TextToSpeechApiImpl_Factory(textToSpeechFactoryProvider);
  }

  public static TextToSpeechApiImpl newInstance(TextToSpeechFactory textToSpeechFactory) {
    return new TextToSpeechApiImpl(textToSpeechFactory);
  }
}
