/*
 * Gson-mapped holder for the "backoffInterval" JSON field; it reads 0 when the field is absent.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import com.google.gson.annotations.SerializedName;

public class AccessTokenValidityBackoff {

    @SerializedName("backoffInterval")
    private long mBackoffInterval;

    public long getBackoffInterval() {
        return mBackoffInterval;
    }

}
