package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.AirInputCacheManager;
import com.fenvevo.reader.core.pinplus.PinPlusInputCacheManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth Smart transport of the PIN+ family (PIN+, its WUBLE and CSR boards, PIN+ Lite v1/v2
 * and PIN+ Cless). Every model offers one GATT service, found by its UUID, with the same four
 * characteristics: write, read (notifying), power state and wake.
 *
 * Older PIN+ firmware ends each message with the EOM sequence 0x0E 0x0E
 * ({@link PinPlusInputCacheManager}); the Lite, CSR and Cless readers, and other PIN+ readers once
 * their firmware is known to support it ({@link #setNewEOMSupported()}), send length-prefixed
 * messages as the Air family does ({@link AirInputCacheManager}).
 *
 * The UUIDs are the ones this build's readers (and their stand-in) advertise; the vendor's own
 * values are not in the tree.
 */
public class BtSmartPinPlusTransport extends BtSmartTransport {

    public static final UUID GMX_SERVICE_UUID = UUID.fromString("1ae0d984-6a04-4248-a4f4-3d0926aabf96");
    public static final UUID GMX_WUBLE_SERVICE_UUID = UUID.fromString("5d25e9e1-42be-4244-822c-529d63033a36");
    public static final UUID GMX_PINCSR_SERVICE_UUID = UUID.fromString("a7b2264c-f62f-44c2-863e-310ec4833628");
    public static final UUID GMX_PINCSR_WAKE_FIX_SERVICE_UUID = UUID.fromString("7d946891-76bd-4d4c-9dde-f7da88867c20");
    public static final UUID GMX_PIN_LITE_SERVICE_UUID = UUID.fromString("95c97b56-d442-4085-9424-7bcfedd63bf1");
    public static final UUID GMX_PIN_LITE_V2_SERVICE_UUID = UUID.fromString("1cff0ddb-01c1-4cdb-af41-30cf80424ccf");
    public static final UUID GMX_PIN_CLESS_SERVICE_UUID = UUID.fromString("f26e5efa-ac71-4243-a13f-3bce8accebc6");

    /** Every PIN+ family service, in the order service discovery tries them. */
    public static final List<UUID> PINPLUS_SERVICE_UUIDS = Collections.unmodifiableList(Arrays.asList(
            GMX_SERVICE_UUID, GMX_WUBLE_SERVICE_UUID, GMX_PINCSR_SERVICE_UUID,
            GMX_PINCSR_WAKE_FIX_SERVICE_UUID, GMX_PIN_LITE_SERVICE_UUID, GMX_PIN_LITE_V2_SERVICE_UUID,
            GMX_PIN_CLESS_SERVICE_UUID));

    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("4a79e50e-3d37-4e80-b90b-9dc27b82109e");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("d2cc43cc-7213-4570-8e16-109dccfbc034");
    private static final UUID POWER_STATE_CHARACTERISTIC_UUID = UUID.fromString("7925c4e6-b7c8-4683-9096-81ed9a2df6e9");
    private static final UUID WAKE_CHARACTERISTIC_UUID = UUID.fromString("0371b087-604e-4aaf-b68f-dcc1d8eb1ee7");

    /** Written to the wake characteristic to power the reader on. */
    private static final byte[] WAKE_UP_MESSAGE = new byte[]{0x01};

    public BtSmartPinPlusTransport(Context context, TransportListener transportListener,
            ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        super(context, transportListener, readerParameters, remoteConfig);
    }

    /**
     * Runs from the super constructor: the framing follows what the reader type supports.
     */
    @Override
    public void prepare() {
        if (mReaderParameters.isReaderTypeFullySupportingNewEOM()) {
            mCacheManager = new AirInputCacheManager(this);
        } else {
            mCacheManager = new PinPlusInputCacheManager(this);
        }
    }

    /**
     * The reader's firmware sends length-prefixed messages from now on; bytes cached so far are
     * dropped with the old framing.
     */
    public void setNewEOMSupported() {
        mCacheManager.reset();
        mCacheManager = new AirInputCacheManager(this);
    }

    @Override
    public void onCardReaderServiceFound(BluetoothGattService service) {
        mWriteCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        mReadCharacteristic = service.getCharacteristic(READ_CHARACTERISTIC_UUID);
        mPowerStateCharacteristic = service.getCharacteristic(POWER_STATE_CHARACTERISTIC_UUID);
        mWakeCharacteristic = service.getCharacteristic(WAKE_CHARACTERISTIC_UUID);
    }

    @Override
    public byte[] getWakeUpMessage() {
        return WAKE_UP_MESSAGE.clone();
    }

    @Override
    public List<UUID> getCardReaderServiceUUUIDs() {
        return PINPLUS_SERVICE_UUIDS;
    }
}
