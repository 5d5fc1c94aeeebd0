/*
 * Stores receipts line by line in a local SQLite table and rebuilds them for a tender reference
 * and a receipt type. storeReceipt writes each header, content and footer line as its own row
 * through createAndStoreLine, tagging the row with a group text and a copy number.
 * retrieveReceipts asks retrieveReceipt for copy numbers 1 and 2, which sorts each group's lines
 * into a Receipt. The group texts written on store are the ones matched on read, so both sides
 * must change together. removeReceipt deletes every copy for a tender reference and type.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.ReceiptType;
import com.adyen.library.util.LogDiagnose;
import com.adyen.posregister.Receipt;
import com.adyen.posregister.ReceiptLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiptDAO {

    private static ReceiptDAO instance;

    private static final String tag = "adyen-lib-" + ReceiptDAO.class.getSimpleName();

    protected ReceiptDAO() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized ReceiptDAO getInstance() {
        if (instance == null) {
            instance = new ReceiptDAO();
        }
        return instance;
    }

    /**
     * Inserts one row for one line and reports success; the type and the line's format are stored
     * by enum name, so both must be non-null, or name() throws a NullPointerException that is not
     * caught here. insertOrThrow adds a new row on each call unless a table constraint rejects it,
     * in which case the failure is logged and false is returned.
     */
    private boolean createAndStoreLine(String tenderReference, int copiesPrinted,
                                       ReceiptType type, ReceiptLine line, String group) {

        ContentValues values = new ContentValues();
        values.put(ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), tenderReference);
        // The copy count goes into the receipt number column; retrieveReceipts reads only numbers
        // 1 and 2, so lines stored under any other number are never read back.
        values.put(ColumnNames.KEY_RECEIPT_NUMBER.getColumnName(), copiesPrinted);
        values.put(ColumnNames.KEY_RECEIPT_TYPE.getColumnName(), type.name());
        values.put(ColumnNames.KEY_RECEIPT_LINE_GROUP.getColumnName(), group);
        values.put(ColumnNames.KEY_RECEIPT_LINE_NAME.getColumnName(), line.getName());
        values.put(ColumnNames.KEY_RECEIPT_LINE_VALUE.getColumnName(), line.getValue());
        values.put(ColumnNames.KEY_RECEIPT_LINE_MUST_PRINT.getColumnName(), line.getMustPrint());
        values.put(ColumnNames.KEY_RECEIPT_LINE_ABBREV.getColumnName(), line.getAbbreviation());
        values.put(ColumnNames.KEY_RECEIPT_LINE_FORMAT.getColumnName(), line.getFormat().name());
        values.put(ColumnNames.KEY_RECEIPT_LINE_POSITION.getColumnName(), line.getPosition());
        values.put(ColumnNames.KEY_RECEIPT_LINE_KEY.getColumnName(), line.getKey());
        try {
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName())
                    .insertOrThrow(TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName(), null, values);
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            return true;
        } catch (SQLException e) {
            LogDiagnose.e(tag, "store receipt line failed: ", e, false);
            return false;
        }
    }

    /**
     * A null receipt is ignored and a null section is skipped. Lines are stored one at a time, so
     * a failed insert is logged while the rest still go in, which can leave a partly stored
     * receipt. Example: 2 header lines, 5 content lines and no footer give 7 rows, 2 tagged header
     * and 5 tagged content.
     */
    public void storeReceipt(String tenderReference, int copiesPrinted,
                             ReceiptType receiptType, Receipt receipt) {
        if (null == receipt) return;

        if (null != receipt.getHeader()) {
            for (ReceiptLine rl : receipt.getHeader()) {
                if (!createAndStoreLine(
                        tenderReference, copiesPrinted, receiptType, rl, "header"))
                    Log.w(tag, "Unable to store " + rl);
            }
        }

        if (null != receipt.getContent()) {
            for (ReceiptLine rl : receipt.getContent()) {
                if (!createAndStoreLine(
                        tenderReference, copiesPrinted, receiptType, rl, "content"))
                    Log.w(tag, "Unable to store " + rl);
            }
        }

        if (null != receipt.getFooter()) {
            for (ReceiptLine rl : receipt.getFooter()) {
                if (!createAndStoreLine(
                        tenderReference, copiesPrinted, receiptType, rl, "footer"))
                    Log.w(tag, "Unable to store " + rl);
            }
        }
    }

    /**
     * Removes the lines of every copy number that match both the tender reference and the type's
     * name; a failure is only logged.
     */
    public void removeReceipt(String tenderReference, ReceiptType receiptType) {
        try {
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                    TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName(),
                    ColumnNames.KEY_TENDER_REFERENCE.getColumnName() + "=? and " +
                            ColumnNames.KEY_RECEIPT_TYPE.getColumnName() + "=?",
                    new String[]{tenderReference, receiptType.name()}
            );
            DbAdapter
                    .database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
        } catch (SQLException e) {
            LogDiagnose.e(tag, "remove receipt failed: ", e, false);
        }
    }

    /**
     * Returns 0, 1 or 2 receipts, copy 1 before copy 2, each added only when retrieveReceipt finds
     * at least one line for it.
     */
    public List<Receipt> retrieveReceipts(String tenderReference, ReceiptType receiptType) {
        List<Receipt> result = new ArrayList<>();
        Receipt receipt = retrieveReceipt(tenderReference, 1, receiptType);
        if (null != receipt) {
            result.add(receipt);
        }
        receipt = retrieveReceipt(tenderReference, 2, receiptType);
        if (null != receipt) {
            result.add(receipt);
        }
        return result;
    }

    /**
     * The copy number is passed as text because selection arguments are strings; no orderBy is
     * given, so lines are sorted after reading.
     */
    private Receipt retrieveReceipt(String tenderReference, int copiesPrinted, ReceiptType receiptType) {
        Cursor cursor = DbAdapter
                .database(DatabaseOperationsEnum.READ.getOperationName())
                .query(
                        false,
                        TableNames.KEY_DATABASE_TABLE_RECEIPT.getTableName(),
                        new String[] {
                                ColumnNames.KEY_TENDER_REFERENCE.getColumnName(),
                                ColumnNames.KEY_RECEIPT_NUMBER.getColumnName(),
                                ColumnNames.KEY_RECEIPT_TYPE.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_GROUP.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_NAME.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_VALUE.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_MUST_PRINT.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_ABBREV.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_FORMAT.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_POSITION.getColumnName(),
                                ColumnNames.KEY_RECEIPT_LINE_KEY.getColumnName()
                        },
                        ColumnNames.KEY_TENDER_REFERENCE.getColumnName() + "=? and " +
                                ColumnNames.KEY_RECEIPT_NUMBER.getColumnName() + "=? and " +
                                ColumnNames.KEY_RECEIPT_TYPE.getColumnName() + "=?",
                        new String[] { tenderReference, Integer.toString(copiesPrinted), receiptType.name() },
                        null,
                        null,
                        null,
                        null
                );
        List<ReceiptLine> header = new ArrayList<>();
        List<ReceiptLine> content = new ArrayList<>();
        List<ReceiptLine> footer = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (true) {
                ReceiptLine line = new ReceiptLine();
                line.setName(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_NAME.getColumnName())));
                line.setValue(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_VALUE.getColumnName())));
                // mustPrint is true only when the stored integer is exactly 1.
                line.setMustPrint(cursor.getInt(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_MUST_PRINT.getColumnName())) == 1);
                // An unknown format name makes valueOf throw IllegalArgumentException; the line
                // falls back to Normal instead of failing the whole receipt.
                try {
                    line.setFormat(ReceiptLine.Format.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                            ColumnNames.KEY_RECEIPT_LINE_FORMAT.getColumnName()))));
                } catch (IllegalArgumentException e) {
                    Log.w(tag, "No such format ", e);
                    line.setFormat(ReceiptLine.Format.Normal);
                }
                line.setAbbreviation(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_ABBREV.getColumnName())));
                line.setPosition(cursor.getInt(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_POSITION.getColumnName())));
                line.setKey(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_KEY.getColumnName())));
                String group = cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_RECEIPT_LINE_GROUP.getColumnName()));
                // A line whose group text is none of the three known values is logged and left out
                // of the receipt.
                if ("header".equals(group))
                    header.add(line);
                else if ("content".equals(group))
                    content.add(line);
                else if ("footer".equals(group))
                    footer.add(line);
                else
                    Log.w(tag, "unknown group " + group + " for line " + line);
                // moveToNext returns false after the last row, which ends the loop; an empty
                // result never enters it because moveToFirst returned false.
                if (!cursor.moveToNext())
                    break;
            }
        }
        DbAdapter
                .database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        // No lines at all means the copy does not exist, which is signalled with null. A copy with
        // lines in only one group still yields a Receipt whose other groups are empty lists, not
        // null.
        if (header.size() + content.size() + footer.size() == 0) {
            return null;
        }

        Receipt receipt = new Receipt();
        // Each group is put in ReceiptLine's natural ordering, which Collections.sort requires
        // ReceiptLine to provide as Comparable.
        Collections.sort(header);
        Collections.sort(content);
        Collections.sort(footer);
        receipt.setHeader(header);
        receipt.setContent(content);
        receipt.setFooter(footer);
        return receipt;
    }
}
