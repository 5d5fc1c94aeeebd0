package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenvevo.base.common.util.BigDecimalUtils;
import com.fenvevo.checkout.core.models.Transaction;
import com.fenvevo.base.common.util.LocalMoneyFormatUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.OrderUpdatedEvent;
import com.fenvevo.merchant.reader.events.TransactionUpdatedEvent;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.BackendMoneyFormatUtils;
import com.fenvevo.merchant.reader.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the order status.
 */
public class OrderModel {

    /**
     * Tax rate id set by the OrderItem(BigDecimal, String) constructor. Like NO_VAT_ID it keeps
     * "vat_id" out of the custom item JSON, but unlike NO_VAT_ID it does not make
     * isOrderFromTerminalMode() true.
     */
    public static final long SDK_NO_VAT_ID = -2L;
    /**
     * This identifier is to indicate to the server that a custom item does not belong to any VAT ID.
     */
    public static final long NO_VAT_ID = -1L;

    private final IdentityModel mIdentityModel;

    @Deprecated
    private String mTransactionCode;
    private Transaction mTransaction;
    /**
     * -1 means no payment type is set. The constructor, clearOrderPad() and
     * resetTransactionDetails() all restore it.
     */
    private int mPaymentType;
    private Totals mTotals;
    private JSONObject mSignature;
    private List<OrderItem> mOrderPad;
    private String mCustomerPhone;
    private String mClientUniqueTransactionId;
    private boolean mSkipSuccessScreen;
    private boolean mSkipFailedScreen;
    private Params mPassThroughParams;
    private String mTxGatewayTransactionId;
    /**
     * Starts as an empty string, but resetServerTransactionDetails() sets it to null, so callers
     * of getTransactionId() may see either value.
     */
    private String mTransactionUniqueId = "";
    private String mMerchantCode;
    private PaymentMethod mPaymentMethod;
    private String mServerTransactionId;
    private boolean mSkipTxResult;

    /**
     * Single shared instance, managed by Instance() and reset().
     */
    private static OrderModel sInstance = null;

    /**
     * Getting the current instance.
     *
     * @return The current {@link OrderModel} instance.
     */
    public static OrderModel Instance() {
        // Created lazily on first use. After reset() the next call builds a fresh order with a new
        // client transaction id, while references obtained earlier still point to the old object.
        if (sInstance == null) {
            sInstance = new OrderModel();
        }
        return sInstance;
    }

    /**
     * Reset the current instance.
     */
    public static void reset() {
        sInstance = null;
    }

    /**
     * Private constructor
     */
    private OrderModel() {
        mOrderPad = new ArrayList<>();
        // The Dagger component must be available before the first Instance() call. The identity
        // model is fetched here and kept for the object's lifetime, and getCurrency() always asks
        // it.
        mIdentityModel = DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityModel();
        resetClientUniqueTransactionId();
        mPaymentType = -1;
        mSkipTxResult = false;
        mTotals = new Totals();
    }

    private void resetClientUniqueTransactionId() {
        // Each order gets a new random UUID, so every cleared or reset order has its own client id
        // unless setClientUniqueTransactionId() overrides it.
        mClientUniqueTransactionId = UUID.randomUUID().toString();
    }

    private void sendTransactionUpdatedEvent(Transaction transaction) {
        ReaderModuleCoreState.getBus().post(new TransactionUpdatedEvent(transaction));
    }

    private void setPassThroughParams(Params params) {
        mPassThroughParams = params;
    }

    /**
     * Adds the pass-through parameters that you want to store to the order items.
     *
     * @param params {@link Map} contains keys and values for the pass-through params.
     */
    public void addPassThroughParams(Map<String, Object> params) {
        // Merges into the lazily created Params, so entries survive until resetPassThroughParams()
        // is called.
        getPassThroughParams().put(params);
    }

    /**
     * Clears the card and customer data from the {@link #Instance()}.
     */
    public void clearCardAndCustomerData() {
        setSignature(null);
        setCustomerPhone(null);
    }

    /**
     * Clears the order items, the totals and the transaction details from the {@link #Instance()}.
     */
    public void clearOrderPad() {
        // Clears the list in place. Since setOrderItems() stores the caller's list itself, that
        // list is emptied too, and it must support clear().
        mOrderPad.clear();
        // Runs against the old totals before they are replaced below. It posts an
        // OrderUpdatedEvent only when BigDecimalUtils.equals finds the old tip different from
        // zero. Clearing the list does not post one by itself.
        setTipAmount(BigDecimal.ZERO);
        clearCardAndCustomerData();
        mPaymentType = -1;
        mTotals = new Totals();
        resetClientUniqueTransactionId();
        resetPassThroughParams();
        mSkipTxResult = false;
    }

