package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.Map;

/**
 * What the signature screen shows, filled from the signature screen's supplementary info (each
 * key through its setter, e.g. "card_number" through setCardNumber) and the order's total.
 */
public class SignatureData implements Serializable {

    /** The signature screen's kinds: credit card, and direct debit (ELV) with a short or a long legal text. */
    public enum Type {
        SIGNATURE_CREDIT,
        SIGNATURE_ELV,
        SIGNATURE_ELV_LONG
    }

    private Type mType;
    private String mAmount;
    private String mCardNumber;
    private String mToBusiness;
    private String mPayButtonText;
    private String mLegalText;
    private String mShortLegalText;
    private Map<String, String> mCardSchemeLogos;
    private String mCardSchemeLogo;
    private Map mImages;

    public Type getType() {
        return mType;
    }

    /** The screen type by its name, in any case ("signature_elv"); an unknown name gives null. */
    public void setType(String type) {
        mType = null;
        for (Type value : Type.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                mType = value;
            }
        }
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public String getToBusiness() {
        return mToBusiness;
    }

    public void setToBusiness(String toBusiness) {
        mToBusiness = toBusiness;
    }

    public String getPayButtonText() {
        return mPayButtonText;
    }

    public void setPayButtonText(String payButtonText) {
        mPayButtonText = payButtonText;
    }

    public String getLegalText() {
        return mLegalText;
    }

    public void setLegalText(String legalText) {
        mLegalText = legalText;
    }

    public String getShortLegalText() {
        return mShortLegalText;
    }

    public void setShortLegalText(String shortLegalText) {
        mShortLegalText = shortLegalText;
    }

    /** The card scheme's logo URLs by screen density. */
    public Map<String, String> getCardSchemeLogos() {
        return mCardSchemeLogos;
    }

    public void setCardSchemeLogos(Map<String, String> cardSchemeLogos) {
        mCardSchemeLogos = cardSchemeLogos;
    }

    /** The logo URL picked for this screen. */
    public String getCardSchemeLogo() {
        return mCardSchemeLogo;
    }

    public void setCardSchemeLogo(String cardSchemeLogo) {
        mCardSchemeLogo = cardSchemeLogo;
    }

    public void setImages(Map images) {
        mImages = images;
    }
}
