package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import org.json.JSONObject;

public class rpcEventGetFirmwareUpdateInfo extends rpcEvent {

    /**
     * rpcManager creates events reflectively through this exact JSONObject constructor, so it must
     * stay public with this signature.
     */
    public rpcEventGetFirmwareUpdateInfo(JSONObject response) {
        super(response);
    }

    /**
     * The firmware information of the reply ("up_to_date" and the "firmware" files).
     *
     * @throws IllegalStateException when the reply's result cannot be read as firmware information
     */
    public FirmwareInfo getFirmwareInfo() {
        try {
            return JsonHelperFactory.getParser().parse(getResultObject(), FirmwareInfo.class);
        } catch (JsonParsingException e) {
            throw new IllegalStateException("Unreadable firmware update info", e);
        }
    }
}
