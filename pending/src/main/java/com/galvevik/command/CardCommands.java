/*
 * Declares the card command set: starting and ending the connection, the connector that commands
 * run over, and one method per APDU exchange, each returning a typed response object for GPO, READ
 * RECORD, SELECT, GET DATA or PUT DATA.
 */
package com.galvevik.command;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.galvevik.getdata.GetDataResponse;
import com.galvevik.gpo.GpoResponse;
import com.gardatia.response.SelectResponse;
import com.galvevik.readrecord.ReadRecordResponse;
import com.galvevik.select.SelectApduResponse;
import com.galvevik.selectbyname.SelectByNameResponse;

import org.jetbrains.annotations.NotNull;

public interface CardCommands {
    /**
     * Registers the listener to be called once the connector reports an established connection;
     * disconnect removes that registration.
     */
    void startConnection(@NotNull ConnectionListener listener);
    void disconnect();
    @NotNull
    CardConnector getConnector();

    void setConnector(@NotNull CardConnector value);

    @NotNull
    GpoResponse getProcessingOptions(@NotNull byte[] pdol);

    @NotNull
    GpoResponse getDataProcessingOptions(int lastRecordSfi, @NotNull byte[] pdolResponseFormat2);

    @NotNull
    GpoResponse resumeProcessingOptions(int checkpoint, @NotNull byte[] continueAID);

    @NotNull
    ReadRecordResponse readRecord(int sfi, int number);

    @NotNull
    ReadRecordResponse readRecordCopy(int baseSfi, int recordNumber);

    @NotNull
    SelectApduResponse selectApplication(@NotNull String aid);

    @NotNull
    SelectByNameResponse selectByString(@NotNull String pse);

    @NotNull
    GetDataResponse getData();

    @NotNull
    SelectResponse putData(@NotNull byte[] value);
}
