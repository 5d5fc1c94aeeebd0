/*
 * Persists card reader details, the merchant activation code, feature flags and arbitrary keys in
 * one injected SharedPreferences store, with the Context used only to load the localized
 * unknown-attribute label. setReader records the paired reader's type as an enum ordinal plus its
 * address, name, service UUID and connection mode, and clears both stored software versions. The
 * getSavedReader getters read these back, with getSavedReaderType mapping the ordinal to
 * Reader.Type and the PinPlus checks passing the stored UUID to CardReaderHelper. Writes through
 * setKV use commit and wait for the write, while most other setters use apply.
 */
package com.fenvevo.merchant.reader.managers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.reader.core.CardReaderHelper;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReaderPreferencesManager {

    @VisibleForTesting
    public static final String KEY_ENVIRONMENT_NAME = "environment_name";

    private static final String MERCHANT_ACTIVATION_CODE = "merchant_activation_code";

    private static final String PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER = "battery_low_counter";

    /**
     * Sentinel stored as the reader type when there is no reader or type; it cannot collide with
     * an enum ordinal, because ordinals start at 0.
     */
    private static final int INVALID_READER_NAME = -1;

    private static final String PREFERENCE_READER_MAIN_SOFTWARE_VERSION = "reader.main_software_version";

    private static final String PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION = "reader.bluetooth_software_version";

    private static final String PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND = "pp.protected_cmd";

    private static final String PREFERENCE_READER_TYPE = "reader.type";

    private static final String PREFERENCE_READER_ADDRESS = "reader.address";

    private static final String PREFERENCE_READER_NAME = "reader.name";

    private static final String PREFERENCE_READER_SERVICE_UUID = "reader.serviceUUID";

    private static final String PREFERENCE_READER_BATTERY_PERCENTAGE = "reader.battery";

    private static final String PREFERENCE_READER_SERIAL_NUMBER = "reader.serial_number";

    private static final String PREFERENCE_READER_CONNECTION_TYPE = "reader.connection_type";

    private final SharedPreferences mPreferences;

    private final Context mContext;

    @Inject
    public ReaderPreferencesManager(SharedPreferences preferences, Context context) {
        mPreferences = preferences;
        mContext = context;
    }

    public void clear() {
        // Wipes every key in this store, including the activation code, feature flags and any keys
        // written through setKV or setBoolean, and commits synchronously.
        mPreferences.edit().clear().commit();
    }

    @Nullable
    public String getActivationCode() {
        return mPreferences.getString(MERCHANT_ACTIVATION_CODE, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public String getConnectionType() {
        return mPreferences.getString(PREFERENCE_READER_CONNECTION_TYPE, null);
    }

    public String getDeviceSerialNumber() {
        // The unknown label is the default for an absent key, and the null check below maps a null
        // lookup result to the same label, so this getter never returns null.
        String serialNumber = mPreferences.getString(
                PREFERENCE_READER_SERIAL_NUMBER,
                mContext.getString(R.string.sumup_reader_attribute_unknown));

        if (serialNumber == null) {
            serialNumber = mContext.getString(R.string.sumup_reader_attribute_unknown);
        }

        return serialNumber;
    }

    public boolean getFeatureFlag(String flagName) {
        // Flag names share the key space with all other entries; an unset flag reads as false.
        return mPreferences.getBoolean(flagName, false);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public String getLeaveProtectedModeCommand() {
        return mPreferences.getString(PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND, null);
    }

    public int getPinPlusBatteryLevelLowCounter() {
        // The counter is written by setPinPlusBatteryLevelLowCounter through the int overload of
        // setKV, so it is stored as an int and read back here as 0 when unset.
        return getInt(PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER, 0);
    }

    public String getSavedReaderAddress() {
        return mPreferences.getString(PREFERENCE_READER_ADDRESS, null);
    }

    public int getSavedReaderBatteryPercentage() {
        // Returns 10 when no percentage has been saved.
        return mPreferences.getInt(PREFERENCE_READER_BATTERY_PERCENTAGE, 10);
    }

    public String getSavedReaderBluetoothSoftwareVersion() {
        // After setReader clears this key, the absent-key default supplies the unknown label.
        return mPreferences.getString(
                PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION,
                mContext.getString(R.string.sumup_reader_attribute_unknown)
        );
    }

    public String getSavedReaderMainSoftwareVersion() {
        String version =  mPreferences.getString(
                PREFERENCE_READER_MAIN_SOFTWARE_VERSION,
                mContext.getString(R.string.sumup_reader_attribute_unknown)
        );

        if (version == null) {
            version = mContext.getString(R.string.sumup_reader_attribute_unknown);
        }

        return version;
    }

    public String getSavedReaderName() {
        return mPreferences.getString(PREFERENCE_READER_NAME, null);
    }

    @VisibleForTesting
    public UUID getSavedReaderServiceUUID() {
        String serviceUUID = mPreferences.getString(PREFERENCE_READER_SERVICE_UUID, null);
        // UUID.fromString throws IllegalArgumentException if the stored text is not a valid UUID;
        // an absent key returns null.
        return serviceUUID != null ? UUID.fromString(serviceUUID) : null;
    }

    public Reader.Type getSavedReaderType() {
        int readerName = mPreferences.getInt(PREFERENCE_READER_TYPE, INVALID_READER_NAME);
        // The stored int is an index into Reader.Type.values(), so reordering or removing enum
        // constants changes which type an existing saved value maps to; -1 maps to null.
        return readerName == INVALID_READER_NAME ? null : Reader.Type.values()[readerName];
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean isSavedReaderPinPlusCSR() {
        // Passes the stored service UUID, which is null when none was saved.
        return CardReaderHelper.isPinPlusCSR(getSavedReaderServiceUUID());
    }

    public boolean isSavedReaderPinPlusWuble() {
        return CardReaderHelper.isPinPlusWuble(getSavedReaderServiceUUID());
    }

    public void setActivationCode(@Nullable String activationCode) {
        // apply updates the in-memory value at once and writes to disk in the background; a null
        // activationCode clears the entry.
        mPreferences.edit().putString(MERCHANT_ACTIVATION_CODE,
                activationCode).apply();
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setDeviceSerialNumber(String serialNumber) {
        setKV(PREFERENCE_READER_SERIAL_NUMBER, serialNumber);
    }

    public void setFeatureFlag(String flagName, boolean flagValue) {
        mPreferences.edit().putBoolean(flagName, flagValue).apply();
    }

    public void setKV(String key, String value) {
        // commit blocks until the write finishes and returns success, which is discarded here; the
        // same name is overloaded privately for boolean and int values.
        mPreferences.edit().putString(key, value).commit();
    }

    public void setLeaveProtectedModeCommand(String command) {
        mPreferences.edit().putString(PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND, command).apply();
    }

    public void setPinPlusBatteryLevelLowCounter(int counter) {
        // Resolves to the private int overload of setKV, not the String one.
        setKV(PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER, counter);
    }

    public void setPreferenceReaderBatteryPercentage(int batteryPercentage) {
        mPreferences.edit().putInt(PREFERENCE_READER_BATTERY_PERCENTAGE, batteryPercentage).apply();
    }

    public void setSavedReaderBluetoothSoftwareVersion(String bluetoothSoftwareVersion) {
        setKV(PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION, bluetoothSoftwareVersion);
    }

    public void setSavedReaderMainSoftwareVersion(String mainSoftwareVersion) {
        setKV(PREFERENCE_READER_MAIN_SOFTWARE_VERSION, mainSoftwareVersion);
    }

    private void setKV(String preferenceKey, boolean value) {
        mPreferences.edit().putBoolean(preferenceKey, value).commit();
    }

    public void setReader(Reader reader) {

        // Stores -1, the same value as INVALID_READER_NAME, when reader or its type is null, so
        // getSavedReaderType then returns null. Each setKV is its own commit, so the fields are
        // written one after another rather than in a single edit.
        setKV(PREFERENCE_READER_TYPE, reader == null || reader.getReaderType() == null ? -1 : reader.getReaderType().ordinal());
        setKV(PREFERENCE_READER_ADDRESS, reader == null ? null : reader.getAddress());
        setKV(PREFERENCE_READER_NAME, reader == null ? null : reader.getName());
        setKV(PREFERENCE_READER_SERVICE_UUID, reader == null || reader.getServiceUUID() == null ? null : reader.getServiceUUID().toString());

        // The software versions belong to the previously saved reader, so they are cleared; the
        // getters then report the unknown label until new versions are saved.
        setSavedReaderMainSoftwareVersion(null);
        setSavedReaderBluetoothSoftwareVersion(null);
        // Stores the connection mode's toString text, which getConnectionType returns unchanged.
        setKV(PREFERENCE_READER_CONNECTION_TYPE,
                        reader != null ? reader.getConnectionMode().toString() : null);
    }

    private void setKV(String preferenceKey, int value) {
        // Synchronous int write, used for the reader type and the battery-low counter.
        mPreferences.edit().putInt(preferenceKey, value).commit();
    }
}
