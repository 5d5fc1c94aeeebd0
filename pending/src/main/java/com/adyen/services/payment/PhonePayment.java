/*
 * Holds a phone payment as a service result. getRelevantData copies the instruction text, phone
 * numbers, pay code, platform, status, payment id, keyword and message counts from a Zaypay
 * payment response, then converts its euro amount string into two Amount objects.
 * getRelevantIVRData runs that same copy first and then adds call time, time left and per-minute
 * cost when the response carries a cost per minute. The static convertZaypayEuroAmount turns
 * Zaypay's decimal euro strings into cent values for both copy methods. The other members are
 * plain accessors, and toString reports only the reference, amount, status and result code.
 */
package com.adyen.services.payment;

import com.adyen.protocol.zaypay.response.ZaypayPaymentResponse;
import com.adyen.services.common.Amount;
import com.adyen.util.Text;

import org.junit.Assert;

/**
 * A PhonePayment holds the phone payment data taken from a Zaypay payment response.
 */

public class PhonePayment extends AbstractServiceResult {

    /**
     * Only the instruction, phone numbers, pay code, platform, status, payment id and keyword are
     * filled from a response; countryCode, merchantReference, txVariantCode and the shopper fields
     * are set only through their setters.
     */
    private String acquirerPaymentId, countryCode, formattedPhoneNumber,
            longInstruction, merchantReference, payCode, phoneNumber, platform, shopperEmail,
            shopperIP, shopperInteraction, shopperReference, txVariantCode, status, keyWord;
    /**
     * These counters default to 0 until set. timeToCall and timeLeft keep their earlier value,
     * which is 0 on a new object, when getRelevantIVRData finds no cost per minute.
     */
    private int messagesLeftToBeSent, messagesToBeSent, timeToCall, timeLeft;
    /**
     * amount and phoneAmount come from the same euro string. originalAmount and totalPayout are
     * set only through setters. costPerMinute is filled only for IVR responses or through its
     * setter.
     */
    private Amount amount, phoneAmount, originalAmount, totalPayout, costPerMinute;


    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Amount getPhoneAmount() {
        return phoneAmount;
    }

    public void setPhoneAmount(Amount phoneAmount) {
        this.phoneAmount = phoneAmount;
    }

