/*
 * Tests three parts of the card reader stack with fakes made by java.lang.reflect.Proxy, whose
 * handlers decide each call by method name. The built-in pinpad transport is connected and
 * disconnected on a single-thread loop. The accessibility factory is built by reflection and asked
 * for its starting mode. The transport repository is shown a docked reader and must keep the
 * dock's transport.
 */
package com.torlatro.sdk

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactoryImpl
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.PinpadManagerWrapper
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.PinpadSocket
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1TransportImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepositoryImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.Send
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.DockReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.UsbReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The card readers' transports: how a connection is opened, used and closed. */
class CardReaderRulesTest {

    /**
     * One thread, so posted actions and coroutines on the loop's dispatcher run one at a time in
     * posting order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /** Runs posted work in order on one thread, as the SDK's loop does. */
    private val loop = object : EventsLoop {
        override fun post(action: () -> Unit) = executor.execute(action)
        // Scheduled work is dropped, so nothing the code under test times ever runs here.
        override fun schedule(id: String, delay: Long, unit: TimeUnit, action: () -> Unit) = Unit
        override fun cancel(id: String) = Unit
        override fun asDispatcher() = executor.asCoroutineDispatcher()
    }

    /** The built-in pinpad's socket stays open, with nothing to read, until the transport closes it. */
    @Test
    fun theBuiltInPinpadConnectsOnItsOpenedSocketAndClosesItOnDisconnect() {
        val closed = CountDownLatch(1)
        // read blocks until close counts the latch down and then fails with IOException, as a
        // socket closed under a pending read would.
        val socket = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PinpadSocket::class.java)) { _, m, _ ->
            when (m.name) {
                "read" -> { closed.await(); throw IOException("closed") }
                "close" -> { closed.countDown(); null }
                else -> null
            }
        } as PinpadSocket
        // The manager hands out the fake socket from openPinpad; every other call gets null.
        val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PinpadManagerWrapper::class.java)) { _, m, _ ->
            if (m.name == "openPinpad") socket else null
        } as PinpadManagerWrapper
        val transport = ReaderTouchV1TransportImpl(loop, manager)
        val ready = CountDownLatch(1)
        val disconnected = CountDownLatch(1)
        // Observers run on the loop; Disconnected is only counted after Ready, so a Disconnected
        // state seen before connecting does not satisfy the latch.
        transport.state.addObserver({
            if (it is ReaderTouchV1Transport.State.Ready) ready.countDown()
            if (it === ReaderTouchV1Transport.State.Disconnected && ready.count == 0L) disconnected.countDown()
        }, loop)

        // Each step waits up to five seconds: Connect must reach Ready, Disconnect must close the
        // socket, which wakes the blocked read, and the state must fall back to Disconnected.
        transport.command(ReaderTouchV1Transport.Command.Connect)
        assertTrue("ready on the opened socket", ready.await(5, TimeUnit.SECONDS))
        transport.command(ReaderTouchV1Transport.Command.Disconnect)
        assertTrue("socket closed", closed.await(5, TimeUnit.SECONDS))
        assertTrue("disconnected", disconnected.await(5, TimeUnit.SECONDS))
        executor.shutdown()
    }

    /** A reader that offers speech starts the transaction in speech mode, with the colours given for it. */
    @Test
    fun aReaderOfferingSpeechStartsTheTransactionInSpeechMode() {
        // The services type is reached by name; its proxy answers every call with the same list
        // offering both high contrast and speech.
        val proxyType = Class.forName("com.torlatro.sdk.feature.cardreader.payment.accessibility.AccessibilityServicesProxy")
        val services = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(proxyType)) { _, _, _ ->
            listOf(AccessibilityModeType.HighContrast, AccessibilityModeType.Speech)
        }
        val configurator = { _: Any? -> listOf(HighContrastModeType.HighContrastBlackOnYellow) }
        // The one constructor is called by reflection with the services first and the configurator
        // second.
        val factory = TransactionAccessibilityFactoryImpl::class.java.constructors.single()
            .newInstance(services, configurator) as TransactionAccessibilityFactory
        // Speech is chosen over high contrast and still carries the configurator's colours.
        assertEquals(AccessibilityMode.SpeechMode(HighContrastModeType.HighContrastBlackOnYellow), factory.initialAccessibilityConfig())
    }

    /**
     * A reader in its dock (the FTDI bridge), with the dock flag on and both USB flags off: the dock's transport reads the
     * reader's info and is kept, with the dock as its connection.
     */
    @Test
    fun aDockedReaderIsConnectedWithTheDockFlagAlone() = runBlocking<Unit> {
        val dock = UsbDevice(1, 0x0403, 0x6001, "FT232R USB UART", UsbDeviceType.FT232R)
        val flags = object : UsbFeatureManager {
            override fun getDockTransportFeature() = MutableStateFlow(true)
            override fun getMultiConnectionFeature() = MutableStateFlow(false)
            override fun getUsbTransportFeature() = MutableStateFlow(false)
            override fun getUsbTransportFeatureV2() = MutableStateFlow(false)
        }
        // USB listing reports only the dock, so it is the one device the repository can find.
        val usb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UsbManager::class.java)) { _, m, _ ->
            if (m.name == "getAttachedDevices") listOf(dock) else null
        } as UsbManager
        // the device info answer: serial 12345 (tag 3) and the reader's product name (tag 2)
        val name = "zalsaVel Card Reader Three".toByteArray()
        // Every send to the fake dock transport gets this one reply, whatever was asked.
        val info = CommandBuilder(0x99, 0x0101).data(byteArrayOf(3, 4, 0, 0, 0x30, 0x39, 2, name.size.toByte()) + name).build()
        var closed = false
        val transport = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DockReaderTransport::class.java)) { _, m, _ ->
            when (m.name) {
                "send" -> Send.Successful(info)
                "getConnectedState" -> MutableStateFlow(true)
                "close" -> { closed = true; Unit }
                "toString" -> "dock transport"
                else -> null
            }
        } as DockReaderTransport
        // The USB factory fails on use, so any attempt to treat the dock as a USB reader would
        // fail the test.
        val repository = ReaderTransportRepositoryImpl(
            Dispatchers.IO, flags, usb,
            object : UsbReaderTransport.Factory { override fun create(device: UsbDevice) = error("not a USB reader") },
            DockReaderTransport.Factory { transport }, null, null, false,
        )
        try {
            val connected = repository.getTransports().single()
            // The serial 12345 from the reply comes out zero-padded to ten digits.
            assertEquals("0000012345", connected.readerWithConnection.info.serialNumber)
            assertEquals(listOf(ReaderConnection.Dock(dock)), connected.readerWithConnection.connections.value)
            // The repository must keep, not close, the transport that identified the reader.
            assertFalse("the dock's transport stays open", closed)
        } finally {
            // Cancelling in finally stops the repository's work even when an assertion fails.
            repository.cancel()
        }
    }
}
