/*
 * Declares the contract that every fiscal signature provider implements, with no behaviour of its
 * own except one default. A provider covers a device lifecycle (open, ping, close), signing a
 * receipt in two steps through startTransaction and finishTransaction, readiness and country
 * checks, data export, upload info and firmware updates. Both signing steps return
 * TransactionResult, whose QR code and text may be null.
 */
package eu.dalmedex.pretixpos.fiscal

import com.fasterxml.jackson.core.JsonProcessingException

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

import java.io.IOException
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.ParseException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import org.json.JSONException
import org.json.JSONObject

abstract class AbstractSignatureProvider {
    /**
     * What a provider hands back for the receipt: the fiscalisation data to store, and the QR
     * code and text to print, which exist only once the transaction is finished.
     */
    class TransactionResult(val data: String, val qr: String?, val text: String?)

    abstract fun open()
    abstract fun ping()
    abstract fun close()
    /**
     * The result is nullable here, while finishTransaction must always return a TransactionResult,
     * so callers must handle a start that yields nothing.
     */
    @Throws(SignatureProviderException::class, ParseException::class, JSONException::class)
    abstract fun startTransaction(receipt: Receipt): TransactionResult?
    @Throws(
        SignatureProviderException::class,
        KnownStringReceiptException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        ParseException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * prevReceipt is nullable, so implementations must also handle the case where no previous
     * receipt is supplied.
     */
    abstract fun finishTransaction(receipt: Receipt, lines: List<ReceiptLine>, prevReceipt: Receipt?): TransactionResult
    /**
     * Subclasses that do not override this return false.
     */
    open fun callIfPaused(): Boolean {
        return false
    }

    abstract fun pausedText(): String

    /**
     * Callers must handle JSONException even for this yes/no check on the receipt.
     */
    @Throws(JSONException::class)
    abstract fun isStarted(receipt: Receipt): Boolean
    abstract fun isReady(): Boolean
    abstract fun isCountrySupported(countryCode: String): Boolean
    abstract val identifier: String
    abstract val description: String
    abstract val manufacturer: String
    /**
     * Callers must handle a null result when a provider has nothing to upload.
     */
    @Throws(JsonProcessingException::class, SignatureProviderException::class, JSONException::class)
    abstract fun infoForUpload(): JSONObject?
    @Throws(SignatureProviderException::class)
    abstract fun export(os: OutputStream, pin: String, delete: Boolean, progressCallback: (Int) -> Unit, callbackBeforeFinalization: () -> Unit)
    abstract fun exportRequiredBeforeDeprovisioning(): Boolean
    abstract val connectionType: ConnectionType // does it talk to the outside world, or only locally?
    abstract fun lastError(): String?
    abstract fun isFirmwareUpdateRecommended(): Boolean
    @Throws(SignatureProviderException::class)
    abstract fun applyFirmwareUpdate()
}
