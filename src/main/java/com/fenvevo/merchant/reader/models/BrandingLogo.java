/*
 * Describes a branding logo read through Gson: maximum width and height, usage, type and a list of
 * images, one per resolution, from which getImageUrlForUsageAndResolution picks a usable URL.
 */
package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandingLogo {

  @SerializedName("maxwidth")
  public int mMaxWidth = 0;
  @SerializedName("maxheight")
  public int mMaxHeight = 0;
  public List<BrandingImage> mImages = null;
  public String mType;
  public String mUsage;

  /**
   * Returns null unless the logo's usage matches ignoring case; then returns the first image, in
   * list order, whose resolution matches ignoring case and whose URL starts with http, which also
   * admits https. Example: an empty URL at 2x followed by an https URL at 2x yields the second.
   */
  public String getImageUrlForUsageAndResolution(final String usage, final String resolution) {

    boolean usageFound = usage.equalsIgnoreCase(getUsage());

    if (usageFound && getImages() != null && !getImages().isEmpty()) {
      for (BrandingImage brandingImage : getImages()) {
        if (brandingImage.getResolution().equalsIgnoreCase(resolution)) {
          String url = brandingImage.getUrl();
          if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return brandingImage.getUrl();
          }
        }
      }
    }
    return null;
  }

  public List<BrandingImage> getImages() {
    return mImages;
  }

  public int getMaxHeight() {
    return mMaxHeight;
  }

  public int getMaxWidth() {
    return mMaxWidth;
  }

  public String getType() {
    return mType;
  }

  public String getUsage() {
    return mUsage;
  }
}
