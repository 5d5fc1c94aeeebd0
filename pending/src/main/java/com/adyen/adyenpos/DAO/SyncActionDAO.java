/*
 * Stores and reads back a sync queue and related device data through database handles from
 * DbAdapter: transaction rows and whole-batch rows waiting to be sent, terminal update payloads,
 * generic config segments and terminal version records. Each database method gets its handle from
 * DbAdapter.database with a READ or WRITE operation name. Reads close their cursor through the
 * WRITE handle's close(cursor), and writes call close() after the statement. Storing a batch first
 * deletes that batch's transaction rows. retrieveAllSyncItems reports batch rows as non-partial
 * and transaction rows as partial, and deleteSyncItem and updateLastAttemptOnSyncItem use that
 * flag to choose the table. One lazily created instance is shared, together with two static date
 * formatters.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.ApplicationVersionPaymentDevice;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.TransactionItem;
import com.adyen.util.Text;

import java.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Data Access Object for Synchronisation operations.
 */
public class SyncActionDAO {

    /**
     * Created on the first getInstance call and never replaced afterwards, so every caller that
     * goes through getInstance works with the same object.
     */
    private static SyncActionDAO instance;

    private static final String TAG = "adyen-lib-" + SyncActionDAO.class.getSimpleName();

    /**
     * Strict pattern for the created and last-attempt text columns: a T between date and time and
     * a literal Z at the end. The formatter is static and shared by every parse and format in this
     * class. Most call sites set its zone to UTC immediately before using it, so the literal Z is
     * read as UTC. SimpleDateFormat.parse(String) only has to match a prefix of the text, so any
     * trailing characters are ignored.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault());
    // try a sloppy format, just in case
    private static final SimpleDateFormat dateFormatBC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    /**
     * @return the singleton instance of this DAO
     */

    public synchronized static SyncActionDAO getInstance() {
        // The method is synchronized, so two threads calling it at the same time cannot each
        // create a separate instance.
        if (instance == null) {
            instance = new SyncActionDAO();
        }

        return instance;
    }

    /**
     * The constructor is protected rather than private, so subclasses, and code in the same
     * package, can still create their own instances outside the singleton.
     */
    protected SyncActionDAO() {
    }

