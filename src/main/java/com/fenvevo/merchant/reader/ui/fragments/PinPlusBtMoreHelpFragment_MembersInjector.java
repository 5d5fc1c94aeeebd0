/*
 * Fills the three injected dependency fields of a PinPlusBtMoreHelpFragment from the providers
 * held by this injector. The providers are captured once, either through the constructor or
 * through the static create factory. Each call to injectMembers then calls get on every provider
 * and hands each result to a matching static setter. The setters write the fragment's fields
 * directly, so those fields must be visible from this package.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PinPlusBtMoreHelpFragment_MembersInjector implements MembersInjector<PinPlusBtMoreHelpFragment> {
  // Supplies the value written into the fragment's mReaderConfigurationModel field each time
  // injectMembers runs.
  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<ReaderOSUtils> mOSUtilsReaderProvider;

  // Only stores the providers; nothing is read from them until injectMembers is called.
  public PinPlusBtMoreHelpFragment_MembersInjector(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<ReaderOSUtils> mOSUtilsReaderProvider) {
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mOSUtilsReaderProvider = mOSUtilsReaderProvider;
  }

  // Static factory that does the same as the constructor, so callers can build the injector
  // without calling new.
  public static MembersInjector<PinPlusBtMoreHelpFragment> create(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<ReaderOSUtils> mOSUtilsReaderProvider) {
    return new PinPlusBtMoreHelpFragment_MembersInjector(mReaderConfigurationModelProvider, mReaderPreferencesManagerProvider, mOSUtilsReaderProvider);
  }

  @Override
  public void injectMembers(PinPlusBtMoreHelpFragment instance) {
    // Assigns in a fixed order: configuration model, then preferences manager, then OS utilities.
    // A provider is asked again on every call, so injecting the same fragment twice replaces its
    // fields with whatever the providers return at that moment.
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMOSUtilsReader(instance, mOSUtilsReaderProvider.get());
  }

  // Sets one field without going through a provider, so a caller that already holds the value can
  // inject just this dependency.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(PinPlusBtMoreHelpFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(PinPlusBtMoreHelpFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment.mOSUtilsReader")
  public static void injectMOSUtilsReader(PinPlusBtMoreHelpFragment instance,
      ReaderOSUtils mOSUtilsReader) {
    instance.mOSUtilsReader = mOSUtilsReader;
  }
}
