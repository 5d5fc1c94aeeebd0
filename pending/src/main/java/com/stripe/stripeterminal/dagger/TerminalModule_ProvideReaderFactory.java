/*
 * Supplies a Reader, which may be null, by passing a TerminalStatusManager to
 * TerminalModule.provideReader(). Unlike the other TerminalModule factories here, it applies no
 * null check and records no scope. Each get() fetches a status manager and asks the module anew,
 * and a null Reader is returned as is.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideReaderFactory implements Factory<Reader> {
  private final TerminalModule module;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  public TerminalModule_ProvideReaderFactory(TerminalModule module,
      Provider<TerminalStatusManager> statusManagerProvider) {
    this.module = module;
    this.statusManagerProvider = statusManagerProvider;
  }

  @Override
  @Nullable
  public Reader get() {
    // The status manager is resolved before the module method runs, so its provider is invoked
    // even when the module ends up returning null.
    return provideReader(module, statusManagerProvider.get());
  }

  public static TerminalModule_ProvideReaderFactory create(TerminalModule module,
      Provider<TerminalStatusManager> statusManagerProvider) {
    return new TerminalModule_ProvideReaderFactory(module, statusManagerProvider);
  }

  @Nullable
  public static Reader provideReader(TerminalModule instance,
      TerminalStatusManager statusManager) {
    return instance.provideReader(statusManager);
  }
}
