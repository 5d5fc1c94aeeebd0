/*
 * Fills the two public injected fields of a CheckoutAnimationController, the preferences manager
 * and then the reader helper, by looking each type up in the given Toothpick scope.
 */
package com.fenvevo.merchant.reader.ui.animations;

import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutAnimationController$$MemberInjector implements MemberInjector<CheckoutAnimationController> {
  @Override
  public void inject(CheckoutAnimationController target, Scope scope) {
    // Inject-annotated members
      target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
      target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
  }
}
