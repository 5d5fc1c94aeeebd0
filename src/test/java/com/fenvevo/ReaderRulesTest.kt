/*
 * Exercises the card reader layer directly. CRC16 and the Utils framing helpers feed BaseMessage,
 * whose parser is checked for sequence, module, command, protection flag, payload and CRC. The TLV
 * Parser, HexUtils and BtSmartStackProtector's write queue are each checked on their own.
 * SumUpState.init is called with the Robolectric application before the tests that use the
 * firmware loader, the JSON-RPC client, the DaggerHandler component and the troubleshooting
 * fragment. The JSON-RPC tests either aim at the loopback address on port 1 to get a connection
 * failure, or use a ReaderServerStandIn that is started and stopped inside the test.
 */
package com.fenvevo

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import com.fenvevo.merchant.reader.api.SumUpState
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareFileLoadController
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.events.CardReaderResultEvent
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.stub.StubTokenProvider
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.models.FirmwareBytes
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetActivationCode
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent
import com.fenvevo.merchant.reader.network.rpcReaderManager
import com.fenvevo.merchant.reader.presenter.ReceiptPrinterHelperWrapper
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotConnectedFragmentBuilder
import com.fenvevo.merchant.reader.ui.ParallaxViewPager
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice
import com.fenvevo.reader.core.pinplus.model.BaseMessage
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException
import com.fenvevo.reader.core.pinplus.transport.BtSmartStackProtector
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.CRC16
import com.fenvevo.reader.core.utils.HexUtils
import com.fenvevo.reader.core.utils.tlv.Parser
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import standin.readerserver.ReaderServerStandIn

/** Rules of the reader side: the PIN+ frame (CRC16, framing, parsing) and the JSON-RPC error reply. */
@RunWith(RobolectricTestRunner::class)
class ReaderRulesTest {

