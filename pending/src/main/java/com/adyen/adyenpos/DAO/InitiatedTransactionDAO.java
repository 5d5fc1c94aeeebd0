/*
 * Persists payment transactions as rows of the payment table and reads them back as Payment
 * objects. storePayment maps an InitiatedTransaction field by field into ContentValues and writes
 * it with a replace. The retrieve methods build a selection by primary state, processing state,
 * tender reference or PSP reference, run it through DbAdapter, and turn each row into a Payment
 * via fillPayment. fillPayment also loads refunds from RefundDAO for goods-and-services payments,
 * so a single read can start further queries. Dates are written as UTC text by one shared
 * formatter and read back with it, falling back to a second layout.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.Payment;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.CreateTenderRequest;
import com.adyen.services.common.Amount;
import com.adyen.util.Text;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Store initiated transactions to DB.
 *
 */

public class InitiatedTransactionDAO {

    /**
     * Lazily created single instance; only getInstance assigns it.
     */
    private static InitiatedTransactionDAO instance = null;

    /**
     * Protected, so only this package or subclasses can construct it directly; other callers
     * obtain the shared instance through getInstance.
     */
    protected InitiatedTransactionDAO() {
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * and keep a separate instance.
     */
    public static synchronized InitiatedTransactionDAO getInstance() {
        if (instance == null) {
            instance = new InitiatedTransactionDAO();
        }
        return instance;
    }

    /**
     * Projection used by every query in this class. fillPayment looks columns up by name, so each
     * column it reads must appear in this list, or getColumnIndex returns -1 and the read fails.
     */
    private static final String[] columns = {
            ColumnNames.KEY_PID.getColumnName(),
            ColumnNames.KEY_TERMINAL_ID.getColumnName(),
            ColumnNames.KEY_MERCHANT_REFERENCE.getColumnName(),
            ColumnNames.KEY_SHOPPER_REFERENCE.getColumnName(),
            ColumnNames.KEY_TENDER_REFERENCE.getColumnName(),
            ColumnNames.KEY_REQUEST_REFERENCE.getColumnName(),
            ColumnNames.KEY_PSP_REFERENCE.getColumnName(),
            ColumnNames.KEY_CURRENCY.getColumnName(),
            ColumnNames.KEY_GRATUITY_CURRENCY.getColumnName(),
            ColumnNames.KEY_ADJUSTED_CURRENCY.getColumnName(),
            ColumnNames.KEY_AUTHORISED_CURRENCY.getColumnName(),
            ColumnNames.KEY_AMOUNT.getColumnName(),
            ColumnNames.KEY_GRATUITY_AMOUNT.getColumnName(),
            ColumnNames.KEY_ADJUSTED_AMOUNT.getColumnName(),
            ColumnNames.KEY_AUTHORISED_AMOUNT.getColumnName(),
            ColumnNames.KEY_CARD_NUMBER.getColumnName(),
            ColumnNames.KEY_CARD_HOLDER_NAME.getColumnName(),
            ColumnNames.KEY_CARD_EXPIRY_MONTH.getColumnName(),
            ColumnNames.KEY_CARD_EXPIRY_YEAR.getColumnName(),
            ColumnNames.KEY_CARD_SCHEME.getColumnName(),
            ColumnNames.KEY_PSP_STATUS.getColumnName(),
            ColumnNames.KEY_PSP_AUTH_CODE.getColumnName(),
            ColumnNames.KEY_DATE_SUBMITTED.getColumnName(),
            ColumnNames.KEY_DATE_STARTED.getColumnName(),
            ColumnNames.KEY_LONGITUDE.getColumnName(),
            ColumnNames.KEY_LATITUDE.getColumnName(),
            ColumnNames.KEY_SWIPE_KSN.getColumnName(),
            ColumnNames.KEY_SWIPE_TRACK_1.getColumnName(),
            ColumnNames.KEY_SWIPE_TRACK_2.getColumnName(),
            ColumnNames.KEY_STATE.getColumnName(),
            ColumnNames.KEY_TAX_PERCENTAGE.getColumnName(),
            ColumnNames.KEY_ERRORS.getColumnName(),
            ColumnNames.KEY_SIGNATURE.getColumnName(),
            ColumnNames.KEY_CREATED.getColumnName(),
            ColumnNames.KEY_TID.getColumnName(),
            ColumnNames.KEY_TRANSACTION_TYPE.getColumnName(),
            ColumnNames.KEY_CARD_TYPE.getColumnName(),
            ColumnNames.KEY_PROCESSING_STATE.getColumnName()
    };

    /**
     * Log tag built from the class name, giving "adyen-lib-InitiatedTransactionDAO".
     */
    private static final String tag = "adyen-lib-" + InitiatedTransactionDAO.class.getSimpleName();
    /**
     * Primary format for the date columns, used both to write and to read them. The Z is a
     * literal, not a zone pattern, so the text only means UTC because storePayment and fillPayment
     * call setTimeZone on this shared instance before using it.
     */
    static private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    /**
     * Older layout with a space instead of the T and no Z suffix; fillPayment tries it only when
     * the primary format fails to parse, and also sets it to UTC.
     */
    static private final SimpleDateFormat dateFormatBC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Writes one row per call. replaceOrThrow issues an SQLite REPLACE, so when the new row
     * clashes with an existing one on a unique constraint the old row is deleted and this one
     * inserted instead of failing.
     */
    public void storePayment(InitiatedTransaction transaction) {


        // Only keys put here are written; a column left out, such as an amount pair when that
        // Amount is null, takes the table's default in the new row.
        ContentValues initialValues = new ContentValues();

        initialValues.put(ColumnNames.KEY_TERMINAL_ID.getColumnName(), transaction.getTerminalId());
        initialValues.put(ColumnNames.KEY_TID.getColumnName(), transaction.getTid());
        initialValues.put(ColumnNames.KEY_TRANSACTION_TYPE.getColumnName(), transaction.getTransactionType());
        initialValues.put(ColumnNames.KEY_MERCHANT_REFERENCE.getColumnName(), transaction.getMerchantReference());
        initialValues.put(ColumnNames.KEY_SHOPPER_REFERENCE.getColumnName(), transaction.getShopperReference());
        initialValues.put(ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), transaction.getTenderReference());
        initialValues.put(ColumnNames.KEY_REQUEST_REFERENCE.getColumnName(), transaction.getRequestReference());
        initialValues.put(ColumnNames.KEY_PSP_REFERENCE.getColumnName(), transaction.getPspReference());
        
        // Each amount is split into a currency column and a value column, and both are written
        // only when the Amount object exists; fillPayment later reads a missing value as 0.
        if (transaction.getAmount() != null) {
            initialValues.put(ColumnNames.KEY_CURRENCY.getColumnName(), transaction.getAmount().getCurrency());
            initialValues.put(ColumnNames.KEY_AMOUNT.getColumnName(), transaction.getAmount().getValue());
        }
        if (transaction.getAuthorisedAmount() != null) {
            initialValues.put(ColumnNames.KEY_AUTHORISED_CURRENCY.getColumnName(), transaction.getAuthorisedAmount().getCurrency());
            initialValues.put(ColumnNames.KEY_AUTHORISED_AMOUNT.getColumnName(), transaction.getAuthorisedAmount().getValue());
        }

        if (transaction.getGratuityAmount() != null) {
            initialValues.put(ColumnNames.KEY_GRATUITY_CURRENCY.getColumnName(), transaction.getGratuityAmount().getCurrency());
            initialValues.put(ColumnNames.KEY_GRATUITY_AMOUNT.getColumnName(), transaction.getGratuityAmount().getValue());
        }

        if (transaction.getAdjustedAmount() != null) {
            initialValues.put(ColumnNames.KEY_ADJUSTED_CURRENCY.getColumnName(), transaction.getAdjustedAmount().getCurrency());
            initialValues.put(ColumnNames.KEY_ADJUSTED_AMOUNT.getColumnName(), transaction.getAdjustedAmount().getValue());
        }

        initialValues.put(ColumnNames.KEY_CARD_NUMBER.getColumnName(), transaction.getCardNumber());
        initialValues.put(ColumnNames.KEY_CARD_HOLDER_NAME.getColumnName(), transaction.getCardholderName());
        initialValues.put(ColumnNames.KEY_CARD_EXPIRY_MONTH.getColumnName(), transaction.getCardExpiryMonth());
        initialValues.put(ColumnNames.KEY_CARD_EXPIRY_YEAR.getColumnName(), transaction.getCardExpiryYear());
        
        // The scheme is an enum and is stored as its constant name; fillPayment reads that text
        // back as the payment method.
        if (transaction.getCardScheme() != null) {
            initialValues.put(ColumnNames.KEY_CARD_SCHEME.getColumnName(), transaction.getCardScheme().name());
        }
        initialValues.put(ColumnNames.KEY_CARD_TYPE.getColumnName(), transaction.getCardType());
        
        initialValues.put(ColumnNames.KEY_PSP_STATUS.getColumnName(), transaction.getPspStatus());

        initialValues.put(ColumnNames.KEY_PSP_AUTH_CODE.getColumnName(), transaction.getPspAuthCode());

        initialValues.put(ColumnNames.KEY_LONGITUDE.getColumnName(), transaction.getLongitude());
        initialValues.put(ColumnNames.KEY_LATITUDE.getColumnName(), transaction.getLatitude());

        initialValues.put(ColumnNames.KEY_SWIPE_KSN.getColumnName(), transaction.getSwipeKSN());
        initialValues.put(ColumnNames.KEY_SWIPE_TRACK_1.getColumnName(), transaction.getSwipeTrack1Encrypted());
        initialValues.put(ColumnNames.KEY_SWIPE_TRACK_2.getColumnName(), transaction.getSwipeTrack2Encrypted());

        initialValues.put(ColumnNames.KEY_STATE.getColumnName(), transaction.getStatus());
        
        initialValues.put(ColumnNames.KEY_PROCESSING_STATE.getColumnName(), transaction.getProcessingState());

        initialValues.put(ColumnNames.KEY_TAX_PERCENTAGE.getColumnName(), transaction.getTaxPercentage());
        initialValues.put(ColumnNames.KEY_ERRORS.getColumnName(), transaction.getErrors());

        initialValues.put(ColumnNames.KEY_SIGNATURE.getColumnName(), transaction.getSignatureData());

        // Must run before formatting because the formatter is shared with fillPayment; without a
        // UTC zone the literal Z would label local time as UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A missing start date is replaced by the current time, so each stored row carries a start
        // date in the primary format for fillPayment to parse.
        try {
            if (transaction.getDateStarted() != null) {
                initialValues.put(ColumnNames.KEY_DATE_STARTED.getColumnName(), dateFormat.format(transaction.getDateStarted()));
            } else {
                initialValues.put(ColumnNames.KEY_DATE_STARTED.getColumnName(), dateFormat.format(new Date()));
            }
        } catch (Exception e) {
            Log.w(tag, "", e);
        }

        // The submitted date is optional: when it is null the column is simply not written.
        try {
            if (transaction.getDateSubmitted() != null) {
                initialValues.put(ColumnNames.KEY_DATE_SUBMITTED.getColumnName(), dateFormat.format(transaction.getDateSubmitted()));
            }
        } catch (Exception e) {
            Log.w(tag, "", e);
        }

        try {
            // The write handle is closed right after the replace; both calls go through DbAdapter
            // with the WRITE operation name.
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).replaceOrThrow(TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(), null, initialValues);
            DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
            Log.i(tag, "initiated transaction inserted into the database");
        } catch (SQLException e) {
            // Failures are logged and not rethrown, so the caller gets no sign that nothing was
            // stored.
            LogDiagnose.e(tag, "store initiated transaction failed: ", e, false);
        }

    }

    /**
     * Returns List of {@link com.adyen.library.Payment} all payments
     */
    public List<Payment> retrieveAllPayments() {
        // Passes every processing state known to Util and asks for null processing states too, so
        // rows never given a processing state are included.
        return retrievePaymentsByProcessingStates(Util.getAllProcessingStates(), true);
    }


    /**
     * Returns List of {@link com.adyen.library.Payment} with any of the specified processing states
     * parentheses.
     *
     * @param states          - array of processing states in {@link String}
     * @param orProcessingNUll - indicate if null processing state shall be returned as part of the query
     *                        result as well
     * @return - list of {@link com.adyen.library.Payment}
     */
    public List<Payment> retrievePaymentsByProcessingStates(String[] states, boolean orProcessingNUll) {
        List<Payment> payments = new ArrayList<Payment>();
        // Rows come back ordered by PID descending, and the list keeps that order.
        Cursor cursor = retrievePaymentsByProcessingStatesCursor(999, states, orProcessingNUll);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned. An empty states array never gets this far,
        // because makePlaceholders throws first.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Payment payment = fillPayment(cursor);
            payments.add(payment);
            cursor.moveToNext();
        }
        // The cursor is released only after every row has been mapped; fillPayment may run refund
        // queries while it is still open.
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return payments;
    }

    /**
     * Delegates to {@link #retrievePaymentsByStates(String[], boolean)}
     * with orProcessingNUll = false
     *
     * @param states - array of primary states in {@link String}
     * @return - list of {@link com.adyen.library.Payment}
     */
    public List<Payment> retrievePaymentsByStates(String[] states) {
        // Rows whose primary state is null are left out in this form.
        return retrievePaymentsByStates(states, false);
    }

    /**
     * Returns List of {@link com.adyen.library.Payment} with any of the specified primary states in
     * parentheses.
     * If the last parameter is set to true the null state is added in parenthesis with OR operator.
     *
     * @param states        - array of primary states in {@link String}
     * @param orStateNUll - indicate if null primary state shall be returned as part of the query
     *                      result as well
     * @return - list of {@link com.adyen.library.Payment}
     */
    public List<Payment> retrievePaymentsByStates(String[] states, boolean orStateNUll) {
        List<Payment> payments = new ArrayList<Payment>();
        // Same flow as retrievePaymentsByProcessingStates, but the filter is on the primary state
        // column; results are newest PID first.
        Cursor cursor = retrievePaymentsByStatesCursor(999, states, orStateNUll);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Payment payment = fillPayment(cursor);
            payments.add(payment);
            cursor.moveToNext();
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return payments;
    }

    /**
     * Returns {@link com.adyen.library.Payment} by given tender reference
     *
     * @param tenderReference - tender reference of payment as {@link String}
     * @return - {@link com.adyen.library.Payment}
     */
    public Payment retrievePaymentByTenderReference(String tenderReference) {
        // Matches the tender reference exactly, ordered by PID descending.
        Cursor cursor = retrievePaymentCursorByTenderReference(tenderReference);
        cursor.moveToFirst();
        Payment payment = null;
        // Every matching row is mapped, but only the last one is kept; under PID DESC ordering
        // that is the match with the lowest PID. If no row matches, null is returned.
        while (!cursor.isAfterLast()) {
            payment = fillPayment(cursor);
            cursor.moveToNext();
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return payment;
    }

    /**
     * Returns {@link com.adyen.library.Payment} by given psp reference
     *
     * @param pspReference - psp reference of payment as {@link String}
     * @return - {@link com.adyen.library.Payment}
     */
    public Payment retrievePaymentByPspReference(String pspReference) {
        Cursor cursor = retrievePaymentCursorByPspReference(pspReference);
        cursor.moveToFirst();
        Payment payment = null;
        // As with the tender reference lookup: the last row mapped, that is the lowest-PID match,
        // wins, and null means no match.
        while (!cursor.isAfterLast()) {
            payment = fillPayment(cursor);
            cursor.moveToNext();
        }
        DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
        return payment;
    }

    /**
     * Maps the row the cursor is currently on, so the caller must position the cursor on a valid
     * row first.
     */
    private Payment fillPayment(Cursor cursor) {
        Payment payment = new Payment();
        payment.setTerminalId(cursor.getString(cursor.getColumnIndex(ColumnNames.KEY_TERMINAL_ID
                .getColumnName())));
        payment.setTid(cursor.getString(cursor.getColumnIndex(ColumnNames.KEY_TID
                .getColumnName())));
        payment.setTransactionType(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_TRANSACTION_TYPE.getColumnName())));
        // The merchant reference becomes the description, which the date warning below also uses
        // to identify the payment.
        payment.setDescription(cursor.getString(cursor
                .getColumnIndex(ColumnNames.KEY_MERCHANT_REFERENCE.getColumnName())));

        payment.setTenderReference(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_TENDER_REFERENCE.getColumnName())));

        payment.setPspReference(cursor.getString(cursor
                .getColumnIndex(ColumnNames.KEY_PSP_REFERENCE.getColumnName())));

        String currency = cursor.getString(cursor.getColumnIndex(ColumnNames.KEY_CURRENCY.getColumnName()));

        // getLong on a null column gives 0, so a payment stored without gratuity or adjustment
        // adds nothing for them.
        long amount = cursor.getLong(cursor.getColumnIndex(ColumnNames.KEY_AMOUNT.getColumnName()));
        long gratuityAmount = cursor.getLong(cursor.getColumnIndex(ColumnNames.KEY_GRATUITY_AMOUNT.getColumnName()));
        long adjustedAmount = cursor.getLong(cursor.getColumnIndex(ColumnNames.KEY_ADJUSTED_AMOUNT.getColumnName()));

        // The total is base plus gratuity plus adjustment, all labelled with the base currency;
        // for example 1000 + 150 + 0 gives an Amount of 1150. The gratuity and adjusted currency
        // columns are not read.
        payment.setAmount(new Amount(amount + gratuityAmount + adjustedAmount, currency));

        payment.setStatus(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_STATE.getColumnName())));
        payment.setProcessingState(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_PROCESSING_STATE.getColumnName())));
        // Refunds are attached only when the transaction type equals GOODS_SERVICES, compared
        // without case. The tender reference is preferred; the PSP reference is used only when the
        // tender reference is empty. A payment with neither gets no refunds set.
        if (!Text.isEmptyOrNull(payment.getTransactionType()) && CreateTenderRequest.TransactionTypes.GOODS_SERVICES.name().equalsIgnoreCase(payment.getTransactionType())) {
            if (!Text.isEmptyOrNull(payment.getTenderReference())) {
                payment.setRefunds(RefundDAO.getInstance().retrieveRefundsByTenderReference(payment.getTenderReference()));
            } else if (!Text.isEmptyOrNull(payment.getPspReference())) {
                payment.setRefunds(RefundDAO.getInstance().retrieveRefundsByPspReference(payment.getPspReference()));
            }
        }

        // Tries the primary format first and then the older layout; if both throw ParseException
        // the datetime stays unset and only a warning is logged. For example, text shaped like the
        // first format's pattern parses on the first try, while text shaped like the second
        // format's pattern fails once and then parses.
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormatBC.setTimeZone(TimeZone.getTimeZone("UTC"));
            payment.setDatetime(dateFormat.parse(cursor.getString(cursor.getColumnIndex(ColumnNames
                    .KEY_DATE_STARTED.getColumnName()))));
        } catch (ParseException e) {
            Log.i(tag, "Using backward compatibility for "
                    + cursor.getString(cursor.getColumnIndex(ColumnNames.KEY_DATE_STARTED.getColumnName())));
            try {
                payment.setDatetime(dateFormatBC.parse(cursor.getString(cursor.getColumnIndex(ColumnNames
                        .KEY_DATE_STARTED.getColumnName()))));
            } catch (ParseException e1) {
                Log.w(tag, "Unable to parse date "
                                + cursor.getString(cursor.getColumnIndex(ColumnNames.KEY_DATE_STARTED
                                .getColumnName())) + " for " + payment.getDescription(),
                        e1);
            }
        }

        // The stored scheme name becomes the payment method; it is null when storePayment had no
        // scheme to write.
        payment.setPaymentMethod(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_CARD_SCHEME.getColumnName())));
        payment.setCardType(cursor.getString(cursor.getColumnIndex(ColumnNames
                .KEY_CARD_TYPE.getColumnName())));
        return payment;
    }


    /**
     * Builds a selection such as "<processing state> is null or <processing state> in (?,?)" for
     * two states. The states are bound as selection arguments, so their text is never placed in
     * the SQL string. Rows are sorted by PID descending.
     */
    private Cursor retrievePaymentsByProcessingStatesCursor(int limit, String[] states, boolean orProcessingNUll) {
        return DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(false, TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(), columns,
                        (orProcessingNUll ? ColumnNames.KEY_PROCESSING_STATE.getColumnName() + " is null or "
                                : "")
                                + ColumnNames.KEY_PROCESSING_STATE.getColumnName() + " in ("
                                + makePlaceholders(states.length) + ")", states, null, null,
                        ColumnNames.KEY_PID.getColumnName() + " DESC", null);
    }

    /**
     * Same shape as the processing-state query but filters on the primary state column; with
     * orStateNUll false the selection is just the IN clause.
     */
    private Cursor retrievePaymentsByStatesCursor(int limit, String[] states, boolean orStateNUll) {
        return DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(false, TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(), columns,
                        (orStateNUll ? ColumnNames.KEY_STATE.getColumnName() + " is null or "
                                : "")
                                + ColumnNames.KEY_STATE.getColumnName() + " in ("
                                + makePlaceholders(states.length) + ")", states, null, null,
                        ColumnNames.KEY_PID.getColumnName() + " DESC", null);
    }

    /**
     * Single equality match on the tender reference bound as an argument, newest PID first.
     */
    private Cursor retrievePaymentCursorByTenderReference(String reference) {
        return DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(), columns,
                        ColumnNames.KEY_TENDER_REFERENCE.getColumnName() + " = ?",
                        new String[]{reference}, null, null,
                        ColumnNames.KEY_PID.getColumnName() + " DESC");
    }

    /**
     * Single equality match on the PSP reference, newest PID first.
     */
    private Cursor retrievePaymentCursorByPspReference(String reference) {
        return DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName())
                .query(TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(), columns,
                        ColumnNames.KEY_PSP_REFERENCE.getColumnName() + " = ?", new String[]{reference},
                        null, null, ColumnNames.KEY_PID.getColumnName() + " DESC");
    }

    /**
     * Builds the comma-separated placeholder list for an IN clause; for len 3 it returns "?,?,?",
     * and the builder's capacity of len * 2 - 1 = 5 is exactly that length. Any len below 1 throws
     * an unchecked exception that reaches the caller of the retrieve method.
     */
    private static String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

}
