/*
 * Runs when a session timer finishes. onFinish reads two values out of the shared Constants object
 * through static methods of the class that ClassResolver.resolve(0, '\0', 17) returns. It then
 * passes those values, as a Transaction and a TransactionCallback, to an instance method of that
 * same Constants object. The handler keeps no state of its own beyond the Constants reference
 * given at construction, so it must be built with the object whose pending work it should finish.
 */
package com.pelvinex.vac.tc;

import com.pelvinex.vac.tc.emvconverter.Constants;
import com.pelvinex.vac.tc.emvconverter.Transaction;
import com.pelvinex.vac.tc.session.VisaTimerTask;

public final class TransactionTimeoutHandler implements VisaTimerTask.TimeoutCallBack {
  private static int sSeed = 1;
  
  private static int sIndex;
  
  /**
   * Both reads in onFinish take this object, and it is also the target of the final
   * instance-method call, so it must not be null.
   */
  private Constants mConstants;
  
  public TransactionTimeoutHandler(Constants paramConstants) {
    this.mConstants = paramConstants;
  }
  
  @Override
  public final void onFinish() {
    try {
      int i = sSeed + 47;
      sIndex = i % 128;
      int j = i % 2;
      Constants constants = this.mConstants;
      Object object1;
      try {
        Object[] arrayOfObject = { constants };
        object1 = ((Class<?>) ClassResolver.resolve(0, '\0', 17))
            .getDeclaredMethod("\u02cb", (Class<?>) ClassResolver.resolve(0, '\0', 17))
            .invoke(null, arrayOfObject);
      } catch (Throwable throwable) {
        // Reflection wraps an exception from the called method in InvocationTargetException.
        // Rethrowing getCause surfaces the original exception, and the wrapper itself is rethrown
        // only when there is no cause.
        Throwable throwable1 = throwable.getCause();
        if (throwable1 != null)
          throw throwable1; 
        throw throwable;
      } 
      Constants constants1 = this.mConstants;
      Object object2;
      try {
        Object[] arrayOfObject = { constants1 };
        object2 = ((Class<?>) ClassResolver.resolve(0, '\0', 17))
            .getDeclaredMethod("\u02cf", (Class<?>) ClassResolver.resolve(0, '\0', 17))
            .invoke(null, arrayOfObject);
      } catch (Throwable throwable) {
        Throwable throwable1 = throwable.getCause();
        if (throwable1 != null)
          throw throwable1; 
        throw throwable;
      } 
      try {
        Object[] arrayOfObject = new Object[2];
        // Argument order must match the lookup below: the first value goes in as the Transaction
        // and the second as the TransactionCallback, otherwise invoke rejects the arguments.
        arrayOfObject[1] = object2;
        arrayOfObject[0] = object1;
        ((Class<?>) ClassResolver.resolve(0, '\0', 17))
            .getDeclaredMethod("\u02ca", Transaction.class, VACThinClient.TransactionCallback.class)
            .invoke(constants, arrayOfObject);
      } catch (Throwable throwable) {
        Throwable throwable1 = throwable.getCause();
        if (throwable1 != null)
          throw throwable1; 
        throw throwable;
      } 
      i = sIndex + 81;
      sSeed = i % 128;
      if (i % 2 == 0) {
        int k = 12 / 0;
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T {
    throw (T) paramThrowable;
  }
}
