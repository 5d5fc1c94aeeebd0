/*
 * Persists refunds in a local SQLite table and reads them back as RefundData, looked up by tender
 * reference, by original psp reference or by status. storeRefund inserts or replaces one row built
 * from a RefundData. Each of the three lookups runs a single-column equality query and hands its
 * cursor to fillRefundData, so every list is built the same way. Status is kept as the enum name,
 * and dates are read from text in either of two patterns. Each call gets its own handle from
 * DbAdapter and closes it before returning.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.common.Amount;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RefundDAO {

    private static RefundDAO instance;

    /**
     * Projection shared by the three lookups; fillRefundData reads each of these columns, so
     * dropping one makes getColumnIndexOrThrow throw.
     */
    private static final String[] COLUMNS = new String[]{
            ColumnNames.KEY_PID.getColumnName(),
            ColumnNames.KEY_PSP_REFERENCE.getColumnName(),
            ColumnNames.KEY_TENDER_REFERENCE.getColumnName(),
            ColumnNames.KEY_REFUND_REFERENCE.getColumnName(),
            ColumnNames.KEY_MODIFICATION_AMOUNT.getColumnName(),
            ColumnNames.KEY_MODIFICATION_CURRENCY.getColumnName(),
            ColumnNames.KEY_REFUND_DATE.getColumnName(),
            ColumnNames.KEY_REFUND_STATUS.getColumnName()};

    /**
     * The quoted Z is matched as a literal letter, not parsed as a zone, so the time is read in
     * the device's default time zone.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    private static final SimpleDateFormat dateFormatBC =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String tag = "adyen-lib-" + RefundDAO.class.getSimpleName();

    public static synchronized RefundDAO getInstance() {
        if (instance == null) {
            instance = new RefundDAO();
        }
        return instance;
    }

    /**
     * Returns true when the row was written and false on SQLException. An id of 0 means the refund
     * is not yet stored, so the pid column is left out; a nonzero id is written so that
     * replaceOrThrow can replace the row that already carries it.
     */
    public boolean storeRefund(RefundData refundData) {
        ContentValues values = new ContentValues();
        if (0 != refundData.getId()) {
            values.put(ColumnNames.KEY_PID.getColumnName(), refundData.getId());
        }
        values.put(ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), refundData.getTenderReference());
        values.put(ColumnNames.KEY_PSP_REFERENCE.getColumnName(), refundData.getOriginalReference());
        values.put(ColumnNames.KEY_REFUND_REFERENCE.getColumnName(), refundData.getReference());
        // The modification amount must be non-null, since its currency and value are read without
        // a check.
        values.put(ColumnNames.KEY_MODIFICATION_CURRENCY.getColumnName(),
                refundData.getModificationAmount().getCurrency());
        values.put(ColumnNames.KEY_MODIFICATION_AMOUNT.getColumnName(),
                refundData.getModificationAmount().getValue());
        // Guarded because name() on a null status would throw; when the status is null, the column
        // is simply left out of the row.
        if (null != refundData.getStatus()) {
            values.put(ColumnNames.KEY_REFUND_STATUS.getColumnName(), refundData.getStatus().name());
        }
        try {
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName())
                    .replaceOrThrow(TableNames.KEY_DATABASE_TABLE_REFUND.getTableName(), null, values);
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.i(tag, "refund inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(tag, "store refund failed: ", e, false);
            return false;
        }
        return true;
    }

    /**
     * Binds the tender reference as a parameter, and no match gives an empty list. The cursor is
     * closed only after fillRefundData has copied every row.
     */
    public List<RefundData> retrieveRefundsByTenderReference(final String tenderReference) {
        Cursor cursor = DbAdapter
                .database(DatabaseOperationsEnum.READ.getOperationName()).query(
                        false,
                        TableNames.KEY_DATABASE_TABLE_REFUND.getTableName(),
                        COLUMNS,
                        ColumnNames.KEY_TENDER_REFERENCE.getColumnName() + "=?",
                        new String[]{tenderReference},
                        null,
                        null,
                        null,
                        null
                );
        List<RefundData> result = fillRefundData(cursor);
        DbAdapter
                .database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return result;
    }

    /**
     * Works like the tender lookup but matches the psp reference column, which storeRefund fills
     * from the refund's original reference.
     */
    public List<RefundData> retrieveRefundsByPspReference(final String pspReference) {
        Cursor cursor = DbAdapter
                .database(DatabaseOperationsEnum.READ.getOperationName()).query(
                        false,
                        TableNames.KEY_DATABASE_TABLE_REFUND.getTableName(),
                        COLUMNS,
                        ColumnNames.KEY_PSP_REFERENCE.getColumnName() + "=?",
                        new String[]{pspReference},
                        null,
                        null,
                        null,
                        null
                );
        List<RefundData> result = fillRefundData(cursor);
        DbAdapter
                .database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return result;
    }

    /**
     * Matches status.name(), the same text storeRefund writes, so status must be non-null.
     */
    public List<RefundData> retrieveRefundsByStatus(final RefundData.Status status) {
        Cursor cursor = DbAdapter
                .database(DatabaseOperationsEnum.READ.getOperationName()).query(
                        false,
                        TableNames.KEY_DATABASE_TABLE_REFUND.getTableName(),
                        COLUMNS,
                        ColumnNames.KEY_REFUND_STATUS.getColumnName() + "=?",
                        new String[]{status.name()},
                        null,
                        null,
                        null,
                        null
                );
        List<RefundData> result = fillRefundData(cursor);
        DbAdapter
                .database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return result;
    }

    /**
     * Reads every row of the given cursor but does not close it; each caller closes it afterwards.
     * An empty cursor fails moveToFirst and yields an empty list.
     */
    private List<RefundData> fillRefundData(Cursor cursor) {
        List<RefundData> refunds = new ArrayList<>();
        RefundData refundData;
        if (cursor.moveToFirst()) {
            while (true) {
                refundData = new RefundData();
                // The pid read here is the id that storeRefund later writes back to replace this
                // same row.
                refundData.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ColumnNames.KEY_PID.getColumnName())));
                refundData.setOriginalReference(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_PSP_REFERENCE.getColumnName())));
                refundData.setTenderReference(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TENDER_REFERENCE.getColumnName())));
                refundData.setModificationAmount(new Amount(
                        cursor.getLong(cursor.getColumnIndexOrThrow(ColumnNames.KEY_MODIFICATION_AMOUNT.getColumnName())),
                        cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_MODIFICATION_CURRENCY.getColumnName()))
                ));
                refundData.setReference(cursor
                        .getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_REFERENCE.getColumnName())));
                String statusText = cursor
                        .getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_STATUS.getColumnName()));
                // Status text is compared ignoring case, and only SUBMITTED and PENDING are
                // recognised; any other text, or null, leaves setStatus uncalled.
                if (RefundData.Status.SUBMITTED.name().equalsIgnoreCase(statusText)) {
                    refundData.setStatus(RefundData.Status.SUBMITTED);
                } else if (RefundData.Status.PENDING.name().equalsIgnoreCase(statusText)) {
                    refundData.setStatus(RefundData.Status.PENDING);
                }
                // dates are stored as "yyyy-MM-dd HH:mm:ss"; older rows may use the ISO form
                try {
                    // Text that fails the first pattern is retried with the second. If both fail,
                    // the error is logged and the date is left unset, while the refund is still
                    // added to the list.
                    refundData.setDate(dateFormatBC.parse(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_DATE.getColumnName()))));
                } catch (ParseException e) {
                    Log.i(tag, "Using backward compatibility for " + cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_DATE.getColumnName())));
                    try {
                        refundData.setDate(dateFormat.parse(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_DATE.getColumnName()))));
                    } catch (ParseException ne) {
                        Log.w(tag, "Unable to parse date " + cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_REFUND_DATE.getColumnName())) + " for " + refundData.getReference(), ne);
                    }
                }
                refunds.add(refundData);
                // The loop ends when moveToNext finds no further row.
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        return refunds;
    }
}