    /**
     * Formatting the amount using the locale.
     *
     * @param amount is the value of {@link BigDecimal} which should be formatted.
     * @return A localized formated {@link String} representing the {@link BigDecimal} value.
     */
    public String formatAmount(BigDecimal amount) {
        return LocalMoneyFormatUtils.formatAmount(amount, getCurrency());
    }

    /**
     * Returning currently used {@link String} transaction identifier which can be send from a partner.
     *
     * @return The {@link String} contains a random generated id number.
     */
    public String getClientUniqueTransactionId() {
        return mClientUniqueTransactionId;
    }

    /**
     * Retrieving the count of items of the {@link #mOrderPad}.
     *
     * @return The count of items within the {@link #mOrderPad}.
     */
    public int getCount() {
        return mOrderPad.size();
    }

    /**
     * Retrieves the currently used currency code for the transaction.
     *
     * @return {@link String} containing the currency code.
     */
    public String getCurrency() {
        return mIdentityModel.getServerCurrencyCode();
    }

    /**
     * Returning the customer phone number
     *
     * @return The {@link String} representation of the customer's phone number.
     */
    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    /**
     * Retrieving the gross amount {@link String} of the {@link #mOrderPad}.
     *
     * @return The gross amount {@link String}.
     */
    public String getGross() {
        return LocalMoneyFormatUtils.formatAmount(mTotals.grossAmount(), getCurrency());
    }

    /**
     * Retrieving the gross amount of the {@link #mOrderPad}.
     *
     * @return The gross amount.
     */
    public BigDecimal getGrossAmount() {
        return mTotals.grossAmount();
    }

    /**
     * Retrieving the custom items which are stored within the {@link #mOrderPad} as {@link JSONArray}.
     *
     * @return The custom items of the {@link #mOrderPad} as {@link JSONArray}, or null when there are none.
     */
    public Object getJsonCustomItems() {
        // Stays null until a matching item is found, so an order without custom items yields null,
        // not an empty array.
        JSONArray customItems = null;
        for (OrderItem item : mOrderPad) {
            int quantity = item.getQuantity();
            // Items with zero or negative quantity are left out.
            if (quantity > 0 && item.isCustomItem()) {
                JSONObject customItem = new JSONObject();
                jsonUtil.setString(customItem, "title", item.getProductName());
                // amount is the unit net price, and quantity is sent separately. For example, 2 x
                // 3.50 is sent as amount 3.50 with quantity 2. It is formatted with
                // BackendMoneyFormatUtils, not the locale formatting used by formatAmount().
                jsonUtil.setString(customItem, "amount",
                                   BackendMoneyFormatUtils.getStandard5DigitNF().format(item.getNetPrice()));
                // Both sentinel ids mean no VAT. For them the "vat_id" key is omitted rather than
                // sent as a negative number.
                if (item.getTaxRateId() != SDK_NO_VAT_ID && item.getTaxRateId() != NO_VAT_ID) {
                    jsonUtil.setLong(customItem, "vat_id", item.getTaxRateId());
                }
                jsonUtil.setInt(customItem, "quantity", quantity);
                if (customItems == null) {
                    customItems = new JSONArray();
                }
                customItems.put(customItem);
            }
        }
        return customItems;
    }

    /**
     * Retrieving the ids of the non custom items from the {@link #mOrderPad} as {@link JSONArray}.
     *
     * @return The ids of the items of the {@link #mOrderPad} as {@link JSONArray}, or null when there are none.
     */
    public Object getJsonPriceIds() {
        // Follows the same null-when-empty and quantity > 0 rules as getJsonCustomItems(), but for
        // non-custom items, which are sent by their variant id.
        JSONArray priceIds = null;
        for (OrderItem item : mOrderPad) {
            int quantity = item.getQuantity();
            if (quantity > 0 && !item.isCustomItem()) {
                JSONObject priceObject = new JSONObject();
                jsonUtil.setLong(priceObject, "id", item.getPriceId());
                jsonUtil.setInt(priceObject, "quantity", quantity);
                if (priceIds == null) {
                    priceIds = new JSONArray();
                }
                priceIds.put(priceObject);
            }
        }
        return priceIds;
    }

