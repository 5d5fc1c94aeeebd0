/*
 * Drives a card reader over a USB cable through Android's USB host API. The constructor calls
 * prepare(), which takes the first attached device, claims its vendor-class (class 255) interface
 * and picks its in and out endpoints. 500 ms later, on the main looper, the transport is marked
 * ready and a receiver thread starts polling the in endpoint, handing each chunk to an
 * AirInputCacheManager whose completed messages reach the listener's onReceive. mIsTransportReady,
 * cleared by cleanup(), stops that loop, and a detach, failed claim or failed write ends in
 * onFatalTransportError.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.pinplus.AirInputCacheManager;
import com.fenvevo.reader.core.pinplus.CacheManager;

import java.nio.ByteBuffer;
import java.util.Objects;

public class UsbCableTransport implements CardReaderTransport {

    private final TransportListener mTransportListener;
    private Context mContext;
    private UsbDeviceConnection mConnection;
    private UsbInterface mUsbInterface;
    /**
     * Loop condition of the receiver thread: set true in the delayed start callback, set false by
     * cleanup().
     */
    private boolean mIsTransportReady;
    private UsbEndpoint mWriteEndpoint;
    /**
     * Its backing array is filled directly by bulkTransfer, so the buffer's position stays 0 until
     * readData copies the received bytes out with get and rewinds with clear.
     */
    private ByteBuffer mReadBuffer = ByteBuffer.allocate(4 * 1024);
    private UsbEndpoint mReadEndpoint;
    private int mBulkTransferTimeout = 3000;
    private CacheManager mCacheManager;
    private final Object mReadBufferLock = new Object();

    public UsbCableTransport(Context context, TransportListener transportListener) {
        mTransportListener = transportListener;
        mContext = context;

        // The listener is notified and the reader thread started only when prepare() found a
        // vendor-class interface and could claim it. The callback runs on the main looper 500 ms later.
        if (prepare()) {
            // Start receiving after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsTransportReady = true;
                    mTransportListener.onTransportReady();
                    readData();
                }
            }, 500);
        }
    }

    private void onCommunicationFailed() {
        Log.e("onCommunicationFailed()");
        cleanup();
        mTransportListener.onFatalTransportError();
    }

    private boolean prepare() {
        mCacheManager = new AirInputCacheManager(new CacheManager.MessageCompleteListener() {
            @Override
            public void onMessageComplete(byte[] message) {
                mTransportListener.onReceive(message);
            }
        });
        /*
         * Use the first attached USB device.
         */
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // Throws NoSuchElementException when no device is attached; with several devices, the
        // map's iteration order decides which one is used.
        UsbDevice device = manager.getDeviceList().values().iterator().next();
        Objects.toString(device);
        boolean deviceFound = false;
        // If more than one interface has class 255, each is opened and claimed in turn and the
        // fields end up holding the last one.
        for (int i = 0; i <= device.getInterfaceCount() - 1; i++) {
            if (device.getInterface(i).getInterfaceClass() == 255) {
                Objects.toString(device.getInterface(i));

                mUsbInterface = device.getInterface(i);
                // check the endpoints
                boolean isFirstEndpointInput = (mUsbInterface.getEndpoint(0).getDirection() ==
                        UsbConstants.USB_DIR_IN);
                // Only endpoints 0 and 1 are looked at: if endpoint 0 is IN it is read from and 1
                // is written to, otherwise the roles are swapped without checking endpoint 1's
                // direction.
                if (isFirstEndpointInput) {
                    mWriteEndpoint = mUsbInterface.getEndpoint(1);
                    mReadEndpoint = mUsbInterface.getEndpoint(0);
                } else {
                    mWriteEndpoint = mUsbInterface.getEndpoint(0);
                    mReadEndpoint = mUsbInterface.getEndpoint(1);
                }

                mConnection = manager.openDevice(device);
                boolean couldClaim = mConnection.claimInterface(mUsbInterface, true);
                if (!couldClaim) {
                    Log.e("Cannot claim the interface: " + mUsbInterface);
                    onCommunicationFailed();
                    return false;
                }
                deviceFound = true;
            }
        }
        return deviceFound;
    }

    private void readData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsTransportReady) {
                    if (CardReaderHelper.isUSBDeviceStillAttached(mContext)) {
                        // The short 50 ms timeout keeps the loop rechecking the ready flag and the
                        // attachment; zero or negative results are skipped.
                        int receivedLength = mConnection.bulkTransfer(mReadEndpoint, mReadBuffer.array(), mReadBuffer.array().length, 50);
                        if (receivedLength > 0) {
                            byte[] data = new byte[receivedLength];
                            // get advances the position by receivedLength and clear rewinds it to
                            // 0, so every read copies from the start of the array.
                            mReadBuffer.get(data, 0, receivedLength);
                            mReadBuffer.clear();
                            mCacheManager.addChunk(data);
                        }
                    } else {
                        onCommunicationFailed();
                        break;
                    }
                }
            }
        }, "USB-Receiver");
        thread.start();
    }

    @Override
    public synchronized void cleanup() {
        // Cleared first so the receiver thread leaves its loop at its next check; the method is
        // synchronized with sendData so the interface is not released in the middle of a write.
        mIsTransportReady = false;
        mConnection.releaseInterface(mUsbInterface);
        mConnection.close();
    }

    @Override
    public void disconnect() {
        // Not used in USB-Cable transport mode
    }

    @Override
    public boolean isConnected() {
        return mIsTransportReady;
    }

    @Override
    public synchronized void sendData(byte[] data) {
        if (CardReaderHelper.isUSBDeviceStillAttached(mContext)) {
            mCacheManager.reset();
            int sentBytes = mConnection.bulkTransfer(mWriteEndpoint, data, data.length, mBulkTransferTimeout);
            // Only -1 is treated as a failed write: the listener hears of the fatal error before
            // cleanup() releases the connection.
            if (sentBytes == -1) {
                Log.e("Cannot write to target");
                mTransportListener.onFatalTransportError();
                cleanup();
            }
        } else {
            onCommunicationFailed();
        }
    }

    @Override
    public void wakeup() {
    }
}
