/*
 * Wraps one shared SQLite helper behind a lazily built singleton and forwards query, insert,
 * replace, update, delete and raw SQL calls to the writable database. The static database()
 * factories create the instance and helper on demand, taking the Context from the registered
 * library. They then run maintenance SQL on the payment, receipt and refund tables before
 * returning. Each forwarding method fetches a handle under the instance lock. When no handle can
 * be opened, it returns an empty cursor or zero, or throws SQLException. The helper and instance
 * are static, so every caller shares them.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.CleanTableQueries;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;

import java.util.Locale;

public class DbAdapter {
    private static final String tag = "adyen-lib-" + DbAdapter.class.getSimpleName();

    /**
     * Stays null if the library context lookup fails, which makes the next database() call retry
     * the whole setup.
     */
    private static DbHelper dbHelper;
    public static final String KEY_DATABASE_NAME = "database";
    public static final int DATABASE_VERSION = 11;

    private static DbAdapter instance;

    private DbAdapter() {
        // nothing to initiate here
    }

    @Deprecated
    public static DbAdapter database() {
        // A null helper also triggers a rebuild, so a failed registration is retried later; the
        // instance is replaced each time this branch runs.
        if(instance == null || dbHelper == null) {
            instance = new DbAdapter();
            try {
                Context context = LibraryReal.getLib().getContext();
                dbHelper = DbHelper.getInstance(context);
                // Maintenance runs once per successful setup, before any handle is returned to the
                // caller.
                instance.dbMaintanance(context);
            } catch (NotYetRegisteredException e) {
                LogDiagnose.e(tag,"Library should be registered",e,false);
            }
        }
        // Opens or reuses the writable handle only for its side effect; the returned value is
        // discarded. If the helper is still null, the failure is caught and logged inside
        // getWritableDatabase.
        instance.getWritableDatabase();
        return instance;
    }

    public static DbAdapter database(String operation) {
        if(instance == null || dbHelper == null) {
            instance = new DbAdapter();
            try {
                Context context = LibraryReal.getLib().getContext();
                dbHelper = DbHelper.getInstance(context);
                instance.dbMaintanance(context);
            } catch (NotYetRegisteredException e) {
                LogDiagnose.e(tag,"Library should be registered",e,false);
            }
        }
        // Only an exact match with the READ operation name takes the readable branch; any other
        // string, including null, opens the writable handle. The forwarding methods below fetch
        // the writable handle regardless.
        if(DatabaseOperationsEnum.READ.getOperationName().equals(operation))
            instance.getReadableDatabase();
        else
            instance.getWritableDatabase();
        return instance;
    }

    /**
     * A shared empty cursor with no rows and no columns; every getter returns zero or null and
     * isNull reports true. A caller looping on moveToNext therefore sees nothing.
     */
    private static final Cursor FAIL_CURSOR = new AbstractCursor() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    };

    /**
     * Unlike the seven-argument overload, this one returns the empty cursor instead of throwing
     * when no handle is available.
     */
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.query(distinct,table,columns,selection,selectionArgs,groupBy,having,orderBy,limit);
        } else {
            return FAIL_CURSOR;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.query(table,columns,selection,selectionArgs,groupBy,having,orderBy);
        } else {
            // Callers of this overload must handle SQLException when the database cannot be
            // opened.
            throw new SQLException("Unable to get writable DB");
        }
    }

    public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.replaceOrThrow(table, nullColumnHack, initialValues);
        } else {
            throw new SQLException("Unable to get writable DB");
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            return FAIL_CURSOR;
        }
    }

    /**
     * Returns 0 without a handle, which callers cannot tell apart from a delete that matched no
     * rows.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.delete(table,whereClause,whereArgs);
        } else {
            return 0;
        }
    }

    /**
     * As with delete, 0 means either no handle or no matching rows.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.update(table,values,whereClause,whereArgs);
        } else {
            return 0;
        }
    }

    /**
     * Any exception, including a null handle, is caught and only logged, so callers never learn
     * that the statement failed.
     */
    public void execSQL(String sql) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            Log.e(tag, "", e);
        }

    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues initialValues) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.insertOrThrow(table, nullColumnHack, initialValues);
        } else {
            throw new SQLException("Unable to get writable DB");
        }

    }

    /**
     * Synchronized on the adapter instance. Exceptions from the helper, such as a null helper, are
     * logged, and null is returned instead of being propagated.
     */
    private synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogDiagnose.e(tag,"Failed to getWritableDatabase",e, false);
        }
        return  sqLiteDatabase;
    }

    private synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            LogDiagnose.e(tag,"Failed to getReadableDatabase",e, false);
        }
        return  sqLiteDatabase;
    }



    // This method does not actually close the database.
    public void close() {
    }



    /**
     * Null-safe, and skips cursors that are already closed; errors while closing are logged, not
     * thrown.
     */
    public void close(Cursor cursor) {
        try{
            if (cursor != null && ! cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, false);
        }
    }

    /**
     * The payment query is a format string filled with the integer stored under "maxtransactions",
     * defaulting to 500 when unset. For example, a fresh install substitutes 500. The receipt and
     * refund queries run unchanged. Each step runs even if an earlier one fails, because execSQL
     * swallows errors.
     */
    public void dbMaintanance(Context ctx){
        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " started");
        execSQL(String.format(Locale.getDefault(), CleanTableQueries.DATABASE_MAINTAIN_TABLE_PAYMENT.getQueryString(),
                ctx.getSharedPreferences("maxtransactions", Context.MODE_PRIVATE).getInt("maxtransactions",500)));
        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName() + " completed");

        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " started");
        execSQL(CleanTableQueries.DATABASE_MAINTAIN_TABLE_RECEIPT.getQueryString());
        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName() + " completed");

        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " started");
        execSQL(CleanTableQueries.DATABASE_MAINTAIN_TABLE_REFUND.getQueryString());
        Log.i(tag, "maintain table " + TableNames.KEY_DATABASE_TABLE_REFUND.getTableName() + " completed");

        // close() has an empty body, so the handle stays open for the callers that follow.
        close();
    }

}
