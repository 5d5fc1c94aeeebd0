/*
 * Drives a local secure element as a signature provider for receipts, reached through a TSE-IO.bin
 * file on a removable volume. Every device call goes through withTSE, which holds a lock, opens
 * the handle through initTSE on first use and, with the standby workaround enabled, closes it
 * again after each call. open() or openRescue() must run before transactions or info, because they
 * load the public key and certificate into fields that later calls copy into the fiscalisation
 * JSON. A receipt's transaction is started with startTransaction and finished with
 * finishTransaction, and both first check the life cycle state and refresh the device time. Setup,
 * export, deregistration and deprovisioning authenticate as Admin, and these and unblockPin turn
 * library failures into SignatureProviderException with a localized message.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.util.Log

import androidx.core.content.ContextCompat

import com.pelmera.SEAPI.TSE
import com.pelmera.SEAPI.exceptions.ErrorNoTransaction
import com.pelmera.SEAPI.exceptions.ErrorTSECommandDataInvalid
import com.pelmera.SEAPI.exceptions.ErrorTSECommunicationError
import com.pelmera.SEAPI.exceptions.SEException

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.ConnectionType
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.net.ActionLogger

import io.sentry.Sentry

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import org.json.JSONObject
import org.spongycastle.asn1.ASN1InputStream
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.ASN1Sequence

/**
 * An instance owns at most one TSE handle at a time, in tseHolder. open() does not throw: its
 * outcome is reported through isReady() and lastError().
 */
class PelmeraLocalTSE(val context: Context) : AbstractSignatureProvider() {
    /**
     * Guards tseHolder inside withTSE and close(), so only one device call runs at a time on an
     * instance.
     */
    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Set true only after a successful open() or openRescue(). Failures in those methods or in
     * updateTime reset it to false, and so does close().
     */
    private var ready: Boolean = false
    /**
     * Human-readable text of the last failure in open, openRescue or updateTime. It is cleared at
     * the start of open() and openRescue().
     */
    private var lastError: String? = null
    /**
     * Null until the first withTSE call, and again after close(), setup() or any call made with
     * the standby workaround; withTSE reopens it on demand.
     */
    private var tseHolder: TSE? = null
    /**
     * Base64 text (no line wraps) of the device public key, set by open() or openRescue(). Reading
     * it earlier throws because it is lateinit. finishTransaction compares it with the key stored
     * on the receipt.
     */
    internal lateinit var tse_publickey: String
    /**
     * Base64 text of the certificate whose tar entry name starts with the device serial; it is set
     * together with tse_publickey.
     */
    private lateinit var tse_certificate: String
    /**
     * Epoch seconds of the last successful time update. The value 0 means none yet, so the first
     * unforced updateTime always runs.
     */
    private var timeUpdated: Long = 0L
    /**
     * Set by initTSE from config. When set, export failures report a dedicated message.
     */
    private var android11_workaround: Boolean = false
    /**
     * Set by initTSE from config. When set, withTSE closes and drops the handle after every call.
     */
    private var quickstandby_workaround: Boolean = false

    override fun pausedText() = context.getString(R.string.fiscal_paused)

    override val identifier = "PelmeraLocalTSE"
    override val description = DESCRIPTION
    override val manufacturer = "D-Trust"
    override val connectionType = ConnectionType.Local
    /**
     * Only the country code DE is accepted.
     */
    override fun isCountrySupported(countryCode: String) = countryCode == "DE"

    internal val config: AppConfig = getPosDeps().appConfig
    internal val actionLogger: ActionLogger = getPosDeps().actionLogger
    /**
     * Read once, on first use, and throws if the config has no unique serial. The same value is
     * used for client registration and for every transaction call.
     */
    internal val clientID : String by lazy {
        config.uniqueSerial!!
    }

    /**
     * Drops every non-hex character, left-pads an odd-length rest with 0 and packs each pair into
     * one byte. For example "a:bc" becomes "abc", then "0abc", giving 0x0a and 0xbc. Empty input
     * gives an empty array.
     */
    private fun hexToBytes(s: String): ByteArray {
        var hex = s.replace("[^A-Fa-f0-9]".toRegex(), "")
        if (hex.length % 2 == 1) {
            hex = "0$hex"
        }
        val len = hex.length / 2
        val result = ByteArray(len)
        for (i in 0 until len) {
            result[i] = ((Character.digit(hex[2 * i], 16) shl 4) + Character.digit(hex[2 * i + 1], 16)).toByte()
        }
        return result
    }

