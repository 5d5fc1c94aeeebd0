/*
 * Builds each card command from an APDU request, a response parser and a ResponseHandler, runs it
 * through the current connector and casts the result to the method's response type. The two select
 * commands nest their parsers: a command-specific parser wraps a DelegatingParser around a content
 * parser. GPO commands come ready-made from CommandFactory, given a header and the PDOL bytes.
 * Every command, startConnection and disconnect share the connector field, so setConnector has to
 * run first; without it, startConnection and disconnect throw a NullPointerException on the null
 * field.
 */
package com.galvevik.command;

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ByteCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.HexStringCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.StringCommandData;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.galvevik.apdu.ApduCommand;
import com.galvevik.factory.CommandFactory;
import com.galvevik.getdata.GetDataCommand;
import com.galvevik.getdata.GetDataResponse;
import com.galvevik.getdataparser.GetDataParser;
import com.galvevik.gpo.GpoResponse;
import com.galvevik.handler.ResponseHandler;
import com.galvevik.parser.DelegatingParser;
import com.galvevik.putdata.PutDataCommand;
import com.gardatia.response.SelectResponse;
import com.galvevik.putdataparser.PutDataParser;
import com.galvevik.readrecord.ReadRecordCommand;
import com.galvevik.readrecord.ReadRecordResponse;
import com.galvevik.readrecordparser.ReadRecordParser;
import com.galvevik.select.SelectApduResponse;
import com.galvevik.select.SelectApplicationCommand;
import com.galvevik.selectbyname.SelectByNameCommand;
import com.galvevik.selectbyname.SelectByNameResponse;
import com.galvevik.selectbynameparser.IssuerDataContentParser;
import com.s.ac.IssuerDataParser;
import com.galvevik.selectbynameparser.SelectByNameParser;
import com.galvevik.selectparser.SelectApplicationParser;
import com.galvevik.selectparser.SelectContentParser;
import com.s.ab.SelectResponseParser;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the card APDU commands and executes them over the current connector.
 */
public final class CardCommandsImpl implements CardCommands {
    /**
     * Null until setConnector is called, since neither constructor sets it.
     */
    private CardConnector connector;
    private final CommandFactory commandFactory;

    /**
     * Reached only through the no-argument constructor below, which passes a fresh CommandFactory.
     */
    private CardCommandsImpl(@NotNull CommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }

    public CardCommandsImpl() {
        this(new CommandFactory());
    }

    @Override
    @NotNull
    public final CardConnector getConnector() {
        return connector;
    }

    @Override
    public final void setConnector(@NotNull CardConnector connector) {
        this.connector = connector;
    }

    @Override
    @NotNull
    public final SelectApduResponse selectApplication(@NotNull String aid) {
        // The AID is wrapped as HexStringCommandData, whereas selectByString wraps its argument as
        // StringCommandData; both build the request through commandFactory.selectRequest.
        return (SelectApduResponse) new SelectApplicationCommand(commandFactory.selectRequest(new HexStringCommandData(aid)),
                new SelectApplicationParser(new DelegatingParser<>(new SelectResponseParser(new SelectContentParser()))),
                new ResponseHandler()).execute(connector);
    }

    @Override
    @NotNull
    public final SelectByNameResponse selectByString(@NotNull String pse) {
        // Uses the same select request path as selectApplication, but the reply goes through the
        // issuer-data parsers and is cast to SelectByNameResponse.
        return (SelectByNameResponse) new SelectByNameCommand(commandFactory.selectRequest(new StringCommandData(pse)),
                new SelectByNameParser(new DelegatingParser<>(new IssuerDataParser(new IssuerDataContentParser()))),
                new ResponseHandler()).execute(connector);
    }

