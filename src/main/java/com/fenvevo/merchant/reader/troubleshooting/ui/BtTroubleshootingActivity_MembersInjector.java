/*
 * Sets the presenter field of a BtTroubleshootingActivity from a provider. injectMembers queries
 * the provider once per call and assigns the result through a public static setter, which writes
 * the field directly. create is a static shortcut for the constructor.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BtTroubleshootingActivity_MembersInjector implements MembersInjector<BtTroubleshootingActivity> {
  private final Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider;

  public BtTroubleshootingActivity_MembersInjector(
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider) {
    this.mBtTroubleshootingPresenterProvider = mBtTroubleshootingPresenterProvider;
  }

  public static MembersInjector<BtTroubleshootingActivity> create(
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider) {
    return new BtTroubleshootingActivity_MembersInjector(mBtTroubleshootingPresenterProvider);
  }

  @Override
  public void injectMembers(BtTroubleshootingActivity instance) {
    // Each call fetches a fresh provider value and replaces any presenter already stored on the
    // activity.
    injectMBtTroubleshootingPresenter(instance, mBtTroubleshootingPresenterProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity.mBtTroubleshootingPresenter")
  public static void injectMBtTroubleshootingPresenter(BtTroubleshootingActivity instance,
      BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter) {
    // Writes the activity's public field directly, with no null check.
    instance.mBtTroubleshootingPresenter = mBtTroubleshootingPresenter;
  }
}
