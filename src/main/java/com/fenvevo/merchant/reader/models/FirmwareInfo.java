/*
 * Server answer on firmware state: an up-to-date flag and the list of firmware files on offer.
 */
package com.fenvevo.merchant.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FirmwareInfo {

  @SerializedName("up_to_date")
  public boolean mIsUpToDate;
  @SerializedName("firmware")
  public List<FirmwareFile> mFirmwareFiles;

  public List<FirmwareFile> getFirmwareFiles() {
    return mFirmwareFiles;
  }

  /**
   * @return Date of the earliest FirmwareFile that is marked mandatory. If no such FirmwareFile
   * exists, return null.
   */
  public Date getMandatoryBy() {
    if (mFirmwareFiles == null) {
      return null;
    }

    Date mandatoryBy = null;
    // Files without a deadline are skipped and the earliest of the rest is kept. Example:
    // deadlines null, t=200 and t=100 give t=100.
    for (FirmwareFile firmwareFile : mFirmwareFiles) {
      if (firmwareFile.getMandatoryBy() == null) {
        continue;
      }

      if (mandatoryBy == null || firmwareFile.getMandatoryBy().before(mandatoryBy)) {
        mandatoryBy = firmwareFile.getMandatoryBy();
      }
    }

    return mandatoryBy;
  }

  public boolean isUpToDate() {
    return mIsUpToDate;
  }
}
