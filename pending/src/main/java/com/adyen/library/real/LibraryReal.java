/*
 * Holds the single library instance that a point-of-sale app uses to register itself, manage
 * payment terminals, run card and cash transactions, sync with the payment platform and read
 * stored payments, receipts and logs. registerLib must run first, because getLib throws until it
 * has, and the static lingerTimeoutHandler relies on that instance. Most long-running work goes to
 * AsyncTask subclasses, while device and payment data live in DAO singletons and
 * SharedPreferences. The default terminal is cached in defaultDeviceInfo and persisted in
 * DevicePreferences. Connection state moves as "terminalConnectionStatus" local broadcasts, which
 * deviceConnectedMessageReceiver turns into TerminalConnectionListener callbacks.
 */
package com.adyen.library.real;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.DAO.DbAdapter;
import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.DAO.KnownDevicesDAO;
import com.adyen.adyenpos.DAO.LogDAO;
import com.adyen.adyenpos.DAO.ReceiptDAO;
import com.adyen.adyenpos.DAO.StaffManagementDAO;
import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.generic.TerminalConnectionStatus;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.adyenpos.registrationapi.RegistrationData;
import com.adyen.adyenpos.service.TerminalConfigUpdateIntentService;
import com.adyen.adyenpos.service.TerminalConnectIntentService;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunGetLastTransactions;
import com.adyen.adyenpos.transactionapi.emv.processing.RunIdentifyPaymentDevice;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem;
import com.adyen.adyenpos.util.JsonCommunicationEvents;
import com.adyen.library.AddDeviceListener;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.ApplicationVersionPaymentDevice;
import com.adyen.library.BtScanListener;
import com.adyen.library.CashTransactionListener;
import com.adyen.library.DeviceInfo;
import com.adyen.library.LogEvent;
import com.adyen.library.Payment;
import com.adyen.library.PspSyncListener;
import com.adyen.library.ReceiptType;
import com.adyen.library.RefundCompleteListener;
import com.adyen.library.RegistrationCompleteListener;
import com.adyen.library.ServerMode;
import com.adyen.library.StaffMember;
import com.adyen.library.Transaction;
import com.adyen.library.TransactionDetails;
import com.adyen.library.TransactionListener;
import com.adyen.library.TransactionRequest;
import com.adyen.library.callbacks.AdditionalDataListener;
import com.adyen.library.callbacks.DynamicCurrencyConversionListener;
import com.adyen.library.callbacks.GratuityListener;
import com.adyen.library.callbacks.PinDigitEnteredListener;
import com.adyen.library.callbacks.PrintReceiptListener;
import com.adyen.library.callbacks.ReferralListener;
import com.adyen.library.callbacks.SignatureListener;
import com.adyen.library.callbacks.TerminalConnectionListener;
import com.adyen.library.exceptions.AlreadyRegisteredException;
import com.adyen.library.exceptions.AppNotRegisteredException;
import com.adyen.library.exceptions.DeviceAlreadyAddedException;
import com.adyen.library.exceptions.EagerConnectionMisuseException;
import com.adyen.library.exceptions.InvalidReceiptTypeException;
import com.adyen.library.exceptions.InvalidRequestException;
import com.adyen.library.exceptions.InvalidTransactionRequestException;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.exceptions.NotProcessingTransactionException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.exceptions.StaffMemberNotFoundException;
import com.adyen.library.exceptions.UnknownDeviceIdException;
import com.adyen.library.real.tasks.AppRegistrationTask;
import com.adyen.library.real.tasks.CashTransactionTask;
import com.adyen.library.real.tasks.DeviceInfoTask;
import com.adyen.library.real.tasks.DeviceRegistrationTask;
import com.adyen.library.real.tasks.DeviceSyncTask;
import com.adyen.library.real.tasks.DiagnoseSyncTask;
import com.adyen.library.real.tasks.LogSyncTask;
import com.adyen.library.real.tasks.PspSyncTask;
import com.adyen.library.real.tasks.RefundPosPaymentTask;
import com.adyen.library.real.tasks.TransactionTask;
import com.adyen.library.util.BTUtil;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.CreateTenderRequest;
import com.adyen.posregister.Receipt;
import com.adyen.services.posregistersync.BatchSync;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.ExistingGenericConfigItem;
import com.adyen.services.posregistersync.TransactionItem;
import com.adyen.util.Text;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class LibraryReal implements AdyenLibraryInterface {

    /**
     * Log tag shared by the instance code and the static handlers below.
     */
    private static final String TAG = "adyen-lib-" + LibraryReal.class.getSimpleName();

    /**
     * Application context supplied once by registerLib; every preference, broadcast and task in
     * this class is built from it.
     */
    private Context context;

    private String appName;

    /**
     * Last known connection state of the default terminal. isDefaultDeviceConnected writes it,
     * sometimes from a background thread, and isConnected returns it.
     */
    boolean connected = false;

    /**
     * Read by disconnectDevice(boolean): while this is true, a disconnect that keeps the stored
     * default device throws EagerConnectionMisuseException.
     */
    private boolean eagerConnectionEnabled = false;

    /**
     * Latest device registration task. addDevice cancels it before starting a new one, and
     * isDeviceRegistrationRunning inspects it.
     */
    private AsyncTask <TransactionData, Pair<AddDeviceListener.ProcessStatus, String>, Pair<AddDeviceListener.CompletedStatus, String>> deviceRegistrationTask;

    /**
     * Latest PSP sync task. initiatePspSync uses it to avoid starting a second sync, and both
     * transaction entry points cancel it through cancelPspSync.
     */
    private AsyncTask <Void, PspSyncListener.CompletedStatus, PspSyncListener.CompletedStatus> pspSyncTask;

    private CashTransactionTask cashTransactionTask;

    /**
     * Latest card transaction task. cancelTransaction and isTransactionRunning look only at this
     * reference, so a replaced task is no longer tracked.
     */
    private TransactionTask txTask = null;

    /**
     * One holder of the optional transaction callbacks (signature, PIN, currency conversion,
     * gratuity, additional data, receipt printing, referral). The setters below fill it and every
     * TransactionTask receives it.
     */
    private CallbackListenerHolder listenerHolder = new CallbackListenerHolder();

    /**
     * In-memory cache of the default terminal. It is filled by setDefaultDeviceInfo or lazily by
     * getDefaultDeviceInfo, and cleared by disconnectDevice and unRegisterApp.
     */
    private DeviceInfo defaultDeviceInfo;

    /**
     * Lazily loaded from the "wizard" preferences by getServerMode and overwritten by
     * setServerMode.
     */
    private ServerMode servermode;

    /**
     * Callback target for the connection broadcasts. It stays null until
     * registerTerminalConnectionListener is called, and the receiver checks for null before each
     * callback.
     */
    private TerminalConnectionListener terminalConnectionListener = null;

    /**
     * Process-wide singleton set exactly once by registerLib. The static linger handler calls
     * disconnectDevice on it.
     */
    private static AdyenLibraryInterface lib = null;

    /**
     * Handler that was installed before registerLib replaced it. sUncaughtExceptionHandler
     * forwards to it after logging.
     */
    private static Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    /**
     * Time in milliseconds of the last Wi-Fi connection probe. It starts at 0, so the first
     * isConnected call always probes.
     */
    private long lastConnectionCheckTimestamp;

    /**
     * The constructor is private so that registerLib is the only way to create an instance.
     */
    private LibraryReal() {
        // private constructor
    }

    /**
     * Registers the static singleton library instance used for performing actions from outside the
     * library.
     */
    public static synchronized void registerLib(final Context context, final String appname)
            throws AlreadyRegisteredException {

        // The check and the assignment sit inside one static synchronized method, so two threads
        // registering at once cannot both create an instance. The second caller gets
        // AlreadyRegisteredException instead.
        if (lib == null) {
            LibraryReal libreal = new LibraryReal();
            libreal.context = context;
            libreal.appName = appname;
            lib = libreal;
            // The previous default handler is saved before the replacement is installed, so
            // crashes can still be passed on to it. This happens only on the first registration,
            // so the chain never wraps itself.
            defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(sUncaughtExceptionHandler);
            LogDiagnose.i(TAG, String.format("Lib registered by app: %s", appname), DiagnoseSyncRequest.EventType.LIB_STARTED, false);
        } else {
            throw new AlreadyRegisteredException();
        }
    }

    /**
     * Returns the singleton, or throws NotYetRegisteredException when registerLib has not yet run.
     */
    public static AdyenLibraryInterface getLib() throws NotYetRegisteredException {

        if (lib == null) {
            throw new NotYetRegisteredException();
        }

        return lib;
    }

    @Override
    public void registerApp(String merchant, String user, String password, RegistrationCompleteListener listener) throws InvalidRequestException {

        // All three credentials must be non-empty, and the check runs before any task is created.
        // For example, a blank password fails here synchronously instead of reaching the listener.
        if (Text.isEmptyOrNull(merchant) || Text.isEmptyOrNull(user) || Text.isEmptyOrNull(password)) {
            throw new InvalidRequestException();
        }

        RegistrationData regData = new RegistrationData();
        regData.setUser(user);
        regData.setMerchant(merchant);
        regData.setPassword(password);
        // Registration runs asynchronously. Its outcome, including the token that isAppRegistered
        // later checks, is reported only through the listener.
        new AppRegistrationTask(context, listener).execute(regData);

    }

    @Override
    public void scheduleRefund(RefundData refundData, RefundCompleteListener listener) {
        // sneakyThrow lets the checked InvalidRequestException escape this method even though the
        // method does not declare it. A null refund object or a missing modification amount are
        // the two rejected inputs.
        if(refundData == null || refundData.getModificationAmount() == null) {
            throw sneakyThrow(new InvalidRequestException());
        }

        Log.i(TAG,"Refund using Terminal ID and Tender Reference");
        new RefundPosPaymentTask(context, listener).execute(refundData);
    }

    @Override
    public void unRegisterApp() throws AppNotRegisteredException {

        // Unregistering requires a stored token, so calling this twice throws on the second call.
        if (!this.isAppRegistered()) {
            throw new AppNotRegisteredException();
        }

        // The token is cleared first, so isAppRegistered already reports false even if a later
        // cleanup step throws.
        new Preferences(context).setToken("");

        // Each device goes through removeDevice. That disconnects the current default and clears
        // its stored preference, unpairs paired devices and deletes the known-device row.
        for (DeviceInfo deviceInfo : getDeviceList()) {
            removeDevice(deviceInfo);
        }

        // Clear the data
        new DevicePreferences(context).cleanDeviceData();

        // Wipes the batch, device-version, known-device, payment, receipt and transaction tables,
        // then closes the database handle opened for writing.
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).execSQL("DELETE FROM "
                + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName());
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();

        // The currency list that getCurrencies reads from the same "currencies" file is erased as
        // well.
        SharedPreferences preferences = context.getSharedPreferences("currencies", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        // The cached default device is dropped so getDefaultDeviceInfo cannot return a device that
        // was just deleted.
        defaultDeviceInfo = null;


    }

    @Override
    public boolean isAppRegistered() {
        // The app counts as registered exactly when a non-empty token is stored; there is no other
        // state.
        Preferences preferences = new Preferences(context);
        return !Text.isEmptyOrNull(preferences.getToken());
    }

    @Override
    public void addDevice(AddDeviceListener listener, DeviceInfo deviceInfo) throws AppNotRegisteredException,
            DeviceAlreadyAddedException {

        // A device can only be added after app registration, and only if it is not already flagged
        // as registered.
        if (!this.isAppRegistered()) {
            throw new AppNotRegisteredException();
        }

        if (deviceInfo.isRegistered()) {
            throw new DeviceAlreadyAddedException();
        }

        // cancel any running device registration task
        if ((deviceRegistrationTask != null)
                && !(deviceRegistrationTask.getStatus() == AsyncTask.Status.FINISHED)) {
            deviceRegistrationTask.cancel(true);
            deviceRegistrationTask = null;
        }

        // The static singleton is passed rather than this; both refer to the same object once
        // registerLib has run.
        deviceRegistrationTask = new DeviceRegistrationTask(context, listener, lib, deviceInfo).execute();
    }

    @Override
    public void cancelAddDevice() {
        BtConnection.cancelConnect();
    }

    @Override
    public List<DeviceInfo> getDeviceList() {

        // Returns whatever the known-devices table holds; Bluetooth bonding state is not consulted
        // here.
        List<DeviceInfo> pairedDeviceList = KnownDevicesDAO.getInstance().retrieveDevices();

        return pairedDeviceList;
    }

    /**
     * Retrieves a list of all known devices, including bonded bluetooth
     * devices not yet added to the known devices.
     * 
     * Such devices will have registered flag false, and be paired true.
     */
    @Override
    public List<DeviceInfo> getDeviceList(boolean showAllBtDevices) {

        // Starts from the stored known devices and, when showAllBtDevices is true, adds bonded
        // Bluetooth devices that are not known yet.
        List<DeviceInfo> pairedDeviceList = getDeviceList();
        Set<BluetoothDevice> pairedBtDevices;

        // Get a set of currently paired devices
        pairedBtDevices = BtConnection.getBondedDevices();

        // If there are paired devices, add each one that is not known yet
        if (showAllBtDevices && pairedBtDevices != null) {

            // Show other bluetooth devices, as long as their name is meaningful.
            for (BluetoothDevice btDevice : pairedBtDevices) {

                // Only bonded devices whose names begin with one of the two accepted lowercase
                // prefixes are considered; unnamed devices and all others are skipped. Accepted
                // devices get an SDP UUID fetch through BTUtil.
                if (btDevice.getName() == null
                        || !(btDevice.getName().startsWith("adyen") || btDevice.getName().startsWith("payleven"))) {
                    continue;
                } else {
                    BTUtil.fetchUuidsWithSdp(btDevice);
                }

                // Devices are matched by the digits in their names alone. Every run of non-digits
                // is removed, so a known name "Term-123-456" and a Bluetooth name "term 123456"
                // both reduce to "123456" and count as the same device.
                boolean found = false;

                if (pairedDeviceList != null) {
                    for (DeviceInfo known : pairedDeviceList) {
                        // mark found if a device is known
                        if (known.getFriendlyName() != null && btDevice.getName() != null
                                && known.getFriendlyName().replaceAll("\\D+", "")
                                        .equals(btDevice.getName().replaceAll("\\D+", ""))) {
                            found = true;
                            // A known device that matches is marked paired in the returned list
                            // only; this does not write to the database.
                            known.setPaired(true);
                            break;
                        }
                    }
                } else {
                    // A null list from the DAO is replaced by an empty list, so bonded devices can
                    // still be added and the method returns a list.
                    pairedDeviceList = new ArrayList<DeviceInfo>();
                }

                if (!found) {

                    DeviceInfo deviceInfo = new DeviceInfo();

                    // Unknown bonded devices are listed by their MAC address as the device id,
                    // with connection type 2 (the Bluetooth branch in connectDevice), registered
                    // false and paired true.
                    deviceInfo.setDeviceId(btDevice.getAddress());
                    deviceInfo.setFriendlyName(btDevice.getName());
                    deviceInfo.setConnectionType((short) 2);
                    deviceInfo.setRegistered(false);
                    deviceInfo.setPaired(true);
                    pairedDeviceList.add(deviceInfo);
                }
            }
        }

        return pairedDeviceList;
    }

    @Override
    public void removeDevice(DeviceInfo deviceInfo) {

        // Check if the connected device is the same as the one which is being
        // removed
        // If yes then disconnect first

        try {
            // The removed device is compared with the default device by id, ignoring case. When
            // they match, the link is closed and the stored default is cleared before anything
            // else is deleted.
            DeviceInfo connectedDeviceInfo = getDefaultDeviceInfo();
            if (connectedDeviceInfo != null && connectedDeviceInfo.getDeviceId().equalsIgnoreCase(deviceInfo.getDeviceId())) {
                disconnectDevice();
            }
        } catch (NoDefaultDeviceException e) {

        }

        // Unpairing is attempted only for devices flagged paired. Any failure is logged and does
        // not stop the device row from being deleted.
        if (deviceInfo.isPaired()) {
            try {
                BTUtil.unpairDevice(BtConnection.getRemoteDevice(deviceInfo.getDeviceId()));
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        KnownDevicesDAO.getInstance().removeDevice(deviceInfo.getDeviceId());
    }

    @Override
    public void setDefaultDeviceInfo(DeviceInfo defaultDevice) throws UnknownDeviceIdException {

        // A null argument is rejected in the same way as an id that is not known.
        if (defaultDevice == null) {
            throw new UnknownDeviceIdException();
        }

        List<DeviceInfo> pairedDeviceList = KnownDevicesDAO.getInstance().retrieveDevices();

        if (pairedDeviceList != null) {
            for (DeviceInfo deviceInfo : pairedDeviceList) {
                // The id must match a stored known device, ignoring case. The object the caller
                // passed is cached, not the stored copy.
                if (defaultDevice.getDeviceId().equalsIgnoreCase(deviceInfo.getDeviceId())) {
                    defaultDeviceInfo = defaultDevice;
                    DevicePreferences devicePreferences = new DevicePreferences(context);
                    // The default device is persisted as "id|friendlyName|connectionType".
                    // getDefaultDeviceInfo later reads it back and uses only the id part.
                    devicePreferences.setDefaultDevice(String.format("%s|%s|%s", defaultDevice.getDeviceId(),
                            defaultDevice.getFriendlyName(), defaultDevice.getConnectionType()));
                    return;
                }
            }
        }

        // Reached when the known-device list is null, empty, or has no matching id.
        throw new UnknownDeviceIdException();
    }

    @Override
    public synchronized DeviceInfo getDefaultDeviceInfo() throws NoDefaultDeviceException {
        // The cached value is returned without checking that the device is still in the
        // known-devices table.
        if (defaultDeviceInfo != null) {
            return defaultDeviceInfo;
        }

        DevicePreferences devicePreferences = new DevicePreferences(context);
        String deviceString = devicePreferences.getDefaultDevice();

        // No stored default at all means there is no default device.
        if (Text.isEmptyOrNull(deviceString)) {
            throw new NoDefaultDeviceException();
        }

        List<String> deviceInfo = Text.stringToList(deviceString, '|');
        // The stored string must split on '|' into exactly three parts. Any other result is logged
        // as a diagnostic warning and treated as no default device.
        if (deviceInfo == null || deviceInfo.size() != 3) {
            LogDiagnose.w(TAG, "DeviceInfo for default device does not parse :" + deviceString, true);
            throw new NoDefaultDeviceException();
        }

        String deviceId = deviceInfo.get(0);
        List<DeviceInfo> pairedDeviceList = KnownDevicesDAO.getInstance().retrieveDevices();

        if (pairedDeviceList != null) {
            for (DeviceInfo deviceInfo1 : pairedDeviceList) {
                // The stored id is looked up among the known devices, ignoring case. The stored
                // copy from the table is cached and returned, not a new object built from the
                // preference string.
                if (deviceId.equalsIgnoreCase(deviceInfo1.getDeviceId())) {
                    defaultDeviceInfo = deviceInfo1;
                    return defaultDeviceInfo;
                }
            }
        }

        // A stored default whose device was removed from the known-devices table also ends here.
        throw new NoDefaultDeviceException();
    }

    @Override
    public void initiateTransaction(TransactionRequest transactionRequest, TransactionListener transactionListener)
            throws InvalidTransactionRequestException, NoDefaultDeviceException {

        // check if all the parameters of the request are filled in
        if (transactionRequest == null || transactionRequest.getValue() < 0 || Text.isEmptyOrNull(transactionRequest.getVendorDescription())) {
            throw new InvalidTransactionRequestException();
        }

        DevicePreferences preferences = new DevicePreferences(this.context);
        // Refunds get an extra terminal check only on the one brand named here. Other brands, and
        // non-refund transactions, skip straight to truncation.
        if (transactionRequest.getTransactionType() == CreateTenderRequest.TransactionTypes.REFUND
                && "Miura".equals(preferences.getBrand()))
        {
            // This can throw NoDefaultDeviceException, which is why the method declares it.
            DeviceInfo deviceInfo = this.getDefaultDeviceInfo();

            String version = deviceInfo.getApiVersion();
            if (Text.isEmptyOrNull(version)) {
                throw new InvalidTransactionRequestException("Could not determine terminal api version on Miura terminal");
            }

            ApplicationVersionPaymentDevice applicationVersionPaymentDevice = new ApplicationVersionPaymentDevice(version);
            // With a version whose getVersionLevel2 is 30 and no JSON support, the refund is
            // rejected. A level of 31 or higher, or JSON support, lets it through.
            if (applicationVersionPaymentDevice.getVersionLevel2() < 31 && !preferences.getJsonSupport())
            {
                throw new InvalidTransactionRequestException("Refund is not allowed in terminal version below 31 on Miura terminals");
            }
        }


        // Descriptions longer than 50 characters are cut to their first 50. For example, a
        // 72-character text keeps characters 0 through 49.
        if (transactionRequest.getVendorDescription().length() > 50) {
            transactionRequest.setVendorDescription(transactionRequest.getVendorDescription().substring(0, 50));
        }

        // Reset transaction request cancellation
        cancelTx.set(false);

        // Logged with the diagnose flag true, as is each transaction start.
        TransactionData transactionData = TransactionData.createTransactionData(transactionRequest);
        LogDiagnose.i(TAG, String.format("Initial transaction data: %s", transactionData), true);

		// Cancel any running PSP sync
        cancelPspSync();

        // Cancel any previous TX Task if any
        if (txTask != null) {
			// A previous task is cancelled with interruption and dropped, so txTask only ever
			// points to the newest transaction.
			txTask.cancel(true);
			txTask = null;
        }

        // The task receives this library as well, which is how it can read
        // isCancelTransactionRequested while it runs.
        txTask = new TransactionTask(context, transactionListener, listenerHolder, this);

        // The thread pool executor lets the transaction run alongside tasks that were started with
        // plain execute() on the serial executor.
        txTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transactionData);

    }

    @Override
    public void initiateCashTransaction(TransactionRequest transactionRequest, CashTransactionListener cashTransactionListener)
            throws InvalidTransactionRequestException {

        // check if all the parameters of the request are filled in
        if (transactionRequest == null || transactionRequest.getValue() < 0 || Text.isEmptyOrNull(transactionRequest.getVendorDescription())) {
            // Cash requests use the same validation and 50-character truncation as card requests,
            // but there is no terminal version check and the cancel flag is not reset.
            throw new InvalidTransactionRequestException();
        }

        if (transactionRequest.getVendorDescription().length() > 50) {
            transactionRequest.setVendorDescription(transactionRequest.getVendorDescription().substring(0, 50));
        }

        TransactionData transactionData = TransactionData.createTransactionData(transactionRequest);
        LogDiagnose.i(TAG, String.format("Initial transaction data: %s", transactionData), true);

        // Cancel any running PSP sync
        cancelPspSync();

        // A new cash task replaces the field without cancelling the previous one.
        cashTransactionTask = new CashTransactionTask(context, this, cashTransactionListener);

        // Started with plain execute(), so it runs on AsyncTask's default executor, not the thread
        // pool used for card transactions.
        cashTransactionTask.execute(transactionData);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initiatePspSync(PspSyncListener listener) {

        // check if psp sync already runnning
        if (!isPspSyncRunning()) {

            pspSyncTask = new PspSyncTask(context, listener);

            // The explicit Void[] cast passes a null varargs array on purpose, since the task
            // takes no parameters.
            pspSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        } else {
            LogDiagnose.i(TAG, "PSP sync already runnning, skipped !", false);
        }
    }

    @Override
    public boolean isTransactionRunning() {
        // Only the RUNNING state counts; a task that is queued (PENDING) or FINISHED reports
        // false. The same rule applies to the two checks below.
        if (txTask == null) {
            return false;
        } else {
            return AsyncTask.Status.RUNNING == txTask.getStatus();
        }
    }

    @Override
    public boolean isPspSyncRunning() {
        if (pspSyncTask == null) {
            return false;
        } else {
            return AsyncTask.Status.RUNNING == pspSyncTask.getStatus();
        }
    }

    @Override
    public boolean isDeviceRegistrationRunning() {
        if (deviceRegistrationTask == null) {
            return false;
        } else {
            return AsyncTask.Status.RUNNING == deviceRegistrationTask.getStatus();
        }
    }

    /**
     * Static, so the cancel request is shared across all transactions in the process.
     * initiateTransaction clears it, cancelTransaction sets it, and isCancelTransactionRequested
     * reads it.
     */
    private static final AtomicBoolean cancelTx = new AtomicBoolean(false);

    @Override
    public void cancelTransaction() {

        // Cancelling is only allowed while the current card transaction task is RUNNING. Otherwise
        // NotProcessingTransactionException escapes unchecked through sneakyThrow.
        if (txTask == null || txTask.getStatus() != AsyncTask.Status.RUNNING) {
            throw sneakyThrow(new NotProcessingTransactionException());
        }
        // The flag is set before the broadcast, so code that checks isCancelTransactionRequested
        // after receiving the broadcast already sees true.
        cancelTx.set(true);
        
        DevicePreferences preferences = new DevicePreferences(lib.getContext());
        // Which cancel broadcast is sent depends on whether the terminal talks JSON. The JSON path
        // uses the event code from JsonCommunicationEvents, and the other path sends the fixed
        // "cancelTranaction" action, whose spelling must match its receivers.
        if(preferences.getJsonSupport()){
        	LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                    JsonCommunicationEvents.CANCEL_TRANSACTION
                            .getEventCode()));
        } else {
        	LocalBroadcastManager
        					.getInstance(context)
        					.sendBroadcast(new Intent("cancelTranaction"));
        }
    }

    @Override
    public void cancelPspSync() {

        // The task is cancelled whatever its state. Cancelling a task that is already finished has
        // no effect in AsyncTask.
        if (pspSyncTask != null) {
            pspSyncTask.cancel(true);
        }
    }

    @Override
    public void getTerminalIdentity(AddDeviceListener addDeviceListener, DeviceInfo deviceInfo, boolean connected,
            boolean forceSiteIdentification) {
        // The boolean arguments are passed through to the task unchanged, and the last one is
        // fixed to true here.
        DeviceInfoTask deviceInfoTask = new DeviceInfoTask(context, addDeviceListener, lib, deviceInfo, connected,
                forceSiteIdentification, true);
        deviceInfoTask.execute();
    }

    @Override
    public void setSignatureListener(SignatureListener signatureListener) {
        // Each of these setters replaces a single callback slot in the shared holder. Passing null
        // clears that slot.
        listenerHolder.signatureListener = signatureListener;
    }

    @Override
    public void setPinDigitEnteredListener(PinDigitEnteredListener pinDigitEnteredListener) {
        listenerHolder.pinDigitEnteredListener = pinDigitEnteredListener;
    }

    @Override
    public void setDynamicCurrencyConversionListener(DynamicCurrencyConversionListener dPresentQuoteListener) {
        listenerHolder.dynamicCurrencyConversionListener = dPresentQuoteListener;
    }

    @Override
    public void setGratuityListener(GratuityListener gratuityListener) {
        listenerHolder.gratuityListener = gratuityListener;
    }

    @Override
    public void setAdditionalDataListener(AdditionalDataListener additionalDataListener) {
        listenerHolder.additionalDataListener = additionalDataListener;
    }

    @Override
    public void registerTerminalConnectionListener(TerminalConnectionListener connectionListener) {
        // The listener replaces any earlier one. The receiver then listens only for the
        // "terminalConnectionStatus" local action.
        terminalConnectionListener = connectionListener;
        LocalBroadcastManager.getInstance(context).registerReceiver(
                deviceConnectedMessageReceiver,
                new IntentFilter("terminalConnectionStatus"));
    }

    @Override
    public void unregisterTerminalConnectionListener() {
        // Only the receiver is unregistered; terminalConnectionListener keeps its last value.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
                deviceConnectedMessageReceiver);
    }

    /**
     * Turns "terminalConnectionStatus" broadcasts into listener callbacks. This class sends them
     * from connectDevice and isDefaultDeviceConnected, and other senders may add retry counters.
     * Each broadcast is handled in an AsyncTask handed to Util.executeTask, so the default-device
     * lookup does not run on the thread that delivers the broadcast.
     */
    private final BroadcastReceiver deviceConnectedMessageReceiver = new BroadcastReceiver() {
        // Retry count from eager connection attempts. It is added to the plain retry counter in
        // onConnecting and reset to 0 on CONNECTED.
        private int eagerRetryCounter = 0;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Util.executeTask(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {

                    if (intent == null) {
                        return null;
                    }
                    
                    // Intents carrying any other action are ignored.
                    if(!"terminalConnectionStatus".equalsIgnoreCase(intent.getAction()))
                    {
                        return null;
                    }

                    DeviceInfo deviceInfo = null;

                    TerminalConnectionStatus terminalConnectionStatus = 
                    		(TerminalConnectionStatus) intent
                            .getSerializableExtra("terminalConnectionStatus");

                    // An intent with no status extra is ignored completely, and onStatusChanged is
                    // not called for it.
                    if (terminalConnectionStatus == null) {
                        return null;
                    }
                    
                    // An intent that carries "terminalConnectionEagerRetryCounter" only updates
                    // the stored eager count and triggers no callbacks. All other intents are
                    // dispatched.
                    if(!intent.hasExtra("terminalConnectionEagerRetryCounter")) {
                        
                        String message = intent
                                .getStringExtra("terminalConnectionMessage");

                        // A missing retry counter defaults to 0.
                        int retryCounter = intent.getIntExtra(
                                "terminalConnectionRetryCounter", 0);


                        try {

                            deviceInfo = getDefaultDeviceInfo();
                            if (deviceInfo != null) {
                                // Each case updates the connected flag on the default device
                                // object. For DISCONNECTED, CONNECTING and CONNECTING_FAILED the
                                // listener is called before the flag is set, and for CONNECTED it
                                // is called after.
                                switch (terminalConnectionStatus) {
                                    case DISCONNECTED:
                                        if (terminalConnectionListener != null) {
                                            terminalConnectionListener.onDisconnected(deviceInfo);
                                        }
                                        deviceInfo.setConnected(false);
                                        break;
                                    case CONNECTING:
                                        if (terminalConnectionListener != null) {
                                            // The reported attempt number is the sum of both
                                            // counters. For example, a broadcast with retry
                                            // counter 2 after an eager counter of 3 reports 5.
                                            terminalConnectionListener.onConnecting(deviceInfo, retryCounter + eagerRetryCounter);
                                        }
                                        deviceInfo.setConnected(false);
                                        break;

                                    case CONNECTING_FAILED:
                                        if (terminalConnectionListener != null) {
                                            terminalConnectionListener.onConnectingFailed(deviceInfo, message);
                                        }

                                        deviceInfo.setConnected(false);
                                        break;

                                    case CONNECTED:
                                        // A successful connection resets the eager count so the
                                        // next series of attempts starts again from the plain
                                        // retry counter.
                                        eagerRetryCounter = 0;

                                        deviceInfo.setConnected(true);
                                        if (terminalConnectionListener != null) {
                                            terminalConnectionListener.onConnected(deviceInfo);
                                        }
                                        break;

                                    default:
                                        deviceInfo.setConnected(false);
                                        break;
                                }
                            }

                        } catch (NoDefaultDeviceException e) {
                            // With no default device, no per-status callback runs, but
                            // onStatusChanged below still fires with a null device.
                            Log.i(TAG, "No Default Device Found");
                        }

                        // onStatusChanged runs for every dispatched status, after the specific
                        // callback.
                        if (terminalConnectionListener != null) {
                            terminalConnectionListener.onStatusChanged(terminalConnectionStatus, deviceInfo,
                                    message);
                        }
                    } else {
                        eagerRetryCounter = intent.getIntExtra("terminalConnectionEagerRetryCounter", 0);
                    }
                    
                    return null;
                }
            });

        }
    };

    @Override
    public void setPrintReceiptListener(PrintReceiptListener printReceiptListener) {

        // The receipt-printing and referral callbacks go into the same shared holder as the
        // setters above.
        listenerHolder.printReceiptListener = printReceiptListener;
    }

    @Override
    public void setReferralListener(ReferralListener referralListener) {
        listenerHolder.referralListener = referralListener;
    }

    @Override
    public List<Payment> getPayments() {
        // Both payment lookups read stored payments from InitiatedTransactionDAO and do not
        // contact the terminal.
        List<Payment> paymentList = InitiatedTransactionDAO.getInstance().retrieveAllPayments();
        return paymentList;
    }
    
    @Override
    public Payment getPaymentByTenderReference(String tenderReference) {
        Payment payment = InitiatedTransactionDAO.getInstance().retrievePaymentByTenderReference(tenderReference);
        return payment;
    }

    @Override
    public List<String> getCurrencies() {

        // The currency names are the keys of the "currencies" preference file; the stored values
        // are ignored.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("currencies", Context.MODE_PRIVATE);

        Map<String, ?> currencies = sharedPreferences.getAll();

        List<String> currencyNames = new ArrayList<String>();

        // Keys are copied in the order the map returns them, which SharedPreferences does not
        // define.
        for (String currency : currencies.keySet()) {
            currencyNames.add(currency);
        }

        return currencyNames;
    }

    @Override
    public void scanAvailableBtDevices(BtScanListener scanListener) {
    	// Each call builds its own BtScanner on the library context. stopScanBtDevices likewise
    	// creates a separate one.
    	BtScanner btScanner = new BtScanner(context);
        btScanner.scanAvailableBtDevices(scanListener);
    }

    @Override
    public void scanKnownBtDevices(BtScanListener scanListener) {

    }

    @Override
    public void stopScanBtDevices() {
    	BtScanner btScanner = new BtScanner(context);
        btScanner.stopScanBtDevices();
    }

    @Override
    public void connectDevice() throws NoDefaultDeviceException, IOException {
        // Does nothing when already connected. Otherwise it connects to the stored default device
        // without a follow-up device sync, and throws NoDefaultDeviceException if there is no
        // default.
        if (!isConnected()) {
            DeviceInfo deviceInfo;
            deviceInfo = getDefaultDeviceInfo();
            connectDevice(deviceInfo, true, false);
        }
    }

    @Override
    public void connectDevice(DeviceInfo deviceInfo, boolean skipDeviceSync, boolean mockCheck) throws IOException {

        // A null device is ignored without any broadcast.
        if (deviceInfo == null) {
            return;
        }

        try {
            // connect
            if (!isConnected() || !deviceInfo.equals(defaultDeviceInfo)) {
                if (deviceInfo.getConnectionType() == 2) {
                    BtConnection.connectDevice(deviceInfo, context);
                } else if (deviceInfo.getConnectionType() == 1) {
                    WifiConnection.connectDevice(deviceInfo, context);
                }

            }

            // This runs for every connection type. A type other than 1 or 2 reaches it without
            // either transport call and is still logged and marked connected.
            LogDiagnose.i(TAG, String.format("Device connected: %s", deviceInfo), DiagnoseSyncRequest.EventType.DEVICE_CONNECTED, true);
            deviceInfo.setConnected(true);

            // Callers that only need the link return here. Otherwise a DeviceSyncTask runs on the
            // thread pool for this device.
            if (skipDeviceSync) {
                return;
            }

            // sync
            DeviceSyncTask syncTask = new DeviceSyncTask(context);

            // execute
            syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceInfo);
        } catch (IOException e) {
            // On a transport failure the device is marked disconnected and a CONNECTING_FAILED
            // broadcast carries the exception message. The receiver forwards that to
            // onConnectingFailed, and the exception is then rethrown to the caller.
            deviceInfo.setConnected(false);
            Intent intent = new Intent("terminalConnectionStatus");
            intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.CONNECTING_FAILED);
            intent.putExtra("terminalConnectionMessage",  e.getMessage());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            throw e;
        }
    }

    @Override
    public boolean isConnected() {

        // A probe only runs when more than 2000 ms have passed since lastConnectionCheckTimestamp.
        // For Wi-Fi devices the probe finishes in the background, so this call can still return
        // the value from before it.
        if (isTimeToCheckConnection()) {
            isDefaultDeviceConnected();
        }
        
        return connected;
    }

    /**
     * Probes the default device and broadcasts CONNECTED or DISCONNECTED, which the receiver above
     * turns into listener callbacks. When there is no default device, only an info line is logged.
     */
    private void isDefaultDeviceConnected() {

        try {

            DeviceInfo deviceInfo = getDefaultDeviceInfo();
            Intent intent = new Intent("terminalConnectionStatus");

            if (deviceInfo != null && deviceInfo.getConnectionType() == 2) {
                // The Bluetooth check runs synchronously on the caller's thread and does not
                // update lastConnectionCheckTimestamp, so with a Bluetooth default every
                // isConnected call probes again.
                connected = BtConnection.isActive();
                if (connected) {
                    intent.putExtra("terminalConnectionStatus",
                            TerminalConnectionStatus.CONNECTED);
                } else {
                    intent.putExtra("terminalConnectionStatus",
                            TerminalConnectionStatus.DISCONNECTED);
                }
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(intent);
            } else if (deviceInfo != null && deviceInfo.getConnectionType() == 1) {
                // The Wi-Fi check runs in a background task. It writes the shared connected field
                // and the timestamp from that thread once it finishes.
                Util.executeTask(new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        connected = WifiConnection.isActive(deviceInfo, context);
                        Intent intent = new Intent("terminalConnectionStatus");
                        if (connected) {
                            intent.putExtra("terminalConnectionStatus",
                                    TerminalConnectionStatus.CONNECTED);
                        } else {
                            intent.putExtra("terminalConnectionStatus",
                                    TerminalConnectionStatus.DISCONNECTED);
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        // The timestamp is recorded after the broadcast. Further isConnected calls
                        // within 2000 ms of this moment return the cached flag.
                        lastConnectionCheckTimestamp = System.currentTimeMillis();
                        
                        return null;
                    }
                });

            }
        } catch (NoDefaultDeviceException e) {
            Log.i(TAG, "No Default Device Found");
        }
    }

    @Override
    public void disconnectDevice(boolean clearDefaultDevice) throws EagerConnectionMisuseException {

        // Only a Bluetooth link is actively closed. For any other connection type this method just
        // clears state.
        if (defaultDeviceInfo != null && defaultDeviceInfo.getConnectionType() == 2) {
            BtConnection.disconnectDevice();
        }

        // The cached default and the stored printer width are cleared before the eager-connection
        // check, so they are gone even when the exception below is thrown.
        defaultDeviceInfo = null;
        new DevicePreferences(context).setPreference("DEVICE_PRINTER_WIDTH_KEY", "");
        
        // Passing true also wipes the stored default device. Passing false keeps it, which is not
        // allowed while eager connection is on.
        if(clearDefaultDevice) {
            new DevicePreferences(context).setDefaultDevice(null);
        } else if(isEagerConnectionEnabled()){
            throw new EagerConnectionMisuseException();
        }
    }

    @Override
    public void disconnectDevice() {
        try {
            // Always clears the stored default device, so the eager-connection exception cannot
            // occur here. The catch only logs.
            disconnectDevice(true);
         } catch (EagerConnectionMisuseException e) {
             Log.e(TAG, "", e);
         }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Runs on the main looper and belongs to the class, not an instance, so pending linger
     * messages outlive any single caller. It reaches the library through the static lib field.
     */
    private final static Handler lingerTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LINGER_MESSAGE) {
                // When the Bluetooth link is idle, the device is disconnected but the stored
                // default is kept (false), so it can be reconnected later.
                if (!BtConnection.isBusy()) {
                    LogDiagnose.i(TAG, "Linger timeout elapsed, disconnecting device", true);
                    try {
                        lib.disconnectDevice(false);
                    } catch (EagerConnectionMisuseException e) {
                        Log.e(TAG, "", e);
                    }
                } else {
                    LogDiagnose.i(TAG, "Linger timeout elapsed: BTconnection is busy", true);
                    LogDiagnose.i(TAG, "re issuing Linger timeout: " + msg.obj, true);        
                    // While the link is busy, the same delay stored in msg.obj is posted again.
                    // For example, a 30000 ms timeout rechecks every 30000 ms until the link is
                    // free or the timeout is cancelled.
                    lingerTimeoutHandler.sendMessageDelayed(lingerTimeoutHandler.obtainMessage(LINGER_MESSAGE, msg.obj),
                            (Long)msg.obj);
                }
            }
        }
    };

    /**
     * The only message code handled by lingerTimeoutHandler; cancelLingerTimeout removes all
     * pending messages with this code.
     */
    private static final int LINGER_MESSAGE = 1;

    @Override
    public void startLingerTimeout(long timeout) {
        // A timeout of 0 means no linger and schedules nothing.
        if (timeout == 0) {
            return;
        }

        LogDiagnose.i(TAG, "Connection linger timeout starting: " + timeout, true);
        // The timeout is boxed into msg.obj so the handler can post it again with the same delay.
        // Each call adds another pending message, and cancelLingerTimeout removes all of them
        // together.
        lingerTimeoutHandler.sendMessageDelayed(lingerTimeoutHandler.obtainMessage(LINGER_MESSAGE, timeout), timeout);
    }
    
    @Override
    public void enableEagerConnection() {
        LogDiagnose.i(TAG, "Enabling eager connection", true);
        // The flag is set before the connect service is started; disconnectDevice(false) consults
        // it.
        eagerConnectionEnabled = true;
        context.startService(new Intent(context, TerminalConnectIntentService.class));
    }
    
    @Override
    public void disableEagerConnection() {
        LogDiagnose.i(TAG, "Disabling eager connection", true);
        eagerConnectionEnabled = false;
        Intent serviceIntent = new Intent(context, TerminalConnectIntentService.class);
        // The same service is started with an "action" extra of "cancel" to stop eager connecting,
        // rather than being stopped directly.
        serviceIntent.putExtra("action", "cancel");
        context.startService(serviceIntent);
    }
    
    @Override
    public boolean isEagerConnectionEnabled() {
        return eagerConnectionEnabled;
    }

    @Override
    public void cancelLingerTimeout() {
        lingerTimeoutHandler.removeMessages(LINGER_MESSAGE);
        LogDiagnose.i(TAG, "Cancel linger timeout", true);
    }

    @Override
    public ServerMode getServerMode() {
        // Loaded once from the "wizard" preferences, defaulting to the name "live" when nothing is
        // stored. After that the cached value is returned until setServerMode replaces it.
        if (servermode == null) {

            SharedPreferences wizardPreferences = context.getSharedPreferences("wizard", Context.MODE_PRIVATE);

            if (wizardPreferences != null) {
                servermode = ServerMode.getServerModeByName(wizardPreferences.getString("servermode", "live"));
            } else {
                servermode = ServerMode.LIVE;
            }
        }

        return servermode;
    }

    @Override
    public List<Receipt> getReceipts(String tenderReference, ReceiptType receiptType) throws InvalidReceiptTypeException {
        // An IllegalArgumentException from the receipt lookup is reported as
        // InvalidReceiptTypeException. The DAO is given the receipt type together with the tender
        // reference.
        try {
            List<Receipt> receipts  = ReceiptDAO.getInstance().retrieveReceipts(tenderReference, receiptType);
            return receipts;
        } catch (IllegalArgumentException e) {
            throw new InvalidReceiptTypeException();
        }
    }

    @Override
    public void setMaxTransactions(int max) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("maxtransactions", Context.MODE_PRIVATE);

        // One less than the requested maximum is stored. For example, setMaxTransactions(100)
        // writes 99 under "maxtransactions".
        sharedPreferences.edit().putInt("maxtransactions", max - 1).commit();
    }

    @Override
    public String getOffline() {

        // Builds a plain-text report of data still waiting to be processed: pending reversals,
        // unsynced transactions, batches, terminal updates, config items and log counts. The six
        // sections are joined with blank lines between them.
        StringBuffer transactionReversals = new StringBuffer();
        transactionReversals.append("TRANSACTIONS to be reversed: \n");
        StringBuffer transactionsString = new StringBuffer();
        transactionsString.append("TRANSACTIONS: \n");
        StringBuffer batchString = new StringBuffer();
        batchString.append("BATCHES: \n");
        StringBuffer updateString = new StringBuffer();
        updateString.append("UPDATES: \n");
        StringBuffer configUpdateString = new StringBuffer();
        configUpdateString.append("CONFIG UPDATES: \n");
        StringBuffer logEntriesString = new StringBuffer();
        logEntriesString.append("LOG ENTRIES: \n");

        // Payments in the technical-reversal processing states from Util are listed as
        // "T:<tenderReference> A:<amount>". An empty or null result prints a single placeholder
        // line.
        List<Payment> payments = InitiatedTransactionDAO.getInstance().retrievePaymentsByProcessingStates(Util.getTechnicalReversalStates(), false);
        
        if (payments != null && payments.size() > 0) {
            for (Payment payment : payments) {
                transactionReversals.append("T:");
                transactionReversals.append(payment.getTenderReference());
                transactionReversals.append(" A:");
                transactionReversals.append(payment.getAmount());
                transactionReversals.append("\n");
            }
        } else {
            transactionReversals.append("no transactions to be reversed\n");
        }
        
        

        // Each unsynced transaction prints as "S:<terminalId> B:<batchId> T:<transactionId>".
        List<TransactionItem> transactions = SyncActionDAO.getInstance().retrieveAllTransactions();

        if (transactions != null && transactions.size() > 0) {
            for (TransactionItem transactionItem : transactions) {
                transactionsString.append("S:");
                transactionsString.append(transactionItem.getTerminalId());
                transactionsString.append(" B:");
                transactionsString.append(transactionItem.getBatchId());
                transactionsString.append(" T:");
                transactionsString.append(transactionItem.getTransactionId());
                transactionsString.append("\n");
            }
        } else {
            transactionsString.append("no transactions\n");
        }

        // Each unsynced batch prints as "S:<terminalId> B:<batchId>".
        List<BatchSync> batches = SyncActionDAO.getInstance().retrieveAllBatches();

        if (batches != null && batches.size() > 0) {
            for (BatchSync syncBatchRequest : batches) {
                batchString.append("S:");
                batchString.append(syncBatchRequest.getTerminalId());
                batchString.append(" B:");
                batchString.append(syncBatchRequest.getBatchId());
                batchString.append("\n");
            }
        } else {
            batchString.append("no batches\n");
        }


        // Each pending terminal update prints only its terminal id, as "U:<terminalId>".
        List<TerminalUpdateItem> updates = SyncActionDAO.getInstance().retrieveAllTerminalUpdateItems();

        if (updates != null && updates.size() > 0) {
            for (TerminalUpdateItem terminalInfoId : updates) {
                updateString.append("U:");
                updateString.append(terminalInfoId.getTerminalId());
                updateString.append("\n");
            }
        } else {
            updateString.append("no updates\n");
        }


        // Each config item prints as "B:<brandModel> V:<version>".
        List<ExistingGenericConfigItem> existingGenericConfigItems = SyncActionDAO.getInstance().retrieveExistingGenericConfigItems();

        if (existingGenericConfigItems != null && existingGenericConfigItems.size() > 0) {
            for (ExistingGenericConfigItem syncPeripheralsRequest : existingGenericConfigItems) {
                configUpdateString.append("B:");
                configUpdateString.append(syncPeripheralsRequest.getBrandModel());
                configUpdateString.append(" V:");
                configUpdateString.append(syncPeripheralsRequest.getVersion());
                configUpdateString.append("\n");
            }
        } else {
            configUpdateString.append("no config updates\n");
        }

        // For the log sections only counts are printed, as "T:<count>" for transaction logs and
        // "D:<count>" for diagnose logs. A null list prints no line, with no placeholder.
        List<LogEvent> logEventList = LogDAO.getInstance().retrieveLogEvents(LogEvent.LogType.TRANSACTION.name());
        
        if(logEventList != null) {
            logEntriesString.append("T:");
            logEntriesString.append(logEventList.size());
            logEntriesString.append("\n");
        }
        
        List<LogEvent> diagnoseList = LogDAO.getInstance().retrieveLogEvents(LogEvent.LogType.DIAGNOSE.name());
        
        if(diagnoseList != null) {
            logEntriesString.append("D:");
            logEntriesString.append(diagnoseList.size());
            logEntriesString.append("\n");
        }
        
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(transactionReversals).append("\n\n").append(transactionsString).append("\n\n").append(batchString).append("\n\n").append(updateString).append("\n\n").append(configUpdateString).append("\n\n")
                .append(logEntriesString);

        return stringBuffer.toString();
    }

    @Override
    public boolean needsToSyncDevice() {

        // Any current connection counts as needing a sync, without looking at pending data.
        if (isConnected())
            return true;

        try {
            DeviceInfo info = getDefaultDeviceInfo();
            // Otherwise a sync is needed only when the default device has a pending terminal
            // update item that carries sync-to-terminal data.
            com.adyen.services.posregistersync.TerminalUpdateItem item = SyncActionDAO.getInstance().retrieveTerminalUpdateItem(info.getDeviceId());
            if (item != null && item.getSyncToTerminalData() != null)
                return true;

        } catch (NoDefaultDeviceException e) {
            // With no default device there is nothing to sync, so the method falls through to
            // false.
            Log.i(TAG, "No Default Device Found");
        }

        return false;
    }

    @Override
    public String getVersion() {
        return "1.24.6";
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void checkConfigUpdateAvailable() {
        // The alarm fires 15000 ms from now (10 * 1000 + 5 * 1000).
        long triggerTime = System.currentTimeMillis() + 10 * 1000 + 5 * 1000;
        Intent createNewIntent = new Intent(context,
                TerminalConfigUpdateIntentService.class);
        createNewIntent.putExtra("checkConfigUpdateAvailable", true);
        createNewIntent.putExtra(
                "currentTerminalId",
                new DevicePreferences(context)
                .getTerminalId());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call and
        // updates its extras. Setting the alarm again with it replaces the alarm already scheduled
        // instead of adding a second one.
        PendingIntent pendingIntentForScreen = PendingIntent
                .getService(context, 0, createNewIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManagerForScreen = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the trigger time. When the alarm service is unavailable,
        // the check is skipped without any error.
        if (alarmManagerForScreen != null)
            alarmManagerForScreen.set(AlarmManager.RTC_WAKEUP, triggerTime,
                    pendingIntentForScreen);
    }

    @Override
    public boolean isDiscovering() {
        return BtConnection.isDiscovering();
    }

    @Override
    public void setServerMode(ServerMode serverMode) {
        // The cache is updated first, then the mode's enum name is persisted under "servermode" so
        // getServerMode finds it after a restart.
        servermode = serverMode;

        SharedPreferences wizardPreferences = context.getSharedPreferences("wizard", Context.MODE_PRIVATE);

        if (wizardPreferences != null) {
            wizardPreferences.edit().putString("servermode", servermode.name()).commit();
        }
    }

    /**
     * Installed by registerLib. It writes the stack trace of any uncaught exception to the
     * diagnose log and then hands the crash to the handler that was installed before.
     */
    static private Thread.UncaughtExceptionHandler sUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            StringBuffer stringBuffer = new StringBuffer();
            // A null throwable produces an empty message instead of failing inside the handler.
            if (ex != null) {
                final StringWriter result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);
                ex.printStackTrace(printWriter);
                stringBuffer.append(result.toString());
            }

            Util.logDiagnoses(stringBuffer.toString(), TAG, DiagnoseSyncRequest.EventType.EXCEPTION, false,
                    LogDiagnose.getStackTraceElement());

            // Forwarding keeps the platform's normal crash handling; when no earlier handler
            // existed, nothing happens after logging.
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        }
    };


    @Override
    public boolean isCancelTransactionRequested() {

        // Reads the static flag that cancelTransaction sets and initiateTransaction clears;
        // long-running transaction code can check it.
        return cancelTx.get();
    }

    @Override
    public String getLogs(LogEvent.LogType logType) {

        // A null log type returns null, not even the header.
        if (logType == null) {
            return null;
        }

        // Every result starts with a header line holding the library version and the device model,
        // release and build, even when there are no entries.
        StringBuffer stringBuffer = new StringBuffer(String.format(
                "Android lib version:%s, device [model:%s, version:%s, build:%s]", getVersion(), Build.MODEL,
                Build.VERSION.RELEASE, Build.DISPLAY));
        stringBuffer.append("\n");

        List<LogEvent> logEvents = LogDAO.getInstance().retrieveLogEvents(logType.name());

        if (logEvents == null || logEvents.size() <= 0) {
            return stringBuffer.toString();
        }

        // Each entry becomes "MM-dd HH:mm:ss.SSS  tag  data" in the default locale. For example,
        // an entry logged on 3 March at 14:05:09.250 begins with "03-14 14:05:09.250".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

        for (LogEvent logEvent : logEvents) {
            stringBuffer.append(sdf.format(new Date(logEvent.getTimeStamp())));
            stringBuffer.append("  ");
            stringBuffer.append(logEvent.getTag());
            stringBuffer.append("  ");
            stringBuffer.append(logEvent.getData());
            stringBuffer.append("\n");
        }

        return stringBuffer.toString();
    }

    @Override
    public void syncLogs() {
        // Transaction logs and diagnose logs are uploaded by two independent tasks, each handed to
        // Util.executeTask.
        Util.executeTask(new LogSyncTask(context));
        Util.executeTask(new DiagnoseSyncTask(context));
    }
    
    @Override
    public String getMerchantAccountCode() {
        // The merchant account code returned is the URL username stored in Preferences.
        return new Preferences(context).getUrlUsername();
    }

    @Override
    public void addStaffMember(StaffMember member) {
        // Staff operations pass straight to StaffManagementDAO. Only add and update write log
        // lines, and those lines contain the member's name.
        Log.i(TAG, "Add member " + member.getName());
        StaffManagementDAO.getInstance().storeStaffMember(member);
        Log.i(TAG, "Member " + member.getName() + " added");
    }

    @Override
    public List<StaffMember> retrieveStaffMembers() {
        return StaffManagementDAO.getInstance().retrieveMembers();
    }

    @Override
    public void removeStaffMember(long memberId, String adminCode) {
        // Removal, update and single lookup pass the admin code to the DAO together with the
        // member id.
        StaffManagementDAO.getInstance().removeStaffMember(memberId, adminCode);
    }

    @Override
    public void updateStaffMember(StaffMember staffMember, long memberId, String adminCode) {
        StaffManagementDAO.getInstance().updateMember(staffMember, memberId, adminCode);
        Log.i(TAG, "Member " + staffMember.getName() + " updated");
    }

    @Override
    public StaffMember retrieveStaffMember(long memberId, String adminCode)
            throws StaffMemberNotFoundException {
        return StaffManagementDAO.getInstance().retrieveStaffMember(memberId, adminCode);
    }

    @Override
    public StaffMember retrieveAdmin() {
        return StaffManagementDAO.getInstance().retrieveAdmin();
    }

    @Override
    public void printPspReference(boolean print) {
        Preferences preferences = new Preferences(context);
        // Stores the flag in Preferences; this method does nothing else with it.
        preferences.setPrintPspReference(print);
    }

    @Override
    public void triggerTerminalUpdate() {
        Util.executeTask( new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Reads the cached defaultDeviceInfo field directly, not through
                // getDefaultDeviceInfo, so it does not load the default device from preferences.
                // The identification runs in the background.
                RunIdentifyPaymentDevice.run(defaultDeviceInfo, context, false, true, true);
                return null;
            }
        });
    }

    @Override
    public List<Transaction> getLastTransactions() throws NoDefaultDeviceException, NotAuthorizedException,
            NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // Runs on the calling thread. It needs a default device and uses the merchant account from
        // Preferences; the overloads add a result limit or a POI id.
        return RunGetLastTransactions.run(context, new Preferences(context).getMerchantAccount(), getDefaultDeviceInfo());
    }

    @Override
    public List<Transaction> getLastTransactions(int limit) throws NoDefaultDeviceException, NotAuthorizedException,
            NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        return RunGetLastTransactions.run(context, new Preferences(context).getMerchantAccount(), getDefaultDeviceInfo(), limit);
    }

    @Override
    public TransactionDetails getTransactionDetails(String POIId)
            throws NoDefaultDeviceException, NotAuthorizedException,
            NotYetRegisteredException, IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return RunGetLastTransactions.run(context, new Preferences(context).getMerchantAccount(), getDefaultDeviceInfo(), POIId);
    }

    /**
     * @return true if more than 2000 ms have passed since the last connection check
     */
    private boolean isTimeToCheckConnection() {
        // With the last check at 10000 ms, a call at 11500 ms gives 1500 and returns false, while
        // a call at 12001 ms gives 2001 and returns true.
        return System.currentTimeMillis() - lastConnectionCheckTimestamp > CONNECTION_CHECK_PERIOD_MILLISECONDS;
    }
    
    /**
     * Minimum gap between connection probes in isConnected.
     */
    private static final long CONNECTION_CHECK_PERIOD_MILLISECONDS = 2 * 1000;

    /**
     * Throws a checked exception from a method that does not declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a no-op, so any Throwable, including a checked
        // exception, is rethrown without being declared. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(...)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