    /**
     * Retrieving the merchant code and returning it as {@link String}.
     *
     * @return the merchant code
     */
    public String getMerchantCode() {
        return mMerchantCode;
    }

    /**
     * Retrieving all order items as {@link List}.
     *
     * @return {@link List} containing all {@link OrderItem}.
     */
    public List<OrderItem> getOrderItems() {
        // Returns the live list, not a copy. Changes made through it affect the order without
        // posting an OrderUpdatedEvent.
        return mOrderPad;
    }

    /**
     * Returning the pass-through parameters.
     *
     * @return {@link Params} containing the pass-through parameters.
     */
    public Params getPassThroughParams() {
        // Created on first access, including after resetPassThroughParams(), so this never returns
        // null.
        if (mPassThroughParams == null) {
            mPassThroughParams = new Params();
        }
        return mPassThroughParams;
    }

    /**
     * Retrieving the payment method type.
     *
     * @return The current {@link PaymentMethod} for the transaction.
     */
    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * Returning the payment type of the current price.
     *
     * @return The payment type, -1 when none is set.
     */
    public int getPaymentType() {
        return mPaymentType;
    }

    /**
     * Returns the server transaction id.
     *
     * @return {@link String} containing the server transaction id.
     */
    public String getServerTransactionId() {
        return mServerTransactionId;
    }

    /**
     * Retrieving the signature of current {@link #mOrderPad}.
     *
     * @return {@link JSONObject} representing the signature.
     */
    public JSONObject getSignature() {
        return mSignature;
    }

    /**
     * Returns whether the transaction result view should be skipped or not
     *
     * @return
     */
    public boolean getSkipTxResult() {
        return mSkipTxResult;
    }

    /**
     * Returns the total of all quantities from all order items
     *
     * @return
     */
    public int getTotalItemCount() {
        int totalItems = 0;

        // Sums raw quantities, so zero or negative quantities count too, unlike the JSON builders,
        // which skip them.
        for (OrderItem item : mOrderPad) {
            totalItems += item.getQuantity();
        }

        return totalItems;
    }

    /**
     * Provide a instance of the client's {@link Totals}.
     *
     * @return The internal stored {@link Totals} instance.
     */
    public Totals getTotals() {
        return mTotals;
    }

    /**
     * Returning the internal {@link Transaction}.
     *
     * @return The {@link #mTransaction}.
     */
    public Transaction getTransaction() {
        return mTransaction;
    }

    /**
     * Returning the transaction code which will be regularly shown to the customer.
     *
     * @return {@link String} containing the {@link #mTransactionCode}.
     */
    @Deprecated
    public String getTransactionCode() {
        return mTransactionCode;
    }

    /**
     * Retrieving the transaction identifier which is received from the server and set by {@link #setTransactionId(String)}.
     *
     * @return The unique transaction id.
     */
    public String getTransactionId() {
        return mTransactionUniqueId;
    }

    /**
     * Returns the TX gateway transaction id.
     *
     * @return The TX gateway transaction id.
     */
    public String getTxGatewayTransactionId() {
        return mTxGatewayTransactionId;
    }

    /**
     * Check if the order pad contains only one special order item where the order was from terminal mode.
     *
     * @return True when there is only one item within the {@link #mOrderPad} which has a {@link #NO_VAT_ID}.
     */
    public boolean isOrderFromTerminalMode() {
        // True only for a single item whose tax id is NO_VAT_ID, as set by fromCustomItem() with a
        // null tax id. The SDK_NO_VAT_ID item built by populateAffiliateOrderModel() does not
        // qualify.
        if (mOrderPad.size() == 1 && mOrderPad.get(0).getTaxRateId() == NO_VAT_ID) {
            return true;
        }
        return false;
    }

