/*
 * Fills the three injectable public fields of ReaderModuleCoreState from Dagger providers. The
 * constructor or create stores the providers. injectMembers then calls get on each and writes the
 * result through a static helper, in the order config provider, reader core manager, logout
 * utilities. Each static helper assigns one field directly, so it can set that field without
 * touching the others.
 */
package com.fenvevo.merchant.reader;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderModuleCoreState_MembersInjector implements MembersInjector<ReaderModuleCoreState> {
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider;

  public ReaderModuleCoreState_MembersInjector(Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider) {
    this.mConfigProvider = mConfigProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mLogoutReaderUtilsProvider = mLogoutReaderUtilsProvider;
  }

  public static MembersInjector<ReaderModuleCoreState> create(
      Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<LogoutReaderUtils> mLogoutReaderUtilsProvider) {
    return new ReaderModuleCoreState_MembersInjector(mConfigProvider, mReaderCoreManagerProvider, mLogoutReaderUtilsProvider);
  }

  @Override
  public void injectMembers(ReaderModuleCoreState instance) {
    // Each injection asks the providers for new values, so two targets share objects only if the
    // providers return the same ones.
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    // ReaderModuleCoreState copies this field into a static right after injection returns, so it
    // has to be set by the end of this method.
    injectMLogoutReaderUtilsProvider(instance, mLogoutReaderUtilsProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ReaderModuleCoreState.mConfigProvider")
  public static void injectMConfigProvider(ReaderModuleCoreState instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ReaderModuleCoreState.mReaderCoreManager")
  public static void injectMReaderCoreManager(ReaderModuleCoreState instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ReaderModuleCoreState.mLogoutReaderUtilsProvider")
  public static void injectMLogoutReaderUtilsProvider(ReaderModuleCoreState instance,
      LogoutReaderUtils mLogoutReaderUtilsProvider) {
    instance.mLogoutReaderUtilsProvider = mLogoutReaderUtilsProvider;
  }
}
