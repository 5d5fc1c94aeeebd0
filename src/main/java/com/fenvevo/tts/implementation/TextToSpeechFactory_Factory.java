/*
 * Dagger factory that builds a TextToSpeechFactory from an Android Context. create stores the
 * Context provider, and each get resolves it and passes it to newInstance.
 */
package com.fenvevo.tts.implementation;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TextToSpeechFactory_Factory implements Factory<TextToSpeechFactory> {
  private final Provider<Context> contextProvider;

  public TextToSpeechFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeechFactory get() {
    // Which Context arrives depends entirely on the binding behind contextProvider; this factory
    // neither checks nor caches it.
    return newInstance(contextProvider.get());
  }

  public static TextToSpeechFactory_Factory create(Provider<Context> contextProvider) {
    return new TextToSpeechFactory_Factory(contextProvider);
  }

  public static TextToSpeechFactory newInstance(Context context) {
    return new TextToSpeechFactory(context);
  }
}
