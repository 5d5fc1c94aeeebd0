/*
 * Persists known payment devices in a local SQLite table and reads them back as DeviceInfo
 * objects. storeDevice flattens a DeviceInfo into a row, turning its connection type and
 * registration flag into the text values held in the public type and status fields.
 * retrieveDevices turns those texts back, so the two methods must agree on those strings. Each
 * operation gets a handle from DbAdapter, runs one statement and closes the handle or cursor
 * before returning. Callers reach the code through the lazily created instance from getInstance.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;

import java.util.ArrayList;
import java.util.List;

public class KnownDevicesDAO {

    private static KnownDevicesDAO instance;
    private static final String TAG = "adyen-lib-" + KnownDevicesDAO.class.getSimpleName();

    /**
     * Projection for the device query; every column read in retrieveDevices must appear here, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private static final String[] COLUMNS = new String[]{
            ColumnNames.KEY_PID.getColumnName(),
            ColumnNames.KEY_DEVICEID.getColumnName(),
            ColumnNames.KEY_DEVICENAME.getColumnName(),
            ColumnNames.KEY_DEVICETYPE.getColumnName(),
            ColumnNames.KEY_DEVICEAPIVERSION.getColumnName(),
            ColumnNames.KEY_DEVICETYPEEXTRA.getColumnName(),
            ColumnNames.KEY_DEVICESTATUS.getColumnName(),
            ColumnNames.KEY_DEVICEOSVERSION.getColumnName()};

    /**
     * These texts are written to the type and status columns and matched exactly on read, so
     * changing one makes existing rows read back as wifi or unregistered.
     */
    public static String TYPE_BLUETOOTH = "bluetooth";
    public static String TYPE_WIFI = "wifi";
    public static String STATUS_REGISTERED = "registered";
    public static String STATUS_UNREGISTERED = "unregistered";

    protected KnownDevicesDAO() {
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance.
     */
    public static synchronized KnownDevicesDAO getInstance() {
        if (instance == null) {
            instance = new KnownDevicesDAO();
        }
        return instance;
    }

    public void storeDevice(DeviceInfo device, String deviceType) {
        ContentValues values = new ContentValues();
        values.put(ColumnNames.KEY_DEVICEID.getColumnName(), device.getDeviceId());
        values.put(ColumnNames.KEY_DEVICENAME.getColumnName(), device.getFriendlyName());
        // connection type 2 is bluetooth, anything else is stored as wifi
        values.put(ColumnNames.KEY_DEVICETYPE.getColumnName(),
                device.getConnectionType() == 2 ? TYPE_BLUETOOTH : TYPE_WIFI);
        values.put(ColumnNames.KEY_DEVICEAPIVERSION.getColumnName(), device.getApiVersion());
        values.put(ColumnNames.KEY_DEVICEOSVERSION.getColumnName(), device.getOsVersion());
        values.put(ColumnNames.KEY_DEVICETYPEEXTRA.getColumnName(), deviceType);
        values.put(ColumnNames.KEY_DEVICESTATUS.getColumnName(),
                device.isRegistered() ? STATUS_REGISTERED : STATUS_UNREGISTERED);
        // replaceOrThrow uses SQLite REPLACE, so a row that clashes with a unique key declared on
        // the table is dropped and this one inserted; an SQLException is only logged, and the
        // method returns normally either way.
        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName())
                    .replaceOrThrow(TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName(),
                            null, values);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "known device inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store known device failed: ", e, false);
        }
    }

    /**
     * Deletes every row whose device id equals the argument, which is bound as a parameter; when
     * no row matches, nothing is deleted and nothing is reported.
     */
    public void removeDevice(String deviceId) {
        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                    TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName(),
                    ColumnNames.KEY_DEVICEID.getColumnName() + "=?",
                    new String[]{deviceId});
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "remove known device failed: ", e, false);
        }
    }

    /**
     * Selects every known device with all projected columns, ordered by device name, and passes no
     * selection, grouping or limit.
     */
    private Cursor retrieveDevices(int maxRecordCount) {
        return DbAdapter
                .database(DatabaseOperationsEnum.READ.getOperationName()).query(
                        false,
                        TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName(),
                        COLUMNS,
                        null,
                        null,
                        null,
                        null,
                        ColumnNames.KEY_DEVICENAME.getColumnName(),
                        null
                );
    }

    /**
     * On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
     * returned. The connection type is rebuilt from text: "bluetooth" gives 2 and any other text
     * gives 1, so a device stored with type 3 reads back as 1.
     */
    public List<DeviceInfo> retrieveDevices() {
        List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        Cursor cursor = retrieveDevices(999);
        DeviceInfo device;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            device = new DeviceInfo();
            device.setDeviceId(
                    cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICEID.getColumnName())));
            device.setFriendlyName(
                    cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICENAME.getColumnName())));
            device.setConnectionType(
                    TYPE_BLUETOOTH.equals(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICETYPE.getColumnName()))) ? (short) 2 : (short) 1);

            device.setApiVersion(
                    cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICEAPIVERSION.getColumnName())));

            device.setType(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICETYPEEXTRA.getColumnName())));

            // Registered only when the stored text equals STATUS_REGISTERED; null or any other
            // text gives false.
            device.setRegistered(STATUS_REGISTERED.equals(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICESTATUS.getColumnName()))));

            device.setOsVersion(
                    cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_DEVICEOSVERSION.getColumnName())));

            devices.add(device);
            cursor.moveToNext();
        }

        // The cursor is closed only after every row has been copied into DeviceInfo objects, so
        // the returned list does not depend on it.
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return devices;
    }
}