    /**
     * Builds a ByteArray from Int literals so values above 0x7F need no casts. Each Int is
     * truncated to its low byte.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun crc16IsCcittWithStartFfffSentHighByteFirst() {
        val crc = CRC16()
        // Offset 2 and length 9 skip the "xx" prefix, so only "123456789" enters the checksum and
        // the offset argument is exercised.
        crc.update("xx123456789".toByteArray(), 2, 9)
        assertEquals(0x29B1L, crc.value)
        // toByteArray puts the high byte 0x29 before the low byte 0xB1.
        assertArrayEquals(bytes(0x29, 0xB1), crc.toByteArray())
    }

    @Test
    fun framedCommandParsesBackAndACorruptedFrameIsRefused() {
        // Plain command: length 4, sequence byte, module 1, command 2, status 0x1234.
        val frame = Utils.getFramedCommand(bytes(0x00, 0x04, 0x00, 0x01, 0x02, 0x12, 0x34), 5)
        // getFramedCommand wraps the command with 0x02 at the start and 0x03 at the end.
        assertEquals(0x02, frame[0].toInt())
        assertEquals(0x03, frame[frame.size - 1].toInt())
        val message = BaseMessage(frame)
        // The sequence number comes from the argument 5, not from the command's third byte, which
        // was 0x00.
        assertEquals(5, message.sequenceNumber)
        assertEquals(1, message.moduleId)
        assertEquals(2, message.commandId)
        assertFalse(message.isProtectedMessage)
        // The payload is the four bytes after the sequence byte, as counted by the length field
        // 0x0004.
        assertArrayEquals(bytes(0x01, 0x02, 0x12, 0x34), message.payload)
        // removeFrame gives back the command with its sequence byte now 0x05, so getFramedCommand
        // wrote the sequence number into the command itself.
        assertArrayEquals(bytes(0x00, 0x04, 0x05, 0x01, 0x02, 0x12, 0x34), Utils.removeFrame(frame))

        // A protected command (bit 7 of the first byte) keeps its sequence byte and carries the
        // random number where module and command would be.
        val protectedFrame = Utils.getFramedCommand(
            bytes(0x80, 0x02, 0x07, 0x2A, 0xAA, 0xBB, 1, 2, 3, 4), 5)
        val protectedMessage = BaseMessage(protectedFrame)
        assertTrue(protectedMessage.isProtectedMessage)
        // In a protected command the 0x07 already present is kept as the sequence number despite
        // the argument 5. 0x2A is read as the random number, and moduleId reads 0.
        assertEquals(7, protectedMessage.sequenceNumber)
        assertEquals(0x2A, protectedMessage.randomServerNumber)
        assertEquals(0, protectedMessage.moduleId)

        // Changes one byte of the frame parsed above, after its CRC was computed, so parsing it
        // again must fail the checksum.
        frame[6] = 0x13
        try {
            BaseMessage(frame)
            fail("corrupted frame accepted")
        } catch (e: CardReaderParseErrorException) {
            // The exception text is compared exactly, so changing it in BaseMessage breaks this
            // test.
            assertEquals("CRC16 mismatch", e.message)
        }
    }

    @Test
    fun protocolStatusTellsAckFromNack() {
        // Status bytes 00 00 make BaseMessage report an ack and not a nack. addFrame frames the
        // bytes as given, with no sequence argument.
        val ack = BaseMessage(Utils.addFrame(bytes(0x00, 0x04, 0x01, 0x80, 0x01, 0x00, 0x00)))
        assertTrue(ack.isAck)
        assertFalse(ack.isNack)
        // Status FF F8, with every other byte the same, makes the message a nack and not an ack.
        val nack = BaseMessage(Utils.addFrame(bytes(0x00, 0x04, 0x01, 0x80, 0x01, 0xFF, 0xF8)))
        assertTrue(nack.isNack)
        assertFalse(nack.isAck)
    }

    @Test
    fun aProtectedMessagePayloadStartsAfterTheRandomNumber() {
        val message = BaseMessage(Utils.getFramedCommand(bytes(0x80, 0x02, 0x07, 0x2A, 0xAA, 0xBB, 1, 2, 3, 4), 5))
        // The length field 0x02 counts only AA BB after the random number 0x2A, so the trailing 1,
        // 2, 3, 4 are not part of the payload.
        assertArrayEquals(bytes(0xAA, 0xBB), message.payload)
    }

    @Test
    fun aNegativeIntConvertsToItsFourBytes() {
        var converted: ByteArray? = null
        // The conversion runs on a daemon thread joined for at most ten seconds. A call that does
        // not return leaves converted null and fails the assertion instead of blocking the run.
        Thread { converted = HexUtils.intToBinaryBs(-2, 0, 0, true) }.apply { isDaemon = true; start(); join(10_000) }
        // FF FF FF FE is -2 in 32-bit two's complement, high byte first.
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFE), converted)
    }

    @Test
    fun aConstructedTlvGivesBackItsInnerElementsWithTagsAndLengths() {
        // E1 holding C1 (two bytes), an empty C3 and C2 (one byte)
        val inner = bytes(0xC1, 0x02, 0x01, 0x02, 0xC3, 0x00, 0xC2, 0x01, 0x03)
        // The outer length byte is inner.size, 9, so the whole buffer is one E1 element. single()
        // also fails if the parser returns more than one top-level element.
        val constructed = Parser.parse(bytes(0xE1, inner.size) + inner).single()
        // valueBytes of the constructed element is the raw inner encoding, including the
        // zero-length C3.
        assertArrayEquals(inner, constructed.valueBytes)
    }

    @Test
    fun aNotificationDoesNotStartTheNextWriteWhileOneIsInFlight() {
        val protector = BtSmartStackProtector(RuntimeEnvironment.getApplication(), object : BtSmartStackProtector.Callback {
            override fun onConnected() {}
            override fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic, value: ByteArray) {}
            override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic, value: ByteArray) {}
            override fun onCharacteristicWritten(characteristic: BluetoothGattCharacteristic, value: ByteArray) {}
            override fun onDescriptorWritten(descriptor: BluetoothGattDescriptor, value: ByteArray) {}
            override fun onDescriptorRead(descriptor: BluetoothGattDescriptor, value: ByteArray) {}
            override fun onFatalError() {}
            override fun onServicesDiscovered() {}
            override fun onDisconnected() {}
        }, RemoteConfigurationStub())
        val gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"))
        val characteristic = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        try {
            protector.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED)
            protector.addWriteCharacteristicAction(characteristic, bytes(1)) // starts, awaiting onCharacteristicWrite
            protector.addWriteCharacteristicAction(characteristic, bytes(2)) // waits behind it
            // A notification arrives while the first write still waits for its write callback, and
            // it must not release the second write.
            protector.onCharacteristicChanged(gatt, characteristic, bytes(0x55))
            // Reads the private mActionQueue by reflection, so renaming that field or changing its
            // type away from a Collection breaks this test. A size of 1 means the second write is
            // still queued.
            val queue = BtSmartStackProtector::class.java.getDeclaredField("mActionQueue").apply { isAccessible = true }.get(protector) as Collection<*>
            assertEquals(1, queue.size)
        } finally {
            // cleanup sits in finally so it runs even when the assertion fails.
            protector.cleanup()
        }
    }

    @Test
    fun firmwareBlocksEndWithOneLastBlockThatCarriesData() {
        SumUpState.init(RuntimeEnvironment.getApplication())
        val sent = mutableListOf<Pair<Int, Boolean>>()
        val results = mutableListOf<CardReaderResultEvent.Result>()
        // The controller reports each finished upload through this callback, and results collects
        // the reports.
        val loader = CardReaderFirmwareFileLoadController { results += it }
        // The device subclass records each block's size and its newEomApp flag instead of sending
        // anything, and reports every send as accepted.
        loader.setPinPlusReaderDevice(object : PinPlusReaderDevice(null, null, null, null) {
            override fun loadFile(binaryData: ByteArray, newEomApp: Boolean): Boolean {
                sent += binaryData.size to newEomApp
                return true
            }
        })
        // Runs one upload. The single FirmwareBytes pairs an 8-byte array with a data array of the
        // given size, and uploadBinary(0) starts the upload. The loop calls onFileBlockLoaded
        // until a result arrives or ten blocks were sent, so an upload that never reports cannot
        // loop forever. Exactly one SUCCESS must arrive.
        fun load(size: Int): List<Pair<Int, Boolean>> {
            sent.clear()
            results.clear()
            loader.setFirmwareBytes(listOf(FirmwareBytes(ByteArray(8), ByteArray(size))))
            loader.uploadBinary(0)
            while (results.isEmpty() && sent.size < 10) loader.onFileBlockLoaded()
            assertEquals(listOf(CardReaderResultEvent.Result.SUCCESS), results)
            return sent.toList()
        }
        // Blocks are at most 512 bytes and only the last one has newEomApp true. 100 bytes fit one
        // block, 1024 split into two full blocks with no empty trailing block, and 1300 give 512 +
        // 512 + 276.
        assertEquals(listOf(100 to true), load(100))
        assertEquals(listOf(512 to false, 512 to true), load(1024))
        assertEquals(listOf(512 to false, 512 to false, 276 to true), load(1300))
    }

    @Test
    fun aReaderConfigurationWithoutSettingsOrAPreferenceIdSelectsNothing() {
        val model = ReaderConfigurationModel()
        assertFalse(model.isReaderSettingAllowed)
        // A new model disallows reader settings. An event with no checkout preferences leaves the
        // selected id at -1 and the reader type null, even though a settings object is present.
        model.processEvent(JSONObject("""{"checkout_preferences":[],"settings":{"reader_payment":"ON"}}"""))
        assertEquals(-1, model.selectedCheckoutPreferenceId)
        assertNull(model.selectedReaderType)
    }

    @Test
    fun withoutThePrinterHelperReceiptPrintingIsOff() {
        val context = RuntimeEnvironment.getApplication()
        // On the plain test application, all three printing checks return false.
        assertFalse(ReceiptPrinterHelperWrapper.isPrintingFeatureEnabled(context))
        assertFalse(ReceiptPrinterHelperWrapper.isReceiptPrintingConfigured(context))
        assertFalse(ReceiptPrinterHelperWrapper.isAutoPrintingEnabled(context))
    }

    @Test
    fun unreachableServerGivesAnIoErrorReplyWithTheRequestId() {
        SumUpState.init(RuntimeEnvironment.getApplication())
        val action = rpcActionGetActivationCode()
        // The id set here must come back in the reply's id field, even though no request reached a
        // server.
        action.rpcId = "t12#1"
        // Port 1 on the loopback address is used to get a connection failure rather than a server
        // reply.
        action.baseUrl = "http://127.0.0.1:1/"
        // callObject returns a reply object for the failure instead of throwing.
        val reply = JsonRpcReaderClient().callObject(action)
        assertEquals("t12#1", reply.getString("id"))
        val event = rpcEvent(reply)
        assertTrue(event.isError)
        assertTrue(event.isIOError)
        // The I/O failure carries error code 0 and a readable message naming the method
        // get_activation_code.
        assertEquals(0, event.errorCode)
        assertTrue(event.userReadableErrorMessage.startsWith("Request get_activation_code failed"))
    }

    @Test
    fun aGeneralTokenErrorClearsTheTokenButAnUnreachableServerKeepsIt() {
        // The server is started before anything else and stopped in finally, so a failing
        // assertion does not leave it running.
        val server = ReaderServerStandIn().start()
        try {
            SumUpState.init(RuntimeEnvironment.getApplication())
            val component = DaggerHandler.getSumUpHelperComponent()
            val identity = component.getIdentityModel()
            // The manager is given the component's identity model, so the test can read afterwards
            // the token that each reply leaves behind.
            val manager = rpcReaderManager(object : IdentityAuthLoginToggle { override fun isEnabled() = false },
                identity, { StubTokenProvider() }, JsonRpcReaderClient(), component.getLoginIntentProvider())
            // Each call resets the token to "stale-token" with the JWT flag set and posts
            // get_activation_code to the given URL. It then idles the main looper every 10 ms, for
            // up to ten seconds, until the handler gets an event. single() requires exactly one
            // event.
            fun post(url: String): rpcEvent {
                identity.setAccessToken("stale-token")
                identity.setHasJWTToken(true)
                val events = mutableListOf<rpcEvent>()
                manager.postAction(rpcActionGetActivationCode().apply { baseUrl = url }, false, null,
                    object : RpcEventProgressHelper.RpcEventHandler<rpcEvent>() {
                        override fun onEvent(event: rpcEvent) { events += event }
                    }, false)
                val end = System.currentTimeMillis() + 10_000
                while (events.isEmpty() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
                return events.single()
            }
            // A connection failure is an I/O error and leaves the stored token unchanged.
            assertTrue(post("http://127.0.0.1:1/").isIOError)
            assertEquals("stale-token", identity.accessToken)
            val refused = post(server.url)
            // The server's reply has error code 1, and afterwards the identity model holds no
            // access token.
            assertEquals(1, refused.errorCode)
            assertNull(identity.accessToken)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aReaderNotConnectedFragmentFromItsBuilderKeepsCallerAndMode() {
        SumUpState.init(RuntimeEnvironment.getApplication())
        // A FragmentActivity set up by Robolectric hosts the fragment so that commitNow can run.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ReaderNotConnectedFragmentBuilder.newReaderNotConnectedFragment(
            BtTroubleshootingActivity.Caller.CHECKOUT, BtTroubleshootingActivity.Mode.SHORT)
        // setMaxLifecycle keeps the fragment from going beyond CREATED. The builder's values are
        // then read back from mCaller and mMode.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f")
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        assertEquals(BtTroubleshootingActivity.Caller.CHECKOUT, fragment.mCaller)
        assertEquals(BtTroubleshootingActivity.Mode.SHORT, fragment.mMode)
    }

    @Test
    fun aParallaxBackgroundAsHighAsTheViewIsDrawnWhole() {
        val context = RuntimeEnvironment.getApplication()
        // An AppCompat drawable serves as a bitmap that is available in tests, and its decoded
        // height sets the view height.
        val image = androidx.appcompat.R.drawable.abc_btn_check_to_on_mtrl_000
        val height = BitmapFactory.decodeResource(context.resources, image, BitmapFactory.Options()).height
        val pager = ParallaxViewPager(context)
        pager.setBackgroundResource(image)
        // Two pages give the pager a page count, and the adapter builds no real views.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, item: Any) = false
            override fun instantiateItem(container: ViewGroup, position: Int): Any = position
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {}
        }
        // Laying the pager out exactly as tall as the bitmap is the case under test.
        pager.layout(0, 0, 100, height)
        var source: Rect? = null
        // The canvas subclass only records a copy of the source rectangle passed to drawBitmap.
        pager.onDraw(object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) { source = Rect(src) }
        })
        // The source rectangle spans the bitmap's full height. If drawBitmap is never called,
        // source stays null and the !! throws.
        assertEquals(height, source!!.height())
    }
}
