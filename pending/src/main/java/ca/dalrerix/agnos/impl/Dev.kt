/*
 * Bridges a payment kernel's device requests to Android NFC reader mode: handleDevRequest and
 * handleDevEvent turn card detect, APDU exchange, removal and field-off commands into IsoDep
 * calls, and pass everything else to the listener. Initialization runs in stages: initialize
 * checks the adapter, then asks devGranter for access, and onGrant or onDeny finishes it. Card
 * presence is tracked in the shared connected flag, which three sources update: the reader-mode
 * callback, a polling detection thread and failed transceives. Waiting threads in detectCard and
 * removeCard block on lock/condition, and every presence change or terminate call signals them.
 */
package ca.dalrerix.agnos.impl

import android.app.Activity
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import ca.dalrerix.agnos.sdk.DevListener
import ca.dalrerix.agnos.sdk.Rpc
import com.shield.reflect.MethodResolver
import com.shield.state.IndexCursor
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The constructor's listener is stored by the init block at the end of the class, which runs after
 * all property initializers above it.
 */
class Dev(listener : DevListener) : DevGrantable {

    var noPlatformSounds: Boolean = false
    var displayToast: Boolean = false

    var cardCommTimeout: Int = 0

    private var mDetectionThread: Thread? = null
    private val connected: AtomicBoolean = AtomicBoolean(false)
    private val mTerminationRequested: AtomicBoolean = AtomicBoolean(false)

    /**
     * Every assignment, including the reset in initialize, is forwarded to olaSetKeyIn.
     */
    var keyIn: Boolean = false
        set(value) {
            field = value
            olaSetKeyIn(field)
        }

    /**
     * When true, handleDevEvent and handleDevRequest hand every message to the listener without
     * handling any NFC command locally.
     */
    var fullForward: Boolean = false
    /**
     * When true, removeCard blocks until the card has left the field before powering off.
     */
    var performRemoval: Boolean = false
    /**
     * When false, releaseNfcAdapter leaves reader mode on and keeps the cached adapter, so the
     * next obtainNfcAdapter returns at once.
     */
    var releaseAdapter: Boolean = false

    private val devGranter : DevGranter = DevGranter(this)

    lateinit var listener: DevListener

    private var tag: Tag? = null
    private var isoDep: IsoDep? = null
    private var activity: Activity? = null
    private var adapter: NfcAdapter? = null

    /**
     * Guards condition, which wakes detectCard and removeCard whenever presence changes or
     * termination is requested.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    fun setActivity(activity: Activity) {
        this.activity = activity
        this.devGranter.setContext(activity.applicationContext)
    }

    fun clearActivity() {
        this.activity = null
        this.devGranter.cleanContext()
    }

    fun setNfcTag(tag: Tag) {
        this.tag = tag
        this.isoDep = IsoDep.get(tag)
        connected.set(true)
    }

    /**
     * Unlike setNfcTag, no Tag is kept here, so forceDisconnect has nothing to act on after this
     * call.
     */
    fun setNfcIsoDep(isoDep: IsoDep) {
        this.tag = null
        this.isoDep = isoDep
        connected.set(true)
    }

    /**
     * Fails through the listener, not by throwing. The result arrives later through onGrant or
     * onDeny. With nfcPreinitCheck false, a missing or disabled adapter is only noticed at the
     * first detect.
     */
    public fun initialize(nfcPreinitCheck: Boolean) {
        if (this.activity == null) {
            this.listener.initializeFailed("Activity / context not set")
            return
        }

        if(nfcPreinitCheck) {
            var testAdapter = NfcAdapter.getDefaultAdapter(this.activity!!.applicationContext)

            if (!checkNfcAdapter(testAdapter)) {
                this.listener.initializeFailed("NFC Adapter Check failed")
                return
            }
        }

        this.devGranter.requestAccess(this.displayToast)
        keyIn = false
    }

    private fun utils_displayToast(text: String) {
        if (this.displayToast && (this.activity != null)) {
            this.activity!!.runOnUiThread { Toast.makeText(this.activity!!.applicationContext, text, Toast.LENGTH_LONG).show()  }
        }

    }

    /**
     * A null adapter means the device has no NFC hardware. A disabled adapter is also rejected,
     * and each case shows its own toast when displayToast is set.
     */
    private fun checkNfcAdapter(adapter: NfcAdapter?): Boolean {
        if (adapter == null) {
            utils_displayToast("NFC hardware not available on this device")
            return false
        }

        if (!adapter.isEnabled) {
            utils_displayToast("Please enable NFC in phone settings")
            return false
        }

        return true
    }

