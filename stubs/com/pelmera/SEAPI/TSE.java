// Stand-in for the secure element SDK's TSE (a TSE on a microSD card, found through TSE-IO.bin): keeps PINs, clients, transactions and a signature counter in memory, one device per path, and signs with an EC key.
package com.pelmera.SEAPI;

import com.pelmera.SEAPI.exceptions.ErrorNoTransaction;
import com.pelmera.SEAPI.exceptions.ErrorTSECommandDataInvalid;
import com.pelmera.SEAPI.exceptions.ErrorTSECommunicationError;
import com.pelmera.SEAPI.exceptions.GetInstanceException;
import com.pelmera.SEAPI.exceptions.SEException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class TSE {
    public enum LCS { unknown, notInitialized, noTime, active, deactivated, disabled, seError, sleep, closed }

    public enum AuthenticationResult { ok, failed, pinIsBlocked, unknownUserId, error }

    public enum TimeSyncVariant { noInput, utcTime, generalizedTime, unixTime }

    public static class AuthenticateUserResult {
        public final AuthenticationResult authenticationResult;
        public final short remainingRetries;

        AuthenticateUserResult(AuthenticationResult authenticationResult, short remainingRetries) {
            this.authenticationResult = authenticationResult;
            this.remainingRetries = remainingRetries;
        }

        public AuthenticationResult getAuthenticationResult() {
            return authenticationResult;
        }
    }

    public static class UnblockUserResult {
        public final AuthenticationResult authenticationResult;

        UnblockUserResult(AuthenticationResult authenticationResult) {
            this.authenticationResult = authenticationResult;
        }

        public AuthenticationResult getAuthenticationResult() {
            return authenticationResult;
        }
    }

    public static class StartTransactionResult {
        public final long transactionNumber;
        public final long logTime;
        public final long signatureCounter;
        public final byte[] signatureValue;
        public final byte[] serialNumber;

        StartTransactionResult(long transactionNumber, long logTime, long signatureCounter, byte[] signatureValue, byte[] serialNumber) {
            this.transactionNumber = transactionNumber;
            this.logTime = logTime;
            this.signatureCounter = signatureCounter;
            this.signatureValue = signatureValue;
            this.serialNumber = serialNumber;
        }

        public long getTransactionNumber() { return transactionNumber; }
        public long getLogTime() { return logTime; }
        public long getSignatureCounter() { return signatureCounter; }
        public byte[] getSignatureValue() { return signatureValue; }
        public byte[] getSerialNumber() { return serialNumber; }
    }

    public static class FinishTransactionResult {
        public final long logTime;
        public final long signatureCounter;
        public final byte[] signatureValue;

        FinishTransactionResult(long logTime, long signatureCounter, byte[] signatureValue) {
            this.logTime = logTime;
            this.signatureCounter = signatureCounter;
            this.signatureValue = signatureValue;
        }

        public long getLogTime() { return logTime; }
        public long getSignatureCounter() { return signatureCounter; }
        public byte[] getSignatureValue() { return signatureValue; }
    }

    /** ecdsa-plain-SHA256: SEQUENCE { OID 0.4.0.127.0.7.1.1.4.1.3 } */
    private static final byte[] ALGORITHM = {0x30, 0x0C, 0x06, 0x0A, 0x04, 0x00, 0x7F, 0x00, 0x07, 0x01, 0x01, 0x04, 0x01, 0x03};
    private static final Map<String, Device> devices = new HashMap<>();

    private static final class Device {
        final KeyPair keyPair;
        final byte[] serial;
        boolean pinsSet = false;
        boolean initialized = false;
        boolean disabled = false;
        boolean timeSet = false;
        long timeOffset = 0;
        final Map<String, byte[]> pins = new HashMap<>();
        final Map<String, byte[]> puks = new HashMap<>();
        final Set<String> clients = new HashSet<>();
        final Map<Long, String> open = new LinkedHashMap<>();
        long transactionCounter = 0;
        long signatureCounter = 0;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();

        Device() {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
                gen.initialize(new ECGenParameterSpec("secp256r1"));
                keyPair = gen.generateKeyPair();
                serial = MessageDigest.getInstance("SHA-256").digest(keyPair.getPublic().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final String path;
    private Device device;
    private final Set<String> loggedIn = new HashSet<>();

    private TSE(String path, Device device) {
        this.path = path;
        this.device = device;
    }

    /**
     * Any path gives a TSE without touching storage. The device, with a fresh EC key, is made on
     * first use and kept in memory for the life of the process, and every instance opened with the
     * same path shares it. The real SDK instead reaches the card through the file at that path.
     */
    public static TSE getInstance(Properties props) throws SEException {
        String path = props.getProperty("path");
        if (path == null) {
            throw new GetInstanceException("no path");
        }
        synchronized (devices) {
            Device d = devices.get(path);
            if (d == null) {
                d = new Device();
                devices.put(path, d);
            }
            return new TSE(path, d);
        }
    }

    public static String getApiVersionString() {
        return "stand-in 1.0";
    }

    private Device dev() throws SEException {
        if (device == null) {
            throw new ErrorTSECommunicationError("closed");
        }
        return device;
    }

    public void close() throws SEException {
        device = null;
        loggedIn.clear();
    }

    public void reopen() throws SEException {
        synchronized (devices) {
            device = devices.get(path);
        }
    }

    // --- identity

    public byte[] exportPublicKey() throws SEException {
        return dev().keyPair.getPublic().getEncoded();
    }

    public byte[] exportSerialNumbers() throws SEException {
        byte[] out = new byte[6 + 32];
        out[0] = 0x30;
        out[1] = 0x24;
        out[2] = 0x30;
        out[3] = 0x22;
        out[4] = 0x04;
        out[5] = 0x20;
        System.arraycopy(dev().serial, 0, out, 6, 32);
        return out;
    }

    /**
     * The single tar entry holds one line of text named after the serial, not the X.509
     * certificates that a real TSE exports.
     */
    public byte[] exportCertificates() throws SEException {
        StringBuilder hex = new StringBuilder();
        for (byte b : dev().serial) hex.append(String.format("%02x", b));
        return tar(hex + "_X509.pem", ("stand-in certificate " + hex).getBytes(StandardCharsets.US_ASCII));
    }

    public byte[] getSignatureAlgorithm() {
        return ALGORITHM.clone();
    }

    public TimeSyncVariant getTimeSyncVariant() {
        return TimeSyncVariant.unixTime;
    }

    public int getTimeSyncInterval() {
        return 1800;
    }

    public LCS getLifeCycleState() throws SEException {
        if (device == null) return LCS.closed;
        if (device.disabled) return LCS.disabled;
        if (!device.initialized) return LCS.notInitialized;
        if (!device.timeSet) return LCS.noTime;
        return LCS.active;
    }

    /**
     * These getters return fixed values where the real TSE reads them from the card: a made-up
     * certification id and expiry, zero wear and 8 GiB of log memory.
     */
    public String getImplementationVersionString() { return "stand-in 1.0"; }
    public byte[] getUniqueId() throws SEException { return Arrays.copyOf(dev().serial, 8); }
    public String getCertificationId() { return "BSI-K-TR-0000-0000"; }
    public String getFirmwareId() { return "stand-in"; }
    public long getCertificateExpirationDate() { return 4102444800L; }
    public long getSignatureCounter() throws SEException { return dev().signatureCounter; }
    public int getWearIndicator() { return 0; }
    public long getTotalLogMemory() { return 8L * 1024 * 1024 * 1024; }
    public long getAvailableLogMemory() throws SEException { return getTotalLogMemory() - dev().log.size(); }

    public long[] getOpenTransactions() throws SEException {
        Device d = dev();
        long[] out = new long[d.open.size()];
        int i = 0;
        for (long n : d.open.keySet()) out[i++] = n;
        return out;
    }

    // --- users

    public void initializePinValues(byte[] adminPin, byte[] adminPuk, byte[] timeAdminPin, byte[] timeAdminPuk) throws SEException {
        Device d = dev();
        if (d.pinsSet) {
            throw new ErrorTSECommandDataInvalid("PINs already set");
        }
        d.pins.put("Admin", adminPin.clone());
        d.puks.put("Admin", adminPuk.clone());
        d.pins.put("TimeAdmin", timeAdminPin.clone());
        d.puks.put("TimeAdmin", timeAdminPuk.clone());
        d.pinsSet = true;
    }

    /**
     * A wrong PIN always answers failed with 2 retries left and never leads to pinIsBlocked. A
     * real TSE counts its retries down and blocks the PIN.
     */
    public AuthenticateUserResult authenticateUser(String userId, byte[] pin) throws SEException {
        Device d = dev();
        byte[] expected = d.pins.get(userId);
        if (expected == null) {
            return new AuthenticateUserResult(AuthenticationResult.unknownUserId, (short) 0);
        }
        if (!Arrays.equals(expected, pin)) {
            return new AuthenticateUserResult(AuthenticationResult.failed, (short) 2);
        }
        loggedIn.add(userId);
        return new AuthenticateUserResult(AuthenticationResult.ok, (short) 3);
    }

    public void logOut(String userId) throws SEException {
        dev();
        loggedIn.remove(userId);
    }

    public UnblockUserResult unblockUser(String userId, byte[] puk, byte[] newPin) throws SEException {
        Device d = dev();
        byte[] expected = d.puks.get(userId);
        if (expected == null) {
            return new UnblockUserResult(AuthenticationResult.unknownUserId);
        }
        if (!Arrays.equals(expected, puk)) {
            return new UnblockUserResult(AuthenticationResult.failed);
        }
        d.pins.put(userId, newPin.clone());
        return new UnblockUserResult(AuthenticationResult.ok);
    }

    public void initializePuk(String userId, byte[] puk) throws SEException {
        dev().puks.put(userId, puk.clone());
    }

    private void requireLoggedIn(String userId) throws SEException {
        if (!loggedIn.contains(userId)) {
            throw new ErrorTSECommandDataInvalid(userId + " not authenticated");
        }
    }

    // --- lifecycle

    public void initialize() throws SEException {
        requireLoggedIn("Admin");
        dev().initialized = true;
    }

    public void registerClient(String clientId) throws SEException {
        requireLoggedIn("Admin");
        dev().clients.add(clientId);
    }

    public void deregisterClient(String clientId) throws SEException {
        requireLoggedIn("Admin");
        dev().clients.remove(clientId);
    }

    public void unregisterClient(String clientId) throws SEException {
        deregisterClient(clientId);
    }

    public void disableSecureElement() throws SEException {
        requireLoggedIn("Admin");
        dev().disabled = true;
    }

    public void updateTime(long unixSeconds) throws SEException {
        requireLoggedIn("TimeAdmin");
        Device d = dev();
        d.timeOffset = unixSeconds - System.currentTimeMillis() / 1000;
        d.timeSet = true;
    }

    // --- transactions

    private void requireActive(String clientId) throws SEException {
        if (getLifeCycleState() != LCS.active) {
            throw new ErrorTSECommandDataInvalid("lifecycle state " + getLifeCycleState());
        }
        // While no client is registered, any client id may start or finish transactions. A real
        // TSE accepts only registered clients.
        if (!dev().clients.isEmpty() && !dev().clients.contains(clientId)) {
            throw new ErrorTSECommandDataInvalid("client not registered");
        }
    }

    private byte[] sign(Device d, String type, long number, long time, byte[] processData, String processType) throws SEException {
        d.signatureCounter++;
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(d.keyPair.getPrivate());
            // The data signed here is a semicolon-joined text (type, transaction number, counter,
            // time and process type) followed by the process data. A real TSE signs a TR-03151
            // ASN.1 log message, so these signatures do not match that format.
            s.update((type + ";" + number + ";" + d.signatureCounter + ";" + time + ";" + processType + ";").getBytes(StandardCharsets.UTF_8));
            s.update(processData);
            d.log.write(processData, 0, processData.length);
            return s.sign();
        } catch (java.security.GeneralSecurityException e) {
            throw new ErrorTSECommunicationError(e.toString());
        }
    }

    public StartTransactionResult startTransaction(String clientId, byte[] processData, String processType, byte[] additionalData) throws SEException {
        requireActive(clientId);
        Device d = dev();
        long number = ++d.transactionCounter;
        long time = System.currentTimeMillis() / 1000 + d.timeOffset;
        byte[] signature = sign(d, "startTransaction", number, time, processData, processType);
        d.open.put(number, clientId);
        return new StartTransactionResult(number, time, d.signatureCounter, signature, d.serial.clone());
    }

    public FinishTransactionResult finishTransaction(String clientId, long transactionNumber, byte[] processData, String processType, byte[] additionalData) throws SEException {
        requireActive(clientId);
        Device d = dev();
        if (!clientId.equals(d.open.get(transactionNumber))) {
            throw new ErrorNoTransaction("transaction " + transactionNumber + " is not open");
        }
        long time = System.currentTimeMillis() / 1000 + d.timeOffset;
        byte[] signature = sign(d, "finishTransaction", transactionNumber, time, processData, processType);
        d.open.remove(transactionNumber);
        return new FinishTransactionResult(time, d.signatureCounter, signature);
    }

    // --- export

    public void exportData(String clientId, Long transactionNumber, Long startTransactionNumber, Long endTransactionNumber,
                           Long startDate, Long endDate, Long maximumNumberRecords, OutputStream stream) throws SEException {
        // Every filter argument is ignored. The tar always holds one entry with all process data
        // logged since the last delete, unlike the real export, which contains only the signed log
        // messages that match the filters.
        requireLoggedIn("Admin");
        try {
            stream.write(tar("log.bin", dev().log.toByteArray()));
        } catch (IOException e) {
            throw new ErrorTSECommunicationError(e.toString());
        }
    }

    public void deleteStoredData() throws SEException {
        requireLoggedIn("Admin");
        dev().log.reset();
    }

    private static byte[] tar(String name, byte[] data) {
        byte[] header = new byte[512];
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, header, 0, Math.min(n.length, 100));
        octal(header, 100, 8, 0644);
        octal(header, 124, 12, data.length);
        octal(header, 136, 12, System.currentTimeMillis() / 1000);
        header[156] = '0';
        Arrays.fill(header, 148, 156, (byte) ' ');
        long sum = 0;
        for (byte b : header) sum += b & 0xff;
        octal(header, 148, 7, sum);
        int padded = (data.length + 511) / 512 * 512;
        byte[] out = new byte[512 + padded + 1024];
        System.arraycopy(header, 0, out, 0, 512);
        System.arraycopy(data, 0, out, 512, data.length);
        return out;
    }

    private static void octal(byte[] buf, int off, int len, long value) {
        String s = Long.toOctalString(value);
        while (s.length() < len - 1) s = "0" + s;
        System.arraycopy(s.getBytes(StandardCharsets.US_ASCII), 0, buf, off, len - 1);
    }
}
