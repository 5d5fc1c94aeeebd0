// Stands in for payment SDK C's Bluetooth LE card reader (the "Datecs V2" model): its advertisement, its GATT service (power,
// connection, RX and TX characteristics) and the reader protocol spoken over it (framed commands, the pairing key exchange,
// the encrypted channel, device info). No card reader hardware can be had here; the test plugs it into Robolectric's Bluetooth.
package standin.torlatroreader

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.generators.HKDFBytesGenerator
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.HKDFParameters
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.jce.ECNamedCurveTable
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * One reader, "zalsaVel [code]" at [address]. It advertises its main service and, powered on, answers on GATT: PW (power
 * state, 0x31 = on), CN (connection value), TX (the app writes framed requests, 20-byte chunks) and RX (framed responses and
 * events, notified in 20-byte chunks). Frames: 0x11, flags (0x80 = encrypted), status (2 bytes), size (2 bytes), payload, XOR
 * checksum; a plain payload is a command (sequence, command (2), status, size (2), data, XOR). Pairing: the app's ECDH public
 * key (P-256, compressed) is answered with the reader's, then confirm values (AES-CMAC keyed by the nonces) and nonces are
 * exchanged, the reader shows the six-digit check code ([shownCode]) until [pressOk] on its keys, and the app's key check
 * value is verified; the channel key is HKDF-SHA256 ("ENC") of the shared secret, AES-CBC with a zero IV.
 */
class DatecsReaderStandIn(val address: String = "5C:0A:15:00:15:02", val code: String = "A15G02", val serial: Long = 15_020_015) {
    val name get() = "zalsaVel $code"

    companion object {
        val SERVICE: UUID = UUID(5009019170844404319L, 3045458486284692145L)
        val PW: UUID = UUID.fromString("5aaa36f3-663e-55dd-fe3b-eea441abf1ae")
        val RX: UUID = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e")
        val TX: UUID = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4")
        val CN: UUID = UUID.fromString("5e5314e2-2f7d-e430-550a-ff025e54feae")
        private val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val curve = ECNamedCurveTable.getParameterSpec("prime256v1")
    }

    /** What the reader received (commands by number), for the test to see. */
    val received: MutableList<Int> = java.util.Collections.synchronizedList(mutableListOf())

    /** The text on the reader's display. */
    @Volatile var display: String? = null
        private set

    /** The amount (in cents) of the transaction the reader runs, else null. */
    @Volatile var amount: Long? = null
        private set

    @Volatile private var cardInserted = false

    /** The merchant's terminal settings (tag to value) that the card service configured. */
    @Volatile var terminal: Map<String, ByteArray> = emptyMap()
        private set

    /** The check code on the reader's display while pairing, else null. */
    @Volatile var shownCode: Int? = null
        private set

    private val worker = Executors.newSingleThreadExecutor { Thread(it, "datecs-reader-standin").apply { isDaemon = true } }
    private val random = SecureRandom()
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private var service: BluetoothGattService? = null
    private val incoming = ByteArrayOutputStream()

    // pairing and channel
    private val privateKey = BigInteger(1, ByteArray(32).also { random.nextBytes(it) }).mod(curve.n)
    private val publicPoint = curve.g.multiply(privateKey).normalize()
    private val readerX = publicPoint.affineXCoord.encoded
    private val readerNonce = ByteArray(16).also { random.nextBytes(it) }
    private var appX: ByteArray? = null
    private var appConfirm: ByteArray? = null
    private var appNonce: ByteArray? = null
    private var secret: ByteArray? = null
    private var channelKey: ByteArray? = null
    private var encrypted = false

