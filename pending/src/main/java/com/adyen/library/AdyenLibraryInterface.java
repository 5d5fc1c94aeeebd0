package com.adyen.library;

import android.content.Context;

import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.library.callbacks.AdditionalDataListener;
import com.adyen.library.callbacks.DynamicCurrencyConversionListener;
import com.adyen.library.callbacks.GratuityListener;
import com.adyen.library.callbacks.PinDigitEnteredListener;
import com.adyen.library.callbacks.PrintReceiptListener;
import com.adyen.library.callbacks.ReferralListener;
import com.adyen.library.callbacks.SignatureListener;
import com.adyen.library.callbacks.TerminalConnectionListener;
import com.adyen.library.exceptions.AppNotRegisteredException;
import com.adyen.library.exceptions.DeviceAlreadyAddedException;
import com.adyen.library.exceptions.EagerConnectionMisuseException;
import com.adyen.library.exceptions.InvalidReceiptTypeException;
import com.adyen.library.exceptions.InvalidRequestException;
import com.adyen.library.exceptions.InvalidTransactionRequestException;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.exceptions.StaffMemberNotFoundException;
import com.adyen.library.exceptions.UnknownDeviceIdException;
import com.adyen.posregister.Receipt;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * Main interface of the library
 * <ul>
 * <li>Initiate Device registration</li>
 * <li>Initiate Transaction</li>
 * <li>Set listeners</li>
 * </ul>
 */
public interface AdyenLibraryInterface {

    /**
     * Return the Adyen Application Context
     *
     * @return the Adyen Application Context
     */
    public Context getContext();

    /**
     * Returns the application name; registerApp takes an appName identifier as its first argument.
     */
    public String getAppName();

    /**
     * Declares no checked exceptions, unlike addDevice, which throws AppNotRegisteredException and
     * DeviceAlreadyAddedException.
     */
    public void cancelAddDevice();

    /**
     * Registers the application to the Adyen Backend
     *
     * @param appName       - Identifier of the application
     * @param username      for the registration
     * @param password      for the registration
     * @param callback      implementation to receive the result of the registration
     * @throws InvalidRequestException in any case which we have invalid values (generic invalid request)
     */
    public void registerApp(final String appName, final String username, final String password, final RegistrationCompleteListener callback) throws InvalidRequestException;

    /**
     * registerApp returns nothing and reports its outcome through RegistrationCompleteListener, so
     * callers read the registration state here. unRegisterApp declares AppNotRegisteredException
     * for the unregistered case.
     */
    public boolean isAppRegistered();

    /**
     * Unregisters the application from the Adyen Backend
     */
    public void unRegisterApp() throws AppNotRegisteredException;

    /**
     * Gets the currencies available for the registered merchant account
     * @return String list with the available currencies
     */
    public List<String> getCurrencies();

    /**
     * Checks if the registration is in progress
     *
     * @return {@code true} if registration is in progress, {@code false} otherwise
     */
    public boolean isDeviceRegistrationRunning();

    /**
     * Checks if transaction is in progress
     *
     * @return {@code true} if transaction is in progress, {@code false} otherwise
     */
    public boolean isTransactionRunning();

    /**
     * Retrieves the merchant account code for the currently signed in user
     * @return {@code String} containing the merchant account code
     */
    public String getMerchantAccountCode();

    /**
     * Return the Application Version
     *
     * @return the Application Version
     */
    public String getVersion();

    /**
     * Interface methods are implicitly public and abstract, so leaving out the modifier here and
     * on later methods has the same effect as writing public.
     */
    void triggerTerminalUpdate();

    /**
     * The timeout is in milliseconds, so 30000 means 30 seconds. cancelLingerTimeout is the
     * matching stop call.
     */
    public void startLingerTimeout(long timeoutInMilliSeconds);

    public void cancelLingerTimeout();

    /**
     * Checks if the library is connected to a POS Device
     *
     * @return {@code true} if connected, {@code false} otherwise
     */
    public boolean isConnected();

    /**
     * Return a list of devices (DeviceInfo) known to the user
     *
     * @return a list of devices (DeviceInfo) known to the user
     */
    public List<DeviceInfo> getDeviceList();

    /**
     * Return a filtered list of devices (DeviceInfo) known to the user
     *
     * @param filtered
     *            - whether the list should be filtered
     * @return a list of devices (DeviceInfo) known to the user
     */
    public List<DeviceInfo> getDeviceList(boolean filtered);

    /**
     * Adds a device to the list of known devices This will persist the device to be used for future connections
     *
     * @param deviceToBeAdded
     *            - DeviceInfo of the device to be added
     */
    public void addDevice(final AddDeviceListener listener, final DeviceInfo deviceToBeAdded) throws AppNotRegisteredException, DeviceAlreadyAddedException;

    /**
     * Sets the default device to be used before connecting to any POS device.
     */
    public void setDefaultDeviceInfo(DeviceInfo deviceInfo) throws UnknownDeviceIdException;

    /**
     * Get default device used for Terminal Registration
     */
    public DeviceInfo getDefaultDeviceInfo() throws NoDefaultDeviceException;

