/*
 * Process-wide cache of the last firmware check: the result, the reader serial number and the
 * uptime at which the result arrived. shouldCheckForUpdates uses those to decide whether to query
 * again, updateFirmwareInfo stores a new result and clears the notified flag, and
 * isMandatoryDeadlineSoon reads the stored deadline. reset() discards the whole instance, so the
 * next Instance() starts empty.
 */
package com.fenvevo.merchant.reader.models;

import android.os.SystemClock;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.util.Calendar;
import java.util.Date;

public class FirmwareUpdateInfoModel {

  private static final int MIN_QUERY_INTERVAL_DEBUG_MS = 10 * 60 * 1000; // 10 minutes in milliseconds
  private static final int MIN_QUERY_INTERVAL_RELEASE_MS = 6 * 60 * 60 * 1000; // 6 hours in milliseconds
  /**
   * Six hours, 21,600,000 ms, which fits in an int; this is the interval shouldCheckForUpdates
   * applies.
   */
  public static final int MIN_QUERY_INTERVAL_MS = MIN_QUERY_INTERVAL_RELEASE_MS;
  private static FirmwareUpdateInfoModel sInstance;
  private FirmwareInfo mFirmwareInfo;
  /**
   * Uptime from SystemClock.uptimeMillis, not wall-clock time; null means no result has been
   * stored yet.
   */
  private Long mReceivedAtMs;
  private String mSerialNumber;
  private boolean mUserWasNotified;

  private FirmwareUpdateInfoModel() {
  }

  public static FirmwareUpdateInfoModel Instance() {
    if (sInstance == null) {
      sInstance = new FirmwareUpdateInfoModel();
    }

    return sInstance;
  }

  public static void reset() {
    sInstance = null;
  }

  private void setFirmwareInfo(FirmwareInfo firmwareInfo) {
    mFirmwareInfo = firmwareInfo;
  }

  private void setReceivedAtMs(Long receivedAtMs) {
    mReceivedAtMs = receivedAtMs;
  }

  private void setSerialNumber(String serialNumber) {
    mSerialNumber = serialNumber;
  }

  public FirmwareInfo getFirmwareInfo() {
    return mFirmwareInfo;
  }

  public Long getReceivedAtMs() {
    return mReceivedAtMs;
  }

  /**
   * @return {@code true} if there is a {@link FirmwareFile} with a mandatory by timestamp less than
   * now plus 1 week.
   */
  public boolean isMandatoryDeadlineSoon() {
    // If there is no new firmware version: Return false
    if (mFirmwareInfo == null) {
      return false;
    }

    // If no mandatory exists: Return false
    if (mFirmwareInfo.getMandatoryBy() == null) {
      return false;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.add(Calendar.DAY_OF_MONTH, 7);

    // Also true when the deadline has already passed. Example: a deadline three days ahead gives
    // true, one ten days ahead gives false.
    return calendar.getTime().after(mFirmwareInfo.getMandatoryBy());
  }

  /**
   * A null result passed to updateFirmwareInfo means no update is available.
   */
  public boolean isUpdateAvailable() {
    return mFirmwareInfo != null;
  }


  /**
   * Asks again when nothing was stored, when a different reader is connected, or once more than
   * six hours of uptime have passed; uptime pauses in deep sleep and restarts at reboot. Example:
   * stored at 1,000,000 ms, the answer turns true after 22,600,000 ms.
   */
  public boolean shouldCheckForUpdates(CardReaderDeviceInfo deviceInfo) {

    if (getReceivedAtMs() == null) {
      return true;
    } else if (mSerialNumber != null && !deviceInfo.getSerialNumber().equals(mSerialNumber)) {
      return true;
    } else {
      return (getReceivedAtMs() + MIN_QUERY_INTERVAL_MS < SystemClock.uptimeMillis());
    }
  }

  public void updateFirmwareInfo(CardReaderDeviceInfo cardReaderDeviceInfo, FirmwareInfo firmwareInfo) {
    setFirmwareInfo(firmwareInfo);
    String serialNumber = cardReaderDeviceInfo.getSerialNumber();
    setSerialNumber(serialNumber);
    setReceivedAtMs(SystemClock.uptimeMillis());
    // Each new result clears the notified flag, so the user can be told about it again.
    setUserWasNotified(false);
  }

  public boolean wasUserNotified() {
    return mUserWasNotified;
  }

  public void setUserWasNotified(boolean userWasNotified) {
    mUserWasNotified = userWasNotified;
  }
}