    /**
     * Each byte takes three slots: two hex digits and a separator slot left as a NUL character,
     * with the last separator slot dropped. The NULs are then replaced with sep. For 0x0a, 0xff
     * with sep ":" the result is "0a:ff"; with the default empty sep it is "0aff".
     */
    private fun bytesToHex(bytes: ByteArray, upperCase: Boolean = false, sep: String = ""): String {
        val hexArray = if (upperCase) {
            "0123456789ABCDEF".toCharArray()
        } else {
            "0123456789abcdef".toCharArray()
        }
        val hexChars = CharArray(if (bytes.isEmpty()) 0 else bytes.size * 3 - 1)
        for (j in bytes.indices) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 3] = hexArray[v.ushr(4)]
            hexChars[j * 3 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars).replace("\u0000", sep)
    }

    /**
     * One entry read from a tar archive: its name, the time parsed from its header, and its
     * content.
     */
    data class TarFile(val name: String, val time: Long, val value: ByteArray)

    /**
     * Reads 512-byte tar headers: the name from bytes 0 to 99, the size from the octal field at
     * 124 and the time from the octal field at 136, with NUL padding stripped. The content starts
     * right after its header.
     */
    private fun untar(tarArchive: ByteArray): List<TarFile> {
        val result = mutableListOf<TarFile>()
        var offset: Int = 0
        /**
         * Stops when 1024 bytes or fewer remain from offset, which is the room taken by the two
         * zero blocks that end a tar archive. It also stops before an entry whose content would
         * run past the array.
         */
        while (offset + 1024 < tarArchive.size) {
            // The header fields are octal text. A field that is empty after stripping NULs makes
            // the parse throw NumberFormatException.
            val fileSize = Integer.parseUnsignedInt(String(tarArchive, offset + 124, 12, Charsets.UTF_8).replace("\u0000", ""), 8)
            val start = offset + 512
            val end = start + fileSize
            if (end > tarArchive.size) {
                break
            }

            val filename = String(tarArchive, offset + 0, 100, Charsets.UTF_8).replace("\u0000", "")
            val filetime = String(tarArchive, offset + 136, 12, Charsets.UTF_8).replace("\u0000", "").toULong(8).toLong()
            val value = tarArchive.copyOfRange(start, end)
            // The offset then moves past the header and past the content rounded up to whole
            // 512-byte blocks. A 700-byte entry takes (700+511)/512 = 2 data blocks plus the
            // header, 1536 bytes in all; an empty entry takes only its header.
            result.add(TarFile(name=filename, time=filetime, value=value))
            // Skip the header block and the data blocks
            offset += 512 * (((fileSize + 512 - 1) / 512) + 1)
        }
        return result;
    }

    /**
     * Returns the content of the first tar entry whose name begins with serialNumber, so archive
     * order decides when several entries match. No match throws ErrorTSECommandDataInvalid.
     */
    fun exportCertificate(tse: TSE, serialNumber: String): ByteArray {
        val file = tse.exportCertificates()
        val certificates = untar(file)
        for (cert in certificates) {
            val filename = cert.name
            val value = cert.value
            if (filename.startsWith(serialNumber)) {
                return value
            }
        }
        throw ErrorTSECommandDataInvalid()
    }

    companion object {
        val DESCRIPTION = "D-Trust / Bundesdruckerei TSE für Deutschland"

        /**
         * Probes the device with a fresh instance up to three times, one second apart. Failures at
         * i = 0 and i = 1 are swallowed, and a failure at i = 2 is rethrown as
         * SignatureProviderException. Returning normally means initTSE succeeded. Every attempt
         * closes its instance in finally, on success too, which also stops the keep-alive service.
         */
        fun checkAvailable(context: Context) {
            var i = 0
            do {
                var tse: PelmeraLocalTSE? = null
                try {
                    tse = PelmeraLocalTSE(context)
                    tse!!.tseHolder = tse!!.initTSE()
                    return
                } catch (e: SEException) {
                    // For library errors the user text keeps both the message and toString. Other
                    // errors are also sent to Sentry.
                    if (i >= 2) {
                        e.printStackTrace()
                        throw SignatureProviderException(
                            context.getString(
                                R.string.fiscal_pelmera_err_generic_retry,
                                e.message + " (" + e.toString() + ")"
                            )
                        )
                    }
                } catch (e: Exception) {
                    if (i >= 2) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                        throw SignatureProviderException(
                            context.getString(
                                R.string.fiscal_pelmera_err_generic,
                                e.toString()
                            )
                        )
                    }
                } finally {
                    tse?.close()
                }
                // Reached only after a swallowed failure, because success returns and the last
                // failure throws.
                Thread.sleep(1000)
                i++
            } while (i <= 3)
        }
    }

    /**
     * Finds the folder holding TSE-IO.bin, then opens the library with the MscJni transport on
     * that path.
     */
    private fun initTSE() : TSE {
        var tsemount: File? = null
        // First pass: for each writable, removable, non-emulated external app folder, walks up
        // through the parent folders until a readable folder contains TSE-IO.bin.
        for (mount in ContextCompat.getExternalFilesDirs(context, null)) {
            if (!mount.canWrite()) {
                continue
            }
            // Emulated or built-in storage can only be told apart on API 21 and later. On older
            // versions every writable folder is searched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (Environment.isExternalStorageEmulated(mount) || !Environment.isExternalStorageRemovable(
                    mount
                ))) {
                continue
            }

            var m = mount
            while (m != null) {
                try {
                    val maybeTSE = File(m, "TSE-IO.bin")
                    if (m.canRead() && maybeTSE.exists()) {
                        Log.i("PelmeraLocalTSE", "Found TSE in ${m.absolutePath}")
                        // A file that exists but is not writable is overwritten at the same path
                        // with 8192 zero bytes and marked for deletion on VM exit. If that write
                        // fails, the IOException ends the walk for this volume.
                        if (!maybeTSE.canWrite()) {
                            val writeableMaybeTSE = File(m, "TSE-IO.bin")
                            Log.i("PelmeraLocalTSE", "using writable ${writeableMaybeTSE.absolutePath}")
                            val f = FileOutputStream(writeableMaybeTSE)
                            f.write(ByteArray(8192))
                            f.close()
                            writeableMaybeTSE.deleteOnExit()
                        }
                        tsemount = m
                        break
                    }
                    // Moving to the parent lets the search climb from the app's own folder toward
                    // the volume root; the walk ends at null.
                    m = m.parentFile
                } catch (e: IOException) {
                    e.printStackTrace()
                    break
                }
            }
            // The first volume with a match wins.
            if (tsemount != null) {
                break
            }
        }
        if (tsemount == null) {
            // No TSE-IO.bin found, create one on every writable removable volume
            for (mount in ContextCompat.getExternalFilesDirs(context, null)) {
                if (!mount.canWrite()) {
                    continue
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    (Environment.isExternalStorageEmulated(mount) || !Environment.isExternalStorageRemovable(mount))) {
                    continue
                }

                val maybeTSE = File(mount, "TSE-IO.bin")
                val f = FileOutputStream(maybeTSE)
                f.write(ByteArray(8192))
                f.close()
                maybeTSE.deleteOnExit()
                tsemount = mount
            }
        }
        // If no volume qualified at all, this gives the localized not-found error.
        if (tsemount == null) {
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_not_found))
        }
        val props = Properties()
        props.setProperty("transport", "MscJni")
        props.setProperty("path", tsemount.absolutePath)
        // With the Android 11 workaround the library gets an ioSize of 7680, and export failures
        // later report a dedicated message.
        if (config.fiscalPelmeraAndroid11Workaround) {
            props.setProperty("ioSize", "7680")
            android11_workaround = true
        }

        // Only records the flag; withTSE acts on it.
        if (config.fiscalPelmeraStandbyWorkaround) {
            quickstandby_workaround = true
        }

        Log.i("PelmeraLocalTSE", "TSE.getInstance()")
        return TSE.getInstance(props)
    }

    /**
     * Runs inner with the TSE as receiver while holding lock, opening the handle first if needed,
     * and returns its value or rethrows its exception. With the standby workaround, finally closes
     * and nulls the handle after every call, even a failed one, so the next call reopens the
     * device. A communication error during that close is only printed.
     */
    private fun <T> withTSE(inner: TSE.() -> T): T {
        try {
            lock.withLock {
                if (tseHolder == null) {
                    tseHolder = initTSE()
                }
                return tseHolder!!.inner()
            }
        } finally {
            if (quickstandby_workaround) {
                try {
                    Log.i("PelmeraLocalTSE", "close()")
                    tseHolder?.close()
                } catch (e: ErrorTSECommunicationError) {
                    e.printStackTrace()
                }
                tseHolder = null
            }
        }
    }

    /**
     * Loads the key and certificate like open() but skips the time update, the keep-alive service
     * and the start log. Failures raised inside the block go into lastError and ready instead of
     * being thrown.
     */
    fun openRescue() {
        withTSE {
            try {
                lastError = null
                tse_publickey = Base64.encodeToString(this.exportPublicKey(), Base64.NO_WRAP)
                tse_certificate = Base64.encodeToString(getCertificate(this), Base64.NO_WRAP)
                ready = true
            } catch (e: SEException) {
                e.printStackTrace()
                lastError = e.toString()
                ready = false
            } catch (e: SignatureProviderException) {
                e.printStackTrace()
                lastError = e.message?.toString()
                ready = false
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_pelmera_err_generic, e.toString())
                ready = false
            }
        }
    }

    /**
     * Refreshes the time, loads the public key and certificate, marks the provider ready, then
     * starts the keep-alive service and logs the start. Any failure is stored in lastError and
     * clears ready instead of propagating.
     */
    override fun open() {
        try {
            withTSE {
                lastError = null
                // updateTime reports its own failures through lastError and ready instead of
                // throwing, so loading goes on after it.
                updateTime(this)

                tse_publickey = Base64.encodeToString(this.exportPublicKey(), Base64.NO_WRAP)
                tse_certificate = Base64.encodeToString(getCertificate(this), Base64.NO_WRAP)
                ready = true

                // Started only once the device has answered; close() stops it.
                val serviceIntent = Intent(context, PelmeraKeepAliveService::class.java)
                context.startService(serviceIntent)
                actionLogger.log("TSE_STARTED", mapOf("type" to identifier))
            }
        } catch (e: SignatureProviderException) {
            // A SignatureProviderException, such as the not-found error from initTSE, keeps its
            // message text.
            e.printStackTrace()
            lastError = e.message?.toString()
            ready = false
        } catch (e: SEException) {
            e.printStackTrace()
            lastError = e.toString()
            ready = false
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            lastError = context.getString(R.string.fiscal_pelmera_err_generic, e.toString())
            ready = false
        }
    }

    override fun isReady() = ready
    override fun lastError() = lastError

    /**
     * Stops the keep-alive service, then under the lock logs, closes and drops the handle and
     * clears ready. A later withTSE call reopens the device.
     */
    override fun close() {
        context.stopService(Intent(context, PelmeraKeepAliveService::class.java))

        lock.withLock {
            actionLogger.log("TSE_STOP", mapOf("type" to identifier))
            tseHolder?.close()
            tseHolder = null
            ready = false
        }
    }

    /**
     * Both extend SEException, so the SEException catches below format them with message and
     * toString.
     */
    class AuthException(message: String) : SEException(message)
    class LCSException(message: String) : SEException(message)

    override fun isFirmwareUpdateRecommended(): Boolean = false
    override fun applyFirmwareUpdate() = Unit
    override fun exportRequiredBeforeDeprovisioning() = true

    /**
     * Unblocks user with the PUK and sets the new PIN, both sent as UTF-8 bytes. The result is
     * checked after withTSE returns: anything other than ok throws AuthException, which reaches
     * the caller as SignatureProviderException. The done entry is logged only on success.
     */
    fun unblockPin(user: String, puk: String, new: String) {
        actionLogger.log("TSE_UNBLOCK_PIN", mapOf("type" to identifier))
        try {
            withTSE {
                this.unblockUser(user, puk.toByteArray(Charsets.UTF_8), new.toByteArray(Charsets.UTF_8))
            }.also {
                if (it.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Unblocking failed: ${it.authenticationResult.name}")
                }
                actionLogger.log("TSE_UNBLOCK_PIN_DONE", mapOf("type" to identifier))
            }
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        }
    }

    /**
     * Runs the life cycle check, which may reopen the device, then Admin login. Every transaction
     * the device reports open is finished before the client is unregistered. The config is cleared
     * before logOut, so a failing logOut still leaves it cleared.
     */
    fun deregister(pin: String) {
        actionLogger.log("TSE_DEREGISTER", mapOf("type" to identifier))
        try {
            withTSE {
                ensureCorrectLCS(this)
                val authResult = this.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
                if (authResult.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Authentication failed: ${authResult.authenticationResult.name}")
                }
                closeAllTransactions(this)
                this.unregisterClient(clientID)
                // the provider config is cleared once the client is deregistered, as PelmeraLocalTSEDeregister does
                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()
                this.logOut("Admin")
            }
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        } finally {
            // close() also stops the keep-alive service and clears ready on success or failure, so
            // the provider reports not ready until it is opened again.
            close()
        }
    }

    /**
     * Disables the secure element after the life cycle check and Admin login, then clears the
     * provider config; finally calls close() in every case.
     */
    fun deprovision(pin: String) {
        actionLogger.log("TSE_DEPROVISION", mapOf("type" to identifier))
        try {
            withTSE {
                ensureCorrectLCS(this)
                val authResult = this.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
                if (authResult.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Authentication failed: ${authResult.authenticationResult.name}")
                }
                this.disableSecureElement()
                // the provider config is cleared once the TSE is disabled, as PelmeraLocalTSEDeprovision does
                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()
            }
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Sets the PIN values first, passing puk in both the second and fourth positions. The provider
     * id and config (time admin PIN and client ID) are saved only after every device step has
     * succeeded, so a failed setup leaves the stored config unchanged.
     */
    fun setup(pin: String, puk: String, timeAdminPin: String) {
        actionLogger.log("TSE_SETUP", mapOf("type" to identifier))
        try {
            withTSE {
                this.initializePinValues(
                    pin.toByteArray(Charsets.UTF_8),
                    puk.toByteArray(Charsets.UTF_8),
                    timeAdminPin.toByteArray(Charsets.UTF_8),
                    puk.toByteArray(Charsets.UTF_8)
                )
                // then, as the setup step PelmeraLocalTSESetup does: Admin initializes the TSE, the time is set, this
                // client is registered, and the provider config is written
                val result = this.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
                if (result.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Authentication failed: " + result.authenticationResult.name)
                }
                this.initialize()
                // Forced, and given the new time admin PIN directly because the config is written
                // only afterwards. updateTime does not throw, so a failed time update does not
                // stop setup.
                updateTime(this, true, timeAdminPin)
                this.registerClient(clientID)
                this.logOut("Admin")
            }
            config.fiscalSignatureProvider = identifier
            config.fiscalSignatureProviderConfig = JSONObject().put("timeAdminPin", timeAdminPin).put("clientID", clientID)
        } catch (e: SEException) {
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        } finally {
            // Releases the handle here without stopping the keep-alive service or touching ready,
            // unlike close().
            this.tseHolder?.close()
            this.tseHolder = null
        }
    }

    /**
     * Finishes every transaction the device reports open, under this client ID, with a fixed abort
     * text and the SonstigerVorgang process type. It then asks again and returns only when the
     * list comes back empty, which also covers transactions that appear during a pass.
     */
    internal fun closeAllTransactions(tse: TSE) {
        while (true) {
            val transactions = tse.openTransactions
            if (transactions.isEmpty()) {
                return
            }
            for (tx in transactions) {
                Log.i("PelmeraLocalTSE", "finishTransaction(\"$clientID\", $tx, \"Abbruch;Fehlerhaft gestartete Transaktion\".toByteArray(Charsets.UTF_8), \"SonstigerVorgang\", null)")
                tse.finishTransaction(
                    clientID,
                    tx,
                    "Abbruch;Fehlerhaft gestartete Transaktion".toByteArray(Charsets.UTF_8),
                    DSFinVK.processType.SonstigerVorgang.processType,
                    null
                )
            }
        }
    }

    /**
     * A receipt counts as started once its fiscalisation JSON has a transaction_number. Null or
     * empty data counts as not started.
     */
    override fun isStarted(receipt: Receipt): Boolean {
        val fiscalisation = if (receipt.fiscalisationData.isNullOrEmpty()) {
            JSONObject()
        } else {
            JSONObject(receipt.fiscalisationData)
        }
        return fiscalisation.has("transaction_number")
    }

    /**
     * Parses the DER-encoded algorithm identifier from the device and reads the OID at position 0
     * of the sequence. Only one OID is mapped; any other throws SignatureProviderException, which
     * aborts a transaction start.
     */
    private fun getAlgorithm(tse: TSE): String {
        val derInputStream = ASN1InputStream(ByteArrayInputStream(tse.signatureAlgorithm))
        val seq = derInputStream.readObject() as ASN1Sequence
        val oid = (seq.getObjectAt(0) as ASN1ObjectIdentifier).id
        if (oid == "0.4.0.127.0.7.1.1.4.1.3") {  // ecdsa-plain-SHA256
            return "ecdsa-plain-SHA256"
        }
        throw SignatureProviderException("Unknown algorithm ID " + oid)
    }
    
    /**
     * Takes the 32 bytes starting at offset 6 of the exported serial number data and renders them
     * as 64 lowercase hex digits. The same string selects the certificate in exportCertificate and
     * is stored with each transaction.
     */
    private fun getSerialNumber(tse: TSE): String {
        val bytes = tse.exportSerialNumbers().copyOfRange(6, 6 + 32)
        return bytes.toHexString()
    }

    private fun getCertificate(tse: TSE) : ByteArray {
        return exportCertificate(tse, getSerialNumber(tse))
    }

    /**
     * The caller must hold the device through withTSE and must have run open() or openRescue(),
     * because the stored key and certificate are read at the end. With ignoreStarted false, a
     * receipt that already has a transaction_number is refused; finishTransaction passes true to
     * restart one. The transaction starts with empty process data and type. The returned JSON
     * keeps the existing fields and adds the number, start time, serial, algorithm, client and
     * standard, with no fiscal string or text.
     */
    private fun _startTransaction(tse: TSE, receipt: Receipt, ignoreStarted: Boolean = false): TransactionResult {
        ensureCorrectLCS(tse)
        updateTime(tse)
        val fiscalisation = if (receipt.fiscalisationData.isNullOrEmpty()) {
            JSONObject()
        } else {
            JSONObject(receipt.fiscalisationData)
        }
        if (!ignoreStarted && fiscalisation.has("transaction_number")) {
            throw Exception("Cannot start transaction, receipt already has a transaction_number")
        }

        // Close any transactions that are still open
        closeAllTransactions(tse)

        Log.i("PelmeraLocalTSE", "startTransaction(\"$clientID\", \"\".toByteArray(Charsets.UTF_8), \"\", null)")
        val result = tse.startTransaction(
            clientID,
            "".toByteArray(Charsets.UTF_8), "", null)
        fiscalisation.put("provider", identifier)
        fiscalisation.put("transaction_number", result.transactionNumber)
        fiscalisation.put("transaction_start", result.logTime)
        fiscalisation.put("tse_serialnumber", getSerialNumber(tse))
        fiscalisation.put("timeformat", tse.timeSyncVariant.name)
        fiscalisation.put("pd_encoding", "UTF-8")
        fiscalisation.put("signing_algorithm", getAlgorithm(tse))
        fiscalisation.put("client_id", clientID)
        fiscalisation.put("publickey", tse_publickey)
        fiscalisation.put("certificate", tse_certificate)
        fiscalisation.put("standard", DSFinVK().standard)
        return TransactionResult(fiscalisation.toString(), null, null)
    }

    /**
     * Wraps _startTransaction in withTSE so the device is opened and locked.
     */
    private fun startTransaction(receipt: Receipt, ignoreStarted: Boolean = false) : TransactionResult {
        return withTSE {
            _startTransaction(this, receipt, ignoreStarted)
        }
    }

    /**
     * Library errors and every other failure, including the already-started refusal, leave as
     * SignatureProviderException with a localized message; non-library failures also go to Sentry.
     */
    override fun startTransaction(receipt: Receipt): TransactionResult {
        try {
            return startTransaction(receipt, false)
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        }
    }

    /**
     * A receipt without fiscalisation data, or whose transaction the TSE does not know, gets a new
     * transaction. Its result goes back inside TransactionNotStartedException, so the caller stores
     * it and finishes again.
     */
    override fun finishTransaction(receipt: Receipt, lines: List<ReceiptLine>, prevReceipt: Receipt?): TransactionResult {
        // Runs the life cycle check and the time refresh, then finishes the stored transaction
        // number with the receipt's process data. Every outcome other than
        // TransactionNotStartedException leaves as SignatureProviderException.
        try {
            return withTSE {
                ensureCorrectLCS(this)
                updateTime(this)
                if (receipt.fiscalisationData.isNullOrEmpty()) {
                    throw TransactionNotStartedException(_startTransaction(this, receipt, ignoreStarted = true))
                }
                val processType = DSFinVK.processType.KassenbelegV1.processType
                // Process data is built from the receipt and its lines before the checks, and it
                // is also stored in the result.
                val processData = DSFinVK().KassenbelegV1(receipt, lines)
                val fiscalisation = JSONObject(receipt.fiscalisationData)
                if (!fiscalisation.has("transaction_number")) {
                    throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
                }
                // A receipt started on another device carries a different public key, and it is
                // refused rather than restarted.
                if (fiscalisation.get("publickey") != tse_publickey) {
                    throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
                }
                Log.i("PelmeraLocalTSE", "finishTransaction(\"$clientID\", ${fiscalisation.getString("transaction_number")}, \"$processData\".toByteArray(Charsets.UTF_8), \"$processType\", null)")
                // ErrorNoTransaction is the unknown-transaction case. ignoreStarted lets the stale
                // transaction_number be replaced by the new one.
                val result = try {
                    this.finishTransaction(
                        clientID,
                        fiscalisation.getString("transaction_number").toLong(),
                        processData.toByteArray(Charsets.UTF_8),
                        processType,
                        null
                    )
                } catch (e: ErrorNoTransaction) {
                    throw TransactionNotStartedException(_startTransaction(this, receipt, ignoreStarted = true))
                }
                // Adds the finish log time, the signature counter, the process type and data and
                // the Base64 signature to the started JSON. DSFinVK derives the fiscal string and
                // text from that full JSON.
                fiscalisation.put("transaction_finish", result.logTime)
                fiscalisation.put("signature_counter", result.signatureCounter)
                fiscalisation.put("process_type", processType)
                fiscalisation.put("process_data", processData)
                fiscalisation.put("signature", Base64.encodeToString(result.signatureValue, Base64.NO_WRAP))
                TransactionResult(fiscalisation.toString(), DSFinVK().getFiscalString(fiscalisation), DSFinVK().getFiscalText(fiscalisation))
            }
        } catch (e: TransactionNotStartedException) {
            // Rethrown unchanged so the catch-all below does not turn it into a
            // SignatureProviderException and hide the restarted transaction.
            throw e
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        }
    }

    override fun ping() {
    }

    /**
     * Each byte becomes two lowercase hex digits. %02x treats negative bytes as unsigned, so 0xAB
     * prints as ab.
     */
    private fun ByteArray.toHexString() : String = joinToString("") { b -> "%02x".format(b) }

    /**
     * Reads the device properties after the life cycle check. The expiration date arrives in
     * seconds and is multiplied by 1000 for SimpleDateFormat, which uses the default locale and
     * time zone. publicKey comes from the stored field, so open() must have run first.
     */
    fun info(): PelmeraInfo {
        return try {
            withTSE {
                ensureCorrectLCS(this)
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                PelmeraInfo(
                    apiVersion = TSE.getApiVersionString(),
                    implementationVersion = this.implementationVersionString,
                    uniqueId = this.uniqueId.toString(),
                    certificationId = this.certificationId,
                    firmwareId = this.firmwareId,
                    lifecycleState = this.lifeCycleState,
                    expirationDate = simpleDateFormat.format(this.certificateExpirationDate * 1000),
                    signatureCounter = this.signatureCounter,
                    wearIndicator = this.wearIndicator,
                    totalLogMemory = this.totalLogMemory,
                    availableLogMemory = this.availableLogMemory,
                    publicKey = tse_publickey,
                    serialNumber = getSerialNumber(this)
                )
            }
        } catch (e: SEException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        }
    }

    /**
     * Copies the info() fields into JSON for upload, leaving out the life cycle state. Device
     * errors propagate as SignatureProviderException.
     */
    override fun infoForUpload(): JSONObject {
        val info = info()
        val res = JSONObject()
        res.put("publicKey", info.publicKey)
        res.put("expirationDate", info.expirationDate)
        res.put("serialNumber", info.serialNumber)
        res.put("apiVersion", info.apiVersion)
        res.put("implementationVersion", info.implementationVersion)
        res.put("uniqueId", info.uniqueId)
        res.put("certificationId", info.certificationId)
        res.put("firmwareId", info.firmwareId)
        res.put("signatureCounter", info.signatureCounter)
        res.put("wearIndicator", info.wearIndicator)
        res.put("totalLogMemory", info.totalLogMemory)
        res.put("availableLogMemory", info.availableLogMemory)
        return res
    }

    /**
     * Runs before most device operations. Unusable states throw LCSException, which callers handle
     * like any SEException. sleep and closed are reopened and get a forced time update if the
     * device then reports noTime; noTime alone gets a forced update; every other state passes. For
     * example, a device in sleep that wakes in noTime is reopened and then given the time with the
     * stored time admin PIN.
     */
    internal fun ensureCorrectLCS(tse: TSE) {
        val lcs = tse.lifeCycleState
        Log.i("PelmeraLocalTSE", "getLifeCycleState = ${lcs.name}")
        when (lcs) {
            TSE.LCS.unknown -> { throw LCSException("LifeCycleState is unknown") }
            TSE.LCS.notInitialized -> { throw LCSException("LifeCycleState is notInitialized") }
            TSE.LCS.deactivated -> { throw LCSException("LifeCycleState is deactivated") }
            TSE.LCS.disabled -> { throw LCSException("LifeCycleState is disabled") }
            TSE.LCS.seError -> { throw LCSException("LifeCycleState is seError") }
            TSE.LCS.sleep -> {
                tse.reopen()
                if (tse.lifeCycleState == TSE.LCS.noTime) {
                    updateTime(tse, true)
                }
            }
            TSE.LCS.closed -> {
                tse.reopen()
                if (tse.lifeCycleState == TSE.LCS.noTime) {
                    updateTime(tse, true)
                }
            }
            TSE.LCS.noTime -> { updateTime(tse, true) }
            else -> { /* OK */ }
        }
    }

    /**
     * Unless forced, skips when less than 80% of the device's time sync interval has passed since
     * the last update. With an interval of 3600 s the limit is 2880 s, so an update 1000 s ago is
     * skipped and one 3000 s ago is repeated. Failures never propagate; they set lastError and
     * clear ready.
     */
    fun updateTime(tse: TSE, force: Boolean = false, timeAdminPin: String? = null) {
        try {
            val newTime = Date().time / 1000
            if (!force && (newTime - timeUpdated) < (tse.timeSyncInterval * 0.8)) {
                // Still known to be in sync, no need to be updated
                return
            }

            // The PIN comes from the argument or else from the stored provider config. If neither
            // exists, the AuthException is caught below like any other failure.
            if (timeAdminPin == null && !config.fiscalSignatureProviderConfig.has("timeAdminPin")) {
                throw AuthException("Cannot update time since time admin PIN is unknown")
            }
            Log.i("PelmeraLocalTSE", "authenticateUser(\"TimeAdmin\")")
            val pin = timeAdminPin ?: config.fiscalSignatureProviderConfig.getString("timeAdminPin")
            tse.authenticateUser("TimeAdmin", pin.toByteArray(Charsets.UTF_8)).let {
                // A null result is accepted; only a non-ok result fails.
                if (it != null && it.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("TimeAdmin Authentication failed: ${it.authenticationResult.name}")
                }
            }
            Log.i("PelmeraLocalTSE", "updateTime()")
            tse.updateTime(newTime)
            // Recorded only after the device has accepted the time, so a failed update is tried
            // again on the next call.
            timeUpdated = newTime
        } catch (e: SEException) {
            e.printStackTrace()
            lastError = context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")")
            ready = false
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            lastError = context.getString(R.string.fiscal_pelmera_err_generic, e.toString())
            ready = false
        }
    }

    /**
     * Authenticates as Admin and streams the full export into os, then calls
     * callbackBeforeFinalization. Stored data is deleted only when delete is set and the callback
     * returned normally. If the callback throws, Admin is logged out and nothing is deleted.
     */
    override fun export(
        os: OutputStream,
        pin: String,
        delete: Boolean,
        progressCallback: (Int) -> Unit,
        callbackBeforeFinalization: () -> Unit
    ) {
        actionLogger.log("TSE_EXPORT", mapOf("delete" to delete, "type" to identifier))
        // Running byte count, shared with the wrapping stream below.
        var index = 0
        try {
            withTSE {
                ensureCorrectLCS(this)
                val authResult = this.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
                if (authResult.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Authentication failed: ${authResult.authenticationResult.name}")
                }

                val fos = os
                // Passes null for every argument except the output stream.
                this.exportData(null, null,null, null, null, null, null,
                        // Writes the export to the file and reports the number of bytes written so far
                        object : OutputStream() {
                            override fun write(b: Int) {
                                fos.write(b)
                                index += 1
                                progressCallback(index)
                            }

                            override fun write(b: ByteArray, off: Int, len: Int) {
                                fos.write(b, off, len)
                                // Adds len rather than the array size, so progress is cumulative:
                                // a 512-byte write followed by a 1-byte write reports 512, then
                                // 513.
                                index += len
                                progressCallback(index)
                            }
                        }
                )

                try {
                    callbackBeforeFinalization()
                } catch (e: Exception) {
                    this.logOut("Admin")
                    actionLogger.log("TSE_EXPORT_ABORTED", mapOf("type" to identifier, "error" to e.toString()))
                    throw SignatureProviderException(context.getString(R.string.fiscal_error_callback, e.toString()))
                }

                // Deletion happens only after the callback has returned and before the final
                // logOut.
                if (delete) {
                    this.deleteStoredData()
                }

                this.logOut("Admin")
                actionLogger.log("TSE_EXPORT_DONE", mapOf("delete" to delete, "type" to identifier))
            }
        } catch (e: SEException) {
            // With the Android 11 workaround active, any library error becomes the dedicated
            // message and the original error is not printed.
            if (android11_workaround) {
                throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_samsung_export))
            }
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        }
    }

    /**
     * Runs Admin login, device initialize and logout without the life cycle check that most other
     * operations make. finally calls close(), so the provider reports not ready afterwards.
     */
    fun initialize(pin: String) {
        actionLogger.log("TSE_INITIALIZE", mapOf("type" to identifier))
        try {
            withTSE {
                val authResult = this.authenticateUser("Admin", pin.toByteArray(Charsets.UTF_8))
                if (authResult.authenticationResult != TSE.AuthenticationResult.ok) {
                    throw AuthException("Authentication failed: ${authResult.authenticationResult.name}")
                }
                this.initialize()
                this.logOut("Admin")
            }
        } catch (e: SEException) {
            actionLogger.log("TSE_INITIALIZE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.message + " (" + e.toString() + ")"))
        } catch (e: Exception) {
            actionLogger.log("TSE_INITIALIZE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_pelmera_err_generic, e.toString()))
        } finally {
            close()
        }
    }
}
