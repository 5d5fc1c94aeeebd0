// Stand-in for the TSE SDK's WormStore (a Swissbit-type TSE on SD card or USB): keeps users, clients, transactions and a signature counter in memory, one device per path, and signs with an EC key.
package com.dravozo.wormapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike a real TSE, which keeps its keys, counters and log on the device, this stub holds each
 * device's state in a static map for the life of the process, with a new EC key pair and serial
 * number each time the process creates it.
 */
public class WormStore implements AutoCloseable {
  static final long MAX_SIGNATURES = 20000000L;
  private static final Map<String, Device> devices = new HashMap<>();

  /** The state of one TSE; it outlives the WormStore objects that open it. */
  private static final class Device {
    final KeyPair keyPair;
    final byte[] serialNumber;
    final byte[] certificate;
    boolean setUp = false;
    boolean initialized = false;
    boolean decommissioned = false;
    boolean selfTestPassed = false;
    boolean timeSet = false;
    boolean ctssActive = false;
    boolean credentialsChanged = false;
    long timeOffset = 0;
    long signatureCounter = 0;
    long transactionCounter = 0;
    final Map<WormUserId, byte[]> pins = new HashMap<>();
    final Map<WormUserId, byte[]> puks = new HashMap<>();
    final Set<String> clients = new HashSet<>();
    final Map<Long, String> startedTransactions = new LinkedHashMap<>();
    final List<WormEntry> log = new ArrayList<>();

    Device() {
      try {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = gen.generateKeyPair();
        serialNumber = MessageDigest.getInstance("SHA-256").digest(keyPair.getPublic().getEncoded());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      // The certificate is a short ASCII text, not an X.509 certificate as a real TSE returns.
      certificate = ("stand-in certificate " + Arrays.toString(Arrays.copyOf(serialNumber, 8))).getBytes(StandardCharsets.US_ASCII);
    }
  }

  /** Result of transaction_start and transaction_finish. */
  public static final class WormTransactionResponse {
    private final long transactionNumber;
    private final long logTime;
    private final long signatureCounter;
    private final byte[] signature;

    WormTransactionResponse(long transactionNumber, long logTime, long signatureCounter, byte[] signature) {
      this.transactionNumber = transactionNumber;
      this.logTime = logTime;
      this.signatureCounter = signatureCounter;
      this.signature = signature;
    }

    public long transactionNumber() { return transactionNumber; }
    public long logTime() { return logTime; }
    public long signatureCounter() { return signatureCounter; }
    public byte[] signature() { return signature; }
  }

  /** One stored log message. */
  public static final class WormEntry {
    private final long id;
    private final byte[] processData;

    WormEntry(long id, byte[] processData) {
      this.id = id;
      this.processData = processData;
    }

    public long id() { return id; }
    public byte[] readProcessData() { return processData.clone(); }
  }

  /** Flash health of the device. */
  public static final class WormFlashHealthSummary {
    /**
     * These are fixed full-health figures, where a real TSE reports the wear of its flash memory.
     */
    public float percentageRemainingEraseCounts() { return 100f; }
    public float percentageRemainingSpareBlocks() { return 100f; }
    public float percentageRemainingTenYearsDataRetention() { return 100f; }
    public long uncorrectableEccErrors() { return 0; }
    public boolean needsReplacement() { return false; }
  }

  private final String path;
  private Device device;
  private WormUserId loggedIn = WormUserId.WORM_USER_UNAUTHENTICATED;

  public WormStore(String path) {
    this.path = path;
    synchronized (devices) {
      Device d = devices.get(path);
      if (d == null) {
        d = new Device();
        devices.put(path, d);
      }
      device = d;
    }
  }

  public static String logTimeFormat() {
    return "unixTime";
  }

  public static String signatureAlgorithm() {
    return "ecdsa-plain-SHA256";
  }

  @Override
  public synchronized void close() {
    device = null;
  }

  synchronized Device checkOpen() {
    if (device == null) {
      throw new WormException(WormError.WORM_ERROR_NO_WORM_CARD);
    }
    return device;
  }

  public synchronized WormInformation info() {
    checkOpen();
    return new WormInformation(WormAPIJNI.register(this), true);
  }

  public synchronized byte[] getLogMessageCertificate() {
    return checkOpen().certificate.clone();
  }

  public synchronized WormFlashHealthSummary flashHealthSummary() {
    checkOpen();
    return new WormFlashHealthSummary();
  }

  // --- setup and users

  public synchronized boolean tse_needs_setup() {
    return !checkOpen().setUp;
  }

  public synchronized void tse_setup_ext(byte[] credentialSeed, byte[] adminPuk, byte[] adminPin, byte[] timeAdminPin, String clientId, boolean force) {
    Device d = checkOpen();
    if (d.setUp && !force) {
      throw new WormException(WormError.WORM_ERROR_TSE_ALREADY_INITIALIZED);
    }
    d.setUp = true;
    d.initialized = true;
    d.puks.put(WormUserId.WORM_USER_ADMIN, adminPuk.clone());
    d.pins.put(WormUserId.WORM_USER_ADMIN, adminPin.clone());
    d.pins.put(WormUserId.WORM_USER_TIME_ADMIN, timeAdminPin.clone());
    d.clients.add(clientId);
    d.selfTestPassed = false;
  }

