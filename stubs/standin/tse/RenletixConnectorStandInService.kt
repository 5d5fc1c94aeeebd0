// Stands in for the cloud connector app whose service the connector client binds: its JSON binder API (init, session, transactions, TSS details) over a cloud TSS kept in memory.
package standin.tse

import android.app.Service
import android.content.Intent
import android.os.IBinder
import de.renletix.connector.android.api.exception.SessionNotStartedException
import de.renletix.connector.android.api.exception.TssErrorType
import de.renletix.connector.android.api.exception.TssErrorTypeException
import de.renletix.connector.android.api.model.FinishTransactionRequest
import de.renletix.connector.android.api.model.FinishTransactionResponse
import de.renletix.connector.android.api.model.InitData
import de.renletix.connector.android.api.model.LoginContext
import de.renletix.connector.android.api.model.LookupTransactionsList
import de.renletix.connector.android.api.model.SelfCheckResponse
import de.renletix.connector.android.api.model.StartTransactionRequest
import de.renletix.connector.android.api.model.StartTransactionResponse
import de.renletix.connector.android.api.model.TransactionResult
import de.renletix.connector.android.api.model.TssDetails
import de.renletix.connector.android.api.model.UploadDataResponse
import de.renletix.connector.android.client.library.aidl.IJsonErsApi
import de.renletix.connector.android.client.library.aidl.IJsonFccAndroid
import de.renletix.connector.android.client.library.aidl.IJsonFinishTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback
import de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi
import de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback
import de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback
import de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback
import de.renletix.connector.android.client.library.aidl.IJsonSelfCheckCallback
import de.renletix.connector.android.client.library.aidl.IJsonStartTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonTssDetailsCallback
import de.renletix.connector.android.client.library.aidl.IJsonUpdateTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonUploadDataCallback
import de.renletix.connector.android.client.library.aidl.IVoidCallback
import de.renletix.connector.android.client.library.aidl.ParceledApiException
import de.renletix.connector.android.client.library.api.impl.serialization.ObjectMapperProvider
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * The connector app's service. The first initFcc with an id and secret sets the credentials that
 * later inits must repeat; sessions last one hour; transactions are numbered, signed with an EC key
 * and counted. State is shared by all bindings in this process.
 */
class RenletixConnectorStandInService : Service() {
    override fun onBind(intent: Intent): IBinder = Tss.binder

    object Tss {
        private val mapper = ObjectMapperProvider.objectMapper
        private val keyPair: KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        private val serial = MessageDigest.getInstance("SHA-256").digest(keyPair.public.encoded)
        private var fccId: String? = null
        private var fccSecret: String? = null
        private var sessionUntil = 0L
        private var transactionCounter = 0L
        private val open = linkedMapOf<Long, TransactionResult>()

        @get:Synchronized var signatureCounter = 0L
            private set

        private fun error(type: TssErrorType, message: String) =
            ParceledApiException(TssErrorTypeException(type, message, null))

        private fun sessionError(): ParceledApiException? =
            if (System.currentTimeMillis() > sessionUntil) ParceledApiException(SessionNotStartedException("no session")) else null

        private fun sign(data: ByteArray): ByteArray {
            signatureCounter++
            val s = Signature.getInstance("SHA256withECDSA")
            s.initSign(keyPair.private)
            s.update(data)
            return s.sign()
        }

