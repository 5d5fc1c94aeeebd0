// Stand-in for the TSE SDK's native bridge (libWormAPI over JNI): the calls that WormInformation and WormExportTarCallback make, answered from the WormStore stand-in.
package com.dravozo.wormapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unlike the SWIG-generated JNI class, whose methods are native calls into the device library,
 * this stub serves each WormInformation from a WormStore kept in a static map under a counter
 * value used as pointer, and answers many fields with fixed numbers or strings.
 */
public class WormAPIJNI {
  private static final AtomicLong nextPtr = new AtomicLong(1);
  private static final Map<Long, WormStore> stores = new ConcurrentHashMap<>();

  static long register(WormStore store) {
    long ptr = nextPtr.getAndIncrement();
    stores.put(ptr, store);
    return ptr;
  }

  private static WormStore store(long ptr) {
    WormStore s = stores.get(ptr);
    if (s == null) {
      throw new WormException(WormError.WORM_ERROR_INVALID_PARAMETER);
    }
    return s;
  }

  public static void delete_WormInformation(long ptr) {
    stores.remove(ptr);
  }

  public static void WormInformation_read(long ptr, WormInformation self) {
    store(ptr).checkOpen();
  }

  public static byte[] WormInformation_customizationIdentifier(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return new byte[0];
  }

  public static boolean WormInformation_isDevelopmentFirmware(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return false;
  }

  public static boolean WormInformation_isTSEv2(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return true;
  }

  public static long WormInformation_capacity(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.capacity();
  }

  public static long WormInformation_size(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.usedSize();
  }

  public static boolean WormInformation_hasValidTime(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasValidTime();
  }

  public static boolean WormInformation_hasPassedSelfTest(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasPassedSelfTest();
  }

  public static boolean WormInformation_isCtssInterfaceActive(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.isCtssActive();
  }

  public static boolean WormInformation_isExportEnabledIfCspTestFails(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return false;
  }

  public static int WormInformation_initializationState(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.initializationState().swigValue();
  }

  public static boolean WormInformation_isDataImportInProgress(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return false;
  }

  public static boolean WormInformation_hasChangedAdminPuk(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedPuk(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedTimeAdminPuk(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedLoggerPuk(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedAdminPin(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedTimeAdminPin(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static boolean WormInformation_hasChangedLoggerPin(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.hasChangedCredentials();
  }

  public static int WormInformation_loggedInUser(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.loggedInUser().swigValue();
  }

  public static long WormInformation_timeUntilNextSelfTest(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 86400L;
  }

  public static long WormInformation_startedTransactions(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.startedTransactionCount();
  }

  public static long WormInformation_maxStartedTransactions(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 512L;
  }

  public static long WormInformation_createdSignatures(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.signatureCounter();
  }

  public static long WormInformation_maxSignatures(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return WormStore.MAX_SIGNATURES;
  }

  public static long WormInformation_remainingSignatures(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return WormStore.MAX_SIGNATURES - s.signatureCounter();
  }

  public static int WormInformation_loggedInUserAutoLogOutTimeout(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0;
  }

  public static long WormInformation_maxTimeSynchronizationDelay(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 300L;
  }

  public static long WormInformation_maxUpdateDelay(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 45L;
  }

  public static byte[] WormInformation_tsePublicKey(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.publicKey();
  }

  public static long WormInformation_timeUntilNextTimeSynchronization(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 300L;
  }

  public static byte[] WormInformation_tseSerialNumber(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.serialNumber();
  }

  public static String WormInformation_tseDescription(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return "TSE stand-in";
  }

  public static String WormInformation_tseCertificationId(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return "BSI-K-TR-0000-0000";
  }

  public static long WormInformation_registeredClients(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.registeredClientCount();
  }

  public static long WormInformation_maxRegisteredClients(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 100L;
  }

  public static long WormInformation_certificateExpirationDate(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.certificateExpirationDate();
  }

  public static long WormInformation_tarExportSizeInSectors(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return (s.exportSize() + 511) / 512;
  }

  public static long WormInformation_tarExportSize(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return s.exportSize();
  }

  public static long WormInformation_hardwareVersion(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0x00010000L;
  }

  public static long WormInformation_softwareVersion(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0x00010000L;
  }

  public static String WormInformation_formFactor(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return "stand-in";
  }

  public static long WormInformation_pukBlockingDurationAdmin(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0L;
  }

  public static long WormInformation_pukBlockingDurationTimeAdmin(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0L;
  }

  public static long WormInformation_pukBlockingDurationLogger(long ptr, WormInformation self) {
    WormStore s = store(ptr);
    return 0L;
  }

  /**
   * The SWIG constructor allocates a native callback object; here it only takes a number from the
   * same counter, and no map records it.
   */
  public static long new_WormExportTarCallback() {
    return nextPtr.getAndIncrement();
  }

  /**
   * In SWIG this links the Java object so that native code can call onNewData back; here it does
   * nothing, and WormStore.export_tar calls onNewData directly.
   */
  public static void WormExportTarCallback_director_connect(WormExportTarCallback self, long ptr, boolean memOwn, boolean weakGlobal) {
  }

  public static void WormExportTarCallback_change_ownership(WormExportTarCallback self, long ptr, boolean takeOrRelease) {
  }

  public static void delete_WormExportTarCallback(long ptr) {
  }

  // Reached only when a subclass does not override onNewData: the data is then dropped.
  public static int WormExportTarCallback_onNewData(long ptr, WormExportTarCallback self, byte[] exportData) {
    return 0;
  }
}
