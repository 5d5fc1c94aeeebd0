/*
 * Fills the two injected fields of a PinPlusErrorFragment from providers stored at construction.
 * injectMembers asks each provider for a value and passes it to a static setter that writes the
 * field directly. The setters can also be called on their own with a value already at hand.
 */
package com.fenvevo.merchant.reader.ui.fragments;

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
public final class PinPlusErrorFragment_MembersInjector implements MembersInjector<PinPlusErrorFragment> {
  // Source of the configuration model whose support phone number the error text shows.
  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<ReaderOSUtils> mOSUtilsReaderProvider;

  public PinPlusErrorFragment_MembersInjector(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderOSUtils> mOSUtilsReaderProvider) {
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mOSUtilsReaderProvider = mOSUtilsReaderProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<PinPlusErrorFragment> create(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderOSUtils> mOSUtilsReaderProvider) {
    return new PinPlusErrorFragment_MembersInjector(mReaderConfigurationModelProvider, mOSUtilsReaderProvider);
  }

  @Override
  public void injectMembers(PinPlusErrorFragment instance) {
    // The configuration model is set first and the OS utilities second. Providers are queried on
    // every call, so a repeated injection overwrites both fields.
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMOSUtilsReader(instance, mOSUtilsReaderProvider.get());
  }

  // Writes the field directly, which needs it to be non-private and reachable from this package.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(PinPlusErrorFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment.mOSUtilsReader")
  public static void injectMOSUtilsReader(PinPlusErrorFragment instance,
      ReaderOSUtils mOSUtilsReader) {
    instance.mOSUtilsReader = mOSUtilsReader;
  }
}
