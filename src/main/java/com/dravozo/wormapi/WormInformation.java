package com.dravozo.wormapi;

import java.io.Closeable;

/**
 * Used to read all available information from the *Worm* device.
 * 
 * Always call WormInformation.read() to update the information before 
 * reading it.
 * 
 */
public class WormInformation implements Closeable {
  /**
   * When false, delete only drops the pointer and leaves the native object alive.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Zero once deleted. Getters called after close pass this zero on.
   */
  private transient long swigCPtr;

  protected WormInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  protected static long getCPtr(WormInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Last-resort cleanup only. The JVM gives no guarantee about when, or whether, finalize runs, so
   * call close instead.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit close and the finalizer cannot both pass the pointer check
   * and free the same native object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInformation(swigCPtr);
      }
      // The pointer is zeroed even when not owned, so later calls never reuse it.
      swigCPtr = 0;
    }
  }

  /**
   * Same as delete, which allows use in try-with-resources. Repeated calls do nothing.
   */
  public void close() {
    delete();
  }

  /**
   * Read the current information from the *Worm* device, please call this method 
   * before reading any of the information from this class.
   */
  public void read() {
    // Refreshes the snapshot that every getter below reports. Without it, the values are stale or
    // never filled, and they do not follow the device until read is called again.
    WormAPIJNI.WormInformation_read(swigCPtr, this);
  }

  /**
   * Get an identifier to check the loaded card customization in your application.
   */
  public byte[] customizationIdentifier() {
    return WormAPIJNI.WormInformation_customizationIdentifier(swigCPtr, this);
  }

  /**
   * Check if the loaded firmware is a development version.
   * @return true if the loaded firmware is a development version.
   */
  public boolean isDevelopmentFirmware() {
    return WormAPIJNI.WormInformation_isDevelopmentFirmware(swigCPtr, this);
  }

  /**
   * Check for TSE version 2.
   * @return true if a TSEv2 is connected.
   */
  public boolean isTSEv2() {
    return WormAPIJNI.WormInformation_isTSEv2(swigCPtr, this);
  }

  /**
   * Get information about the capacity (maximum store size) in Bytes.
   * @return the capacity in Bytes.
   */
  public long capacity() {
    // Same unit as size(), so free space is capacity() minus size(). For example, 8,000,000,000 −
    // 1,500,000,000 = 6,500,000,000 bytes.
    return WormAPIJNI.WormInformation_capacity(swigCPtr, this);
  }

  /**
   * Get information about the current size (current store size) in Bytes that is 
   * already used in the *Worm* device.
   * @return the current size in Bytes.
   */
  public long size() {
    // Reflects the last read, not the current store, so it can be behind after writes made since
    // then.
    return WormAPIJNI.WormInformation_size(swigCPtr, this);
  }

  /**
   * Check if the current time was already set into the *Worm* device.
   * @return true if the current time is set.
   */
  public boolean hasValidTime() {
    return WormAPIJNI.WormInformation_hasValidTime(swigCPtr, this);
  }

  /**
   * Check if the most recent self-test has passed.
   * @return true if the self test has passed.
   */
  public boolean hasPassedSelfTest() {
    return WormAPIJNI.WormInformation_hasPassedSelfTest(swigCPtr, this);
  }

  /**
   * Get if the CTSS (Consumer Technical Security Solution) interface is 
   * currently active.
   * @return true if the CTSS interface is active.
   */
  public boolean isCtssInterfaceActive() {
    return WormAPIJNI.WormInformation_isCtssInterfaceActive(swigCPtr, this);
  }

  /**
   * Check if after a failed test of the CSP (cryptographic service 
   * provider) the export is still enabled.
   * @return true if the export is enabled after CSP failure.
   */
  public boolean isExportEnabledIfCspTestFails() {
    return WormAPIJNI.WormInformation_isExportEnabledIfCspTestFails(swigCPtr, this);
  }

  /**
   * Get the initialization state of the *Worm* device.
   * @return the current state of initialization.
   */
  public WormInitializationState initializationState() {
    // The raw value from the last read is converted through WormInitializationState.swigToEnum.
    return WormInitializationState.swigToEnum(WormAPIJNI.WormInformation_initializationState(swigCPtr, this));
  }

  /**
   * Check if currently data import is in progress.
   * @return true if there is an import going on.
   */
  public boolean isDataImportInProgress() {
    return WormAPIJNI.WormInformation_isDataImportInProgress(swigCPtr, this);
  }

  /**
   * Check if the Admin puk was changed from the default value.
   * @return true if the Admin PUK was changed to a non default password.
   */
  public boolean hasChangedAdminPuk() {
    return WormAPIJNI.WormInformation_hasChangedAdminPuk(swigCPtr, this);
  }

  /**
   * Check if the puk was changed from the default value.
   * @return true if the PUK was changed to a non default password.
   */
  public boolean hasChangedPuk() {
    return WormAPIJNI.WormInformation_hasChangedPuk(swigCPtr, this);
  }

  /**
   * Check if the Time Admin puk was changed from the default value.
   * @return true if the Time Admin PUK was changed to a non default password.
   */
  public boolean hasChangedTimeAdminPuk() {
    return WormAPIJNI.WormInformation_hasChangedTimeAdminPuk(swigCPtr, this);
  }

  /**
   * Check if the Logger puk was changed from the default value.
   * @return true if the Logger PUK was changed to a non default password.
   */
  public boolean hasChangedLoggerPuk() {
    return WormAPIJNI.WormInformation_hasChangedLoggerPuk(swigCPtr, this);
  }

  /**
   * Check if the Admin pin was changed from the default value.
   * @return true if the Admin PIN was changed to a non default password.
   */
  public boolean hasChangedAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedAdminPin(swigCPtr, this);
  }

  /**
   * Check if the Time Admin pin was changed from the default value.
   * @return true if the Time Admin PIN was changed to a non default password.
   */
  public boolean hasChangedTimeAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedTimeAdminPin(swigCPtr, this);
  }

  /**
   * Check if the Logger pin was changed from the default value.
   * @return true if the Logger PIN was changed to a non default password.
   */
  public boolean hasChangedLoggerPin() {
    return WormAPIJNI.WormInformation_hasChangedLoggerPin(swigCPtr, this);
  }

  /**
   * Get the user that is currently logged in.
   * @return the current user id.
   */
  public WormUserId loggedInUser() {
    // The raw value from the last read is converted through WormUserId.swigToEnum.
    return WormUserId.swigToEnum(WormAPIJNI.WormInformation_loggedInUser(swigCPtr, this));
  }

  /**
   * Get the time remaining until the next self-test has to be performed.
   * @return the remaining time.
   */
  public long timeUntilNextSelfTest() {
    return WormAPIJNI.WormInformation_timeUntilNextSelfTest(swigCPtr, this);
  }

  /**
   * Get the current count of currently running (started) transactions.
   * @return the number of currently executed transactions.
   */
  public long startedTransactions() {
    // Compare with maxStartedTransactions() from the same read. Values from different reads can be
    // inconsistent.
    return WormAPIJNI.WormInformation_startedTransactions(swigCPtr, this);
  }

  /**
   * Get the maximum possible number of transactions that can run concurrently.
   * @return the maximum possible number of parallel transactions.
   */
  public long maxStartedTransactions() {
    return WormAPIJNI.WormInformation_maxStartedTransactions(swigCPtr, this);
  }

  /**
   * Get the number of signatures that have been created.
   * @return the number of signatures created.
   */
  public long createdSignatures() {
    return WormAPIJNI.WormInformation_createdSignatures(swigCPtr, this);
  }

  /**
   * Get the maximum number of signatures that the *Worm* device can create in total.
   * @return the maximum number of signatures possible.
   */
  public long maxSignatures() {
    return WormAPIJNI.WormInformation_maxSignatures(swigCPtr, this);
  }

  /**
   * Get the remaining number of signatures that the *Worm* device can create.
   * @return the number of remaining signatures.
   */
  public long remainingSignatures() {
    return WormAPIJNI.WormInformation_remainingSignatures(swigCPtr, this);
  }

  /**
   * Get the timeout after which the currently logged in user 
   * is logged out automatically.
   * @return the auto logout timeout.
   */
  public int loggedInUserAutoLogOutTimeout() {
    // Returned as int, unlike the other counters and durations here, which are long.
    return WormAPIJNI.WormInformation_loggedInUserAutoLogOutTimeout(swigCPtr, this);
  }

  /**
   * Get the maximum delay between the current time on an 
   * external reference and updating the TSE with that information.
   * @return the maximum time synchronization delay.
   */
  public long maxTimeSynchronizationDelay() {
    return WormAPIJNI.WormInformation_maxTimeSynchronizationDelay(swigCPtr, this);
  }

  /**
   * Get the maximum update delay.
   * @return the maximum update delay.
   */
  public long maxUpdateDelay() {
    return WormAPIJNI.WormInformation_maxUpdateDelay(swigCPtr, this);
  }

  /**
   * Get the public key of the TSE.
   * @return the public key.
   */
  public byte[] tsePublicKey() {
    return WormAPIJNI.WormInformation_tsePublicKey(swigCPtr, this);
  }

  /**
   * Get the time remaining until the next time synchronization is required.
   * @return the time until the next time synchronization.
   */
  public long timeUntilNextTimeSynchronization() {
    return WormAPIJNI.WormInformation_timeUntilNextTimeSynchronization(swigCPtr, this);
  }

  /**
   * Get the serial number of the TSE of the *Worm* device.
   * @return the TSE serial number.
   */
  public byte[] tseSerialNumber() {
    return WormAPIJNI.WormInformation_tseSerialNumber(swigCPtr, this);
  }

  /**
   * Get the TSE description.
   * @return the TSE description.
   */
  public String tseDescription() {
    return WormAPIJNI.WormInformation_tseDescription(swigCPtr, this);
  }

  /**
   * Get the certification identifier of the TSE of the *Worm* device.
   * @return the certification identifier of the TSE.
   */
  public String tseCertificationId() {
    return WormAPIJNI.WormInformation_tseCertificationId(swigCPtr, this);
  }

  /**
   * Get the current number of registered clients for the set TSE.
   * @return the current number of registered clients.
   */
  public long registeredClients() {
    return WormAPIJNI.WormInformation_registeredClients(swigCPtr, this);
  }

  /**
   * Get the maximum number of registered clients allowed for this TSE.
   * @return the maximum number of registered clients per TSE.
   */
  public long maxRegisteredClients() {
    return WormAPIJNI.WormInformation_maxRegisteredClients(swigCPtr, this);
  }

  /**
   * Get the expiration date of the certificate.
   * @return the expiration date of the certificate.
   */
  public long certificateExpirationDate() {
    return WormAPIJNI.WormInformation_certificateExpirationDate(swigCPtr, this);
  }

  /**
   * Estimation for the size of the TAR export in storage sectors.
   * @return the estimated size of the TAR export, in sectors.
   */
  public long tarExportSizeInSectors() {
    // Sector and byte estimates are separate native values. One is not derived from the other
    // here.
    return WormAPIJNI.WormInformation_tarExportSizeInSectors(swigCPtr, this);
  }

  /**
   * Estimation for the size of the TAR export in bytes.
   * @return the estimated size of the TAR export, in bytes.
   */
  public long tarExportSize() {
    return WormAPIJNI.WormInformation_tarExportSize(swigCPtr, this);
  }

  /**
   * Get the hardware version of the *Worm* device.
   * @return the hardware version of the *Worm*.
   */
  public long hardwareVersion() {
    return WormAPIJNI.WormInformation_hardwareVersion(swigCPtr, this);
  }

  /**
   * Get the software version of the *Worm* device.
   * @return the software version of the *Worm* device.
   */
  public long softwareVersion() {
    return WormAPIJNI.WormInformation_softwareVersion(swigCPtr, this);
  }

  /**
   * Get the form factor of the *Worm* device.
   * @return the form factor of the *Worm* device.
   */
  public String formFactor() {
    return WormAPIJNI.WormInformation_formFactor(swigCPtr, this);
  }

  /**
   * Get the blocking duration after the Admin puk was entered incorrectly.
   * @return the blocking duration.
   */
  public long pukBlockingDurationAdmin() {
    return WormAPIJNI.WormInformation_pukBlockingDurationAdmin(swigCPtr, this);
  }

  /**
   * Get the blocking duration after the Time Admin puk was entered incorrectly.
   * @return the blocking duration.
   */
  public long pukBlockingDurationTimeAdmin() {
    return WormAPIJNI.WormInformation_pukBlockingDurationTimeAdmin(swigCPtr, this);
  }

  /**
   * Get the blocking duration after the logger puk was entered incorrectly.
   * @return the blocking duration.
   */
  public long pukBlockingDurationLogger() {
    return WormAPIJNI.WormInformation_pukBlockingDurationLogger(swigCPtr, this);
  }

}
