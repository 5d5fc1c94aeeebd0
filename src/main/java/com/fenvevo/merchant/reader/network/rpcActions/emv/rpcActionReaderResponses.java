/*
 * Two constructors build the same command for the payment target. One carries the reader's answers
 * and, when device info is given, the serial number. The other carries only a numeric processing
 * result. toBase64Array is package-visible so that the cancel action encodes its answers the same
 * way, and replies are parsed as rpcEventEmvServerResponse.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import org.json.JSONArray;

import java.util.List;

/**
 * RPC action for "reader_responses": hands the reader's answers (Base64, in order) to the payment
 * server, or only the processing result when the reader gave no answers.
 */
public class rpcActionReaderResponses extends rpcAction {

    private static final String COMMAND = "reader_responses";

    public rpcActionReaderResponses(String transactionId, List<ReaderResponse> responses, CardReaderDeviceInfo deviceInfo) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TX_ID, transactionId);
        // responses has to be a list here, because toBase64Array loops over it. An empty list
        // sends [].
        addKV("reader_responses", toBase64Array(responses));
        if (deviceInfo != null) {
            addKV("serial_number", deviceInfo.getSerialNumber());
        }
    }

    public rpcActionReaderResponses(String transactionId, int processingResult) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TX_ID, transactionId);
        // The int is always sent, even 0, since addKV only leaves out null values.
        addKV("processing_result", processingResult);
    }

    static JSONArray toBase64Array(List<ReaderResponse> responses) {
        JSONArray array = new JSONArray();
        // The array keeps the order of the list, so answers A, B become [base64 of A, base64 of
        // B].
        for (ReaderResponse response : responses) {
            array.put(response.getBase64String());
        }
        return array;
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventEmvServerResponse.class;
    }
}
