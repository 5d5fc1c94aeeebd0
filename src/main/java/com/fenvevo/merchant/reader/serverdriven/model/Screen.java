package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One server-driven checkout screen as the server sends it: its reference, type, texts, image,
 * animation, buttons, input sections and supplementary info. Screens travel between the activity
 * and its fragments as Serializable arguments.
 */
public class Screen implements Serializable {

    public enum Type {
        PAYMENT_OPTIONS,
        INSTALLMENTS,
        READ_CARD,
        MANUAL_PAYMENT,
        RECEIPT,
        TX_FAILED,
        APP_SELECT,
        SIGNATURE,
        TRANSACTION_PROGRESS
    }

    private String mRef;
    private Type mType;
    private String mTitle;
    private String mMessage;
    private Map<String, String> mImage;
    private Animation mAnimation;
    private List<ButtonData> mButtons;
    private List<Section> mSections;
    private Map<String, Object> mSuppInfo;
    private boolean mSkippable;

    public String getRef() {
        return mRef;
    }

    public Type getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    /** The image URLs by screen density, as BitmapUtils picks one of them. */
    public Map<String, String> getImage() {
        return mImage;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    public List<ButtonData> getButtons() {
        return mButtons;
    }

    public boolean isSkippable() {
        return mSkippable;
    }

    /** The button with the given reference, or null. */
    public ButtonData getButton(String ref) {
        if (mButtons != null) {
            for (ButtonData button : mButtons) {
                if (ref.equals(button.getRef())) {
                    return button;
                }
            }
        }
        return null;
    }

    /** The section with the given reference, or null. */
    public Section getSection(String ref) {
        if (mSections != null) {
            for (Section section : mSections) {
                if (ref.equals(section.getRef())) {
                    return section;
                }
            }
        }
        return null;
    }

    public Map<String, Object> getSuppInfo() {
        return mSuppInfo;
    }

    /** The supplementary info under the key, or null when it is missing or of another type. */
    public <T> T getSuppInfo(String key, Class<T> clazz) {
        Object value = mSuppInfo != null ? mSuppInfo.get(key) : null;
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Override
    public String toString() {
        return "Screen{ref=" + mRef + ", type=" + mType + "}";
    }
}