    /**
     * Removes a device from the list of known devices
     *
     * @param deviceToBeRemoved
     *            - DeviceInfo of the device to be removed
     */
    public void removeDevice(final DeviceInfo deviceToBeRemoved);

    /**
     * Connects to the default POS Device set with {@code setDefaultDeviceInfo(DeviceInfo)}
     *
     * @throws NoDefaultDeviceException
     * @throws IOException
     */
    public void connectDevice() throws NoDefaultDeviceException, IOException;

    /**
     * Method used to connect to a device of type {@code DeviceInfo} which represents the device.
     *
     * @param deviceInfo
     * @param showContactDetails
     * @param isAdyenManaged
     * @throws IOException
     */
    public void connectDevice(final DeviceInfo deviceInfo, final boolean showContactDetails, final boolean isAdyenManaged) throws IOException;

    /**
     * Checks if a scan for Bluetooth devices is in progress
     */
    public boolean isDiscovering();

    /**
     * Starts the scan of BT devices available
     *
     * @param listener
     */
    public void scanAvailableBtDevices(BtScanListener listener);

    /**
     * Starts the scan of BT devices which paired or has a bond
     *
     * @param listener
     */
    public void scanKnownBtDevices(BtScanListener listener);

    /**
     * Stops the BT scan
     */
    public void stopScanBtDevices();

    /**
     * Get a list of currently registered staff members
     */
    public List<StaffMember> retrieveStaffMembers();

    /**
     * Adds a staff member
     *
     * @param newAdmin
     */
    public void addStaffMember(StaffMember newAdmin);

    /**
     * Checks if a configuration update is available
     */
    public void checkConfigUpdateAvailable();

    /**
     * If there is an outdated staff member to be replaced by the most recent staff member information, this method can be called.
     *
     * @param outdatedStaffMember
     * @param newStaffMemberId
     *            remote staff member identifier
     * @param newStaffMemberCode
     *            remote staff member code
     */
    public void updateStaffMember(StaffMember outdatedStaffMember, long newStaffMemberId, String newStaffMemberCode);

    /**
     * Removes the staff member with the given identifier and code
     *
     * @param staffMemberId
     *            remote staff member identifier
     * @param staffMemberCode
     *            remote staff member code
     */
    public void removeStaffMember(long staffMemberId, String staffMemberCode);

    /**
     * Retrieves an existing StaffMember by Id and password
     *
     * @param staffMemberId
     * @param staffMemberCode
     * @throws StaffMemberNotFoundException
     *             if staff member does not exists
     */
    public StaffMember retrieveStaffMember(long staffMemberId, String staffMemberCode) throws StaffMemberNotFoundException;

    /**
     * Retrieves an existing Admin StaffMember
     */
    public StaffMember retrieveAdmin();

    /**
     * Starts a new transaction
     *
     * @param transactionRequest
     *            the request describing the transaction
     * @param transactionCompleteListener
     *            listener to receive the transaction events
     *
     * @throws InvalidTransactionRequestException
     *             in any case which we have invalid values (generic invalid request)
     *
     * @throws NoDefaultDeviceException
     *             when we try to make a transaction but there is no default device set
     */
    public void initiateTransaction(TransactionRequest transactionRequest, TransactionListener transactionCompleteListener) throws InvalidTransactionRequestException, NoDefaultDeviceException;

    /**
     * Unlike initiateTransaction, this does not declare NoDefaultDeviceException and reports
     * through a CashTransactionListener. InvalidTransactionRequestException is the only checked
     * exception a caller must handle.
     */
    public void initiateCashTransaction(TransactionRequest transactionRequest, CashTransactionListener cashTransactionCompleteListener) throws InvalidTransactionRequestException;

    /**
     * When we want to cancel a transaction currently in progress
     */
    public void cancelTransaction();

    /**
     * Checks if cancelling the running transaction has been requested
     *
     * @return {@code true} if a cancel was requested, {@code false} otherwise
     */
    public boolean isCancelTransactionRequested();

    /**
     * Retrieves the {@code DeviceInfo} values of the terminal
     *
     * @param deviceInfo
     * @param updateDevice
     */
    public void getTerminalIdentity(final AddDeviceListener listener, final DeviceInfo deviceInfo, boolean updateDevice, boolean lanOnly);

    /**
     * Indicates if need to trigger terminal registration
     *
     * @return {@code true} if the device needs to be synced, {@code false} otherwise
     */
    public boolean needsToSyncDevice();

    /**
     * Syncs the library logs with the server
     */
    public void syncLogs();

    /**
     * Get library logs with the provided log type
     *
     * @param adyenLogType
     *            the type of logs to return
     * @return the String contains the logs
     */
    public String getLogs(LogEvent.LogType adyenLogType);

    /**
     * The no-argument form declares no checked exception. The keepEager overload may throw
     * EagerConnectionMisuseException, so callers that choose an eager mode must catch it.
     */
    public void disconnectDevice();

    /**
     * Disconnects from the device.
     * @param keepEager if to use eager connection or not
     *
     * @throws EagerConnectionMisuseException
     *
     */
    public void disconnectDevice(final boolean keepEager) throws EagerConnectionMisuseException;

