/*
 * Picks the transport for TransportController from the reader family, found from the service UUID,
 * and the connection mode. PIN Plus readers are checked first and support only Bluetooth Smart;
 * Air readers support Bluetooth Smart or cable. Any other reader gets a USB cable transport in
 * cable mode, and every other combination throws IllegalStateException.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;
import com.fenvevo.reader.core.pinplus.transport.CardReaderTransport;
import com.fenvevo.reader.core.pinplus.transport.TransportListener;
import com.fenvevo.reader.core.pinplus.transport.UsbCableTransport;

/**
 * Transport factory, used to create the transport, according to the reader service UUID and the
 * connection mode parameter from ReaderParameters
 */
public class TransportFactory {

    public static CardReaderTransport getTransport(Context context, TransportListener listener,
            ReaderParameters readerParameters, RemoteConfig remoteConfig) {

        // Family checks come before the mode check, so a PIN Plus reader in cable mode throws
        // rather than getting a cable transport.
        if (CardReaderHelper.isPinPlusFamilyReader(readerParameters.getReaderServiceUUID())) {
            return getPinPlusTransport(context, listener, readerParameters, remoteConfig);
        } else if (CardReaderHelper.isAirFamilyReader(readerParameters.getReaderServiceUUID())) {
            return getAirTransport(context, listener, readerParameters, remoteConfig);
        } else if (readerParameters.getConnectionMode() == ConnectionMode.CABLE) {
            return new UsbCableTransport(context, listener);
        }
        throw new IllegalStateException(
                "Unknown reader service UUID: " + readerParameters.getReaderServiceUUID());
    }

    private static CardReaderTransport getPinPlusTransport(Context context,
            TransportListener listener, ReaderParameters readerParameters,
            RemoteConfig remoteConfig) {
        switch (readerParameters.getConnectionMode()) {
            case BLUETOOTH_SMART:
                return new BtSmartPinPlusTransport(context, listener, readerParameters,
                        remoteConfig);
            default:
                throw new IllegalStateException(
                        "Invalid connection mode " + readerParameters.getConnectionMode());
        }
    }

    private static CardReaderTransport getAirTransport(Context context, TransportListener listener,
            ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        switch (readerParameters.getConnectionMode()) {
            case BLUETOOTH_SMART:
                return new BtSmartAirTransport(context, listener, readerParameters, remoteConfig);
            case CABLE:
                return new UsbCableTransport(context, listener);
            default:
                throw new IllegalStateException(
                        "Invalid connection mode " + readerParameters.getConnectionMode());
        }
    }
}
