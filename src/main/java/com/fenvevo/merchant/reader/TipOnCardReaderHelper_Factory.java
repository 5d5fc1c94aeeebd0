/*
 * Creates TipOnCardReaderHelper instances for Dagger from a reader preferences manager and an
 * identity model. create stores the two providers. get pulls one value from each, preferences
 * first, and passes both to newInstance, which runs the constructor and can also be called
 * directly with ready-made arguments.
 */
package com.fenvevo.merchant.reader;

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TipOnCardReaderHelper_Factory implements Factory<TipOnCardReaderHelper> {
  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<IdentityModel> identityModelProvider;

  public TipOnCardReaderHelper_Factory(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityModel> identityModelProvider) {
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.identityModelProvider = identityModelProvider;
  }

  @Override
  public TipOnCardReaderHelper get() {
    // A new helper is built on every call and the factory keeps no reference to earlier results,
    // so any sharing depends on the providers.
    return newInstance(readerPreferencesManagerProvider.get(), identityModelProvider.get());
  }

  public static TipOnCardReaderHelper_Factory create(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<IdentityModel> identityModelProvider) {
    return new TipOnCardReaderHelper_Factory(readerPreferencesManagerProvider, identityModelProvider);
  }

  public static TipOnCardReaderHelper newInstance(
      ReaderPreferencesManager readerPreferencesManager, IdentityModel identityModel) {
    return new TipOnCardReaderHelper(readerPreferencesManager, identityModel);
  }
}