  public synchronized void tse_initialize() {
    requireAdmin();
    checkOpen().initialized = true;
  }

  public synchronized void tse_decommission() {
    requireAdmin();
    checkOpen().decommissioned = true;
  }

  public synchronized void user_login(WormUserId user, byte[] pin) {
    Device d = checkOpen();
    byte[] expected = d.pins.get(user);
    if (expected == null || !Arrays.equals(expected, pin)) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
    loggedIn = user;
  }

  public synchronized void user_logout(WormUserId user) {
    checkOpen();
    if (loggedIn == user) {
      loggedIn = WormUserId.WORM_USER_UNAUTHENTICATED;
    }
  }

  public synchronized void user_change_pin(WormUserId user, byte[] oldPin, byte[] newPin) {
    Device d = checkOpen();
    if (!Arrays.equals(d.pins.get(user), oldPin)) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.pins.put(user, newPin.clone());
    d.credentialsChanged = true;
  }

  public synchronized void user_change_puk_ext(WormUserId user, byte[] oldPuk, byte[] newPuk) {
    Device d = checkOpen();
    if (!Arrays.equals(d.puks.get(user), oldPuk)) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.puks.put(user, newPuk.clone());
    d.credentialsChanged = true;
  }

  public synchronized void user_unblock(WormUserId user, byte[] puk, byte[] newPin) {
    Device d = checkOpen();
    byte[] expected = d.puks.get(WormUserId.WORM_USER_ADMIN);
    if (expected == null || !Arrays.equals(expected, puk)) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.pins.put(user, newPin.clone());
  }

  private void requireAdmin() {
    if (loggedIn != WormUserId.WORM_USER_ADMIN) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
  }

  // --- clients, self test, time

  public synchronized void tse_registerClient(String clientId) {
    requireAdmin();
    checkOpen().clients.add(clientId);
  }

  public synchronized void tse_deregisterClient(String clientId) {
    requireAdmin();
    checkOpen().clients.remove(clientId);
  }

  public synchronized void tse_runSelfTest(String clientId) {
    Device d = checkOpen();
    d.selfTestPassed = true;
    if (!d.clients.contains(clientId)) {
      throw new WormException(WormError.WORM_ERROR_CLIENT_NOT_REGISTERED);
    }
  }