    /**
     * Any non-zero code from olaInitialize counts as failure. The activity must still be set at
     * this point, or the !! throws.
     */
    private fun initialize_Complete() {
        var initRC = olaInitialize(this, this.activity!!.applicationContext)

        if (initRC != 0) {
            this.listener.initializeFailed("KML2 initialization failed")
            return
        }

        this.listener.initializeCompleted()
    }

    /**
     * Only one thread is created, and later calls do nothing until stopDetectionThread clears the
     * field. The thread spins with yield, so it uses CPU until it is stopped.
     */
    private fun startDetectionThread() {
        if (mDetectionThread != null) {
            return
        }

        mDetectionThread = Thread(Runnable {
                while (!mTerminationRequested.get())
                {
                    val currentIsoDep = isoDep
                    if (currentIsoDep != null)
                    {
                        var connected = false

                        try {
                            connected = currentIsoDep.isConnected
                        } catch (e: SecurityException) {
                        }

                        // The compareAndSet makes this thread report a removal only if no other
                        // path has already cleared connected, so a card lost mid-transceive is not
                        // reported twice from here.
                        if (!connected && this.connected.compareAndSet(true, false))
                        {
                            tagListener.onTagRemoved()
                        }
                    }
                    Thread.yield()
                }
                })
        // Cleared before start because stopDetectionThread and terminate leave the flag set, and a
        // restarted loop would otherwise exit at once.
        mTerminationRequested.set(false)
        mDetectionThread!!.start()
    }

    private fun stopDetectionThread() {
        if (mDetectionThread != null) {
            mTerminationRequested.set(true)
            mDetectionThread!!.interrupt()
            mDetectionThread = null
        }
    }

    /**
     * The flag and signal release any detectCard or removeCard wait before the join. olaDestroy
     * runs after the join, or after the reflective call if the join is interrupted, unless that
     * call throws.
     */
    fun terminate() {

        lock.withLock {
            mTerminationRequested.set(true)
            condition.signalAll()
        }

        try {
            if (mDetectionThread != null) {
                mDetectionThread!!.join()
            }
        } catch (e: InterruptedException) {
            // Invokes a no-argument method, whose name is stored encoded, on the exception
            try {
                val length = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 15
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val offset = 1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val mask = View.resolveSize(0, 0).toChar()
                InterruptedException::class.java.getMethod(resolveName(length, offset, mask)).invoke(e)
            } catch (failure: Throwable) {
                // Reflective failures arrive wrapped, so the underlying cause is rethrown when
                // there is one.
                throw failure.cause ?: failure
            }
        }

        olaDestroy()
    }

    fun exportCardData() : ByteArray {
        return olaExportCardData()
    }

    fun exportHashedPAN() : ByteArray {
        return olaExportHashedPan()
    }

    fun exportKCV() : ByteArray {
        return olaExportKcv()
    }

    fun dev_destr() {
        olaDestroy()
    }

    /**
     * The first byte is the command ID, so an empty array throws. Only a SET_FIELD event whose
     * second byte is 0 has an effect here, powering off. A non-zero value is consumed and ignored.
     */
    fun handleDevEvent(data: ByteArray) {
        var cmdID = data[0]

        if (fullForward) {
            listener.handleDevEvent(data)
            return
        }

        if (cmdID == Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.getId().toByte()) {
            setField(data[1])

        } else {
            listener.handleDevEvent(data)
        }

        return
    }

    /**
     * The first byte selects the command. DETECT returns one byte from detectCard, using data[1]
     * as the timeout in seconds. REMOVE returns a single zero byte. XCHNG sends everything after
     * the ID as an APDU and returns the response, or null when no card is connected or the
     * exchange fails.
     */
    @Throws(IOException::class)
    fun handleDevRequest(data: ByteArray) : ByteArray? {
        var cmdID = data[0]

        if (fullForward) {
            return listener.handleDevRequest(data)
        }

        if (cmdID == Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.getId().toByte()) {
            return byteArrayOf(detectCard(data[1].toInt()).toByte())

        } else if (cmdID == Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.getId().toByte()) {
            removeCard()
            return ByteArray(1)

        } else if (cmdID == Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.getId().toByte()) {
            return sendApdu(data.copyOfRange(1, data.size))

        } else {
            return listener.handleDevRequest(data)
        }
    }

