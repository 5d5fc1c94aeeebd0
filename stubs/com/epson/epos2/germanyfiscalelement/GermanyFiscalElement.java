// Stand-in for the printer SDK's German fiscal element: a TSE behind an ePOS printer, driven by JSON commands. Keeps users, clients, transactions and a signature counter in memory per connect target and signs with an EC key; answers through the ReceiveListener.
package com.epson.epos2.germanyfiscalelement;

import android.content.Context;
import android.util.Base64;

import com.epson.epos2.Epos2Exception;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class GermanyFiscalElement {
    /** The shared secret a new element is delivered with. */
    static final String DEFAULT_SHARED_SECRET = "EPSONKEY";
    /**
     * State lives in this static map keyed by the connect target string, so it survives disconnect
     * and reconnect within the process but is lost when the process ends, unlike a real TSE, which
     * keeps its state in its own hardware.
     */
    private static final Map<String, Device> devices = new HashMap<>();

    private static final class Device {
        final KeyPair keyPair;
        final String serialNumber;
        boolean setUp = false;
        boolean disabled = false;
        boolean selfTestPassed = false;
        boolean timeSet = false;
        long timeOffset = 0;
        String adminPin;
        String puk;
        String timeAdminPin;
        final Set<String> clients = new HashSet<>();
        final Map<Long, String> started = new LinkedHashMap<>();
        long transactionCounter = 0;
        long signatureCounter = 0;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        String challenge;
        boolean adminLoggedIn = false;
        boolean hostAuthenticated = false;
        final Set<String> timeAdmins = new HashSet<>();
        byte[] pendingExport;

        Device() {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
                gen.initialize(new ECGenParameterSpec("secp256r1"));
                // The key pair is generated in software on the first connect to a target, whereas
                // a real TSE holds its signing key inside its secure element.
                keyPair = gen.generateKeyPair();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyPair.getPublic().getEncoded());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) sb.append(String.format("%02x", b));
                serialNumber = sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An answer with a result other than EXECUTION_OK. */
    private static final class Refused extends Exception {
        Refused(String result) {
            super(result);
        }
    }

    private final Context context;
    private ReceiveListener listener;
    private Device device;

    public GermanyFiscalElement(Context context) {
        this.context = context;
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public synchronized void connect(String target, int timeout) throws Epos2Exception {
        if (device != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ALREADY_OPENED);
        }
        // Only a target starting with TCP: is accepted, yet no network connection is made and the
        // timeout is ignored, unlike the real class, which connects to the printer.
        if (target == null || !target.startsWith("TCP:")) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        synchronized (devices) {
            Device d = devices.get(target);
            if (d == null) {
                d = new Device();
                devices.put(target, d);
            }
            device = d;
        }
    }

    public synchronized void disconnect() throws Epos2Exception {
        if (device == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        device = null;
    }

    public synchronized GermanyFiscalElementStatusInfo getStatus() {
        return new GermanyFiscalElementStatusInfo(device != null ? 1 : 0);
    }

    public void operate(String command, int timeout) throws Epos2Exception {
        JSONObject answer;
        synchronized (this) {
            if (device == null) {
                throw new Epos2Exception(Epos2Exception.ERR_DISCONNECT);
            }
            try {
                JSONObject cmd = new JSONObject(command);
                String function = cmd.getString("function");
                JSONObject input = cmd.optJSONObject("input");
                if (input == null) input = new JSONObject();
                answer = new JSONObject();
                answer.put("function", function);
                try {
                    JSONObject output;
                    synchronized (device) {
                        output = run(device, function, input);
                    }
                    answer.put("result", "EXECUTION_OK");
                    answer.put("output", output);
                } catch (Refused r) {
                    answer.put("result", r.getMessage());
                    answer.put("error", new JSONObject().put("errorinformation", r.getMessage()));
                }
            } catch (JSONException e) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
        }
        if (listener != null) {
            listener.onGfeReceive(this, 0, answer.toString());
        }
    }

    private static String time(Device d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + d.timeOffset * 1000));
    }

    private static String b64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private static void checkHash(Device d, JSONObject in) throws Refused, JSONException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update((d.challenge == null ? "" : d.challenge).getBytes(Charset.defaultCharset()));
            md.update(DEFAULT_SHARED_SECRET.getBytes(Charset.defaultCharset()));
            String expected = b64(md.digest());
            d.challenge = null;
            if (!expected.equals(in.optString("hash"))) {
                throw new Refused("OTHER_ERROR_HOST_AUTHENTICATION_FAILED");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void requireAdmin(Device d) throws Refused {
        if (!d.adminLoggedIn) {
            throw new Refused("OTHER_ERROR_UNAUTHENTICATED_ADMIN_USER");
        }
    }

    private static void requireReady(Device d, String clientId) throws Refused {
        if (!d.setUp || d.disabled) {
            throw new Refused("TSE1_ERROR_TSE_NOT_INITIALIZED");
        }
        if (!d.selfTestPassed) {
            throw new Refused("TSE1_ERROR_WRONG_STATE_NEEDS_SELF_TEST");
        }
        if (!d.clients.contains(clientId)) {
            throw new Refused("TSE1_ERROR_CLIENT_NOT_REGISTERED");
        }
        if (!d.timeAdmins.contains(clientId)) {
            throw new Refused("OTHER_ERROR_UNAUTHENTICATED_TIME_ADMIN_USER");
        }
        if (!d.timeSet) {
            throw new Refused("TSE1_ERROR_NO_TIME_SET");
        }
    }

    private static JSONObject transaction(Device d, String type, long number, JSONObject in) throws JSONException {
        byte[] processData = Base64.decode(in.optString("processData", ""), Base64.DEFAULT);
        String processType = in.optString("processType", "");
        String logTime = time(d);
        d.signatureCounter++;
        byte[] signature;
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(d.keyPair.getPrivate());
            // The signed input is this semicolon-joined text followed by processData, not the
            // structured log message that a real TSE signs.
            s.update((type + ";" + number + ";" + d.signatureCounter + ";" + logTime + ";" + processType + ";").getBytes(StandardCharsets.UTF_8));
            s.update(processData);
            signature = s.sign();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // The log keeps only the raw processData bytes, so an export holds no log messages or
        // certificates, unlike the TAR export of a real TSE.
        d.log.write(processData, 0, processData.length);
        JSONObject out = new JSONObject();
        out.put("transactionNumber", number);
        out.put("logTime", logTime);
        out.put("serialNumber", d.serialNumber);
        out.put("signatureCounter", d.signatureCounter);
        out.put("signature", b64(signature));
        return out;
    }

    private static JSONObject run(Device d, String function, JSONObject in) throws Refused, JSONException {
        JSONObject out = new JSONObject();
        switch (function) {
            case "GetChallenge":
                d.challenge = UUID.randomUUID().toString();
                out.put("challenge", d.challenge);
                return out;
            case "AuthenticateHost":
                checkHash(d, in);
                d.hostAuthenticated = true;
                return out;
            case "DeauthenticateHost":
                d.hostAuthenticated = false;
                return out;
            case "AuthenticateUserForAdmin":
                checkHash(d, in);
                // A wrong PIN is refused without counting attempts, whereas a real TSE blocks the
                // user after repeated failures until it is unblocked with the PUK.
                if (!d.setUp || !in.optString("pin").equals(d.adminPin)) {
                    throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                }
                d.adminLoggedIn = true;
                return out;
            case "AuthenticateUserForTimeAdmin":
                checkHash(d, in);
                if (!d.setUp || !in.optString("pin").equals(d.timeAdminPin)) {
                    throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                }
                d.timeAdmins.add(in.getString("clientId"));
                return out;
            case "LogOutForAdmin":
                d.adminLoggedIn = false;
                return out;
            case "SetUp":
                if (d.setUp) {
                    throw new Refused("TSE1_ERROR_TSE_ALREADY_INITIALIZED");
                }
                d.puk = in.getString("puk");
                d.adminPin = in.getString("adminPin");
                d.timeAdminPin = in.getString("timeAdminPin");
                d.setUp = true;
                d.selfTestPassed = true;
                return out;
            case "SetUpForPrinter":
                requireAdmin(d);
                return out;
            case "RunTSESelfTest":
                // The self-test here always passes and checks nothing.
                d.selfTestPassed = true;
                return out;
            case "RegisterClient":
                requireAdmin(d);
                d.clients.add(in.getString("clientId"));
                return out;
            case "DeregisterClient":
                requireAdmin(d);
                d.clients.remove(in.getString("clientId"));
                return out;
            case "DisableSecureElement":
                requireAdmin(d);
                d.disabled = true;
                return out;
            case "ChangePinForAdmin":
                requireAdmin(d);
                if (!in.getString("oldPin").equals(d.adminPin)) throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                d.adminPin = in.getString("newPin");
                return out;
            case "ChangePinForTimeAdmin":
                if (!in.getString("oldPin").equals(d.timeAdminPin)) throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                d.timeAdminPin = in.getString("newPin");
                return out;
            case "ChangePuk":
                // the PUK is changed by the authenticated host (AuthenticateHost as Administrator), without a PIN
                if (!d.hostAuthenticated) throw new Refused("OTHER_ERROR_HOST_AUTHENTICATION_FAILED");
                if (!in.getString("oldPuk").equals(d.puk)) throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                d.puk = in.getString("newPuk");
                return out;
            case "UnblockUserForAdmin":
            case "UnblockUserForTimeAdmin":
                if (!d.setUp || !in.getString("puk").equals(d.puk)) throw new Refused("TSE1_ERROR_AUTHENTICATION_FAILED");
                if (function.endsWith("TimeAdmin")) d.timeAdminPin = in.getString("newPin");
                else d.adminPin = in.getString("newPin");
                return out;
            case "UpdateTimeForFirst": {
                String userId = in.getString("userId");
                if (!d.timeAdmins.contains(userId)) throw new Refused("OTHER_ERROR_UNAUTHENTICATED_TIME_ADMIN_USER");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    d.timeOffset = (f.parse(in.getString("newDateTime")).getTime() - System.currentTimeMillis()) / 1000;
                } catch (java.text.ParseException e) {
                    throw new Refused("TSE1_ERROR_PARAMETER_SYNTAX");
                }
                d.timeSet = true;
                return out;
            }
            case "GetStartedTransactionList": {
                String clientId = in.getString("clientId");
                JSONArray list = new JSONArray();
                for (Map.Entry<Long, String> e : d.started.entrySet()) {
                    if (e.getValue().equals(clientId)) list.put(e.getKey());
                }
                out.put("startedTransactionNumberList", list);
                return out;
            }
            case "StartTransaction": {
                String clientId = in.getString("clientId");
                requireReady(d, clientId);
                long number = ++d.transactionCounter;
                d.started.put(number, clientId);
                return transaction(d, "StartTransaction", number, in);
            }
            case "FinishTransaction": {
                String clientId = in.getString("clientId");
                requireReady(d, clientId);
                long number = in.getLong("transactionNumber");
                if (!clientId.equals(d.started.get(number))) {
                    throw new Refused("TSE1_ERROR_TRANSACTION_NOT_STARTED");
                }
                d.started.remove(number);
                return transaction(d, "FinishTransaction", number, in);
            }
            case "GetLogMessageCertificate":
                // Gives Base64 of a plain text rather than an X.509 certificate as a real TSE
                // returns.
                out.put("logMessageCertificate", b64(("stand-in certificate " + d.serialNumber).getBytes(Charset.defaultCharset())));
                return out;
            case "GetStorageInfo": {
                JSONObject tse = new JSONObject();
                // Apart from the counters, sizes, serial number, key and states read from the
                // Device, these values are fixed and every health field reports PASS, whatever a
                // real TSE would measure.
                tse.put("certificateExpirationDate", "2099-12-31T23:59:59Z");
                tse.put("createdSignatures", d.signatureCounter);
                tse.put("hardwareVersion", 0x00010000);
                tse.put("hasPassedSelfTest", d.selfTestPassed);
                tse.put("hasValidTime", d.timeSet);
                tse.put("isExportEnabledIfCspTestFails", false);
                tse.put("isTSEUnlocked", !d.disabled);
                tse.put("lastExportExecutedDate", "No last export");
                tse.put("maxRegisteredClients", 100);
                tse.put("maxSignatures", 20000000);
                tse.put("maxStartedTransactions", 512);
                tse.put("maxUpdateDelay", 45);
                tse.put("registeredClients", d.clients.size());
                tse.put("remainingSignatures", 20000000 - d.signatureCounter);
                tse.put("serialNumber", d.serialNumber);
                tse.put("signatureAlgorithm", "ecdsa-plain-SHA256");
                tse.put("softwareVersion", 0x00010000);
                tse.put("startedTransactions", d.started.size());
                tse.put("tarExportSize", d.log.size());
                tse.put("timeUntilNextSelfTest", 86400);
                tse.put("tseCurrentSize", d.log.size());
                tse.put("tseCapacity", 8 * 1024 * 1024);
                tse.put("tseDescription", "TSE stand-in");
                tse.put("tseInitializationState", d.disabled ? "DECOMMISSIONED" : d.setUp ? "INITIALIZED" : "UNINITIALIZED");
                tse.put("tsePublicKey", b64(d.keyPair.getPublic().getEncoded()));
                tse.put("vendorType", "TSE1");
                JSONObject smart = new JSONObject();
                smart.put("dataIntegrity", new JSONObject().put("healthStatus", "PASS").put("uncorrectableECCErrors", 0));
                smart.put("eraseLifetimeStatus", new JSONObject().put("healthStatus", "PASS").put("remainingEraseCounts", 100));
                smart.put("isReplacementNeeded", false);
                smart.put("remainingTenYearsDataRetention", 100);
                smart.put("spareBlockStatus", new JSONObject().put("healthStatus", "PASS").put("remainingSpareBlocks", 100));
                smart.put("tseHealth", "PASS");
                out.put("tseInformation", tse);
                out.put("smartInformation", smart);
                return out;
            }
            case "ArchiveExport":
                requireAdmin(d);
                d.pendingExport = d.log.toByteArray();
                return out;
            case "GetExportData":
                if (d.pendingExport == null) throw new Refused("TSE1_ERROR_EXPORT_NOT_INITIALIZED");
                out.put("exportData", b64(d.pendingExport));
                out.put("exportStatus", "EXPORT_COMPLETE");
                return out;
            case "CancelExport":
                d.pendingExport = null;
                return out;
            case "FinalizeExport":
                requireAdmin(d);
                if (in.optBoolean("deleteData")) d.log.reset();
                d.pendingExport = null;
                return out;
            default:
                throw new Refused("OTHER_ERROR_INVALID_FUNCTION");
        }
    }
}
