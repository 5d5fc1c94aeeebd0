/*
 * Holds one reader device's type, address, name, service UUID and connection mode, set once in the
 * constructor and only read afterward. The nested Type enum ties each reader model to a short name
 * and to two drawable resources, one for the connected state and one for the searching state.
 */
package com.fenvevo.merchant.reader.models;

import androidx.annotation.DrawableRes;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.UUID;

/**
 * Represents a Reader object.
 */

public class Reader {

    private Type mReaderType;
    private String mAddress;
    private String mName;
    private UUID mServiceUUID;
    private ConnectionMode mConnectionMode;

    /**
     * @param type           The type of reader device
     * @param address        The address of the device
     * @param name           The product name
     * @param serviceUUID    The UUID of the device's service
     * @param connectionMode is the type of connection which should be used.
     */
    public Reader(Type type, String address, String name, UUID serviceUUID, ConnectionMode connectionMode) {
        mReaderType = type;
        mAddress = address;
        mName = name;
        mServiceUUID = serviceUUID;
        mConnectionMode = connectionMode;
    }

    public String getAddress() {
        return mAddress;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public String getName() {
        return mName;
    }

    public Type getReaderType() {
        return mReaderType;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    /**
     * Represents the different types of reader devices
     */
    public enum Type {
        /**
         * The three PIN+ variants pass the same drawable twice, so their connected and searching
         * images are identical.
         */
        PIN_PLUS("pin+", R.drawable.payment_pinplus_bt_connected, R.drawable.payment_pinplus_bt_connected),
        PIN_PLUS_LITE("pin+ lite", R.drawable.payment_pinplus_bt_connected, R.drawable.payment_pinplus_bt_connected),
        AIR("air", R.drawable.payment_air_connected, R.drawable.payment_air_searching),
        AIR_LITE("air lite", R.drawable.payment_air_lite_connected, R.drawable.payment_air_lite_searching),
        THREE_G("3g", R.drawable.payment_three_g_connected, R.drawable.payment_three_g_searching),
        SOLO("solo", R.drawable.solo_connected, R.drawable.solo_searching),
        PIN_PLUS_CLESS("pin+ cless", R.drawable.payment_pinplus_bt_connected, R.drawable.payment_pinplus_bt_connected),
        /**
         * For SOLO_UL the searching slot receives the drawable named for connecting.
         */
        SOLO_UL("solo_ul", R.drawable.solo_ul_connected, R.drawable.solo_ul_connecting),
        ;

        private String mSumUpName;
        private final int mConnectedReaderDrawableRes;
        private final int mSearchingReaderDrawableRes;

        /**
         * Argument order matters: the connected drawable comes before the searching one, and
         * swapping them would swap the images returned by the two getters below.
         */
        Type(String sumUpName, @DrawableRes int connectedReaderDrawable, @DrawableRes int searchingReaderDrawable) {
            mSumUpName = sumUpName;
            mConnectedReaderDrawableRes = connectedReaderDrawable;
            mSearchingReaderDrawableRes = searchingReaderDrawable;
        }

        public int getConnectedReaderDrawableRes() {
            return mConnectedReaderDrawableRes;
        }

        public int getSearchingReaderDrawableRes() {
            return mSearchingReaderDrawableRes;
        }

        /**
         * The short name is reachable only through this deprecated getter; nothing else in the
         * enum reads it.
         */
        @Deprecated
        public String getSumUpName() {
            return mSumUpName;
        }
    }
}
