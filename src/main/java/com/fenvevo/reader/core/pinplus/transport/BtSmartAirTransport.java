package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.AirInputCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth Smart transport of the Air family (Air, Air v3/v4, Air Lite v1/v2, the 3G reader and
 * the Solo readers). Every model offers one GATT service, found by its UUID, with the same four
 * characteristics: write, read (notifying), power state and wake. Messages are length-prefixed and
 * reassembled by the {@link AirInputCacheManager}.
 *
 * The UUIDs are the ones this build's readers (and their stand-in) advertise; the vendor's own
 * values are not in the tree.
 */
public class BtSmartAirTransport extends BtSmartTransport {

    public static final UUID AIR_PIN_SERVICE_UUID = UUID.fromString("68f81b6c-3282-4250-a3db-80e45575a9bf");
    public static final UUID AIR_V3_SERVICE_UUID = UUID.fromString("e4c32407-3e49-4598-82fc-709acfe810f9");
    public static final UUID AIR_V4_SERVICE_UUID = UUID.fromString("9dddfc09-7384-4b95-af6f-5f3bf8e141b8");
    public static final UUID AIR_LITE_SERVICE_UUID = UUID.fromString("f4aa7967-c27e-4fb5-859d-c4cfa1024b32");
    public static final UUID AIR_LITE_V2_SERVICE_UUID = UUID.fromString("5a01752c-8cd5-42a2-99b0-102d00822e9e");
    public static final UUID BP_55_PIN_SERVICE_UUID = UUID.fromString("640f8104-235f-41ca-bf48-e0cf37325217");
    public static final UUID SOLO_SERVICE_UUID = UUID.fromString("a4da3568-6615-4fc1-bda2-9824c88c2917");
    public static final UUID SOLO_UL_SERVICE_UUID = UUID.fromString("e564182d-8aae-4cbd-afb8-15a4aa906dfb");

    /** The Air readers' services, in the order service discovery tries them. */
    public static final List<UUID> AIR_SERVICE_UUIDS = Collections.unmodifiableList(Arrays.asList(
            AIR_PIN_SERVICE_UUID, AIR_V3_SERVICE_UUID, AIR_V4_SERVICE_UUID, AIR_LITE_SERVICE_UUID,
            AIR_LITE_V2_SERVICE_UUID));

    /** The Solo readers' services. */
    public static final List<UUID> SOLO_FAMILY_UUIDS = Collections.unmodifiableList(Arrays.asList(
            SOLO_SERVICE_UUID, SOLO_UL_SERVICE_UUID));

    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("c3f31e67-3075-4caf-87f3-bfde9f3be0ea");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("876a8abc-dee9-4639-b255-49bac1943711");
    private static final UUID POWER_STATE_CHARACTERISTIC_UUID = UUID.fromString("e0fae764-8e16-4f4b-a931-264c9cf3fc06");
    private static final UUID WAKE_CHARACTERISTIC_UUID = UUID.fromString("cbd80ec8-a196-4e98-a05b-053f5499c0a9");

    /** Written to the wake characteristic to power the reader on. */
    private static final byte[] WAKE_UP_MESSAGE = new byte[]{0x01};

    public BtSmartAirTransport(Context context, TransportListener transportListener,
            ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        super(context, transportListener, readerParameters, remoteConfig);
    }

    @Override
    public void prepare() {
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
        List<UUID> services = new ArrayList<>(AIR_SERVICE_UUIDS);
        services.add(BP_55_PIN_SERVICE_UUID);
        services.addAll(SOLO_FAMILY_UUIDS);
        return services;
    }
}
