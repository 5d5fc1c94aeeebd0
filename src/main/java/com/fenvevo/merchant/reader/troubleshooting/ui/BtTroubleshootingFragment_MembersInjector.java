/*
 * Fills the three fields declared on BtTroubleshootingFragment from providers fixed at
 * construction. Because the class is abstract, the per-field static setters are the reusable part.
 * BtResetHomeFragment_MembersInjector calls them to set these inherited fields on its subclass
 * before setting the subclass's own fields. injectMembers runs the same three setters in field
 * order, querying each provider once.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BtTroubleshootingFragment_MembersInjector implements MembersInjector<BtTroubleshootingFragment> {
  /**
   * Providers are held for the injector's lifetime and queried anew on every injectMembers call.
   */
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider;

  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  public BtTroubleshootingFragment_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mBtTroubleshootingPresenterProvider = mBtTroubleshootingPresenterProvider;
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
  }

  public static MembersInjector<BtTroubleshootingFragment> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider) {
    return new BtTroubleshootingFragment_MembersInjector(mReaderPreferencesManagerProvider, mBtTroubleshootingPresenterProvider, mObservabilityAdapterProvider);
  }

  @Override
  public void injectMembers(BtTroubleshootingFragment instance) {
    // The order is preferences manager, then presenter, then observability adapter, and the
    // subclass injector calls these setters in the same order.
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMBtTroubleshootingPresenter(instance, mBtTroubleshootingPresenterProvider.get());
    injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
  }

  /**
   * The parameter type is the abstract base, so these setters accept any subclass instance. The
   * annotation names the field, which must stay accessible because it is written directly.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(BtTroubleshootingFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment.mBtTroubleshootingPresenter")
  public static void injectMBtTroubleshootingPresenter(BtTroubleshootingFragment instance,
      BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter) {
    instance.mBtTroubleshootingPresenter = mBtTroubleshootingPresenter;
  }

  /**
   * Stores the adapter exactly as given. This is the last inherited field that subclass injectors
   * set before their own.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment.mObservabilityAdapter")
  public static void injectMObservabilityAdapter(BtTroubleshootingFragment instance,
      ReaderObservabilityAdapterApi mObservabilityAdapter) {
    instance.mObservabilityAdapter = mObservabilityAdapter;
  }
}
