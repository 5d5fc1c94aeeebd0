/*
 * Stores staff members (PIN, name, picture and the MKE, refund and admin flags) in a local SQLite
 * table through DbAdapter, and reads them back as StaffMember objects. The class is a lazily
 * created singleton with no per-instance state, so every call goes straight to DbAdapter. The
 * insert, delete and update methods each get the write database, run one statement and close it in
 * a finally block. The read methods hand their cursor to fillStaffMember, which walks it into a
 * list, and then close the cursor through the adapter. Rows are addressed by the pair of PIN and
 * name, not by the row id.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.StaffMember;
import com.adyen.library.exceptions.StaffMemberNotFoundException;
import com.adyen.library.util.LogDiagnose;

import java.util.ArrayList;
import java.util.List;

import static com.adyen.adyenpos.generic.Constants.LOG_TAG_PREFIX;

/**
 * Data access object for StaffManagement data
 * <br>
 */

public class StaffManagementDAO {

    /**
     * Log tag built from the shared prefix so this class's log lines can be filtered together.
     */
    private final static String tag = LOG_TAG_PREFIX + StaffManagementDAO.class.getSimpleName();
    /**
     * Projection used by the query calls; fillStaffMember looks each column up by name, so order
     * here does not matter, but dropping a column it reads makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    private final static String[] COLUMNS = {ColumnNames.KEY_PID.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_PICTURE.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_MKE.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_REFUND.getColumnName(),
                                             ColumnNames.KEY_STAFF_MANAGEMENT_ADMIN.getColumnName()};

    /**
     * Set once by getInstance under its class lock; the constructor is protected so other code
     * normally goes through getInstance.
     */
    private static StaffManagementDAO instance;

    /**
     * Constructor
     */
    protected StaffManagementDAO() {
    }

    /**
     * Return static instance of the StaffManagementDAO.
     *
     * @return the shared StaffManagementDAO instance
     */
    public static synchronized StaffManagementDAO getInstance() {
        // The synchronized modifier stops two threads that arrive together from each creating an
        // instance.
        if (instance == null) {
            instance = new StaffManagementDAO();
        }
        return instance;
    }

