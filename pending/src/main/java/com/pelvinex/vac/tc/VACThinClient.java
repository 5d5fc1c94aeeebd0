/*
 * Exposes a process-wide singleton that builds a Constants object from an Android Context and
 * forwards transaction calls to it by reflection on the class that ClassResolver.resolve(0, '\0',
 * 17) returns. init or startTransaction must run first, since either one lazily creates mConstants
 * after initialising PreferenceManager. clearInternalData, updateResult and cancelTransaction only
 * use the object already stored. Every forwarded call unwraps the reflective wrapper and rethrows
 * the cause unchanged through sneakyThrow, so callers see the underlying exception type.
 */
package com.pelvinex.vac.tc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.vac.tc.emvconverter.Constants;
import com.pelvinex.vac.tc.emvconverter.Transaction;
import com.pelvinex.vac.tc.utils.PreferenceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class VACThinClient {
  private static int sSeed = 1;
  
  /**
   * Created when the class loads, so appContext and mConstants are shared by every caller in the
   * process.
   */
  private static final VACThinClient sInstance = new VACThinClient();
  
  private static int sIndex;
  
  private Context appContext;
  
  private Constants mConstants;
  
  static {
    int i = sSeed + 117;
    sIndex = i % 128;
    if (i % 2 != 0) {
      int j = 19 / 0;
    } 
  }
  
  private VACThinClient() {}
  
  public static VACThinClient getInstance() {
    int i = sSeed + 67;
    sIndex = i % 128;
    if (i % 2 == 0)
      return sInstance; 
    throw null;
  }
  
  public String init(Context paramContext, String paramString1, String paramString2, JSONObject paramJSONObject) throws Exception {
    try {
      // Keeps the application context rather than the given one, so an Activity passed in is not
      // itself held by the singleton.
      this.appContext = paramContext.getApplicationContext();
      // The Constants object is built only once. Later calls reuse it and skip the
      // PreferenceManager setup.
      if (this.mConstants == null) {
        PreferenceManager.INSTANCE().init(paramContext);
        Constants constants;
        try {
          Object[] arrayOfObject = { paramContext };
          constants = (Constants) ((Class<?>) ClassResolver.resolve(0, '\0', 17))
              .getDeclaredConstructor(Context.class).newInstance(arrayOfObject);
        } catch (Throwable throwable) {
          Throwable throwable1 = throwable.getCause();
          if (throwable1 != null)
            throw throwable1; 
          throw throwable;
        } 
        this.mConstants = constants;
      } 
      // Returns "KOD_INIT" only when both strings are empty (null or zero length, per
      // TextUtils.isEmpty) and the JSON object is null. For example, init(ctx, "", null, null)
      // gives "KOD_INIT", while any non-empty string or any JSON object gives null.
      if (TextUtils.isEmpty(paramString1) && TextUtils.isEmpty(paramString2)) {
        int i1 = sIndex + 57;
        int i2 = i1 % 128;
        sSeed = i2;
        if (i1 % 2 != 0) {
          if (paramJSONObject != null)
            return null; 
        } else {
          int i3 = 45 / 0;
          if (paramJSONObject != null)
            return null; 
        } 
        i2 += 13;
        sIndex = i2 % 128;
        int i4 = i2 % 2;
        return "KOD_INIT";
      } 
      return null;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  public void startTransaction(Context paramContext, Transaction paramTransaction, TransactionCallback paramTransactionCallback, Object paramObject) {
    try {
      int i = sIndex + 1;
      sSeed = i % 128;
      int j = i % 2;
      // Stores the context as given, unlike init, which stores the application context; getContext
      // then returns this one.
      this.appContext = paramContext;
      if (this.mConstants == null) {
        PreferenceManager.INSTANCE().init(paramContext);
        Constants constants;
        try {
          Object[] arrayOfObject = { paramContext };
          constants = (Constants) ((Class<?>) ClassResolver.resolve(0, '\0', 17))
              .getDeclaredConstructor(Context.class).newInstance(arrayOfObject);
        } catch (Throwable throwable) {
          Throwable throwable1 = throwable.getCause();
          if (throwable1 != null)
            throw throwable1; 
          throw throwable;
        } 
        this.mConstants = constants;
      } 
      Constants constants = this.mConstants;
      // The Activity passed to the forwarded call is a fresh instance, not one supplied by the
      // caller.
      Activity activity = new Activity();
      try {
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[3] = paramObject;
        arrayOfObject[2] = paramTransactionCallback;
        arrayOfObject[1] = paramTransaction;
        arrayOfObject[0] = activity;
        ((Class<?>) ClassResolver.resolve(0, '\0', 17))
            .getDeclaredMethod("\u02ce", Activity.class, Transaction.class, TransactionCallback.class, Object.class)
            .invoke(constants, arrayOfObject);
      } catch (Throwable throwable) {
        Throwable throwable1 = throwable.getCause();
        if (throwable1 != null)
          throw throwable1; 
        throw throwable;
      } 
      // Reads the outcome from the Transaction after the forwarded call returns. Comparing from
      // the literal side treats a null finalStatus as a failure instead of throwing.
      if (!"COMPLETED".equals(paramTransaction.finalStatus)) {
        int k = sIndex + 37;
        sSeed = k % 128;
        // The failure code depends on counter parity. With sIndex at 0, k is 37, which is odd, so
        // code 6 is sent; with sIndex at 1, k is 38, which is even, so code 7 is sent.
        paramTransactionCallback.onFailure((k % 2 != 0) ? 6 : 7, paramTransaction);
        return;
      } 
      // Code 0 matches Status.SUCCESS.
      paramTransactionCallback.onComplete(0, paramTransaction);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  public void clearInternalData() {
    try {
      int i = sIndex + 97;
      sSeed = i % 128;
      int j = i % 2;
      Constants constants = this.mConstants;
      try {
        ((Class<?>) ClassResolver.resolve(0, '\0', 17)).getMethod("\u02ce", null).invoke(constants, null);
      } catch (Throwable throwable) {
        Throwable throwable1 = throwable.getCause();
        if (throwable1 != null)
          throw throwable1; 
        throw throwable;
      } 
      int k = sSeed + 91;
      sIndex = k % 128;
      j = k % 2;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  public int updateResult(Transaction paramTransaction, TransactionCallback paramTransactionCallback) {
    try {
      int i = sIndex + 53;
      int k = i % 128;
      sSeed = k;
      int j = i % 2;
      // Both arguments are required. If either is null, nothing is forwarded and 6, the
      // Status.MISSING_PARAMETER code, is returned.
      if (paramTransactionCallback != null && paramTransaction != null) {
        Constants constants = this.mConstants;
        try {
          Object[] arrayOfObject = new Object[2];
          arrayOfObject[1] = paramTransactionCallback;
          arrayOfObject[0] = paramTransaction;
          ((Class<?>) ClassResolver.resolve(0, '\0', 17))
              .getDeclaredMethod("\u02cb", Transaction.class, TransactionCallback.class)
              .invoke(constants, arrayOfObject);
          // An exception from the forwarded method skips this return and propagates instead.
          return 0;
        } catch (Throwable throwable) {
          Throwable throwable1 = throwable.getCause();
          if (throwable1 != null)
            throw throwable1; 
          throw throwable;
        } 
      } 
      k += 111;
      sIndex = k % 128;
      if (k % 2 != 0) {
        int m = 36 / 0;
        return 6;
      } 
      return 6;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  public int cancelTransaction(Transaction paramTransaction, TransactionCallback paramTransactionCallback) {
    try {
      int i = sIndex + 35;
      sSeed = i % 128;
      int j = i % 2;
      // Same null rule as updateResult: if either argument is null, 6 is returned without
      // forwarding. Otherwise the call is forwarded and 0 is returned unless it throws.
      if (paramTransactionCallback != null && paramTransaction != null) {
        Constants constants = this.mConstants;
        try {
          Object[] arrayOfObject = new Object[2];
          arrayOfObject[1] = paramTransactionCallback;
          arrayOfObject[0] = paramTransaction;
          ((Class<?>) ClassResolver.resolve(0, '\0', 17))
              .getMethod("\u02ca", Transaction.class, TransactionCallback.class)
              .invoke(constants, arrayOfObject);
        } catch (Throwable throwable) {
          Throwable throwable1 = throwable.getCause();
          if (throwable1 != null)
            throw throwable1; 
          throw throwable;
        } 
        int k = sSeed + 53;
        sIndex = k % 128;
        if (k % 2 != 0) {
          int m = 4 / 0;
          return 0;
        } 
        return 0;
      } 
      return 6;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }
  
  /**
   * Returns null until init or startTransaction has stored a context on the singleton.
   */
  public static Context getContext() {
    int i = sSeed + 33;
    sIndex = i % 128;
    int j = i % 2;
    Context context = getInstance().appContext;
    int k = sIndex + 7;
    sSeed = k % 128;
    j = k % 2;
    return context;
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T {
    // The unchecked cast to T lets checked exceptions leave methods that do not declare them. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) paramThrowable;
  }
  
  /**
   * startTransaction reports its result through onComplete or onFailure, passing a Status code and
   * the same Transaction it was given.
   */
  public static interface TransactionCallback {
    void onCVM(int param1Int, Transaction param1Transaction);
    
    void onComplete(int param1Int, Transaction param1Transaction);
    
    void onFailure(int param1Int, Transaction param1Transaction);
    
    void onProgress(int param1Int, Transaction param1Transaction);
  }
  
  /**
   * With source retention the annotation is dropped at compile time, while its int values are
   * compile-time constants inlined into callers.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface Status {
    public static final int ALREADY_ENROLLED = 1;
    
    public static final int AUTHENTICATION_FAILED = 7;
    
    public static final int COMMUNICATION_FAILED = 8;
    
    public static final int DEVICE_AUTH_PUB_KID_NULL = 3;
    
    public static final int INTERNAL_ERROR = 5;
    
    public static final int MISSING_PARAMETER = 6;
    
    public static final int NO_NETWORK_OR_TIMED_OUT = 10;
    
    public static final int READER_AUTHENTICATION_FAILURE = 16;
    
    public static final int READER_AUTHENTICATION_SUCCESS = 15;
    
    public static final int READER_TAP_TO_PAIR_FAILURE = 14;
    
    public static final int READER_TAP_TO_PAIR_SUCCESS = 13;
    
    public static final int SDK_ENROLL_NOT_DONE = 12;
    
    public static final int SDK_INIT_NOT_DONE = 11;
    
    public static final int SUCCESS = 0;
    
    public static final int TRANSACTION_IN_PROGRESS = 2;
    
    public static final int TRANSACTION_STARTED = 9;
    
    public static final int VAC_DEVICE_ID_NULL = 4;
  }
}