    /**
     * Eagerly connect to a LAN device.
     */
    void enableEagerConnection();

    /**
     * Check if eager connection is enabled
     */
    boolean isEagerConnectionEnabled();

    /**
     * Disable eager connection
     */
    void disableEagerConnection();

    /**
     * Set if the pspReference of transactions should be printed on the terminal.
     *
     * @param printPspReference
     */
    void printPspReference(boolean printPspReference);

    /**
     * Set the listener for a signature dialog
     *
     * @param signatureListener
     */
    void setSignatureListener(SignatureListener signatureListener);

    /**
     * Set the listener to receive the gratuity selection
     *
     * @param gratuityListener
     */
    void setGratuityListener(GratuityListener gratuityListener);

    /**
     * Set PinDigitEnteredListener to receive events from terminal when user presses numeric keys during cardholder pin entry
     *
     * @param pinDigitEnteredListener
     *            {@code PinDigitEnteredListener} to receive pin digit events
     */
    void setPinDigitEnteredListener(PinDigitEnteredListener pinDigitEnteredListener);

    /**
     * Set the listener for print events
     * 
     * @param printReceiptListener
     */
    void setPrintReceiptListener(PrintReceiptListener printReceiptListener);

    /**
     * Set the listener for referral events
     * 
     * @param referralListener
     */
    void setReferralListener(ReferralListener referralListener);

    /**
     * Set the listener for events related to the Dynamic Currency Conversion form
     *
     * @param dynamicCurrencyConversionListener
     */
    void setDynamicCurrencyConversionListener(DynamicCurrencyConversionListener dynamicCurrencyConversionListener);

    /**
     * Set the listener for terminal events
     *
     * @param terminalConnectionListener
     *            onEvent function will be called when a terminal event occures.
     */
    void registerTerminalConnectionListener(TerminalConnectionListener terminalConnectionListener);

    /**
     * Unregister the listener for terminal events
     */
    void unregisterTerminalConnectionListener();

    /**
     * Get list of payments made on registered terminal
     *
     * @return list of payments
     */
    List<Payment> getPayments();

    /**
     * Looks up a single payment by tender reference; getPayments returns the whole list.
     */
    Payment getPaymentByTenderReference(String tenderReference);

    /**
     * Request data on the last transactions
     *
     * @throws NoDefaultDeviceException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws NotYetRegisteredException
     * @throws NotAuthorizedException
     */

    List<Transaction> getLastTransactions() throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    /**
     * Request data on the last transactions
     *
     * @return list of transactions
     * @throws NoDefaultDeviceException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws NotYetRegisteredException
     * @throws NotAuthorizedException
     */
    List<Transaction> getLastTransactions(int lastTransactionCount) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    /**
     * Request all data on single transaction related to provided pspReference
     *
     * @throws NoDefaultDeviceException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws NotYetRegisteredException
     * @throws NotAuthorizedException
     */
    TransactionDetails getTransactionDetails(String pspReference) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    /**
     * Progress and results come through PspSyncListener. cancelPspSync stops a sync started here.
     */
    void initiatePspSync(PspSyncListener pspSyncListener);

    /**
     * Cancels the current PSP sync action
     */
    void cancelPspSync();

    /**
     * Sets the maximum number of transactions
     *
     * @param maxTransactions
     */
    void setMaxTransactions(int maxTransactions);

    /**
     * Get information about receipts connected to original payment
     *
     * @return list of receipt prints
     */
    List<Receipt> getReceipts(String pspReference, ReceiptType receiptType) throws InvalidReceiptTypeException;

    /**
     * Declares no checked exceptions, so the outcome reaches the caller only through
     * RefundCompleteListener or an unchecked exception.
     */
    void scheduleRefund(RefundData data, RefundCompleteListener refundCompleteListener);

    /**
     * Follows the set*Listener pattern of the other callbacks. There is no separate unregister
     * method, unlike the terminal connection listener.
     */
    void setAdditionalDataListener(AdditionalDataListener additionalDataListener);

    /**
     * ServerMode.getServerModeByName turns a null or unknown name into LIVE, so a misspelt mode
     * name converted through it selects LIVE.
     */
    void setServerMode(ServerMode serverMode);

    ServerMode getServerMode();
    
    public String getOffline();

    /**
     * Interface fields are implicitly public static final. As a compile-time constant, VERSION is
     * copied into calling classes, so a new value reaches them only when they are recompiled.
     */
    public static final String VERSION = "1.24.6";
    /**
     * These four strings are compile-time constants too: code that matches on them by value must
     * use the same text, and callers see a changed value only after recompiling.
     */
    public static final String TERMINAL_CONNECTION_MESSAGE = "terminalConnectionMessage";
    public static final String TERMINAL_CONNECTION_STATUS = "terminalConnectionStatus";
    public static final String TERMINAL_CONNECTION_RETRY_COUNTER = "terminalConnectionRetryCounter";
    public static final String TERMINAL_CONNECTION_EAGER_RETRY_COUNTER = "terminalConnectionEagerRetryCounter";
}
