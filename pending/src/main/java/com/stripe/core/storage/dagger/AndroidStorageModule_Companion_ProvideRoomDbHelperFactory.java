/*
 * Supplies a RoomDbHelper for Dagger. get() takes a Context from the injected provider and passes
 * it to the companion's provideRoomDbHelper, which must not return null.
 */
package com.stripe.core.storage.dagger;

import android.content.Context;

import com.stripe.core.storage.RoomDbHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class AndroidStorageModule_Companion_ProvideRoomDbHelperFactory implements Factory<RoomDbHelper> {
  private final Provider<Context> contextProvider;

  public AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomDbHelper get() {
    // Each get() calls the companion method again, because this factory keeps no instance; any
    // reuse has to come from whatever wraps the factory.
    return provideRoomDbHelper(contextProvider.get());
  }

  public static AndroidStorageModule_Companion_ProvideRoomDbHelperFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // The javax.inject provider is adapted with Providers.asDaggerProvider, so both create
    // overloads store the same field type.
    return new AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AndroidStorageModule_Companion_ProvideRoomDbHelperFactory create(
      Provider<Context> contextProvider) {
    return new AndroidStorageModule_Companion_ProvideRoomDbHelperFactory(contextProvider);
  }

  public static RoomDbHelper provideRoomDbHelper(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // rather than handing null to the graph.
    return Preconditions.checkNotNullFromProvides(AndroidStorageModule.Companion.provideRoomDbHelper(context));
  }
}