    /**
     * The adapter is cached once reader mode is enabled, so repeated detects do not register the
     * callback again.
     */
    private fun obtainNfcAdapter() : Boolean {

        if (adapter != null) {
            return true
        }

        if (this.activity == null) {
            return false
        }

        var pendingAdapter = NfcAdapter.getDefaultAdapter(this.activity!!.applicationContext)

        if (!checkNfcAdapter(pendingAdapter)) {
            return false
        }

        var options = Bundle()
        // Limits polling to NFC-A and NFC-B and skips the NDEF check, so the tag goes straight to
        // handleTag for ISO-DEP use.
        var nfcFlags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        if (noPlatformSounds) {
            nfcFlags = nfcFlags or NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
        }

        pendingAdapter.enableReaderMode(this.activity, { tag ->
            try {
                handleTag(tag)

            } catch (e: IOException) {
                // Invokes a no-argument method, whose name is stored encoded, on the exception
                try {
                    val length = 14 - TextUtils.indexOf("", '0', 0, 0)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val offset = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1
                    val mask = (AndroidCharacter.getMirror('0').code - 48).toChar()
                    IOException::class.java.getMethod(resolveName(length, offset, mask)).invoke(e)
                } catch (failure: Throwable) {
                    throw failure.cause ?: failure
                }
            }

        }, nfcFlags, options)

        this.adapter = pendingAdapter;
        return true;
    }

    private fun releaseNfcAdapter() {
        if (adapter != null)
        {
            if (releaseAdapter) {
                adapter!!.disableReaderMode(activity)
                adapter = null
            }
        }

        // Cleared even when the adapter is kept, so a later detectCard waits for a fresh tag
        // instead of returning 2 at once.
        connected.set(false)
    }

    @Throws(IOException::class)
    @Synchronized private fun handleTag(tag: Tag) {
        var nfcTech = IsoDep.get(tag)

        if (nfcTech != null) {
            nfcTech!!.connect()
            do {
                Thread.yield()
            } while(!nfcTech!!.isConnected)

            this.tag = tag
            this.isoDep = nfcTech

            // IsoDep.setTimeout is in milliseconds, so the default of 30000 allows 30 seconds per
            // transceive.
            this.isoDep!!.setTimeout(cardCommTimeout)
            listener.cardPresent()
            // Set only after cardPresent returns and before waiters are signaled, so a woken
            // detectCard sees connected true.
            connected.set(true)

            lock.withLock {
                condition.signalAll()
            }
        }
    }

    private fun forceDisconnect(timeout: Int) {
        if (((activity != null) && (tag != null))) {
            var adapter = NfcAdapter.getDefaultAdapter(activity!!.applicationContext)
            adapter.ignore(tag, timeout, tagListener, null)
        }
    }

    /**
     * Shared removal path for the detection thread, failed transceives and forceDisconnect. Close
     * errors are ignored because the card is already gone.
     */
    private val tagListener = object : NfcAdapter.OnTagRemovedListener {
        override fun onTagRemoved() {
            if (isoDep != null) {
                try {
                    isoDep!!.close()
                } catch (expected: Exception) {
                }
            }

            isoDep = null
            tag = null

            listener.cardRemoved()

            connected.set(false)

            lock.withLock {
                condition.signalAll()
            }
        }
    }

