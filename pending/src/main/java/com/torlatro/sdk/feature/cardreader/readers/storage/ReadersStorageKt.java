/*
 * Columns read back from the readers table. removed is not among them, and the array order sets
 * each column's cursor index.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

public abstract class ReadersStorageKt {

    static final String[] PROJECTION = {"tag", "name", "model", "color", "serial", "pa_version_code", "pa_version_name",
            "fw_version", "ble_version", "hw_capabilities", "dukpt_ksn_size"};
}
