/*
 * Injects a PinPlusBtToggleFragment in two passes: the BtTroubleshootingFragment injector first
 * sets the presenter, preferences manager and crash tracker, then the Bluetooth helper, Bluetooth
 * state-change helper and reader configuration model are taken from the same scope.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusBtToggleFragment$$MemberInjector implements MemberInjector<PinPlusBtToggleFragment> {
  /**
   * Declared with a raw type, so it accepts a PinPlusBtToggleFragment target without a cast.
   */
  private MemberInjector superMemberInjector = new BtTroubleshootingFragment$$MemberInjector();

  @Override public void inject(PinPlusBtToggleFragment target, Scope scope) {
    // Runs first, so the shared fields are already set before the Bluetooth lookups begin.
    this.superMemberInjector.inject(target, scope);
    target.mBluetoothHelper = scope.getInstance(BluetoothHelper.class);
    target.mBluetoothStateChangeHelper = scope.getInstance(BluetoothStateChangeHelper.class);
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
  }
}
