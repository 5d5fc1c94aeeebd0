/*
 * Holds the state of one payment request that arrives from another app: an affiliate key on the
 * outer model plus a lazily created APIInformation with app ID, currency, receipt contacts,
 * callback settings and extra key-value data. Callers fill APIInformation through its setters or
 * init(Intent), then getErrorMessageForApiInformation checks it against the current order. Because
 * the model is a @Singleton and APIInformation is an inner class, everything that holds the model
 * shares one request state until clearAPIInformation() or reset() drops it.
 */
package com.fenvevo.merchant.reader.models;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AffiliateModel {

  private final ReaderOSUtils mReaderOSUtils;
  /**
   * Created on first access by APIInformation(); null again after clearAPIInformation() or reset()
   * until that next access.
   */
  private APIInformation mAffiliateAPIInformation;
  /**
   * Starts empty; reset() sets it to null, which the first check in
   * getErrorMessageForApiInformation reports as a missing key.
   */
  private String mAffiliateKey = "";

  @Inject
  public AffiliateModel(ReaderOSUtils readerOSUtils) {
    mReaderOSUtils = readerOSUtils;
  }

  /**
   * Creates the holder on demand, so callers never get null here; after a clear, the next call
   * returns a fresh holder with every default restored.
   */
  public AffiliateModel.APIInformation APIInformation() {
    if (mAffiliateAPIInformation == null) {
      mAffiliateAPIInformation = new APIInformation();
    }
    return mAffiliateAPIInformation;
  }

  public void clearAPIInformation() {
    Log.dAndCrashTracker("AffiliateModel.clearAPIInformation() called");
    mAffiliateAPIInformation = null;
  }

  public String getAffiliateKey() {
    return mAffiliateKey;
  }

  /**
   * Returns the message for the first rule that fails, in a fixed order, or null when all pass;
   * calling it creates APIInformation if none exists yet.
   */
  public String getErrorMessageForApiInformation() {
    String error = null;
    if (getAffiliateKey() == null) {
      error = "No affiliate key provided";
    } else if (APIInformation().getAppId() == null) {
      error = "No app ID provided";
    } else if (APIInformation().getCurrency() == null) {
      error = "No currency provided";
    } else if (!OrderModel.Instance().getCurrency()
        .equalsIgnoreCase(APIInformation().getCurrency())) {
      error = "Currency provided doesn't match merchant currency.";
    } else if (OrderModel.Instance().getCount() == 0) {
      error = "Valid amount to charge was not provided";
    }
    return error;
  }

  /**
   * Drops both the key and the request holder in one step, while clearAPIInformation() drops only
   * the holder and keeps the key.
   */
  public void reset() {
    mAffiliateKey = null;
    mAffiliateAPIInformation = null;
  }

  /**
   * Goes through APIInformation(), so the holder is created first if needed.
   */
  public void setAccessToken(String accessToken) {
    APIInformation().setAccessToken(accessToken);
  }

  public void setAffiliateKey(String affiliateKey) {
    mAffiliateKey = affiliateKey;
  }

  /**
   * Non-static inner class: each instance is bound to its AffiliateModel, which lets init reach
   * the outer key setter and mReaderOSUtils.
   */
  public class APIInformation {

    public static final String TYPE_ACTIVITY_FOR_RESULT = "activity_for_result";
    public static final String TYPE_CALLBACK_ACTIVITY = "callback_activity";
    public static final String TYPE_CALLBACK_URL = "callback_url";

    private String mAccessToken;
    private String mAppId = "";
    /**
     * Created empty in the constructor and grown only by addAdditionalInfo; getAdditionalInfo
     * returns this same map, so edits by callers change the stored data.
     */
    private Map<String, String> mAdditionalInfo;
    private boolean mApiInformationPopulated;
    private String mCallbackActivity;
    private String mCallbackType;
    private String mCallbackUrl;
    private String mCallbackUrlFailure;
    private String mCallbackUrlSuccess;
    private String mCurrencyCode = "";
    private int mFailedResultCode;
    private String mForeignTransactionId;
    private boolean mIsStartedFromOldApi;
    private String mReceiptEmailAddress = "";
    private String mReceiptPhoneNumber = "";

    @VisibleForTesting
    APIInformation() {
      mAdditionalInfo = new HashMap<>();
    }

    /**
     * putAll overwrites values for keys already present, and a null map makes HashMap.putAll throw
     * NullPointerException.
     */
    public void addAdditionalInfo(Map<String, String> additionalInfo) {
      mAdditionalInfo.putAll(additionalInfo);
    }

    public String getAccessToken() {
      return mAccessToken;
    }

    public Map<String, String> getAdditionalInfo() {
      return mAdditionalInfo;
    }

    public String getAppId() {
      return mAppId;
    }

    public String getCallbackActivity() {
      return mCallbackActivity;
    }

    public String getCallbackType() {
      return mCallbackType;
    }

    public String getCallbackUrl() {
      return mCallbackUrl;
    }

    public String getCallbackUrlForFailure() {
      return mCallbackUrlFailure;
    }

    public String getCallbackUrlForSuccess() {
      return mCallbackUrlSuccess;
    }

    public String getCurrency() {
      return mCurrencyCode;
    }

    public int getFailedResultCode() {
      return mFailedResultCode;
    }

    public String getForeignTransactionId() {
      return mForeignTransactionId;
    }

    public String getReceiptEmailAddress() {
      return mReceiptEmailAddress;
    }

    public String getReceiptPhoneNumber() {
      return mReceiptPhoneNumber;
    }

    public void init(Intent intent) {
      Objects.toString(mReaderOSUtils.convertBundleToMap(intent.getExtras()));

      // setAffiliateKey resolves to the outer model's method, while setAccessToken resolves to
      // this class's own setter, because the inner declaration hides the outer one; a missing
      // extra stores null.
      setAffiliateKey(intent.getStringExtra("affiliate-key"));
      setAccessToken(intent.getStringExtra("access-token"));
    }

    public boolean isApiInformationPopulated() {
      return mApiInformationPopulated;
    }

    public boolean isStartedFromOldApi() {
      return mIsStartedFromOldApi;
    }

    public void setAccessToken(String accessToken) {
      mAccessToken = accessToken;
    }

    public void setApiInformationPopulated(boolean apiInformationPopulated) {
      mApiInformationPopulated = apiInformationPopulated;
    }

    public void setAppId(String appId) {
      mAppId = appId;
    }

    public void setCallbackActivity(String callbackActivity) {
      mCallbackActivity = callbackActivity;
    }

    public void setCallbackType(String callbackType) {
      mCallbackType = callbackType;
    }

    public void setCallbackUrl(String callbackUrl) {
      mCallbackUrl = callbackUrl;
    }

    public void setCallbackUrls(String successCallbackUrl, String failureCallbackUrl) {
      mCallbackUrlSuccess = successCallbackUrl;
      mCallbackUrlFailure = failureCallbackUrl;
    }

    public void setCurrency(String currencyCode) {
      mCurrencyCode = currencyCode;
    }

    public void setFailedResultCode(int failedResultCode) {
      mFailedResultCode = failedResultCode;
    }

    public void setForeignTransactionId(String foreignTransactionId) {
      mForeignTransactionId = foreignTransactionId;
    }

    public void setIsStartedFromOldApi(boolean isStartedFromOldApi) {
      mIsStartedFromOldApi = isStartedFromOldApi;
    }

    public void setReceiptEmailAddress(String receiptEmailAddress) {
      mReceiptEmailAddress = receiptEmailAddress;
    }

    public void setReceiptPhoneNumber(String receiptPhoneNumber) {
      mReceiptPhoneNumber = receiptPhoneNumber;
    }

    /**
     * Prints ten of the fifteen fields; access token, callback type, single callback URL, foreign
     * transaction ID and the old-API flag are left out.
     */
    @Override
    public String toString() {
      return "APIInformation{" +
          "mAppId='" + mAppId + '\'' +
          ", mReceiptPhoneNumber='" + mReceiptPhoneNumber + '\'' +
          ", mReceiptEmailAddress='" + mReceiptEmailAddress + '\'' +
          ", mCurrencyCode='" + mCurrencyCode + '\'' +
          ", mAdditionalInfo=" + mAdditionalInfo +
          ", mFailedResultCode=" + mFailedResultCode +
          ", mApiInformationPopulated=" + mApiInformationPopulated +
          ", mCallbackActivity='" + mCallbackActivity + '\'' +
          ", mCallbackUrlSuccess='" + mCallbackUrlSuccess + '\'' +
          ", mCallbackUrlFailure='" + mCallbackUrlFailure + '\'' +
          '}';
    }
  }
}