    public Amount getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(Amount originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getAcquirerPaymentId() {
        return acquirerPaymentId;
    }

    public void setAcquirerPaymentId(String acquirerPaymentId) {
        this.acquirerPaymentId = acquirerPaymentId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Amount getTotalPayout() {
        return totalPayout;
    }

    public void setTotalPayout(Amount totalPayout) {
        this.totalPayout = totalPayout;
    }

    public String getLongInstruction() {
        return longInstruction;
    }

    public void setLongInstruction(String longInstruction) {
        this.longInstruction = longInstruction;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getMessagesToBeSent() {
        return messagesToBeSent;
    }

    public void setMessagesToBeSent(int messagesToBeSent) {
        this.messagesToBeSent = messagesToBeSent;
    }

    public int getMessagesLeftToBeSent() {
        return messagesLeftToBeSent;
    }

    public void setMessagesLeftToBeSent(int messagesLeftToBeSent) {
        this.messagesLeftToBeSent = messagesLeftToBeSent;
    }

    public String getShopperInteraction() {
        return shopperInteraction;
    }

    public void setShopperInteraction(String shopperInteraction) {
        this.shopperInteraction = shopperInteraction;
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

    public String getShopperIP() {
        return shopperIP;
    }

    public void setShopperIP(String shopperIP) {
        this.shopperIP = shopperIP;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTxVariantCode() {
        return txVariantCode;
    }

    public void setTxVariantCode(String txVariantCode) {
        this.txVariantCode = txVariantCode;
    }

    public int getTimeToCall() {
        return timeToCall;
    }

    public void setTimeToCall(int timeToCall) {
        this.timeToCall = timeToCall;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public Amount getCostPerMinute() {
        return costPerMinute;
    }

    public void setCostPerMinute(Amount costPerMinute) {
        this.costPerMinute = costPerMinute;
    }

    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    public void setFormattedPhoneNumber(String formattedPhoneNumber) {
        this.formattedPhoneNumber = formattedPhoneNumber;
    }

    /**
     * Retrieve relevant data from the Zaypay payment response to the PhonePayment object.
     *
     * @param response Zaypay payment response
     */
    public void getRelevantData(ZaypayPaymentResponse response) {
        // The instruction text is read from the response itself; every later field comes from its
        // nested payment object.
        this.longInstruction = response.getLongInstructions();
        this.phoneNumber = response.getPayment().getPhoneNumber();
        this.formattedPhoneNumber = response.getPayment().getFormattedPhoneNumber();
        this.payCode = response.getPayment().getPayCode();
        this.platform = response.getPayment().getPlatform();
        this.status = response.getPayment().getStatus();
        this.acquirerPaymentId = response.getPayment().getPaymentId();
        this.keyWord = response.getPayment().getKeyWord();
        this.messagesToBeSent = response.getPayment().getMessagesToBeSent();
        this.messagesLeftToBeSent = response.getPayment().getMessagesLeftToBeSent();

        // The string is converted twice, so amount and phoneAmount never share one Amount
        // instance. A null euro amount leaves both fields null.
        String stringEuroAmount = response.getPayment().getEuroAmount();
        this.phoneAmount = convertZaypayEuroAmount(stringEuroAmount);
        this.amount = convertZaypayEuroAmount(stringEuroAmount);
    }

    /**
     * Retrieve relevant data from the Zaypay IVR payment response to the PhonePayment object.
     *
     * @param response Zaypay IVR payment response
     */
    public void getRelevantIVRData(ZaypayPaymentResponse response) {
        // All the direct sms data
        this.getRelevantData(response);

        // Extra IVR data
        if (!Text.isEmptyOrNull(response.getPayment().getCostPerMinute())) {
            // These lines run only when Text.isEmptyOrNull rejects the cost per minute string.
            // Otherwise the three IVR fields keep their earlier values.
            this.timeToCall = response.getPayment().getTime();
            this.timeLeft = response.getPayment().getTimeLeft();
            this.costPerMinute = convertZaypayEuroAmount(response.getPayment().getCostPerMinute());
        }
    }

    /**
     * Converts Zaypay Euro amount in String format to Amount
     *
     * @param stringAmount The amount as a string
     * @return A Amount object representing the given string amount
     */
    static public Amount convertZaypayEuroAmount(String stringAmount) {

        // A missing amount maps to null rather than zero. A string without a dot is parsed as it
        // stands, so "200" yields 200. A non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        if (stringAmount == null) {
            return null;
        }
        //check if we have just one digit after the decimal point
        if (stringAmount.indexOf('.') != -1) {
            // A single decimal is padded so that removing the dot yields cents: "2.4" becomes
            // "2.40" and then 240, while "2.44" gives 244 directly.
            String afterDot = stringAmount.substring(stringAmount.indexOf('.') + 1);
            if (afterDot.length() == 1)
                stringAmount += "0";
        }
        //remove the decimal point to get the value in cents
        return new Amount(Long.parseLong(stringAmount.replace(".", "")), "EUR");
    }

    /**
     * Tests for converting Zaypay Euro Amount
     */
    public void testZaypayEuroAmount() {
        // The three asserts cover two decimals, one decimal padded to two, and no decimal point; a
        // failing assert throws AssertionError.
        Assert.assertEquals(244L, PhonePayment.convertZaypayEuroAmount("2.44").getValue());
        Assert.assertEquals(240L, PhonePayment.convertZaypayEuroAmount("2.4").getValue());
        Assert.assertEquals(200L, PhonePayment.convertZaypayEuroAmount("200").getValue());
    }

    /**
     * The output includes pspReference and resultCode from the superclass getters, plus amount and
     * status. Phone numbers, shopper data and the other fields are left out.
     */
    public String toString() {
        return "PhonePaymentOffer[pspReference="
                + this.getPspReference()
                + ",amount=" + amount
                + ",status=" + status
                + ",resultCode=" + this.getResultCode()
                + "]";
    }
}