    /**
     * Returns 0 when no usable adapter is available or termination is requested, 2 once a card is
     * connected, and 1 on timeout. For example, timeoutSeconds 5 gives endTime = start + 5000 ms.
     * Each wake-up rechecks termination and connection, then waits only for the time left.
     */
    private fun detectCard(timeoutSeconds: Int) : Int {

        var startTime = System.currentTimeMillis()
        var endTime = startTime + (timeoutSeconds * 1000)
        var poll = startTime

        if (!obtainNfcAdapter()) {
            return 0;
        }

        // Start detection thread
        startDetectionThread()

        lock.withLock {
            while (true) {
                if (mTerminationRequested.get()) {
                    return 0
                }

                if (connected.get()) {
                    return 2
                }

                try {
                    condition.await(endTime - poll, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    // This thread is signaled when either:
                    // 1) A tag is detected
                    // 2) A tag is removed
                    // 3) Card communication is terminated
                }

                poll = System.currentTimeMillis()

                if (poll >= endTime) {
                    break
                }
            }
        }

        return 1
    }

    /**
     * Needs a prior successful detect. Once isoDep is cleared, this returns null before touching
     * it.
     */
    private fun sendApdu(command: ByteArray) : ByteArray? {

        if (!connected.get()) {
            return null
        }

        try
        {
            return isoDep!!.transceive(command)
        }
        catch (e: Exception) {
            // Any failure is handled as a removal, unless the detection thread already reported it.
            if (connected.compareAndSet(true, false)) {
                tagListener.onTagRemoved()
            }
        }

        return null
    }

    /**
     * Stops the detection thread before releasing, so no stale removal is reported while the
     * adapter is being released.
     */
    private fun powerOff() {
        stopDetectionThread()
        releaseNfcAdapter()
    }

    private fun setField(field: Byte) {
        if (field == 0.toByte()) {
            powerOff()
        }
    }

    private fun removeCard() {

        if (performRemoval) {
            lock.withLock {
                // Waits with no timeout until the flag is cleared or termination is requested.
                while (connected.get() && !mTerminationRequested.get()) {
                    try {
                        condition.await()
                    } catch (e: InterruptedException) {
                        // This thread is signaled when either:
                        // 1) A tag is detected
                        // 2) A tag is removed
                        // 3) Card communication is terminated
                    }
                }
            }
        }

        powerOff()
    }

    fun technoPolling(timeoutSeconds : Int) : Int {
        return olaTechnoPolling(timeoutSeconds)
    }

    override fun onGrant() {
        initialize_Complete()
    }

    override fun onDeny() {
        this.listener.initializeFailed("License verification failed")
    }

    companion object {
        init {
            System.loadLibrary("agnos")
        }

        private lateinit var keyChars: CharArray

        private var key: Long = 0L

        private fun initTables() {
            keyChars = charArrayOf(
                            '\u4117', '\u87ca', '\uccb0', '\u1594',
                            '\u5a6f', '\ua36f', '\ue829', '\u311f',
                            '\u77fc', '\ubcdb', '\u8585', '\uca80',
                            '\u1372', '\u5857', '\ua130'
                        )

            key = -6971605686441572424L
        }

        // Decodes a name from keyChars through reflectively resolved helper methods
        private fun resolveName(length: Int, offset: Int, mask: Char ): String {
            try {
                val cursor = IndexCursor()
                val decoded = LongArray(length)

                cursor.index = 0
                while (cursor.index < length) {
                    val position = cursor.index
                    val encoded = keyChars[offset + position]

                    // Resolved methods are looked up in the cache by ID first, so resolve only
                    // runs when that ID has no entry yet.
                    var expand = MethodResolver.cached(1958654780)
                    if (expand == null) {
                        expand = MethodResolver.resolve(
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 26191).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 25,
                            TextUtils.getCapsMode("", 0, 0) + 71261, 1819915075, false, "c",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                    }
                    val value = (expand as Method).invoke(null, encoded.code) as Long

                    var mix = MethodResolver.cached(830632643)
                    if (mix == null) {
                        mix = MethodResolver.resolve(
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 51635).toChar(),
                            21 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 70651,
                            692417212, false, "e",
                            arrayOf<Class<*>>(Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!,
                                Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    decoded[position] = (mix as Method).invoke(null, value, position.toLong(), key, mask.code) as Long

                    var advance = MethodResolver.cached(-1557599598)
                    if (advance == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        advance = MethodResolver.resolve(
                            (38299 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                            41 - TextUtils.indexOf("", '0', 0),
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 25364,
                            -1141904659, false, "a", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                }

                var cname = CharArray(length)

                cursor.index = 0
                while (cursor.index < length) {
                    val position = cursor.index
                    cname[position] = decoded[position].toInt().toChar()

                    var advance = MethodResolver.cached(-1557599598)
                    if (advance == null) {
                        advance = MethodResolver.resolve(
                            (38299 - Color.argb(0, 0, 0, 0)).toChar(),
                            41 - TextUtils.lastIndexOf("", '0'),
                            (KeyEvent.getMaxKeyCode() shr 16) + 25365,
                            -1141904659, false, "a", arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                }

                return String(cname)
            } catch (failure: Throwable) {
                throw failure.cause ?: failure
            }
        }

        /**
         * Must stay below the declaration of key, because companion initializers run in textual
         * order and key's initializer would otherwise overwrite the value set here.
         */
        init {
            initTables()
        }
    }

    init {
        this.listener = listener
        // These overwrite the false and 0 initializers declared above, so toasts are on by default
        // and the transceive timeout is 30 seconds.
        this.displayToast = true
        this.cardCommTimeout = 30000
    }
 }
