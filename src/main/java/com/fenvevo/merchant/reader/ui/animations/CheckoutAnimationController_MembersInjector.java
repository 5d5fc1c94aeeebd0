/*
 * Fills the two injected fields of a CheckoutAnimationController from Dagger providers. The
 * constructor or create stores one provider per dependency. injectMembers then takes one value
 * from each and writes it through the static inject methods, preferences manager first and then
 * card reader helper. The static methods can also set a single field by themselves.
 */
package com.fenvevo.merchant.reader.ui.animations;

import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CheckoutAnimationController_MembersInjector implements MembersInjector<CheckoutAnimationController> {
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<CardReaderHelper> mCardReaderHelperProvider;

  public CheckoutAnimationController_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mCardReaderHelperProvider = mCardReaderHelperProvider;
  }

  public static MembersInjector<CheckoutAnimationController> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider) {
    return new CheckoutAnimationController_MembersInjector(mReaderPreferencesManagerProvider, mCardReaderHelperProvider);
  }

  @Override
  public void injectMembers(CheckoutAnimationController instance) {
    // get() runs on every injectMembers call, so whether two controllers share one manager depends
    // on how the provider is scoped.
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMCardReaderHelper(instance, mCardReaderHelperProvider.get());
  }

  /**
   * Assigns the field directly from this class, so the target field must not be private and must
   * stay visible within this package.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(CheckoutAnimationController instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController.mCardReaderHelper")
  public static void injectMCardReaderHelper(CheckoutAnimationController instance,
      CardReaderHelper mCardReaderHelper) {
    // Nothing is checked here, so a null argument is stored as is.
    instance.mCardReaderHelper = mCardReaderHelper;
  }
}
