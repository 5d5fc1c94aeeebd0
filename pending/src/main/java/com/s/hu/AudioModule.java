/*
 * Dagger module that wires the audio tone stack: the AudioManager feeds a SineToneSource, which
 * becomes a DefaultToneEmitter together with a logger, and the Application is wrapped as the
 * AppContext.
 */
package com.s.hu;

import android.app.Application;
import android.media.AudioManager;

import com.s.hr.AppContext;
import com.s.hr.ContextHolder;
import com.s.audio.DefaultToneEmitter;
import com.s.hr.SineToneSource;
import com.s.hr.ToneSource;
import com.stripe.hardware.audio.EmvAudioToneEmitter;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.Provides;
import dagger.Reusable;

import javax.inject.Singleton;

import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

@dagger.Module
public final class AudioModule {
   /**
    * Singleton scope keeps one emitter per component, and its logger is created for the
    * DefaultToneEmitter class.
    */
   @Provides
   @Singleton
   @NotNull
   public final EmvAudioToneEmitter provideToneEmitter(@NotNull ToneSource toneSource, @NotNull LoggerFactory loggerFactory) {
      EmvAudioToneEmitter emitter = new DefaultToneEmitter(toneSource, loggerFactory.create(Reflection.getOrCreateKotlinClass(DefaultToneEmitter.class)));
      return emitter;
   }

   @Provides
   @Reusable
   @NotNull
   public final AppContext provideAppContext(@NotNull Application application) {
      AppContext holder = new ContextHolder(application);
      return holder;
   }

   /**
    * Reusable scope lets Dagger share an instance but does not guarantee only one, and the sample
    * rate is read again on each construction.
    */
   @Provides
   @Reusable
   @NotNull
   public final ToneSource provideToneSource(@NotNull AudioManager manager) {
      ToneSource source = new SineToneSource(manager);
      return source;
   }
}
