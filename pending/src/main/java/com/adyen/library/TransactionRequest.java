/*
 * Carries everything a caller sets before starting a payment and is handed whole to the
 * transaction calls. Every setter stores its argument as given, with no range, currency or null
 * checks. Every getter returns the stored reference itself, so changes to a returned list or map
 * show in the request. Only latitude, longitude, transactionType and additionalData have
 * non-default starting values.
 */
package com.adyen.library;

import com.adyen.library.util.TenderOptions;
import com.adyen.posregister.CreateTenderRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an Adyen Transaction Request to initiate a transaction
 */
public class TransactionRequest implements Serializable {

    /**
     * Amount as a whole number; no unit or sign rule is enforced here, so zero and negative values
     * are stored as given.
     */
    private long value;
    /**
     * Kept separate from value, with its own currency code in gratuityCurrencyCode; the two
     * amounts are never summed or compared here.
     */
    private long gratuityValue;
    private String currencyCode;
    private String gratuityCurrencyCode;
    private String vendorDescription;
    private String buyerDescription;
    private String shopperEmail;
    private String shopperReference;
    private String recurringContract;
    private List<TenderOptions> tenderOptions;
    private String shopperLocale;
    /**
     * The starting coordinates apply whenever setLatitude and setLongitude are not called; the
     * class has no notion of an unset location.
     */
    private double latitude = 83.296968;
    private double longitude = -32.915039;
    /**
     * Starts as GOODS_SERVICES, so a request built without setTransactionType is sent as that
     * type.
     */
    private CreateTenderRequest.TransactionTypes transactionType = CreateTenderRequest.TransactionTypes.GOODS_SERVICES;
    private String cashRegisterMember;
    private String unformattedReceiptOrderLines;
    private String store;
    /**
     * Created eagerly so that addAdditionalData and removeAdditionalData work on a fresh instance
     * without a prior setAdditionalData call.
     */
    private Map<String, String> additionalData = new HashMap<>();

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getGratuityValue() {
        return gratuityValue;
    }

    public void setGratuityValue(long gratuityValue) {
        this.gratuityValue = gratuityValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getGratuityCurrencyCode() {
        return gratuityCurrencyCode;
    }

    public void setGratuityCurrencyCode(String gratuityCurrencyCode) {
        this.gratuityCurrencyCode = gratuityCurrencyCode;
    }

    public String getVendorDescription() {
        return vendorDescription;
    }

    public void setVendorDescription(String vendorDescription) {
        this.vendorDescription = vendorDescription;
    }

    public String getBuyerDescription() {
        return buyerDescription;
    }

    public void setBuyerDescription(String buyerDescription) {
        this.buyerDescription = buyerDescription;
    }

    public String getShopperEmail() {
        return shopperEmail;
    }

    public void setShopperEmail(String shopperEmail) {
        this.shopperEmail = shopperEmail;
    }

    public String getShopperReference() {
        return shopperReference;
    }

    public void setShopperReference(String shopperReference) {
        this.shopperReference = shopperReference;
    }

    public String getRecurringContract() {
        return recurringContract;
    }

    public void setRecurringContract(String recurringContract) {
        this.recurringContract = recurringContract;
    }

    public List<TenderOptions> getTenderOptions() {
        return tenderOptions;
    }

    public void setTenderOptions(List<TenderOptions> tenderOptions) {
        this.tenderOptions = tenderOptions;
    }

    public String getShopperLocale() {
        return shopperLocale;
    }

    public void setShopperLocale(String shopperLocale) {
        this.shopperLocale = shopperLocale;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public CreateTenderRequest.TransactionTypes getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(CreateTenderRequest.TransactionTypes transactionType) {
        this.transactionType = transactionType;
    }

    public String getCashRegisterMember() {
        return cashRegisterMember;
    }

    public void setCashRegisterMember(String cashRegisterMember) {
        this.cashRegisterMember = cashRegisterMember;
    }

    public String getUnformattedReceiptOrderLines() {
        return unformattedReceiptOrderLines;
    }

    public void setUnformattedReceiptOrderLines(String unformattedReceiptOrderLines) {
        this.unformattedReceiptOrderLines = unformattedReceiptOrderLines;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getAdditionalData() {
        return additionalData;
    }

    /**
     * Replaces the map outright: later add and remove calls write into the caller's map, and
     * passing null makes them throw NullPointerException.
     */
    public void setAdditionalData(Map<String, String> additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * A duplicate key overwrites the earlier value, following HashMap.put when the default map is
     * in use.
     */
    public void addAdditionalData(String key, String dataValue) {
        additionalData.put(key, dataValue);
    }

    public void removeAdditionalData(String key) {
        additionalData.remove(key);
    }
}
