/*
 * Dagger factory that obtains an AudioManager from its provider and hands it to
 * AudioModule.provideToneSource, so each get() yields a new SineToneSource unless the component
 * caches it.
 */
package com.s.hu;

import android.media.AudioManager;

import com.s.hr.ToneSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ToneSourceFactory implements Factory {
   private final AudioModule module;
   private final Provider<AudioManager> managerProvider;

   public ToneSourceFactory(AudioModule module, Provider<AudioManager> managerProvider) {
      this.module = module;
      this.managerProvider = managerProvider;
   }

   /**
    * The AudioManager is fetched from the provider on every call and never stored.
    */
   public ToneSource createToneSource() {
      return proxyProvideToneSource(this.module, this.managerProvider.get());
   }

   public static ToneSourceFactory create(AudioModule module, Provider<AudioManager> managerProvider) {
      return new ToneSourceFactory(module, managerProvider);
   }

   /**
    * Throws NullPointerException if provideToneSource returns null.
    */
   public static ToneSource proxyProvideToneSource(AudioModule instance, AudioManager manager) {
      ToneSource source = Preconditions.checkNotNullFromProvides(instance.provideToneSource(manager));
      return source;
   }

   /**
    * Raw Factory entry point that returns a ToneSource typed as Object.
    */
   @Override
   public Object get() {
      return this.createToneSource();
   }
}