    /**
     * Generates a new instance of {@link #mOrderPad} and {@link #mTotals}.
     *
     * @param title       is the title of the {@link OrderItem}.
     * @param amount      is the transaction amount received from a partner.
     * @param tipmount    Tip amount for the transaction.
     */
    public void populateAffiliateOrderModel(String title, BigDecimal amount, BigDecimal tipmount) {
        // A null or empty title is replaced by the localized custom item hint.
        if (TextUtils.isEmpty(title)) {
            title = Utils.getString(R.string.sumup_l10n_order_hint_custom_item);
        }

        List<OrderModel.OrderItem> list = new ArrayList<>();
        list.add(new OrderModel.OrderItem(amount, title));
        // Writes to the current singleton, which is a different object from this one if reset()
        // was called after this one was obtained.
        Instance().setOrderItems(list);
        // Gross and sub total are both the amount and tax is zero, so the total is amount plus
        // tip; for example, 10.00 and 1.50 give 11.50. setTotals() posts no event, and it runs
        // after setOrderItems() has already posted its OrderUpdatedEvent.
        Instance().setTotals(new OrderModel.Totals(amount, amount, BigDecimal.ZERO, tipmount));
    }

    /**
     * Clears the pass-through parameters, they are created again on the next access.
     */
    public void resetPassThroughParams() {
        setPassThroughParams(null);
    }

    /**
     * Resetting all server transaction details.
     */
    public void resetServerTransactionDetails() {
        // Leaves the unique transaction id null, not the empty string it starts with.
        mServerTransactionId = null;
        mTransactionCode = null;
        mTransaction = null;
        mTransactionUniqueId = null;
    }

    /**
     * Resetting all transaction details.
     */
    public void resetTransactionDetails() {
        // Unlike clearOrderPad(), this keeps the items, totals, tip and skip flag. Only the
        // payment type, signature, phone, client id and pass-through params are reset.
        mPaymentType = -1;
        clearCardAndCustomerData();
        resetClientUniqueTransactionId();
        resetPassThroughParams();
    }

    /**
     * Send the order update {@link OrderUpdatedEvent} via the {@link ReaderModuleCoreState#getBus()} to subscriber.
     */
    public void sendOrderUpdateEvent() {
        ReaderModuleCoreState.getBus().post(new OrderUpdatedEvent());
    }

    /**
     * Setting a new client transaction id to the order.
     *
     * @param id the new clientTransactionId
     */
    public void setClientUniqueTransactionId(String id) {
        mClientUniqueTransactionId = id;
    }

    /**
     * Set the customer phone number as {@link String}.
     *
     * @param phone the customer phone number
     */
    public void setCustomerPhone(String phone) {
        mCustomerPhone = phone;
    }

    /**
     * Set the merchant code as {@link String}.
     *
     * @param merchantCode the merchant code
     */
    public void setMerchantCode(String merchantCode) {
        mMerchantCode = merchantCode;
    }

    /**
     * Replace existing {@link List} of {@link OrderItem}.
     *
     * @param items {@link List} of {@link OrderItem} which replaces the existing list of {@link #mOrderPad}.
     */
    public void setOrderItems(List<OrderItem> items) {
        // Keeps the given list itself, not a copy.
        mOrderPad = items;
        sendOrderUpdateEvent();
    }

    /**
     * Sets the payment method type.
     *
     * @param paymentMethod
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }

    /**
     * Stores the server transaction ID.
     *
     * @param serverTransactionId
     */
    public void setServerTransactionId(String serverTransactionId) {
        mServerTransactionId = serverTransactionId;
    }

    /**
     * Set the signature from customer.
     *
     * @param signature {@link JSONObject} representing the given signature.
     */
    public void setSignature(JSONObject signature) {
        mSignature = signature;
    }

    /**
     * Sets whether the failed result view should be skipped or not
     *
     * @param skipFailedScreen
     */
    public void setSkipFailedScreen(boolean skipFailedScreen) {
        mSkipFailedScreen = skipFailedScreen;
    }

    /**
     * Sets whether the success result view should be skipped or not
     *
     * @param skipSuccessScreen
     */
    public void setSkipSuccessScreen(boolean skipSuccessScreen) {
        mSkipSuccessScreen = skipSuccessScreen;
    }

    /**
     * Sets whether the transaction result view should be skipped or not
     *
     * @param skip
     */
    public void setSkipTxResult(boolean skip) {
        mSkipTxResult = skip;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        // Posts an update only when the tip changes, so repeated calls with the same value stay
        // silent. mTotals may be the object passed to setTotals() or handed out by getTotals(), so
        // that object changes too.
        if (!BigDecimalUtils.equals(mTotals.tipAmount(), tipAmount)) {
            mTotals.setTipAmount(tipAmount);
            sendOrderUpdateEvent();
        }
    }

