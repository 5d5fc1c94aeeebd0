/*
 * Builds the module's internal Dagger component from an Android Context and the outer offline
 * module component. Callers first get a Factory from factory(), then call create(), which checks
 * both arguments for null before building the implementation. The implementation's constructor
 * body is empty, so neither argument is kept once construction finishes.
 */
package com.fenvevo.merchant.reader.offline.di;

import android.content.Context;

import com.fenvevo.merchant.reader.offline.di.dagger.ReaderOfflineModuleComponent;

import dagger.internal.Preconditions;

public final class DaggerReaderOfflineModuleInternalComponent {
  private DaggerReaderOfflineModuleInternalComponent() {
  }

  public static ReaderOfflineModuleInternalComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements ReaderOfflineModuleInternalComponent.Factory {
    private Factory() {
    }

    @Override
    public ReaderOfflineModuleInternalComponent create(Context context,
        ReaderOfflineModuleComponent readerOfflineModuleComponent) {
      // Preconditions.checkNotNull throws NullPointerException, so a null context fails here
      // before any component exists. The outer component is checked the same way on the next line.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(readerOfflineModuleComponent);
      // The implementation constructor takes the outer component first and the context second, the
      // reverse of create(), so both arguments must be passed in that swapped order.
      return new ReaderOfflineModuleInternalComponentImpl(readerOfflineModuleComponent, context);
    }
  }

  public static final class ReaderOfflineModuleInternalComponentImpl implements ReaderOfflineModuleInternalComponent {
    private final ReaderOfflineModuleInternalComponentImpl readerOfflineModuleInternalComponentImpl = this;

    private ReaderOfflineModuleInternalComponentImpl(
        ReaderOfflineModuleComponent readerOfflineModuleComponent,
        Context context) {
    }
  }
}
