/*
 * Describes a command sent to the reader outside a protected session: its Type, its data as Base64
 * text and an app timeout. Instances act as value objects, with equals and hashCode both built on
 * all three fields. toString decodes the data to hex for logs.
 */
package com.fenvevo.reader.core.pinplus.model;

import android.util.Base64;

import com.fenvevo.reader.core.utils.HexUtils;

public class UnprotectedCommand {
    private Type mType;
    private String mCommandData;
    private int mAppTimeout;

    /**
     * Each constant carries a fixed text key, returned by getText.
     */
    public enum Type {
        CardStatus("card_status"),

        CardWait("card_wait"),
        DisplayInsertCard("display_text_insert_card"),
        DisplayPleaseWait("display_text_please_wait"),
        DisplayTxAborted("display_text_tx_aborted"),

        EnterProtectedSession("enter_protected_session"),

        InitTransaction("init");

        private final String mText;

        Type(final String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    /**
     * commandData is expected to be Base64, since toString decodes it. equals and hashCode also
     * dereference it, so it must not be null.
     */
    public UnprotectedCommand(final Type type, final String commandData, int appTimeout) {
        mType = type;
        mCommandData = commandData;
        mAppTimeout = appTimeout;
    }

    public int getAppTimeout() {
        return mAppTimeout;
    }

    public String getCommandData() {
        return mCommandData;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final UnprotectedCommand that = (UnprotectedCommand) o;

        if (mAppTimeout != that.mAppTimeout) {
            return false;
        }
        if (!mCommandData.equals(that.mCommandData)) {
            return false;
        }
        if (mType != that.mType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix over the same three fields that equals compares, so
        // equal commands get equal hash codes.
        int result = mType.hashCode();
        result = 31 * result + mCommandData.hashCode();
        result = 31 * result + mAppTimeout;
        return result;
    }

    @Override
    public String toString() {
        return "UnprotectedCommand{" +
                "mType='" + mType + '\'' +
                ", mCommandData='" + HexUtils.bsToString(Base64.decode(mCommandData, Base64.DEFAULT), false) + '\'' +
                ", mAppTimeout='" + mAppTimeout + '\'' +
                '}';
    }
}