    /**
     * Setting the totals to the order.
     *
     * @param totals
     */
    public void setTotals(Totals totals) {
        // Stores the given object without copying it and posts no OrderUpdatedEvent, unlike
        // setOrderItems() and setTipAmount().
        mTotals = totals;
    }

    /**
     * Sets an instance of {@link Transaction} to the internal {@link #mTransaction}.
     *
     * @param transaction The {@link Transaction} which should replace the currently used instance.
     */
    public void setTransaction(Transaction transaction) {
        mTransaction = transaction;
        // The event is posted even when the transaction is null.
        sendTransactionUpdatedEvent(transaction);
    }

    /**
     * Set {@link String} with transactionCode to the internal {@link #mTransactionCode}.
     *
     * @param code The transaction code which should be set.
     */
    @Deprecated
    public void setTransactionCode(String code) {
        mTransactionCode = code;
    }

    /**
     * Setting an unique transaction identifier which should be part of {@link #mOrderPad}.
     *
     * @param uniqueId the unique identifier.
     */
    public void setTransactionId(String uniqueId) {
        mTransactionUniqueId = uniqueId;
    }

    /**
     * Sets the TX gateway transaction id.
     *
     * @param txGatewayTransactionId
     */
    public void setTxGatewayTransactionId(String txGatewayTransactionId) {
        mTxGatewayTransactionId = txGatewayTransactionId;
    }

    /**
     * Returns whether the failed result view should be skipped or not
     *
     * @return
     */
    public boolean skipFailedScreen() {
        return mSkipFailedScreen;
    }

    /**
     * Returns whether the success result view should be skipped or not
     *
     * @return
     */
    public boolean skipSuccessScreen() {
        return mSkipSuccessScreen;
    }

    /**
     * One line of the order. Custom items carry a name, a unit net price and a tax rate id.
     * Non-custom items carry a variant id, which is sent to the server as the price id.
     */
    public static class OrderItem {

        private boolean mIsCustomItem;
        private String mProductName;
        private long mTaxRateId;
        private BigDecimal mUnitNetPrice;
        private long mVariantInternalId;
        private String mVariantName;
        private int mQuantity;

        /**
         * Getting an {@link OrderItem} to distinct our item information's towards SumUp.
         *
         * @param variantName The name of the variant.
         * @param price       The net price of a single product.
         * @param productId   The internal product identifier.
         * @param productName The name of the product.
         * @param isCustom    Indicates a custom item to distinct between custom item or not custom item.
         * @param taxRateId   The id of the tax which is attached to the product.
         */
        public OrderItem(String variantName, BigDecimal price, long productId, String productName, boolean isCustom, long taxRateId, int quantity) {
            // productId is stored as the variant id, which getPriceId() returns.
            mVariantName = variantName;
            mUnitNetPrice = price;
            mVariantInternalId = productId;
            mProductName = productName;
            mTaxRateId = taxRateId;
            mQuantity = quantity;
            mIsCustomItem = isCustom;
        }

        /**
         * Private constructor for {@link #fromProductVariantItem(long, String, BigDecimal, int, String)}
         *
         * @param variantId
         * @param variantName
         * @param unitNetPrice
         * @param quantity
         * @param productName
         */
        private OrderItem(long variantId, String variantName, BigDecimal unitNetPrice, int quantity, String productName) {
            // The tax rate id stays 0 here, and the item is never custom.
            mVariantInternalId = variantId;
            mVariantName = variantName;
            mUnitNetPrice = unitNetPrice;
            mQuantity = quantity;
            mIsCustomItem = false;
            mProductName = productName;
        }

        /**
         * Private constructor for {@link #fromCustomItem(BigDecimal, int, String, Long)}.
         *
         * @param unitNetPrice {@link BigDecimal} containing the price which should be encapsulated for a single product.
         * @param quantity     {@link int} containing the quantity of the product.
         * @param productName  {@link String} containing the name of the product.
         * @param taxRateId    {@link Long} containing the taxRateId.
         */
        private OrderItem(BigDecimal unitNetPrice, int quantity, String productName, @Nullable Long taxRateId) {
            mUnitNetPrice = unitNetPrice;
            // A null tax id becomes NO_VAT_ID, which makes a single such item count as a terminal
            // mode order. The variant name stays null and the variant id stays 0.
            mTaxRateId = ((taxRateId != null)) ? taxRateId : NO_VAT_ID;
            mQuantity = quantity;
            mProductName = productName;
            mIsCustomItem = true;
        }

