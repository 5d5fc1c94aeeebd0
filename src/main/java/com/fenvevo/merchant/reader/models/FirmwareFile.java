/*
 * Describes one downloadable firmware version by image URL, signature URL, integer version and
 * optional mandatory-by date, and can pass between Android components as a Parcelable.
 */
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class FirmwareFile implements Parcelable {

  public static final Creator<FirmwareFile> CREATOR = new Creator<FirmwareFile>() {
    @Override
    public FirmwareFile createFromParcel(Parcel source) {
      return new FirmwareFile(source);
    }

    @Override
    public FirmwareFile[] newArray(int size) {
      return new FirmwareFile[size];
    }
  };
  public String mFirmwareUrl;
  public String mSignatureUrl;
  public int mFirmwareVsnInt;
  public Date mMandatoryBy;

  public FirmwareFile() {
  }

  public String getFirmwareUrl() {
    return mFirmwareUrl;
  }

  public int getFirmwareVsnInt() {
    return mFirmwareVsnInt;
  }

  public Date getMandatoryBy() {
    return mMandatoryBy;
  }

  public String getSignatureUrl() {
    return mSignatureUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in the same order the Parcel constructor reads them; changing one side
   * without the other shifts every later value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mFirmwareUrl);
    dest.writeString(this.mSignatureUrl);
    dest.writeInt(this.mFirmwareVsnInt);
    // The date goes as epoch milliseconds, with -1 standing for no mandatory date, which the
    // Parcel constructor turns back into null.
    dest.writeLong(mMandatoryBy != null ? mMandatoryBy.getTime() : -1);
  }

  public FirmwareFile(Parcel parcel) {
    mFirmwareUrl = parcel.readString();
    mSignatureUrl = parcel.readString();
    mFirmwareVsnInt = parcel.readInt();
    long timeMillis = parcel.readLong();
    mMandatoryBy = timeMillis != -1 ? new Date(timeMillis) : null;
  }
}