    @Override
    @NotNull
    public final GpoResponse getProcessingOptions(@NotNull byte[] pdol) {
        // headerOf gets the fixed values 0 and 3 here, while the resume and data variants pass the
        // caller's int and 2.
        return (GpoResponse) commandFactory.gpoCommand(ApduCommand.headerOf(ApduCommand.GET_PROCESSING_OPTIONS, 0, 3),
                pdol).execute(connector);
    }

    @Override
    @NotNull
    public final GpoResponse resumeProcessingOptions(int paramByte, @NotNull byte[] pdol) {
        // The caller's int takes the place of the fixed 0 that getProcessingOptions passes to
        // headerOf.
        return (GpoResponse) commandFactory.gpoCommand(ApduCommand.headerOf(ApduCommand.RESUME_GET_PROCESSING_OPTIONS,
                paramByte, 2), pdol).execute(connector);
    }

    @Override
    @NotNull
    public final GpoResponse getDataProcessingOptions(int paramByte, @NotNull byte[] pdol) {
        // Differs from resumeProcessingOptions only in the command constant given to headerOf.
        return (GpoResponse) commandFactory.gpoCommand(ApduCommand.headerOf(ApduCommand.DATA_GET_PROCESSING_OPTIONS,
                paramByte, 2), pdol).execute(connector);
    }

    @Override
    @NotNull
    public final ReadRecordResponse readRecord(int sfi, int i) {
        // expected response length 0; mask 2 and the null marker take the request's remaining defaults
        return (ReadRecordResponse) new ReadRecordCommand(new ApduRequest<>(ApduCommand.READ_RECORD.toHeader(sfi, i),
                null, Integer.valueOf(0), 2, null), new ReadRecordParser(), new ResponseHandler()).execute(connector);
    }

    @Override
    @NotNull
    public final GetDataResponse getData() {
        // Sends GET DATA for the fixed pair 0xDF, 0x3D with no command data, using the same
        // trailing request arguments as readRecord.
        return (GetDataResponse) new GetDataCommand(new ApduRequest<>(ApduCommand.GET_DATA.toHeader(0xDF, 0x3D),
                null, Integer.valueOf(0), 2, null), new GetDataParser(), new ResponseHandler()).execute(connector);
    }

    @Override
    public final void startConnection(@NotNull ConnectionListener listener) {
        // Reads the field once, so both calls and the handler all work on the same connector
        // object.
        CardConnector connector = this.connector;
        // Enables the connector before registering the callback; the handler receives the
        // connector, this instance and the listener.
        connector.setEnabled(true);
        connector.setOnConnectionEstablishedCallback(new ConnectionEstablishedHandler(connector, this, listener));
    }

    @Override
    public final void disconnect() {
        CardConnector connector = this.connector;
        // Mirrors startConnection: it disables the connector and clears the callback, so the
        // earlier handler is no longer registered.
        connector.setEnabled(false);
        connector.setOnConnectionEstablishedCallback(null);
    }

    @Override
    @NotNull
    public final SelectResponse putData(@NotNull byte[] value) {
        // Unlike the read commands, PUT DATA carries the caller's bytes as command data, passes
        // null where they pass 0 and 4 where they pass 2, and reads the connector through
        // getConnector, which returns the same field.
        return (SelectResponse) new PutDataCommand(new ApduRequest<>(ApduCommand.PUT_DATA.toHeader(0xDF, 0x3F),
                new ByteCommandData(value), null, 4, null), new PutDataParser(), new ResponseHandler())
                .execute(getConnector());
    }

    @Override
    @NotNull
    public final ReadRecordResponse readRecordCopy(int baseSfi, int recordNumber) {
        // Builds the same request, parser and handler as readRecord, with its two arguments in the
        // same header positions.
        return (ReadRecordResponse) new ReadRecordCommand(new ApduRequest<>(ApduCommand.READ_RECORD.toHeader(baseSfi, recordNumber),
                null, Integer.valueOf(0), 2, null), new ReadRecordParser(), new ResponseHandler()).execute(connector);
    }
}
