/*
 * Plain holder for three strings, app, ID and public key, filled through setters after the
 * no-argument constructor; toString prints all three, the public key included.
 */
package com.fenvevo.merchant.reader.models;

public class CheckoutResponseData {

  private String mApp;
  private String mId;
  private String mPublicKey;

  public CheckoutResponseData() {
  }

  public String getApp() {
    return mApp;
  }

  public String getId() {
    return mId;
  }

  public String getPublicKey() {
    return mPublicKey;
  }

  public void setApp(String app) {
    mApp = app;
  }

  public void setId(String id) {
    mId = id;
  }

  public void setPublicKey(String publicKey) {
    mPublicKey = publicKey;
  }

  @Override
  public String toString() {
    return "CheckoutResponseData{" +
        "mApp='" + mApp + '\'' +
        ", mId='" + mId + '\'' +
        ", mPublicKey='" + mPublicKey + '\'' +
        '}';
  }
}