    /**
     * Writes one pending transaction, keyed by terminal, batch and transaction id, into the
     * transaction table, with the payload stored as text. A failure is only logged, so the caller
     * gets no signal that nothing was stored.
     */
    public void storeTransaction(String terminalId, String transactionId, String batchId, String transaction) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(ColumnNames.KEY_TERMINAL_ID.getColumnName(), terminalId);
        initialValues.put(ColumnNames.KEY_BATCH_ID.getColumnName(), batchId);
        initialValues.put(ColumnNames.KEY_TRANSACTION_ID.getColumnName(), transactionId);
        initialValues.put(ColumnNames.KEY_TRANSACTION_DATA.getColumnName(), transaction);
        // The write uses replaceOrThrow rather than insert, so a failed write arrives as the
        // SQLException caught below instead of as a return code.
        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(
                    TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(), null, initialValues);
            // This close call sits inside the try block, so it is reached only when the replace
            // has not thrown.
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "transaction inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store transaction failed: ", e, false);
        }

    }

    /**
     * Removes every transaction row for one terminal and batch. Note that the argument order is
     * batch id first, then terminal id. There is no try block here, so an SQLException from the
     * delete reaches the caller, and the close call that follows does not run.
     */
    public void deleteTransaction(String batchId, String terminalId) {
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                ColumnNames.KEY_BATCH_ID.getColumnName() + " = ? and " + ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ?",
                new String[]{batchId, terminalId});

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Same as the two-argument overload, but also matches the transaction id, so it removes a
     * single transaction from the batch. The three bind values follow the order of the
     * placeholders: batch, terminal, transaction.
     */
    public void deleteTransaction(String batchId, String terminalId, String transactionId) {
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                ColumnNames.KEY_BATCH_ID.getColumnName() + " = ? and " + ColumnNames.KEY_TERMINAL_ID.getColumnName() +
                        " = ? and " + ColumnNames.KEY_TRANSACTION_ID.getColumnName() + " = ?", new String[]{batchId, terminalId, transactionId});

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Deletes all device-update rows whose terminal id column matches. A failure is logged rather
     * than thrown.
     */
    public void deleteTerminalUpdateItems(String terminalId) {

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(),
                    ColumnNames.KEY_TERMINAL_ID.getColumnName() + "=?", new String[]{terminalId});
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "delete terminal update completed");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "delete terminal update failed: ", e, false);
        }
    }

    public void deleteTerminalUpdateItem(String pid) {

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(),
                    ColumnNames.KEY_TERMINAL_ID.getColumnName() + "=?", new String[]{pid});
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "delete terminal update completed");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "delete terminal update failed: ", e, false);
        }
    }

    /**
     * Removes the stored version record for a terminal. The match is on the unique-terminal-id
     * column that storeTerminalVersion fills.
     */
    public void deleteTerminalVersionByTerminalId(String terminalId) {

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName(),
                    ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName() + "=?", new String[]{terminalId});
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "delete terminal version completed");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "delete terminal version failed: ", e, false);
        }
    }

    /**
     * Builds one TransactionItem for each distinct row of the transaction table, ordered by
     * terminal id. An empty table gives an empty list, not null.
     */
    public List<TransactionItem> retrieveAllTransactions() {
        List<TransactionItem> transactions = new ArrayList<TransactionItem>();
        // The first argument, true, makes the query DISTINCT over the five selected columns. The
        // created column is one of them, so two rows that differ only in created time still come
        // back separately, although created is never copied into the item.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(),
                        ColumnNames.KEY_TRANSACTION_ID.getColumnName(),
                        ColumnNames.KEY_TRANSACTION_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()}, null, null, null,
                null, ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        // moveToFirst returns false on an empty result, and then the do-while loop is skipped.
        // Without this check the loop body would read from an empty cursor.
        if (cursor.moveToFirst()) {

            do {
                TransactionItem transactionItem = new TransactionItem();

                transactionItem.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                transactionItem.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));
                transactionItem.setTransactionId((cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TRANSACTION_ID.getColumnName()))));
                // The stored payload text is converted back to bytes with getBytes(), which uses
                // the platform default charset. This mirrors the new String(bytes) used by the
                // store methods.
                transactionItem.setTransactionData(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TRANSACTION_DATA.getColumnName())).getBytes());

                transactions.add(transactionItem);
            } while (cursor.moveToNext());
        }

        // The cursor was opened through the READ handle but is closed through the WRITE handle's
        // close(cursor). Every read method in this class follows this pattern.
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return transactions;
    }

    /**
     * Same row mapping as retrieveAllTransactions, limited to one terminal and batch. The bind
     * values follow the placeholder order: terminal first, then batch.
     */
    public List<TransactionItem> retrieveTransactions(String terminalId, String batchId) {
        List<TransactionItem> transactions = new ArrayList<TransactionItem>();
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(),
                        ColumnNames.KEY_TRANSACTION_ID.getColumnName(),
                        ColumnNames.KEY_TRANSACTION_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + "= ? and " +
                        ColumnNames.KEY_BATCH_ID.getColumnName() + "= ?",
                new String[]{terminalId, batchId}, null,
                null, ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                TransactionItem transactionItem = new TransactionItem();

                transactionItem.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                transactionItem.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));
                transactionItem.setTransactionId((cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TRANSACTION_ID.getColumnName()))));
                transactionItem.setTransactionData(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TRANSACTION_DATA.getColumnName())).getBytes());

                transactions.add(transactionItem);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return transactions;
    }

    /**
     * Stores a whole batch for a terminal, with the batch payload in the sync-to-processor column.
     * Before writing, it deletes the partial transaction rows for the same terminal and batch, so
     * those rows and the batch are not both pending at once.
     */
    public void storeBatch(String terminalId, String batchId, String batch) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ColumnNames.KEY_TERMINAL_ID.getColumnName(), terminalId);
        initialValues.put(ColumnNames.KEY_BATCH_ID.getColumnName(), batchId);
        initialValues.put(ColumnNames.KEY_SYNC_TO_PROCESSOR_DATA.getColumnName(), batch);

        // The delete runs before the try block, so an SQLException here propagates to the caller
        // and the batch row is never written.
        deleteTransaction(batchId, terminalId);

        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(
                    TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(), null, initialValues);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "batch inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store batch failed: ", e, false);
        }

    }

    /**
     * Deletes the batch row or rows for a terminal and batch. The parameter order is batch first,
     * but the where clause binds terminal first, so the bind array is ordered to match the clause.
     */
    public void deleteBatch(String batchId, String terminalId) {
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(
                TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ? and " + ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?",
                new String[]{terminalId, batchId});
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Returns every distinct batch row as a BatchSync, ordered by terminal id. The local list is
     * named transactions, but it holds batches.
     */
    public List<com.adyen.services.posregistersync.BatchSync> retrieveAllBatches() {
        List<com.adyen.services.posregistersync.BatchSync> transactions = new ArrayList<com.adyen.services.posregistersync.BatchSync>();
        // Created is selected and takes part in the DISTINCT, but it is not copied into the
        // BatchSync.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_PROCESSOR_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()}, null, null, null,
                null, ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                com.adyen.services.posregistersync.BatchSync batchSync = new com.adyen.services.posregistersync.BatchSync();

                batchSync.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                batchSync.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));
                batchSync.setSyncToProcessorData((cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_SYNC_TO_PROCESSOR_DATA.getColumnName()))).getBytes());

                transactions.add(batchSync);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return transactions;
    }

    /**
     * Looks up the batch for one terminal and batch id. It returns the BatchSync only when exactly
     * one distinct row matches.
     */
    public com.adyen.services.posregistersync.BatchSync retrieveBatch(String terminalId, String batchId) {
        List<com.adyen.services.posregistersync.BatchSync> transactions = new ArrayList<com.adyen.services.posregistersync.BatchSync>();
        // Because of the DISTINCT, rows with the same terminal and batch that differ in payload or
        // created time count as separate results here.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_PROCESSOR_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + "= ? and " +
                        ColumnNames.KEY_BATCH_ID.getColumnName() + "= ?",
                new String[]{terminalId, batchId}, null,
                null, ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                com.adyen.services.posregistersync.BatchSync batchSync = new com.adyen.services.posregistersync.BatchSync();

                batchSync.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                batchSync.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));
                batchSync.setSyncToProcessorData((cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_SYNC_TO_PROCESSOR_DATA.getColumnName()))).getBytes());

                transactions.add(batchSync);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        // Both the no-match case and the ambiguous case return null, so a caller cannot tell
        // "missing" apart from "duplicated". For example, two stored rows with different payloads
        // for the same key give a size of 2, and the method returns null.
        if (transactions.size() > 1) {
            return null;

        } else if (transactions.size() == 0) {
            return null;

        } else {
            return transactions.get(0);
        }

    }

    /**
     * Converts the items from retrieveAllSyncItems into the posregistersync SyncItem type. Only
     * terminal id, batch id and the partial flag are carried over; the created date is dropped.
     */
    public List<com.adyen.services.posregistersync.SyncItem> retrieveSyncItems() {
        List<com.adyen.services.posregistersync.SyncItem> syncItemList = new ArrayList<com.adyen.services.posregistersync.SyncItem>();

        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem> retrievedSyncItems = retrieveAllSyncItems();
        for (com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem item : retrievedSyncItems) {

            com.adyen.services.posregistersync.SyncItem syncItem = new com.adyen.services.posregistersync.SyncItem();
            syncItem.setTerminalId(item.getTerminalId());
            syncItem.setBatchId(item.getBatchId());
            syncItem.setPartial(item.getPartial());
            syncItemList.add(syncItem);
        }

        return syncItemList;
    }

    /**
     * Lists everything waiting to be sent. It first reads the batch table, producing items marked
     * non-partial, then the transaction table, producing items marked partial, and appends both
     * into one list in that order. Rows with an empty or null terminal id are left out.
     */
    public List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem> retrieveAllSyncItems() {
        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem> syncs = new ArrayList<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem>();

        // Distinct over terminal, batch and created. For example, batch rows (T1, B1, c1) and (T1,
        // B1, c1) give one item, while (T1, B1, c1) and (T1, B1, c2) give two.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()}, null, null, null, null,
                ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);
        if (cursor.moveToFirst()) {
            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem syncItem = new com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem();

                syncItem.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                syncItem.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));
                // Sets the zone on both shared formatters before parsing, so the result is read as
                // UTC whatever zone an earlier caller left on them.
                try {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Tries the strict pattern first. If the stored text was written in the
                    // space-separated form, this throws ParseException and the fallback below
                    // handles it.
                    syncItem.setCreated(dateFormat.parse(cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName()))));
                } catch (ParseException e) {
                    // Second attempt with the looser yyyy-MM-dd HH:mm:ss pattern. If that also
                    // fails, the warning is logged and the item keeps whatever created value its
                    // constructor gave it, and it is still added to the list.
                    Log.d(TAG, "Using backward compatibility for "
                            + cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName())));
                    try {
                        syncItem.setCreated(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))));
                    } catch (ParseException pEx) {
                        Log.w(TAG, "Unable to parse date "
                                + cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))
                                + " for " + syncItem.getTerminalId(), pEx);
                    }
                }

                // Marks the item as coming from the batch table. deleteSyncItem and
                // updateLastAttemptOnSyncItem read this flag to choose the batch table.
                syncItem.setPartial(false);

                // The terminal id filter runs after the date has been parsed, so a row without a
                // terminal id still goes through parsing and may log a warning before it is
                // dropped.
                if (!Text.isEmptyOrNull(syncItem.getTerminalId())) {
                    syncs.add(syncItem);
                }
            } while (cursor.moveToNext());
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        // Reuses the cursor variable for the second pass. The first cursor has already been closed
        // on the line above.
        cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BATCH_ID.getColumnName(), ColumnNames.KEY_CREATED.getColumnName()},
                null, null, null, null,
                ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem syncItem = new com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem();

                syncItem.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                syncItem.setBatchId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_BATCH_ID.getColumnName())));

                try {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
                    syncItem.setCreated(dateFormat.parse(cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName()))));
                } catch (ParseException e) {
                    Log.d(TAG, "Using backward compatibility for "
                            + cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName())));
                    try {
                        syncItem.setCreated(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))));
                    } catch (ParseException pEx) {
                        Log.w(TAG, "Unable to parse date "
                                + cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))
                                + " for " + syncItem.getTerminalId(), pEx);
                    }
                }

                // Transaction-table rows are marked partial, which routes later deletes and
                // updates for this item to the transaction table.
                syncItem.setPartial(true);

                if (!Text.isEmptyOrNull(syncItem.getTerminalId())) {

                    syncs.add(syncItem);
                }
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return syncs;
    }

    /**
     * Stores the payload for a terminal update in the device-update table. The byte payload
     * becomes text with new String(bytes) in the default charset, and retrieval turns it back into
     * bytes with getBytes().
     */
    public void storeTerminalUpdateItem(com.adyen.services.posregistersync.TerminalUpdateItem terminalUpdateItem) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(ColumnNames.KEY_TERMINAL_ID.getColumnName(), terminalUpdateItem.getTerminalId());
        initialValues.put(ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(), new String(terminalUpdateItem.getSyncToTerminalData()));
        try {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(), null, initialValues);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "terminal updates inserted into the database");
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store terminal updates failed: ", e, false);
        }
    }

    /**
     * Returns the first matching row's primary id, read as an int and rendered as a decimal string
     * (for example, 42 becomes "42"). It returns null when the terminal has no update row. Any
     * further matching rows are ignored.
     */
    public String retreiveTerminalUpdateItemId(String terminalId) {

        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(),
                new String[]{ColumnNames.KEY_PID.getColumnName(),
                        ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + "=?",
                new String[]{terminalId}, null, null,
                ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        String pId = null;

        if (cursor.moveToFirst()) {
            pId = Integer.toString(cursor.getInt(cursor
                    .getColumnIndexOrThrow(ColumnNames.KEY_PID.getColumnName())));

        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return pId;
    }

    /**
     * Returns the single stored update for a terminal, with id, terminal, payload and created
     * date. It returns null when there is none and throws when there is more than one.
     */
    public com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem retrieveTerminalUpdateItem(String terminalId) {

        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem> deviceUpdateList
                = new ArrayList<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem>();

        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(),
                new String[]{ColumnNames.KEY_PID.getColumnName(),
                        ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + "=?",
                new String[]{terminalId}, null, null,
                ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem terminableUpdateTransaction = new com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem();

                terminableUpdateTransaction.setId(Integer.toString(cursor.getInt(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_PID.getColumnName()))));
                terminableUpdateTransaction.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                terminableUpdateTransaction.setSyncToTerminalData(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName())).getBytes());

                try {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
                    terminableUpdateTransaction.setCreated(dateFormat.parse(cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName()))));
                } catch (ParseException e) {
                    Log.d(TAG, "Using backward compatibility for "
                            + cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName())));
                    try {
                        terminableUpdateTransaction.setCreated(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))));
                    } catch (ParseException pEx) {
                        Log.w(TAG, "Unable to parse date "
                                + cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))
                                + " for " + terminableUpdateTransaction.getTerminalId(), pEx);
                    }
                }

                deviceUpdateList.add(terminableUpdateTransaction);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        // Outcome depends on the row count: 0 rows logs and returns null; exactly 1 returns that
        // item; 2 or more falls through to the exception below.
        if (deviceUpdateList.size() < 1) {
            Log.d(TAG, "no terminal update items for terminal " + terminalId);
            return null;

        } else if (deviceUpdateList.size() != 1) {
            // android.database.SQLException is unchecked, so callers are not forced to catch it,
            // but the exception still ends the call.
            throw new SQLException("multiple terminal update items found");

        } else {

            return deviceUpdateList.get(0);
        }
    }

    /**
     * Reads all device-update rows, ordered by terminal id, into items with terminal, payload and
     * created date. The pid column is not selected, so the id of these items is never set. Returns
     * an empty list when the table is empty.
     */
    public List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem> retrieveAllTerminalUpdateItems() {
        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem> deviceUpdateList
                = new ArrayList<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem>();

        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_UPDATE.getTableName(),
                new String[]{ColumnNames.KEY_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()}, null,
                null, null, null,
                ColumnNames.KEY_TERMINAL_ID.getColumnName(), null);

        if (cursor.moveToFirst()) {

            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem terminableUpdateTransaction = new com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TerminalUpdateItem();
                terminableUpdateTransaction.setTerminalId(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_TERMINAL_ID.getColumnName())));
                terminableUpdateTransaction.setSyncToTerminalData(cursor.getString(cursor
                        .getColumnIndexOrThrow(ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName())).getBytes());
                try {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
                    terminableUpdateTransaction.setCreated(dateFormat.parse(cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName()))));
                } catch (ParseException e) {
                    Log.d(TAG, "Using backward compatibility for "
                            + cursor.getString(cursor.getColumnIndex(
                            ColumnNames.KEY_CREATED.getColumnName())));
                    try {
                        terminableUpdateTransaction.setCreated(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))));
                    } catch (ParseException pEx) {
                        Log.w(TAG, "Unable to parse date "
                                + cursor.getString(cursor.getColumnIndex(
                                ColumnNames.KEY_CREATED.getColumnName()))
                                + " for " + terminableUpdateTransaction.getTerminalId(), pEx);
                    }
                }

                deviceUpdateList.add(terminableUpdateTransaction);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return deviceUpdateList;
    }

    /**
     * Stores one segment of generic config data for a brand model and version. The install order
     * and the segment counters describe where this segment sits among the others, and the payload
     * bytes are stored as default-charset text.
     */
    public void storeGenericConfig(com.adyen.services.posregistersync.GenericConfigData configData) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(ColumnNames.KEY_BRAND_MODEL.getColumnName(), configData.getBrandModel());
        initialValues.put(ColumnNames.KEY_VERSION.getColumnName(), configData.getVersion());
        initialValues.put(ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(), new String(configData.getSyncToTerminal()));
        initialValues.put(ColumnNames.KEY_INSTALL_ORDER.getColumnName(), configData.getInstallOrder());
        initialValues.put(ColumnNames.KEY_LENGTH.getColumnName(), configData.getLength());
        initialValues.put(ColumnNames.KEY_TOTAL_UPDATE_SEGMENT.getColumnName(), configData.getTotalupdateSegments());
        initialValues.put(ColumnNames.KEY_UPDATE_SEGMENT.getColumnName(), configData.getUpdateSegment());
        initialValues.put(ColumnNames.KEY_UPDATE_TOTAL_LENGTH.getColumnName(), configData.getUpdateTotalLength());

        try {
            // replaceOrThrow returns the id of the written row, which is logged together with the
            // identifying fields.
            long rowId = DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName(), null, initialValues);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, String.format("config updates inserted [brandModel:%s, version:%s, installOrder:%s] into the database, row id:%s ",
                    configData.getBrandModel(), configData.getVersion(), configData.getInstallOrder(), rowId));
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store config updates failed: ", e, false);
        }
    }

    /**
     * Counts the config segments stored for one brand model and version, using a raw COUNT query
     * with bound parameters.
     */
    public int retrieveCountGenericConfigs(String brandModel, String version) {
        String query = String.format("SELECT COUNT(1) FROM %s WHERE %s = ? and %s = ?",
                TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName(),
                ColumnNames.KEY_BRAND_MODEL.getColumnName(),
                ColumnNames.KEY_VERSION.getColumnName());
        Cursor countResult = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .rawQuery(query, new String[]{brandModel, version});

        // COUNT always yields exactly one row, even when nothing matches, so moveToFirst succeeds
        // without being checked and getInt(0) returns 0 in that case.
        countResult.moveToFirst();
        int count = countResult.getInt(0);

        // close the cursor
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(countResult);

        return count;
    }

    /**
     * Returns every config segment for a brand model and version, ordered by install order so
     * segments come back in install sequence. It returns null rather than an empty list when there
     * are none.
     */
    public List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData> retrieveGenericConfigs(String brandModel, String version) {

        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData> configList
                = new ArrayList<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData>();

        // Distinct over all nine selected columns, including created, so duplicate copies of a
        // segment collapse only if their created times are also equal.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName(),
                new String[]{ColumnNames.KEY_BRAND_MODEL.getColumnName(),
                        ColumnNames.KEY_VERSION.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(),
                        ColumnNames.KEY_INSTALL_ORDER.getColumnName(),
                        ColumnNames.KEY_LENGTH.getColumnName(),
                        ColumnNames.KEY_TOTAL_UPDATE_SEGMENT.getColumnName(),
                        ColumnNames.KEY_UPDATE_SEGMENT.getColumnName(),
                        ColumnNames.KEY_UPDATE_TOTAL_LENGTH.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_BRAND_MODEL.getColumnName() + " = ? and " +
                        ColumnNames.KEY_VERSION.getColumnName() + " = ?", new String[]{brandModel, version}, null, null,
                ColumnNames.KEY_INSTALL_ORDER.getColumnName(), null);

        if (cursor.moveToFirst()) {
            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData configData = fillGenericConfigData(cursor);

                configList.add(configData);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        // An empty result is turned into null, so callers must check for null before iterating.
        if (configList.size() < 1) {
            Log.d(TAG, "no config data records found for brand model " + brandModel);
            return null;

        }

        return configList;
    }

    /**
     * Fetches one segment by brand model, version and install order. The install order is passed
     * as a string bind value. The query has no ORDER BY, so if several rows match, which one comes
     * first depends on the database.
     */
    public com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData retrieveGenericConfig(String brandModel, String version, String installOrder) {

        List<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData> configList
                = new ArrayList<com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData>();

        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName(),
                new String[]{ColumnNames.KEY_BRAND_MODEL.getColumnName(),
                        ColumnNames.KEY_VERSION.getColumnName(),
                        ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName(),
                        ColumnNames.KEY_INSTALL_ORDER.getColumnName(),
                        ColumnNames.KEY_LENGTH.getColumnName(),
                        ColumnNames.KEY_TOTAL_UPDATE_SEGMENT.getColumnName(),
                        ColumnNames.KEY_UPDATE_SEGMENT.getColumnName(),
                        ColumnNames.KEY_UPDATE_TOTAL_LENGTH.getColumnName(),
                        ColumnNames.KEY_CREATED.getColumnName()},
                ColumnNames.KEY_BRAND_MODEL.getColumnName() + " = ? and " +
                        ColumnNames.KEY_VERSION.getColumnName() + " = ?" + " and " +
                        ColumnNames.KEY_INSTALL_ORDER.getColumnName() + " = ?",
                new String[]{brandModel, version, installOrder}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData configData = fillGenericConfigData(cursor);

                configList.add(configData);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        if (configList.size() < 1) {
            Log.d(TAG, "no config data records found for brand model " + brandModel);
            return null;

        }

        // Only the first match is returned; any other matching rows are discarded.
        return configList.get(0);
    }

    /**
     * Fills the generic config data from the cursor
     *
     * @param cursor
     * @return the generic config data
     */

    private com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData fillGenericConfigData(Cursor cursor) {
        // Maps the cursor's current row into a GenericConfigData. The cursor must already be on a
        // row and must contain all eight data columns, or getColumnIndexOrThrow throws
        // IllegalArgumentException. The created column is read with getColumnIndex, so a missing
        // created column does not throw here.
        com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData configData = new com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData();

        configData.setBrandModel(cursor.getString(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_BRAND_MODEL.getColumnName())));
        configData.setVersion(cursor.getString(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_VERSION.getColumnName())));
        // The payload text is turned back into bytes with getBytes(), the reverse of the new
        // String(bytes) in storeGenericConfig.
        configData.setSyncToTerminal((cursor.getString(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_SYNC_TO_TERMINAL_DATA.getColumnName())).getBytes()));
        configData.setInstallOrder(cursor.getInt(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_INSTALL_ORDER.getColumnName())));
        configData.setLength(cursor.getInt(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_LENGTH.getColumnName())));
        configData.setTotalupdateSegments(cursor.getInt(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_TOTAL_UPDATE_SEGMENT.getColumnName())));
        configData.setUpdateSegment(cursor.getInt(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_UPDATE_SEGMENT.getColumnName())));
        configData.setUpdateTotalLength(cursor.getInt(cursor
                .getColumnIndexOrThrow(ColumnNames.KEY_UPDATE_TOTAL_LENGTH.getColumnName())));
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Created is parsed with the strict UTC pattern first and then with the looser
            // pattern. If both fail, only a warning tagged with the version is logged, and the
            // created date stays unset.
            configData.setCreated(dateFormat.parse(cursor.getString(cursor.getColumnIndex(
                    ColumnNames.KEY_CREATED.getColumnName()))));
        } catch (ParseException e) {
            Log.d(TAG, "Using backward compatibility for "
                    + cursor.getString(cursor.getColumnIndex(
                    ColumnNames.KEY_CREATED.getColumnName())));
            try {
                configData.setCreated(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(
                        ColumnNames.KEY_CREATED.getColumnName()))));
            } catch (ParseException pEx) {
                Log.w(TAG, "Unable to parse date "
                        + cursor.getString(cursor.getColumnIndex(
                        ColumnNames.KEY_CREATED.getColumnName()))
                        + " for " + configData.getVersion(), pEx);
            }
        }
        return configData;
    }

    /**
     * Lists the distinct brand model and version pairs present in the config table, so a caller
     * can report which configs already exist. It returns null rather than an empty list when the
     * table is empty.
     */
    public List<com.adyen.services.posregistersync.ExistingGenericConfigItem> retrieveExistingGenericConfigItems() {
        List<com.adyen.services.posregistersync.ExistingGenericConfigItem> existingGenericConfigItems
                = new ArrayList<com.adyen.services.posregistersync.ExistingGenericConfigItem>();

        // Only two columns are selected with DISTINCT, so the many segment rows of one config
        // collapse into one pair. For example, five segments of the same model and version produce
        // a single item.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(true, TableNames.KEY_DATABASE_TABLE_DEVICE_CONFIG.getTableName(),
                new String[]{ColumnNames.KEY_BRAND_MODEL.getColumnName(), ColumnNames.KEY_VERSION.getColumnName()},
                null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                com.adyen.services.posregistersync.ExistingGenericConfigItem existingGenericConfigItem = new com.adyen.services.posregistersync.ExistingGenericConfigItem();
                existingGenericConfigItem.setBrandModel(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_BRAND_MODEL.getColumnName())));
                existingGenericConfigItem.setVersion(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_VERSION.getColumnName())));

                existingGenericConfigItems.add(existingGenericConfigItem);
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        if (existingGenericConfigItems.size() < 1) {
            Log.d(TAG, "no existing generic config data records found");
            return null;

        }

        return existingGenericConfigItems;
    }

    /**
     * Stores one terminal's application version, split into three integer levels, along with its
     * brand model, psp and integrator. The row is keyed on the unique-terminal-id column that
     * deleteTerminalVersionByTerminalId matches on.
     */
    public void storeTerminalVersion(ApplicationVersionPaymentDevice terminalVersion) {

        ContentValues initialValues = new ContentValues();

        initialValues.put(ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName(), terminalVersion.getTerminalId());
        initialValues.put(ColumnNames.KEY_BRAND_MODEL.getColumnName(), terminalVersion.getBrandModel());
        initialValues.put(ColumnNames.KEY_PSP.getColumnName(), terminalVersion.getPsp());
        initialValues.put(ColumnNames.KEY_INTEGRATOR.getColumnName(), terminalVersion.getIntegrator());
        initialValues.put(ColumnNames.KEY_MAJOR_VERSION.getColumnName(), terminalVersion.getVersionLevel1());
        initialValues.put(ColumnNames.KEY_MINOR_VERSION.getColumnName(), terminalVersion.getVersionLevel2());
        initialValues.put(ColumnNames.KEY_PATCH_LEVEL.getColumnName(), terminalVersion.getVersionLevel3());
        try {
            // The value logged as a record count is the row id returned by replaceOrThrow.
            long numberOfInsertedRecords = DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(
                    TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName(), null, initialValues);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.d(TAG, "terminal versions inserted into the database, number of records " + numberOfInsertedRecords);
        } catch (SQLException e) {
            LogDiagnose.e(TAG, "store config updates failed: ", e, false);
        }
    }

    /**
     * Removes the pending rows behind a sync item for its terminal and batch. Partial items delete
     * from the transaction table, and others delete from the batch table, matching how
     * retrieveAllSyncItems set the flag.
     */
    public void deleteSyncItem(com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem syncItem) {

        // getPartial is used directly as a condition, so it must not return null; a null value
        // would fail when unboxed, if the getter returns a wrapper type.
        if (syncItem.getPartial()) {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                    ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ? and " +
                            ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?", new String[]{
                            syncItem.getTerminalId(), syncItem.getBatchId()});
        } else {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(), ColumnNames.
                    KEY_TERMINAL_ID.getColumnName() + " = ? and "
                    + ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?", new String[]{
                    syncItem.getTerminalId(), syncItem.getBatchId()});
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Picks the table from the partial flag, as deleteSyncItem does. The update writes the same
     * terminal and batch ids that the where clause matches on, and sets no other column.
     */
    public void updateLastAttemptOnSyncItem(com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncItem syncItem) {
        ContentValues cv = new ContentValues();
        cv.put(ColumnNames.KEY_TERMINAL_ID.getColumnName(), syncItem.getTerminalId());
        cv.put(ColumnNames.KEY_BATCH_ID.getColumnName(), syncItem.getBatchId());

        if (syncItem.getPartial()) {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).update(TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                    cv,
                    ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ? and " +
                            ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?", new String[]{
                            syncItem.getTerminalId(), syncItem.getBatchId()});
        } else {
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).update(TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                    cv,
                    ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ? and "
                            + ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?", new String[]{
                            syncItem.getTerminalId(), syncItem.getBatchId()});
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Stamps the current time, as UTC text in the strict pattern, into the last-attempt column of
     * the batch row for this terminal and batch.
     */
    public void updateLastAttempOnBatchSync(com.adyen.services.posregistersync.BatchSync batchSync) {
        ContentValues cv = new ContentValues();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The zone is set to UTC just above, so the literal Z written by this pattern matches the
        // actual offset. Other methods in this class parse the value back with the same formatter.
        cv.put(ColumnNames.KEY_LAST_ATTEMPT.getColumnName(), dateFormat.format(new Date()));
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).update(TableNames.KEY_DATABASE_TABLE_BATCH.getTableName(),
                cv,
                ColumnNames.KEY_TERMINAL_ID.getColumnName() + " = ? and "
                        + ColumnNames.KEY_BATCH_ID.getColumnName() + " = ?", new String[]{
                        batchSync.getTerminalId(), batchSync.getBatchId()});
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
    }

    /**
     * Reads the smallest created value among transaction rows that have a last attempt, and parses
     * it with the strict pattern only, without the looser fallback. A value that does not parse is
     * logged, and the method returns null.
     */
    public Date getOldestNewSyncItemCreation() {
        // min() runs on the stored text, which matches time order only when every value uses the
        // same fixed-width pattern.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                        new String[]{"min(" + ColumnNames.KEY_CREATED.getColumnName() + ")"},
                        ColumnNames.KEY_LAST_ATTEMPT.getColumnName() + " is not null", null, null, null, null);
        cursor.moveToFirst();
        String created = cursor.getString(0);
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        try {
            return dateFormat.parse(created);
        } catch (ParseException e) {
            LogDiagnose.e(TAG, "", e, false);
        }
        return null;
    }

    /**
     * Returns the earliest last-attempt time recorded on the transaction table, parsed as UTC with
     * the strict pattern. This is the format updateLastAttempOnBatchSync writes. A value that does
     * not parse is logged and returns null.
     */
    public Date getOldestSyncItemSubmitAttempt() {
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName(),
                        new String[]{"min(" + ColumnNames.KEY_LAST_ATTEMPT.getColumnName() + ")"},
                        ColumnNames.KEY_LAST_ATTEMPT.getColumnName() + " is not null", null, null, null, null);
        cursor.moveToFirst();
        String last = cursor.getString(0);
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.parse(last);
        } catch (ParseException e) {
            LogDiagnose.e(TAG, "", e, false);
        }
        return null;
    }

    /**
     * Reports whether anything is still queued: the batch row count plus the transaction row
     * count, with true when the sum is above zero. For example, 0 batches and 3 transactions give
     * 3, so the result is true.
     */
    public boolean hasPendingItems() {
        // The two scalar subqueries are added together inside one SELECT, so the cursor always has
        // exactly one row, and moveToFirst followed by getInt(0) needs no empty check.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).rawQuery("SELECT " +
                "(SELECT COUNT(*) FROM " + TableNames.KEY_DATABASE_TABLE_BATCH.getTableName() + ") + " +
                "(SELECT COUNT(*) FROM " + TableNames.KEY_DATABASE_TABLE_TRANSACTION.getTableName() + ")",
                null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return i > 0;
    }


    /**
     * Walks all version rows sorted ascending by brand model, psp, integrator and then major,
     * minor and patch levels. It skips rows whose minor level is below 30 and returns the kept
     * entries. It returns null rather than an empty list when nothing is kept.
     */
    public List<ApplicationVersionPaymentDevice> retrieveMinimalTerminalVersionsPerBrandModelPspIntegrator() {

        List<ApplicationVersionPaymentDevice> applicationVersionPaymentDeviceList = new ArrayList<ApplicationVersionPaymentDevice>();

        // Only the last sort column carries an explicit asc, but ascending is the default, so all
        // six columns sort ascending. Within one brand, psp and integrator group, the lowest
        // version therefore comes first.
        Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(true,
                TableNames.KEY_DATABASE_TABLE_DEVICE_VERSIONS.getTableName(),
                new String[]{
                        ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName(),
                        ColumnNames.KEY_BRAND_MODEL.getColumnName(),
                        ColumnNames.KEY_PSP.getColumnName(),
                        ColumnNames.KEY_INTEGRATOR.getColumnName(),
                        ColumnNames.KEY_MAJOR_VERSION.getColumnName(),
                        ColumnNames.KEY_MINOR_VERSION.getColumnName(),
                        ColumnNames.KEY_PATCH_LEVEL.getColumnName()
                }, null, null, null, null,
                String.format("%s, %s, %s, %s, %s, %s asc",
                        ColumnNames.KEY_BRAND_MODEL.getColumnName(),
                        ColumnNames.KEY_PSP.getColumnName(),
                        ColumnNames.KEY_INTEGRATOR.getColumnName(),
                        ColumnNames.KEY_MAJOR_VERSION.getColumnName(),
                        ColumnNames.KEY_MINOR_VERSION.getColumnName(),
                        ColumnNames.KEY_PATCH_LEVEL.getColumnName()
                ), null);

        if (cursor.moveToFirst()) {

            ApplicationVersionPaymentDevice raw = null;

            do {
                ApplicationVersionPaymentDevice terminalVersion = new ApplicationVersionPaymentDevice();

                terminalVersion.setTerminalId(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName())));
                terminalVersion.setBrandModel(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_BRAND_MODEL.getColumnName())));
                terminalVersion.setPsp(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_PSP.getColumnName())));
                terminalVersion.setIntegrator(cursor.getString(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_INTEGRATOR.getColumnName())));
                terminalVersion.setVersionLevel1(cursor.getInt(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_MAJOR_VERSION.getColumnName())));
                terminalVersion.setVersionLevel2(cursor.getInt(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_MINOR_VERSION.getColumnName())));
                terminalVersion.setVersionLevel3(cursor.getInt(
                        cursor.getColumnIndexOrThrow(ColumnNames.KEY_PATCH_LEVEL.getColumnName())));

                // Rows with a minor level under 30 never reach the list and never become the
                // reference row. For example, levels 1.29.5 are skipped and 1.30.0 is considered.
                if (terminalVersion.getVersionLevel2() >= 30) {
                    // The first row that passes the filter is always added and becomes the
                    // reference row. The reference is never reassigned, so every later row is
                    // compared against this first one only.
                    if (raw == null) {
                        applicationVersionPaymentDeviceList.add(terminalVersion);
                        raw = terminalVersion;

                    } else {
                        // A later row is added only if its brand model, psp and integrator all
                        // differ from the reference, compared without case. If the reference has a
                        // null in any of the three, no later row is added. For example, with
                        // reference (A, P, I): a row (B, Q, J) is added, (B, P, J) is not because
                        // psp matches, and a row with a null psp counts as different, because
                        // equalsIgnoreCase(null) is false.
                        if (raw.getBrandModel() != null &&
                                raw.getPsp() != null &&
                                raw.getIntegrator() != null &&
                                !raw.getBrandModel().equalsIgnoreCase(terminalVersion.getBrandModel()) &&
                                !raw.getPsp().equalsIgnoreCase(terminalVersion.getPsp()) &&
                                !raw.getIntegrator().equalsIgnoreCase(terminalVersion.getIntegrator())) {
                            applicationVersionPaymentDeviceList.add(terminalVersion);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);

        // An empty result is reported as null, so callers must check for null before iterating.
        if (applicationVersionPaymentDeviceList.size() == 0) {
            Log.d(TAG, "no application version payment device found");
            return null;

        }
        return applicationVersionPaymentDeviceList;
    }
}