  public synchronized void tse_updateTime(long unixSeconds) {
    Device d = checkOpen();
    if (loggedIn != WormUserId.WORM_USER_TIME_ADMIN) {
      throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.timeOffset = unixSeconds - System.currentTimeMillis() / 1000;
    d.timeSet = true;
  }

  public synchronized void tse_ctss_enable() {
    requireAdmin();
    checkOpen().ctssActive = true;
  }

  public synchronized void tse_ctss_disable() {
    requireAdmin();
    checkOpen().ctssActive = false;
  }

  /**
   * This stub always reports no bundled firmware update, and applyBundled does nothing, where a
   * real TSE checks and applies one.
   */
  public synchronized WormTseFirmwareUpdate tse_firmwareUpdate_isBundledAvailable() {
    checkOpen();
    return WormTseFirmwareUpdate.WORM_FW_NONE;
  }

  public synchronized void tse_firmwareUpdate_applyBundled() {
    checkOpen();
  }

  // --- transactions

  private Device ready(String clientId) {
    Device d = checkOpen();
    if (!d.selfTestPassed) {
      throw new WormException(WormError.WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED);
    }
    if (!d.timeSet) {
      throw new WormException(WormError.WORM_ERROR_NO_TIME_SET);
    }
    if (!d.clients.contains(clientId)) {
      throw new WormException(WormError.WORM_ERROR_CLIENT_NOT_REGISTERED);
    }
    return d;
  }

  private long now(Device d) {
    return System.currentTimeMillis() / 1000 + d.timeOffset;
  }

  /**
   * The signed bytes follow this stub's own layout of type, counters, time and process data, not
   * the log message that a real TSE builds and signs; the log keeps only the process data.
   */
  private byte[] sign(Device d, String type, long transactionNumber, long time, byte[] processData, String processType) {
    d.signatureCounter++;
    try {
      ByteArrayOutputStream msg = new ByteArrayOutputStream();
      msg.write(type.getBytes(StandardCharsets.UTF_8));
      msg.write(ByteBuffer.allocate(24).putLong(transactionNumber).putLong(d.signatureCounter).putLong(time).array());
      msg.write(processType.getBytes(StandardCharsets.UTF_8));
      msg.write(processData);
      Signature s = Signature.getInstance("SHA256withECDSA");
      s.initSign(d.keyPair.getPrivate());
      s.update(msg.toByteArray());
      byte[] signature = s.sign();
      d.log.add(new WormEntry(d.log.size() + 1, processData.clone()));
      return signature;
    } catch (IOException | java.security.GeneralSecurityException e) {
      throw new WormException(WormError.WORM_ERROR_INVALID_RESPONSE);
    }
  }

  public synchronized WormTransactionResponse transaction_start(String clientId, byte[] processData, String processType) {
    Device d = ready(clientId);
    long number = ++d.transactionCounter;
    long time = now(d);
    byte[] signature = sign(d, "StartTransaction", number, time, processData, processType);
    d.startedTransactions.put(number, clientId);
    return new WormTransactionResponse(number, time, d.signatureCounter, signature);
  }

  public synchronized WormTransactionResponse transaction_finish(String clientId, long transactionNumber, byte[] processData, String processType) {
    Device d = ready(clientId);
    if (!clientId.equals(d.startedTransactions.get(transactionNumber))) {
      throw new WormException(WormError.WORM_ERROR_TRANSACTION_NOT_STARTED);
    }
    long time = now(d);
    byte[] signature = sign(d, "FinishTransaction", transactionNumber, time, processData, processType);
    d.startedTransactions.remove(transactionNumber);
    return new WormTransactionResponse(transactionNumber, time, d.signatureCounter, signature);
  }

  public synchronized long[] transaction_listStartedTransactions(String clientId) {
    Device d = checkOpen();
    List<Long> numbers = new ArrayList<>();
    for (Map.Entry<Long, String> e : d.startedTransactions.entrySet()) {
      if (e.getValue().equals(clientId)) {
        numbers.add(e.getKey());
      }
    }
    long[] result = new long[numbers.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = numbers.get(i);
    }
    return result;
  }

  public synchronized WormEntry lastEntry() {
    Device d = checkOpen();
    if (d.log.isEmpty()) {
      throw new WormException(WormError.WORM_ERROR_NO_LAST_TRANSACTION);
    }
    return d.log.get(d.log.size() - 1);
  }

  // --- export

  public synchronized void export_tar(WormExportTarCallback callback) {
    Device d = checkOpen();
    try {
      for (WormEntry e : d.log) {
        // The tar members are the stored process data and the text certificate under names this
        // stub picks, rather than the signed log messages and certificates of a real TSE export.
        callback.onNewData(tarEntry("log_" + e.id() + ".bin", e.readProcessData()));
      }
      callback.onNewData(tarEntry("certificate.crt", d.certificate));
      callback.onNewData(new byte[1024]);
    } catch (IOException e) {
      throw new WormException(WormError.WORM_ERROR_EXPORT_FAILED);
    }
  }

  public synchronized void export_deleteStoredData() {
    requireAdmin();
    checkOpen().log.clear();
  }

  private static byte[] tarEntry(String name, byte[] data) {
    byte[] header = new byte[512];
    byte[] n = name.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(n, 0, header, 0, Math.min(n.length, 100));
    putOctal(header, 100, 8, 0644);
    putOctal(header, 124, 12, data.length);
    putOctal(header, 136, 12, System.currentTimeMillis() / 1000);
    header[156] = '0';
    Arrays.fill(header, 148, 156, (byte) ' ');
    long sum = 0;
    for (byte b : header) sum += b & 0xff;
    putOctal(header, 148, 7, sum);
    int padded = (data.length + 511) / 512 * 512;
    byte[] out = new byte[512 + padded];
    System.arraycopy(header, 0, out, 0, 512);
    System.arraycopy(data, 0, out, 512, data.length);
    return out;
  }

  private static void putOctal(byte[] buf, int off, int len, long value) {
    String s = Long.toOctalString(value);
    while (s.length() < len - 1) s = "0" + s;
    byte[] b = s.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(b, 0, buf, off, Math.min(b.length, len - 1));
  }

  // --- read by WormAPIJNI for WormInformation

  long capacity() { checkOpen(); return 8L * 1024 * 1024 * 1024; }
  long usedSize() { long s = 0; for (WormEntry e : checkOpen().log) s += 512 + e.readProcessData().length; return s; }
  boolean hasValidTime() { return checkOpen().timeSet; }
  boolean hasPassedSelfTest() { return checkOpen().selfTestPassed; }
  boolean isCtssActive() { return checkOpen().ctssActive; }
  boolean hasChangedCredentials() { return checkOpen().credentialsChanged; }
  WormInitializationState initializationState() {
    Device d = checkOpen();
    return d.decommissioned ? WormInitializationState.WORM_INIT_DECOMMISSIONED
        : d.initialized ? WormInitializationState.WORM_INIT_INITIALIZED : WormInitializationState.WORM_INIT_UNINITIALIZED;
  }
  WormUserId loggedInUser() { checkOpen(); return loggedIn; }
  long startedTransactionCount() { return checkOpen().startedTransactions.size(); }
  long signatureCounter() { return checkOpen().signatureCounter; }
  byte[] publicKey() { return checkOpen().keyPair.getPublic().getEncoded(); }
  byte[] serialNumber() { return checkOpen().serialNumber.clone(); }
  long registeredClientCount() { return checkOpen().clients.size(); }
  /**
   * These are fixed expiry and capacity values, not ones read from a device.
   */
  long certificateExpirationDate() { checkOpen(); return 4102444800L; }
  long exportSize() { return usedSize() + 1024; }
}
