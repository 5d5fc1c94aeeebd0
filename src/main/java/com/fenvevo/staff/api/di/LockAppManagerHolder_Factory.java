/*
 * Dagger factory for LockAppManagerHolder, whose only dependency is an Optional LockAppManager, so
 * the holder is built even when that Optional is empty.
 */
package com.fenvevo.staff.api.di;

import com.fenvevo.staff.api.LockAppManager;

import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class LockAppManagerHolder_Factory implements Factory<LockAppManagerHolder> {
  private final Provider<Optional<LockAppManager>> lockAppManagerProvider;

  public LockAppManagerHolder_Factory(Provider<Optional<LockAppManager>> lockAppManagerProvider) {
    this.lockAppManagerProvider = lockAppManagerProvider;
  }

  @Override
  public LockAppManagerHolder get() {
    // The Optional is taken from the provider on each call and passed through unchanged; an empty
    // one is not rejected here.
    return newInstance(lockAppManagerProvider.get());
  }

  public static LockAppManagerHolder_Factory create(
      Provider<Optional<LockAppManager>> lockAppManagerProvider) {
    return new LockAppManagerHolder_Factory(lockAppManagerProvider);
  }

  public static LockAppManagerHolder newInstance(
      Optional<LockAppManager> lockAppManager) {
    return new LockAppManagerHolder(lockAppManager);
  }
}
