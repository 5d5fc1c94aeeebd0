/*
 * Holds one branding image's resolution label and URL; both start as empty strings, so the getters
 * return non-null unless a setter stored null.
 */
package com.fenvevo.merchant.reader.models;

public class BrandingImage {

  private String mResolution = "";
  private String mUrl = "";

  public String getResolution() {
    return mResolution;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setResolution(String resolution) {
    mResolution = resolution;
  }

  public void setUrl(String url) {
    mUrl = url;
  }
}