    /** The advertisement of a powered-on reader: flags, its name, its main service and the maker's data (power on, white). */
    fun advertisement(device: BluetoothDevice): ScanResult {
        val record = ByteArrayOutputStream()
        fun field(type: Int, data: ByteArray) { record.write(data.size + 1); record.write(type); record.write(data) }
        field(0x01, byteArrayOf(0x06))
        field(0x09, name.toByteArray())
        field(0x07, ByteBuffer.allocate(16).putLong(SERVICE.mostSignificantBits).putLong(SERVICE.leastSignificantBits).array().reversedArray())
        field(0xFF, byteArrayOf(89, 0, 0x20))
        return ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, System.nanoTime())
    }

    /** The reader's GATT service, as a new connection discovers it. */
    fun gattService(): BluetoothGattService = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        fun characteristic(uuid: UUID, properties: Int, value: ByteArray?) = BluetoothGattCharacteristic(uuid, properties,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).also { c ->
            value?.let { c.value = it }
            if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0)
                c.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            addCharacteristic(c)
        }
        val read = BluetoothGattCharacteristic.PROPERTY_READ
        val notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY
        characteristic(PW, read or notify, byteArrayOf(0x31))
        characteristic(CN, read or BluetoothGattCharacteristic.PROPERTY_WRITE or notify, ByteBuffer.allocate(4).putInt(serial.toInt()).array())
        characteristic(RX, read or notify or BluetoothGattCharacteristic.PROPERTY_INDICATE, null)
        characteristic(TX, BluetoothGattCharacteristic.PROPERTY_WRITE, null)
    }.also { service = it }

    /**
     * Joins a GATT connection: the returned callback takes the platform's calls in place of the app's [callback] and hands
     * them on, reading what the app writes to TX.
     */
    fun attach(connection: BluetoothGatt, callback: BluetoothGattCallback): BluetoothGattCallback {
        gatt = connection
        app = callback
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = callback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = callback.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = callback.onDescriptorWrite(g, d, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = callback.onMtuChanged(g, mtu, status)
            @Deprecated("platform") override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = callback.onCharacteristicRead(g, c, status)
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) = callback.onCharacteristicRead(g, c, value, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val value = c.value.copyOf()
                callback.onCharacteristicWrite(g, c, status)
                if (c.uuid == TX) worker.execute { take(value) }
            }
        }
    }

    /**
     * A contactless card ([pan]) is held to the reader while it runs a transaction: the reader reads it (event 0x8196) and asks
     * for the online authorisation (event 0x0481: no cardholder verification (C8), contactless (CF), the amount (9F02), the
     * card number (5A), its expiry (5F24), the card's cryptogram (9F26) and counter (9F36)).
     */
    fun tapCard(pan: String = "5413330089600010") = worker.execute {
        val amount = amount ?: return@execute
        cryptogram = ByteArray(8).also { random.nextBytes(it) }
        send(0, 0x8196, 0, byteArrayOf())
        send(0, 0x0481, 0, tag("C8", byteArrayOf(4)) + tag("CF", byteArrayOf(1)) + tag("9F02", bcd(amount)) +
            tag("5A", pan.chunked(2).map { it.toInt(16).toByte() }.toByteArray()) + tag("5F24", byteArrayOf(0x30, 0x12, 0x31)) +
            tag("9F26", cryptogram!!) + tag("9F36", byteArrayOf(0, 0x15)))
    }

    private var cryptogram: ByteArray? = null

    private fun tag(tag: String, value: ByteArray) = tag.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + value.size.toByte() + value

    private fun bcd(value: Long) = "%012d".format(value).chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /** The merchant presses OK on the reader's keys: the shown check code is confirmed (event 0x80A4, status 0). */
    fun pressOk() = worker.execute { shownCode = null; send(0, 0x80A4, 0, byteArrayOf()) }

    fun stop() = worker.shutdownNow()

    /** Collects TX chunks into frames. */
    private fun take(chunk: ByteArray) {
        incoming.write(chunk)
        while (true) {
            val bytes = incoming.toByteArray()
            if (bytes.size < 6) return
            val length = 7 + ((bytes[4].toInt() and 0xFF) shl 8 or (bytes[5].toInt() and 0xFF))
            if (bytes.size < length) return
            incoming.reset()
            incoming.write(bytes, length, bytes.size - length)
            frame(bytes.copyOf(length))
        }
    }

    private fun xor(bytes: ByteArray, count: Int) = (0 until count).fold(0) { acc, i -> acc xor bytes[i].toInt() }.toByte()

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/NoPadding").apply { init(mode, SecretKeySpec(channelKey, "AES"), IvParameterSpec(ByteArray(16))) }

    private fun frame(frame: ByteArray) {
        if (frame[0] != 0x11.toByte() || xor(frame, frame.size - 1) != frame.last()) return
        val command = if (frame[1].toInt() and 0x80 != 0) {
            val clear = frame.copyOf()
            cipher(Cipher.DECRYPT_MODE).doFinal(frame, 6, frame.size - 7, clear, 6)
            val size = (clear[12].toInt() and 0xFF) shl 8 or (clear[13].toInt() and 0xFF)
            val digest = MessageDigest.getInstance("SHA-256").apply { update(clear, 0, clear.size - 33) }.digest()
            if (!digest.contentEquals(clear.copyOfRange(clear.size - 33, clear.size - 1))) return
            clear.copyOfRange(14, 14 + size)
        } else frame.copyOfRange(6, frame.size - 1)
        val sequence = command[0].toInt() and 0xFF
        val number = (command[1].toInt() and 0xFF) shl 8 or (command[2].toInt() and 0xFF)
        val data = command.copyOfRange(6, 6 + ((command[4].toInt() and 0xFF) shl 8 or (command[5].toInt() and 0xFF)))
        received += number
        answer(sequence, number, data)
    }

    private fun answer(sequence: Int, number: Int, data: ByteArray) {
        when (number) {
            0x0801 -> if (data[0].toInt() == 0) { // start pairing with the app's public key
                val point = curve.curve.decodePoint(data.copyOfRange(3, 3 + data[2]))
                appX = point.normalize().affineXCoord.encoded
                secret = point.multiply(privateKey).normalize().affineXCoord.encoded
                val key = byteArrayOf(if (publicPoint.affineYCoord.testBitZero()) 3 else 2) + readerX
                send(sequence, number, 0, byteArrayOf(1, key.size.toByte()) + key)
            } else send(sequence, number, if (channelKey != null && kcv(channelKey!!).contentEquals(data.copyOfRange(3, 6))) 0 else 0x12, byteArrayOf())
            0x0802 -> { appConfirm = data; send(sequence, number, 0, cmac(readerNonce, readerX, appX!!, byteArrayOf(0))) }
            0x0803 -> {
                appNonce = data
                val valid = cmac(data, appX!!, readerX, byteArrayOf(0)).contentEquals(appConfirm)
                send(sequence, number, if (valid) 0 else 0x12, if (valid) readerNonce else byteArrayOf())
            }
            0x0804 -> {
                val mac = cmac(appNonce!!, appX!!, readerX, readerNonce)
                shownCode = (ByteBuffer.wrap(mac, 12, 4).int.toLong() and 0xFFFFFFFFL).rem(1_000_000).toInt()
                send(sequence, number, 0, byteArrayOf())
            }
            0x0805 -> {
                val key = ByteArray(32).also { HKDFBytesGenerator(SHA256Digest()).apply { init(HKDFParameters(secret, byteArrayOf(), "ENC".toByteArray())) }.generateBytes(it, 0, 32) }
                val ok = data[0].toInt() == 0 && kcv(key).contentEquals(data.copyOfRange(2, 5))
                if (ok) channelKey = key
                send(sequence, number, if (ok) 0 else 0x12, byteArrayOf())
                if (ok) encrypted = true
            }
            0x0101 -> send(sequence, number, 0, deviceInfo(data))
            0x0301 -> { terminal = tlv(data); send(sequence, number, if (terminal.containsKey("5F2A")) 0 else 0x12, byteArrayOf()) }
            0x0102 -> send(sequence, number, 0, byteArrayOf(if (cardInserted) 1 else 0))
            0x0501 -> { display = String(data, 6, data.size - 6, Charsets.ISO_8859_1); send(sequence, number, 0, byteArrayOf()) }
            0x0401 -> { // start a transaction: its amount (BCD) from tag 9F02
                amount = tlv(data)["9F02"]?.joinToString("") { "%02x".format(it) }?.toLong()
                send(sequence, number, if (amount == null) 0x12 else 0, byteArrayOf())
            }
            0x0404 -> { // the issuer's answer to the online authorisation: its response code (8A) ends the transaction
                val code = tlv(data)["8A"]
                send(sequence, number, if (code == null || cryptogram == null) 0x12 else 0, byteArrayOf())
                if (code != null && cryptogram != null) {
                    val approved = String(code) == "00"
                    send(0, 0x0482, 0, tag("CF", byteArrayOf(1)) + tag("8A", code) + tag("9F27", byteArrayOf(if (approved) 0x40 else 0)) +
                        tag("9F26", ByteArray(8).also { random.nextBytes(it) }) + tag("9F02", bcd(amount!!)))
                    cryptogram = null
                }
            }
            else -> send(sequence, number, 0, byteArrayOf())
        }
    }

    /** Tag (hex) to value of a BER-TLV list with one- and two-byte tags. */
    private fun tlv(data: ByteArray): Map<String, ByteArray> {
        val out = mutableMapOf<String, ByteArray>()
        var i = 0
        while (i < data.size) {
            val tagSize = if (data[i].toInt() and 0x1F == 0x1F) 2 else 1
            val tag = data.copyOfRange(i, i + tagSize).joinToString("") { "%02X".format(it) }
            val length = data[i + tagSize].toInt() and 0xFF
            out[tag] = data.copyOfRange(i + tagSize + 1, i + tagSize + 1 + length)
            i += tagSize + 1 + length
        }
        return out
    }

    /** The device info tags asked for (0xC0 | tag): software version and revision, serial, capabilities, name, battery. */
    private fun deviceInfo(asked: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        for (t in asked) {
            val value = when (t.toInt() and 0x1F) {
                1 -> byteArrayOf(1, 0, 0, 1)
                9 -> byteArrayOf(1, 0, 0, 0)
                10 -> byteArrayOf(0, 1, 0, 5)
                3 -> ByteBuffer.allocate(4).putInt(serial.toInt()).array()
                12 -> byteArrayOf(0, 0x11, 0)
                2 -> "Datecs V2".toByteArray()
                7 -> byteArrayOf(80, 0)
                6 -> ByteArray(64)
                else -> continue
            }
            out.write(t.toInt()); out.write(value.size); out.write(value)
        }
        return out.toByteArray()
    }

    private fun kcv(key: ByteArray) = ByteArray(16).also { AESEngine().apply { init(true, KeyParameter(key)) }.processBlock(ByteArray(16), 0, it, 0) }.copyOf(3)

    private fun cmac(key: ByteArray, vararg parts: ByteArray) = ByteArray(16).also { out ->
        CMac(AESEngine()).apply { init(KeyParameter(key)); parts.forEach { update(it, 0, it.size) }; doFinal(out, 0) }
    }

    /** Sends a command (a response, or an event with sequence 0) on RX, in the channel's encryption once it is set. */
    private fun send(sequence: Int, number: Int, status: Int, data: ByteArray) {
        val command = ByteArray(7 + data.size)
        command[0] = sequence.toByte(); command[1] = (number shr 8).toByte(); command[2] = number.toByte(); command[3] = status.toByte()
        command[4] = (data.size shr 8).toByte(); command[5] = data.size.toByte()
        data.copyInto(command, 6)
        command[command.size - 1] = xor(command, command.size - 1)
        val frame = if (encrypted) {
            val clearSize = command.size + 14 + 26
            val payloadSize = 16 - clearSize % 16 + clearSize
            ByteArray(7 + payloadSize).also { f ->
                random.nextBytes(f)
                f[0] = 0x11; f[1] = 0x80.toByte(); f[2] = 0; f[3] = 0; f[4] = (payloadSize shr 8).toByte(); f[5] = payloadSize.toByte()
                f[6] = (sequence shr 8).toByte(); f[7] = sequence.toByte(); f[8] = 0; f[9] = 0; f[10] = 0; f[11] = 0
                f[12] = (command.size shr 8).toByte(); f[13] = command.size.toByte()
                command.copyInto(f, 14)
                MessageDigest.getInstance("SHA-256").apply { update(f, 0, payloadSize - 26) }.digest().copyInto(f, payloadSize - 26)
                cipher(Cipher.ENCRYPT_MODE).doFinal(f, 6, payloadSize, f, 6)
                f[f.size - 1] = xor(f, f.size - 1)
            }
        } else ByteArray(7 + command.size).also { f ->
            f[0] = 0x11; f[4] = (command.size shr 8).toByte(); f[5] = command.size.toByte()
            command.copyInto(f, 6)
            f[f.size - 1] = xor(f, f.size - 1)
        }
        val rx = service!!.getCharacteristic(RX)
        frame.toList().chunked(20).forEach { chunk -> app!!.onCharacteristicChanged(gatt!!, rx, chunk.toByteArray()) }
    }
}
