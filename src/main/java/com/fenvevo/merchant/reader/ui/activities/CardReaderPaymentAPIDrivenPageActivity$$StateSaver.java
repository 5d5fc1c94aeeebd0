/*
 * Copies the four @State fields of the payment activity into a Bundle and back, keyed by their
 * field names, so the StateSaver calls in that activity can carry them across recreation. The flow
 * state travels as a Serializable, the screen reference as a String and the two flags as booleans.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;

import java.util.HashMap;

public class CardReaderPaymentAPIDrivenPageActivity$$StateSaver<T extends CardReaderPaymentAPIDrivenPageActivity>
    extends Injector.Object<T>
{
  /**
   * Passed to the helper with this class's name and left empty here.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = 
    new InjectionHelper("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity$$StateSaver", BUNDLERS);
  
  /**
   * Reads the same keys save writes; renaming a key on only one side would lose that field on
   * restore.
   */
  public void restore(T target, Bundle bundle)
  {
    target.mAddToBackStack = HELPER.getBoolean(bundle, "mAddToBackStack");
    target.mCardReaderPaymentFlowState = ((CardReaderPaymentFlowState) HELPER.getSerializable(bundle, "mCardReaderPaymentFlowState"));
    target.mScreenRef = HELPER.getString(bundle, "mScreenRef");
    target.mWentToBackgroundDuringPayment = 
      HELPER.getBoolean(bundle, "mWentToBackgroundDuringPayment");
  }
  
  public void save(T target, Bundle bundle)
  {
    HELPER.putBoolean(bundle, "mAddToBackStack", target.mAddToBackStack);
    HELPER.putSerializable(bundle, "mCardReaderPaymentFlowState", target.mCardReaderPaymentFlowState);
    HELPER.putString(bundle, "mScreenRef", target.mScreenRef);
    HELPER.putBoolean(bundle, "mWentToBackgroundDuringPayment", target.mWentToBackgroundDuringPayment);
  }
}