        private val ers = object : IJsonErsApi.Stub() {
            override fun startTransaction(request: String, callback: IJsonStartTransactionCallback) {
                val err = synchronized(Tss) { sessionError() }
                if (err != null) return callback.onError(err)
                val req = mapper.readValue(request, StartTransactionRequest::class.java)
                val response = synchronized(Tss) {
                    val number = ++transactionCounter
                    val now = System.currentTimeMillis() / 1000
                    open[number] = TransactionResult(number, TransactionResult.TransactionState.STARTED, req.externalTransactionId, now)
                    val signature = sign("start;$number;$now;${req.processType}".toByteArray() + (req.processData ?: ByteArray(0)))
                    StartTransactionResponse(number, signature, signatureCounter, now)
                }
                callback.onSuccess(mapper.writeValueAsString(response))
            }

            override fun updateTransaction(request: String, callback: IJsonUpdateTransactionCallback) {
                callback.onError(error(TssErrorType.values().first(), "update not offered"))
            }

            private fun finish(request: String, callback: IJsonFinishTransactionCallback) {
                val err = synchronized(Tss) { sessionError() }
                if (err != null) return callback.onError(err)
                val req = mapper.readValue(request, FinishTransactionRequest::class.java)
                val response = synchronized(Tss) {
                    if (open.remove(req.transactionId) == null) null else {
                        val now = System.currentTimeMillis() / 1000
                        val signature = sign("finish;${req.transactionId};$now;${req.processType}".toByteArray() + req.processData)
                        FinishTransactionResponse(signature, signatureCounter, now, serial)
                    }
                } ?: return callback.onError(error(TssErrorType.TRANSACTION_NUMBER_NOT_FOUND, "transaction ${req.transactionId} not open"))
                callback.onSuccess(mapper.writeValueAsString(response))
            }

            override fun finishOrderTransaction(request: String, callback: IJsonFinishTransactionCallback) = finish(request, callback)
            override fun finishSalesTransaction(request: String, callback: IJsonFinishTransactionCallback) = finish(request, callback)
            override fun finishTransaction(request: String, callback: IJsonFinishTransactionCallback) = finish(request, callback)

            override fun getInfo(callback: IJsonGetInfoCallback) {
                callback.onError(error(TssErrorType.values().first(), "info not offered"))
            }

            override fun getTssDetails(callback: IJsonTssDetailsCallback) {
                val details = TssDetails(
                    serial, serial.joinToString("") { "%02x".format(it) }, TssDetails.AlgorithmPlain.ECDSA_PLAIN_SHA256,
                    TssDetails.TimeFormat.UNIX_TIME, TssDetails.Encoding.UTF_8, keyPair.public.encoded,
                    "stand-in certificate".toByteArray()
                )
                callback.onSuccess(mapper.writeValueAsString(details))
            }

            override fun lookupOpenTransactions(callback: IJsonLookupTransactionsCallback) {
                val list = synchronized(Tss) { LookupTransactionsList(open.values.toList()) }
                callback.onSuccess(mapper.writeValueAsString(list))
            }

            override fun selfCheck(refresh: Boolean, callback: IJsonSelfCheckCallback) {
                val response = SelfCheckResponse(
                    "stand-in", "1.0", listOf(), transactionCounter, "1.0", System.currentTimeMillis() / 1000, 1, null,
                    listOf(), listOf(), fccId ?: "", "1.0", null, null, false, 0, false, false, 1, open.size.toLong()
                )
                callback.onSuccess(mapper.writeValueAsString(response))
            }

            override fun triggerUpload(callback: IJsonUploadDataCallback) {
                callback.onSuccess(mapper.writeValueAsString(UploadDataResponse("OK", "OK", true, listOf())))
            }

            override fun deleteStoredDataUpTo(signatureCounter: Long, callback: IVoidCallback) {
                callback.onSuccess()
            }
        }

        val binder = object : IJsonFccAndroid.Stub() {
            override fun initFcc(configJSON: String, resultCallback: IJsonInitResultCallback) {
                val init = mapper.readValue(configJSON, InitData::class.java)
                val ok = synchronized(Tss) {
                    if (fccId == null) {
                        fccId = init.fccId
                        fccSecret = init.fccSecret
                    }
                    fccId == init.fccId && fccSecret == init.fccSecret
                }
                if (ok) resultCallback.onSuccess(true)
                else resultCallback.onError(error(TssErrorType.values().first(), "wrong FCC credentials"))
            }

            override fun isFccLibraryInitialized(): Boolean = synchronized(Tss) { fccId != null }

            override fun startSession(jwt: String, loginContextResultCallback: IJsonLoginContextResultCallback) {
                if (!isFccLibraryInitialized()) {
                    return loginContextResultCallback.onError(ParceledApiException(SessionNotStartedException("FCC not initialized")))
                }
                val validFor = 3_600_000L
                synchronized(Tss) { sessionUntil = System.currentTimeMillis() + validFor }
                loginContextResultCallback.onSuccess(mapper.writeValueAsString(LoginContext(jwt, validFor)))
            }

            override fun getErsApiInstance(): IJsonErsApi = ers

            override fun getHardwareApiInstance(): IJsonHardwareTssApi? = null
        }
    }
}