    /**
     * Inserts one row from all six staff fields; unlike remove and update, a failure is logged and
     * rethrown, so callers learn that the insert did not happen.
     */
    public void storeStaffMember(StaffMember staffMember) {
        // The row id column is not put here, so the stored row takes whatever the table assigns to
        // it.
        ContentValues values = new ContentValues();
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName(), staffMember.getPin());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName(), staffMember.getName());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_PICTURE.getColumnName(), staffMember.getPicture());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_MKE.getColumnName(), staffMember.getMke());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_REFUND.getColumnName(), staffMember.getRefund());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_ADMIN.getColumnName(), staffMember.getAdmin());

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName())
                    .insertOrThrow(TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), null, values);
            Log.i(tag, "Staff member inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(tag, "Storing staff member failed", e, false);
            // Rethrown after logging; the finally block still closes the database before the
            // exception leaves.
            throw e;
        } finally {
            // Runs on success and on failure, so the write handle is released either way.
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        }
    }

    /**
     * Deletes every row whose PIN and name both match; the PIN is bound as text, e.g. 1234 becomes
     * "1234". No match deletes nothing, and an SQLException is only logged, so the caller cannot
     * tell success from failure.
     */
    public void removeStaffMember(long pin, String name) {
        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName())
                    .delete(TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName() +
                                    "=? and " + ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName() + "=?",
                            new String[]{String.valueOf(pin), name});
        } catch (SQLException e) {
            LogDiagnose.e(tag, "Deleting staff member failed", e, false);
        } finally {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        }
    }

    /**
     * Finds rows by the current PIN and name and overwrites all six columns with the new member's
     * values, which lets a member change their own PIN or name. Failures are logged and swallowed,
     * as in removeStaffMember.
     */
    public void updateMember(StaffMember staffMember, long currentPin, String currentName) {
        ContentValues values = new ContentValues();
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName(), staffMember.getName());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName(), staffMember.getPin());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_PICTURE.getColumnName(), staffMember.getPicture());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_MKE.getColumnName(), staffMember.getMke());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_REFUND.getColumnName(), staffMember.getRefund());
        values.put(ColumnNames.KEY_STAFF_MANAGEMENT_ADMIN.getColumnName(), staffMember.getAdmin());

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).update(TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), values,
                    ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName() + "=? and " + ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName() + "=?",
                    new String[]{String.valueOf(currentPin), currentName});
        } catch (SQLException e) {
            LogDiagnose.e(tag, "Updating staff member failed", e, false);
        } finally {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        }
    }

    /**
     * Returns every staff member sorted by name, converting the cursor to a list before closing
     * it.
     */
    public List<StaffMember> retrieveMembers() {
        Cursor staffCursor = retrieveMembers(999);
        List<StaffMember> staffMembers = fillStaffMember(staffCursor);
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(staffCursor);
        return staffMembers;
    }

    /**
     * Non-distinct query with no selection, grouping or limit, ordered by the name column, so
     * every row comes back.
     */
    private Cursor retrieveMembers(int amount) {
        return DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(false, TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), COLUMNS,
                        null, null, null, null, ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName(), null);
    }

    /**
     * Table and column names are formatted into the SQL, while the PIN and name are bound as
     * arguments. With several matches the first is returned; with none,
     * StaffMemberNotFoundException is thrown.
     */
    public StaffMember retrieveStaffMember(long pin, String name) throws StaffMemberNotFoundException {
        String queryString = String.format("SELECT * FROM %s WHERE %s = ? and %s = ?", TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName(), ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName());
        Cursor staffCursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .rawQuery(queryString, new String[]{String.valueOf(pin), name});
        List<StaffMember> staffMembers = fillStaffMember(staffCursor);
        // Closing the cursor here is fine because fillStaffMember has already copied every row
        // into the list.
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(staffCursor);

        if (staffMembers.size() > 0) {
            return staffMembers.get(0);
        }

        throw new StaffMemberNotFoundException();
    }

    /**
     * Selects rows whose admin column equals "1" and returns the first one, or null when there is
     * no admin.
     */
    public StaffMember retrieveAdmin() {
        Cursor staffCursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(false, TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName(), COLUMNS,
                        ColumnNames.KEY_STAFF_MANAGEMENT_ADMIN.getColumnName() + "=?",
                        new String[]{String.valueOf(1)}, null, null, null, null);
        List<StaffMember> staffMembers = fillStaffMember(staffCursor);
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(staffCursor);

        return (staffMembers == null || staffMembers.size() <= 0) ? null : staffMembers.get(0);
    }

    /**
     * Fill staff member objects from the given cursor.
     *
     * @param cursor    which contains the data
     * @return List<StaffMember> is a list of the staff members read from the cursor.
     */
    private List<StaffMember> fillStaffMember(Cursor cursor) {

        List<StaffMember> staffMembers = new ArrayList<>();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
        // an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // One new StaffMember per row, filled column by column by name lookup.
            StaffMember staffObject = new StaffMember();

            staffObject.setMke(cursor.getInt(cursor.getColumnIndexOrThrow(ColumnNames.KEY_STAFF_MANAGEMENT_MKE.getColumnName())));
            staffObject.setName(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_STAFF_MANAGEMENT_NAME.getColumnName())));
            staffObject.setPicture(cursor.getBlob(cursor.getColumnIndexOrThrow(ColumnNames.KEY_STAFF_MANAGEMENT_PICTURE.getColumnName())));
            staffObject.setPin(cursor.getLong(cursor.getColumnIndexOrThrow(ColumnNames.KEY_STAFF_MANAGEMENT_PIN.getColumnName())));
            staffObject.setRefund(cursor.getInt(cursor.getColumnIndexOrThrow(ColumnNames.KEY_STAFF_MANAGEMENT_REFUND.getColumnName())));
            staffObject.setAdmin(cursor.getInt(cursor.getColumnIndex(ColumnNames.KEY_STAFF_MANAGEMENT_ADMIN.getColumnName())));

            staffMembers.add(staffObject);

            // Advancing is what ends the loop; without it the same row would be added forever.
            cursor.moveToNext();
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        return staffMembers;

    }

}
