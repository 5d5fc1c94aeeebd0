/*
 * Manages the on-device SQLite schema through one shared SQLiteOpenHelper that getInstance hands
 * out. The Android framework calls onCreate when no database file exists, which runs the eleven
 * create statements in a fixed order. It calls onUpgrade when the stored version is lower than
 * DbAdapter.DATABASE_VERSION, which replays versioned steps from the first one the file lacks. All
 * SQL text and table names come from the query and name enums in DAO.util, so this class only
 * orders the statements and logs around each one. Both paths must end in the same schema, because
 * a fresh install never passes through onUpgrade.
 */
package com.adyen.adyenpos.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.AlterTableQueries;
import com.adyen.adyenpos.DAO.util.CreateTableQueries;
import com.adyen.adyenpos.DAO.util.DropTableQueries;
import com.adyen.adyenpos.DAO.util.TableNames;

/**
 * Single SQLiteOpenHelper for the library's database. onCreate builds the full current schema on a
 * fresh install, and onUpgrade brings older files up step by step to DbAdapter.DATABASE_VERSION.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Resolves to "adyen-lib-DbHelper" when the class loads, so every message here shares one
     * filterable tag.
     */
    private static final String tag = "adyen-lib-"+DbHelper.class.getSimpleName();

    /**
     * Stays null until the first getInstance call and is never reset afterwards, so every later
     * caller gets the same helper and the same cached database object.
     */
    static private DbHelper sInstance = null;

    /**
     * Not synchronized. The first context passed wins, and later contexts are ignored once
     * sInstance is set.
     */
    public static DbHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DbHelper(context.getApplicationContext());
        }
        return sInstance;
    }


    /**
     * Private, so getInstance is the only way to build one. A null cursor factory selects the
     * default cursors. No file is opened here: SQLiteOpenHelper waits for the first
     * getReadableDatabase or getWritableDatabase call before opening, and only then runs onCreate
     * or onUpgrade.
     */
    private DbHelper(Context context) {
        // Raising DbAdapter.DATABASE_VERSION requires a matching new case in onUpgrade and, if the
        // schema changes, the same change in onCreate.
        super(context, DbAdapter.KEY_DATABASE_NAME, null, DbAdapter.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs this inside a transaction. If any execSQL throws, every table
        // created so far is rolled back and the version stays 0, so the next open starts again
        // from the batch table.
        Log.i(tag, "create database tables started");
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_BATCH.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_TRANSACTION.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_DEVICE_UPDATE.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_DEVICE_CONFIG.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_DEVICE_VERSIONS.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_PAYMENT.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_KNOWNDEVICES.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_RECEIPT.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_REFUND.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_LOG.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_LOG.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_LOG.getTableName() + " completed");

        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName() + " started");
        database.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_STAFF_MANAGEMENT.getQueryString());
        Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName() + " completed");


        Log.i(tag, "create database tables completed");
    }

    /**
     * newVersion is never read: whatever the target, every case from oldVersion + 1 through case
     * 11 runs. For example, a file at version 8 enters case 9, then runs the refund alter, the
     * staff management create and the receipt alter. The framework wraps this call in a
     * transaction and stores the new version only after it returns, so an exception from any
     * execSQL rolls back all steps and the next open retries from the same oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // each case falls through, applying every later upgrade step in order
        switch (oldVersion + 1) {
            // Reached only from version 1, where the steps expect no receipt table yet and build
            // one with the same query onCreate uses.
            case 2:
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_RECEIPT.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

            // The receipt table is dropped and recreated, so existing receipt rows are lost.
            // Coming from version 1, the table created in case 2 is dropped again right away.
            case 3:
                Log.i(tag, "dropping table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
                db.execSQL(DropTableQueries.DATABASE_DROP_TABLE_RECEIPT.getQueryString());
                Log.i(tag, "dropping table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_RECEIPT.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

            case 4:
                // Batch and transaction are only altered, never created by any case, so any file
                // reaching this step must already hold both tables.
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName() + " started");
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_BATCH.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName() + " completed");

                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName() + " started");
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_TRANSACTION.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName() + " completed");

                // Device config rows do not survive this step, because the table is dropped before
                // being recreated.
                Log.i(tag, "dropping table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " started");
                db.execSQL(DropTableQueries.DATABASE_DROP_TABLE_DEVICE_CONFIG.getQueryString());
                Log.i(tag, "dropping table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " completed");
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " started");
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_DEVICE_CONFIG.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName() + " completed");

                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS + " started");
                // Files at version 4 or later enter at case 5 or beyond and skip this create, so
                // for them the table must already exist.
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_DEVICE_VERSIONS.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS + " completed");
            // Case 4 ends without a blank line but still falls through into case 5, like every
            // other case.
            case 5:
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " started");
                // The refund table is built here from its current create query, which the
                // oldVersion check in case 9 relies on.
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_REFUND.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " completed");

                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " started");
                // Files past version 4 never run this block, so a new known-devices column belongs
                // in a new case, as case 8 does, rather than here.
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_KNOWNDEVICES_ADD_DEVICEAPIVERSION.getQueryString());
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_KNOWNDEVICES_ADD_DEVICETYPEEXTRA.getQueryString());
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_KNOWNDEVICES_ADD_DEVICESTATUS.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " completed");

                // The payment statements run in this order. Reordering them changes the schema
                // state each later statement finds.
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " started");
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_PAYMENT_CREATE_INDEX.getQueryString());
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_PAYMENT_ADD_KEY_TID.getQueryString());
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_PAYMENT_ADD_CARD_TYPE.getQueryString());
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_PAYMENT_ADD_PROCESSING_STATE.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " completed");

            case 6:
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " started");
                // When a file starts at version 5 or below, this runs in the same call just after
                // case 5's known-devices alters. A file at version 6 enters directly here.
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_KNOWNDEVICES_UPDATE_DEVICESTATUS.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " completed");

            case 7:
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_LOG.getTableName() + " started");
                // The log table first appears at this step, and onCreate builds it for new
                // installs with the same query.
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_LOG.getQueryString());
                Log.i(tag, "creating table " + TableNames.KEY_DATABASE_TABLE_LOG.getTableName() + " completed");

            case 8:
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " started");
                db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_KNOWNDEVICES_ADD_DEVICEOSVERSION.getQueryString());
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_KNOWNDEVICES.getTableName() + " completed");

            case 9:
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " started");
                // Skips the alter when case 5 ran in this same call. For example, oldVersion 3
                // enters at case 4, case 5 builds the refund table from the current create query,
                // and 3 < 5 skips this. oldVersion 6 enters at case 7, the table was built before
                // this upgrade, and the alter runs.
                if (oldVersion >= 5) {
                    db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_REFUND_ADD_REFUND_STATUS.getQueryString());
                }
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " completed");

            case 10:
                Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName() + " started");
                // Files already at version 10 start at case 11 and skip this create, so only files
                // that lack the table reach it.
                db.execSQL(CreateTableQueries.DATABASE_CREATE_TABLE_STAFF_MANAGEMENT.getQueryString());
                Log.i(tag, "create table " + TableNames.KEY_DATABASE_TABLE_STAFF_MANAGEMENT.getTableName() + " completed");

            // A new version's steps go in a new case after this one, placed before default and
            // with no break, so devices several versions behind still run every step.
            case 11:
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
                // Mirrors the refund check. For oldVersion 1 or 2, case 3 has just dropped the
                // receipt table and recreated it from the current create query, so the alter is
                // skipped. It runs only for oldVersion 3 through 10, whose receipt table was built
                // before this upgrade.
                if (oldVersion >= 3) {
                    db.execSQL(AlterTableQueries.DATABASE_ALTER_TABLE_RECEIPT_ADD_RECEIPT_LINE_KEY.getQueryString());
                }
                Log.i(tag, "altering table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

            // Reached with no work only when oldVersion + 1 is outside 2..11. With the current
            // version that cannot happen on an upgrade.
            default:
        }
    }
}
