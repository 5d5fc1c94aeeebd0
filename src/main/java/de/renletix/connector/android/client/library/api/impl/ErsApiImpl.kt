/*
 * Adapts the typed ErsApi onto a binder interface that exchanges JSON strings. Each method
 * serializes its request with SerializationHelper, then calls the matching IJsonErsApi method with
 * an anonymous Stub callback. The callback turns the reply string back into the typed response
 * class and passes the result to the caller's ResultCallback. Remote errors arrive as a
 * ParceledApiException, and the wrapped apiException is delivered as a Failure. The only shared
 * state is the two constructor dependencies, and each call builds its own callback object, so
 * calls do not depend on one another's order.
 */
package de.renletix.connector.android.client.library.api.impl

import android.os.RemoteException
import de.renletix.connector.android.api.ErsApi
import de.renletix.connector.android.api.Failure
import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.Success
import de.renletix.connector.android.api.model.FinishOrderTransactionRequest
import de.renletix.connector.android.api.model.FinishSalesTransactionRequest
import de.renletix.connector.android.api.model.FinishTransactionRequest
import de.renletix.connector.android.api.model.FinishTransactionResponse
import de.renletix.connector.android.api.model.InfoResponse
import de.renletix.connector.android.api.model.LookupTransactionsList
import de.renletix.connector.android.api.model.SelfCheckResponse
import de.renletix.connector.android.api.model.StartTransactionRequest
import de.renletix.connector.android.api.model.StartTransactionResponse
import de.renletix.connector.android.api.model.TssDetails
import de.renletix.connector.android.api.model.UpdateTransactionRequest
import de.renletix.connector.android.api.model.UpdateTransactionResponse
import de.renletix.connector.android.api.model.UploadDataResponse
import de.renletix.connector.android.client.library.aidl.IJsonErsApi
import de.renletix.connector.android.client.library.aidl.IJsonFinishTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback
import de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback
import de.renletix.connector.android.client.library.aidl.IJsonSelfCheckCallback
import de.renletix.connector.android.client.library.aidl.IJsonStartTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonTssDetailsCallback
import de.renletix.connector.android.client.library.aidl.IJsonUpdateTransactionCallback
import de.renletix.connector.android.client.library.aidl.IJsonUploadDataCallback
import de.renletix.connector.android.client.library.aidl.IVoidCallback
import de.renletix.connector.android.client.library.aidl.ParceledApiException
import de.renletix.connector.android.client.library.api.impl.serialization.SerializationHelper

/**
 * Holds no per-call state, so one instance can serve many calls. Every outcome, whether success or
 * error, reaches the caller only through the ResultCallback passed to that call.
 */
