/*
 * Dagger factory that builds the tone emitter by pulling a ToneSource and a LoggerFactory from
 * their providers and passing them to AudioModule.provideToneEmitter. Singleton caching belongs to
 * the component, and this factory builds a new emitter on every get().
 */
package com.s.hu;

import com.s.hr.ToneSource;
import com.stripe.hardware.audio.EmvAudioToneEmitter;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ToneEmitterFactory implements Factory {
   private final AudioModule module;
   private final Provider<ToneSource> toneSourceProvider;
   private final Provider<LoggerFactory> loggerFactoryProvider;

   public ToneEmitterFactory(AudioModule module, Provider<ToneSource> toneSourceProvider, Provider<LoggerFactory> loggerFactoryProvider) {
      this.module = module;
      this.toneSourceProvider = toneSourceProvider;
      this.loggerFactoryProvider = loggerFactoryProvider;
   }

   /**
    * Calls both providers on every invocation, so any unscoped dependency is created afresh each
    * time.
    */
   public EmvAudioToneEmitter createToneEmitter() {
      return proxyProvideToneEmitter(this.module, this.toneSourceProvider.get(), this.loggerFactoryProvider.get());
   }

   public static ToneEmitterFactory create(AudioModule module, Provider<ToneSource> toneSourceProvider, Provider<LoggerFactory> loggerFactoryProvider) {
      return new ToneEmitterFactory(module, toneSourceProvider, loggerFactoryProvider);
   }

   /**
    * checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    */
   public static EmvAudioToneEmitter proxyProvideToneEmitter(AudioModule instance, ToneSource toneSource, LoggerFactory loggerFactory) {
      EmvAudioToneEmitter emitter = Preconditions.checkNotNullFromProvides(instance.provideToneEmitter(toneSource, loggerFactory));
      return emitter;
   }

   /**
    * Untyped entry point from the raw Factory interface; it delegates to createToneEmitter.
    */
   @Override
   public Object get() {
      return this.createToneEmitter();
   }
}
