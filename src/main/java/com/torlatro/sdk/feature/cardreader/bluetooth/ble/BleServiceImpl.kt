/*
 * Wraps one discovered GATT service and turns each of its characteristics into a wrapper object,
 * picked by the characteristic's property bits and built by the injected factory. Incoming values,
 * errors and write completions addressed by UUID are routed to the matching wrapper, and close is
 * passed on to every wrapper.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

internal class BleServiceImpl(service: BluetoothGattService, private val factory: CharacteristicsFactory, private val mtu: Int = 20) : BleService {

    override val uuid: UUID = service.uuid

    /**
     * Built once at construction. Branches are tried in order, with combined property masks ahead
     * of single flags, and a characteristic that fits none is dropped by mapNotNull. The flag
     * handed to the streamable factories is true when the indicate bit is absent.
     */
    private val _characteristics: List<BleCharacteristic> = service.characteristics.asSequence()
        .mapNotNull { characteristic ->
            val indicate = (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0

            when {
                characteristic.properties.isSet(
                    BluetoothGattCharacteristic.PROPERTY_READ or
                        BluetoothGattCharacteristic.PROPERTY_WRITE or
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY
                ) -> factory.createStreamableWritable(characteristic, !indicate, mtu)
                characteristic.properties.isSet(
                    BluetoothGattCharacteristic.PROPERTY_READ or
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY
                ) -> factory.createStreamable(characteristic, !indicate)
                characteristic.properties.isSet(
                    BluetoothGattCharacteristic.PROPERTY_READ or
                        BluetoothGattCharacteristic.PROPERTY_WRITE
                ) -> factory.createReadableWriteable(characteristic, mtu)
                characteristic.properties.isSet(BluetoothGattCharacteristic.PROPERTY_WRITE) -> factory.createWritable(characteristic, mtu)
                characteristic.properties.isSet(BluetoothGattCharacteristic.PROPERTY_READ) -> factory.createReadable(characteristic)
                else -> null
            }
        }.toList()

    override val characteristics: List<BleCharacteristic>
        get() = _characteristics

    override fun close() = _characteristics.forEach { it.close() }

    /**
     * Only the first wrapper with a matching UUID receives the call. An unknown UUID yields Unit
     * and is ignored, and the two methods below do the same.
     */
    override fun deliverError(uuid: UUID, e: Throwable) = characteristics.firstOrNull { it.uuid == uuid }?.deliverError(e) ?: Unit

    override fun deliverValue(uuid: UUID, bs: ByteArray) = characteristics.firstOrNull { it.uuid == uuid }?.deliverValue(bs) ?: Unit

    override fun deliverWriteFinished(uuid: UUID) = characteristics.firstOrNull { it.uuid == uuid }?.deliverWriteFinished() ?: Unit
}