        /**
         * Creates a custom item with a quantity of one and without a VAT id.
         *
         * @param price       {@link BigDecimal} containing the price.
         * @param productName {@link String} product name of the custom item.
         */
        public OrderItem(BigDecimal price, String productName) {
            // SDK_NO_VAT_ID keeps this item out of isOrderFromTerminalMode() while still omitting
            // "vat_id" in the JSON.
            mVariantName = "";
            mUnitNetPrice = price;
            mProductName = productName;
            mTaxRateId = SDK_NO_VAT_ID;
            mQuantity = 1;
            mIsCustomItem = true;
        }

        /**
         * Creating a specific custom item with variable quantity and price of the product.
         *
         * @param netPrice  {@link BigDecimal} containing the price which should be encapsulated for a single product.
         * @param quantity  {@link int} containing the quantity of the product.
         * @param name      {@link String} containing the name of the product.
         * @param taxRateId {@link Long} containing the taxRateId, could be null to choose the default one.
         * @return {@link OrderModel.OrderItem} generated from the received parameters.
         */
        public static OrderItem fromCustomItem(BigDecimal netPrice, int quantity, String name, @Nullable Long taxRateId) {
            return new OrderItem(netPrice, quantity, name, taxRateId);
        }

        /**
         * Creating a specific product variant item with variable quantity and price of the product.
         *
         * @param variantId    {@link long} containing the internal variant identifier of the selected variant.
         * @param variantName  {@link String} containing the variant name of the selected variant.
         * @param unitNetPrice {@link BigDecimal} containing the price which should be encapsulated for a single product.
         * @param quantity     {@link int} containing the quantity of the product.
         * @param productName  {@link String} containing the name of the product.
         * @return
         */
        public static OrderItem fromProductVariantItem(long variantId, String variantName, BigDecimal unitNetPrice, int quantity, String productName) {
            return new OrderItem(variantId, variantName, unitNetPrice, quantity, productName);
        }

        public BigDecimal getNetPrice() {
            return mUnitNetPrice;
        }

        public long getPriceId() {
            return mVariantInternalId;
        }

        public String getProductName() {
            return mProductName;
        }

        public int getQuantity() {
            return mQuantity;
        }

        public long getTaxRateId() {
            return mTaxRateId;
        }

        public String getVariantName() {
            return mVariantName;
        }

        public boolean isCustomItem() {
            return mIsCustomItem;
        }
    }

    public static class Totals {
        /**
         * Gross, sub total and tax are fixed once the object is built; only the tip can change.
         * Nothing checks that gross equals sub total plus tax.
         */
        private final BigDecimal mGrossAmount;
        private final BigDecimal mSubTotalAmount;
        private final BigDecimal mTaxAmount;
        private BigDecimal mTipAmount;

        /**
         * Default {@link Totals} which might contains just zero {@link BigDecimal#ZERO} as amount.
         */
        public Totals() {
            mGrossAmount = BigDecimal.ZERO;
            mSubTotalAmount = BigDecimal.ZERO;
            mTaxAmount = BigDecimal.ZERO;
            mTipAmount = BigDecimal.ZERO;
        }

        /**
         * Full information's regarding taxes.
         *
         * @param grossAmount The gross amount of the transaction.
         * @param subTotal    The sub total.
         * @param taxAmount   The amount of tax from the transaction.
         * @param tipAmount   The amount of tip from the transaction.
         */
        public Totals(BigDecimal grossAmount, BigDecimal subTotal, BigDecimal taxAmount, BigDecimal tipAmount) {
            mGrossAmount = grossAmount;
            mSubTotalAmount = subTotal;
            mTaxAmount = taxAmount;
            mTipAmount = tipAmount;
        }

        public BigDecimal grossAmount() {
            return mGrossAmount;
        }

        public BigDecimal subTotalAmount() {
            return mSubTotalAmount;
        }

        public BigDecimal taxAmount() {
            return mTaxAmount;
        }

        public BigDecimal tipAmount() {
            return mTipAmount;
        }

        public BigDecimal totalAmount() {
            // The tip is added on top of gross; for example, gross 20.00 and tip 2.00 give 22.00.
            // Both must be non-null, because BigDecimal.add throws on null.
            return grossAmount().add(tipAmount());
        }

        public void setTipAmount(BigDecimal tipAmount) {
            mTipAmount = tipAmount;
        }
    }
}
