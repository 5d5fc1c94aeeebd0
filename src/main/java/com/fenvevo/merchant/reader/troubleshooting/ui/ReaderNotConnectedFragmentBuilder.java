/*
 * Packs a caller and a mode into a Bundle to create a ReaderNotConnectedFragment, then reads them
 * back into that fragment's fields; build attaches the arguments, and injectArguments must run
 * only after they are set.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.os.Bundle;

public final class ReaderNotConnectedFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ReaderNotConnectedFragmentBuilder(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
    mArguments.putSerializable("caller", caller);
    mArguments.putSerializable("mode", mode);
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks either key, so a
   * fragment created without this builder fails here instead of running without its settings.
   */
  public static final void injectArguments(ReaderNotConnectedFragment instance) {
    Bundle args = instance.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("caller")) {
      throw new IllegalStateException("required argument caller is not set");
    }

    // The caller is assigned before the mode key is checked, so a missing mode throws after
    // mCaller has already been set.
    instance.mCaller = (BtTroubleshootingActivity.Caller) args.getSerializable("caller");
    if (!args.containsKey("mode")) {
      throw new IllegalStateException("required argument mode is not set");
    }

    instance.mMode = (BtTroubleshootingActivity.Mode) args.getSerializable("mode");
  }

  public static ReaderNotConnectedFragment newReaderNotConnectedFragment(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
    return new ReaderNotConnectedFragmentBuilder(caller, mode).build();
  }

  public ReaderNotConnectedFragment build() {
    ReaderNotConnectedFragment instance = new ReaderNotConnectedFragment();
    instance.setArguments(mArguments);
    return instance;
  }
}