internal class ErsApiImpl(
    private val ersApi: IJsonErsApi,
    private val serializationHelper: SerializationHelper
) : ErsApi {

    /**
     * The method returns as soon as the binder call is issued, and the response arrives later
     * through the stub. A RemoteException from the binder call itself is thrown to the caller and
     * never reaches the callback. Serialization of the request runs on the calling thread before
     * the remote call is made.
     */
    @Throws(RemoteException::class)
    override fun startTransaction(request: StartTransactionRequest, callback: ResultCallback<in Result<StartTransactionResponse>>) {
        ersApi.startTransaction(serializationHelper.serialize(request), object : IJsonStartTransactionCallback.Stub() {
            override fun onSuccess(response: String) {
                // The response class token tells handleSuccess which type to build from the JSON.
                // The lambda forwards whatever value handleSuccess hands it straight to the
                // caller. Because the parameter is declared as ResultCallback<in Result<...>>, a
                // callback typed for a supertype of Result<StartTransactionResponse> is also
                // accepted.
                serializationHelper.handleSuccess(response, StartTransactionResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                // The parcelable wrapper only carries the exception across the binder. Unwrapping
                // apiException gives callers the same Failure type on every method.
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * Follows the same pattern as startTransaction: serialize the request, call the remote method,
     * then decode UpdateTransactionResponse on success or unwrap the exception on error.
     */
    @Throws(RemoteException::class)
    override fun updateTransaction(request: UpdateTransactionRequest, callback: ResultCallback<in Result<UpdateTransactionResponse>>) {
        ersApi.updateTransaction(serializationHelper.serialize(request), object : IJsonUpdateTransactionCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, UpdateTransactionResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * The three finish variants share IJsonFinishTransactionCallback and decode into
     * FinishTransactionResponse. They differ only in the request type and in which remote method
     * is called.
     */
    @Throws(RemoteException::class)
    override fun finishOrderTransaction(request: FinishOrderTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>) {
        ersApi.finishOrderTransaction(serializationHelper.serialize(request), object : IJsonFinishTransactionCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, FinishTransactionResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * Sales variant of finishing. Apart from the request type and the remote method name, it
     * matches finishOrderTransaction.
     */
    @Throws(RemoteException::class)
    override fun finishSalesTransaction(request: FinishSalesTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>) {
        ersApi.finishSalesTransaction(serializationHelper.serialize(request), object : IJsonFinishTransactionCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, FinishTransactionResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * General finishing variant, taking the base FinishTransactionRequest. Its reply handling is
     * the same as the two specialised variants above.
     */
    @Throws(RemoteException::class)
    override fun finishTransaction(request: FinishTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>) {
        ersApi.finishTransaction(serializationHelper.serialize(request), object : IJsonFinishTransactionCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, FinishTransactionResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * Takes no request, so nothing is serialized before the remote call. Only the reply is
     * decoded, into InfoResponse.
     */
    @Throws(RemoteException::class)
    override fun getInfo(callback: ResultCallback<in Result<InfoResponse>>) {
        ersApi.getInfo(object : IJsonGetInfoCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, InfoResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    @Throws(RemoteException::class)
    override fun getTssDetails(callback: ResultCallback<in Result<TssDetails>>) {
        // The stub's success parameter is named details here, but it carries a JSON string just
        // like response does in the other methods.
        ersApi.getTssDetails(object : IJsonTssDetailsCallback.Stub() {
            override fun onSuccess(details: String) {
                serializationHelper.handleSuccess(details, TssDetails::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    /**
     * Passes no filter, so the request carries no data. The whole reply is decoded as a single
     * LookupTransactionsList object.
     */
    @Throws(RemoteException::class)
    override fun lookupOpenTransactions(callback: ResultCallback<in Result<LookupTransactionsList>>) {
        ersApi.lookupOpenTransactions(object : IJsonLookupTransactionsCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, LookupTransactionsList::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    @Throws(RemoteException::class)
    override fun selfCheck(refresh: Boolean, callback: ResultCallback<in Result<SelfCheckResponse>>) {
        // The refresh flag crosses the binder as a plain Boolean rather than as JSON, so
        // SerializationHelper is not involved on the request side.
        ersApi.selfCheck(refresh, object : IJsonSelfCheckCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, SelfCheckResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    @Throws(RemoteException::class)
    override fun triggerUpload(callback: ResultCallback<in Result<UploadDataResponse>>) {
        // Takes no request object. The reply is decoded into UploadDataResponse.
        ersApi.triggerUpload(object : IJsonUploadDataCallback.Stub() {
            override fun onSuccess(response: String) {
                serializationHelper.handleSuccess(response, UploadDataResponse::class.java) { callback.call(it) }
            }

            override fun onError(error: ParceledApiException) {
                callback.call(Failure(error.apiException))
            }
        })
    }

    @Throws(RemoteException::class)
    override fun deleteStoredDataUpTo(signatureCounter: Long, callback: ResultCallback<in Result<Unit>>) {
        // signatureCounter crosses the binder as a raw Long. IVoidCallback reports success with no
        // payload, so nothing needs decoding.
        ersApi.deleteStoredDataUpTo(signatureCounter, object : IVoidCallback.Stub() {
            override fun onSuccess() {
                // There is no JSON to decode, so Success(Unit) is built directly instead of going
                // through handleSuccess.
                callback.call(Success(Unit))
            }

            override fun onError(error: ParceledApiException) {
                // Error handling is identical to every other method, so callers can treat failures
                // here the same way.
                callback.call(Failure(error.apiException))
            }
        })
    }
}
