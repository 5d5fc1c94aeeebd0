/*
 * Declares the asynchronous operations of the ERS: info and self-check queries, deleting and
 * uploading stored data, and the transaction steps of start, update, finish and lookup. Every
 * method returns nothing and hands its outcome to a ResultCallback typed with a Result of the
 * response. The `in` projection lets a callback that accepts a supertype of that Result be passed.
 * Java callers must catch RemoteException where it is declared, and also JsonProcessingException
 * on update and on the order and sales finish variants.
 */
package de.renletix.connector.android.api

import android.os.RemoteException

import com.fasterxml.jackson.core.JsonProcessingException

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

interface ErsApi {

	/**
	 * Returns information about the ERS.
	 */
	@Throws(RemoteException::class)
	fun getInfo(callback: ResultCallback<in Result<InfoResponse>>)

	/**
	 * Because refresh defaults to false and comes before callback, Kotlin callers can omit it by
	 * naming the callback argument.
	 */
	fun selfCheck(refresh: Boolean = false, callback: ResultCallback<in Result<SelfCheckResponse>>)

	/**
	 * Deletes TSE data stored in the ERS using the given signature counter until this point
	 */
	@Throws(RemoteException::class)
	fun deleteStoredDataUpTo(signatureCounter: Long, callback: ResultCallback<in Result<Unit>>)

	fun triggerUpload(callback: ResultCallback<in Result<UploadDataResponse>>)

	/**
	 * Creates a new transaction
	 */
	fun startTransaction(request: StartTransactionRequest, callback: ResultCallback<in Result<StartTransactionResponse>>)

	/**
	 * Updates an existing transaction
	 */
	@Throws(RemoteException::class, JsonProcessingException::class)
	fun updateTransaction(request: UpdateTransactionRequest, callback: ResultCallback<in Result<UpdateTransactionResponse>>)

	/**
	 * Unlike the order and sales variants, this one declares no checked exceptions.
	 */
	fun finishTransaction(request: FinishTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>)

	@Throws(RemoteException::class, JsonProcessingException::class)
	fun finishOrderTransaction(request: FinishOrderTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>)

	@Throws(RemoteException::class, JsonProcessingException::class)
	fun finishSalesTransaction(request: FinishSalesTransactionRequest, callback: ResultCallback<in Result<FinishTransactionResponse>>)

	/**
	 * The list comes back through the callback, not as a return value.
	 */
	fun lookupOpenTransactions(callback: ResultCallback<in Result<LookupTransactionsList>>)

	fun getTssDetails(callback: ResultCallback<in Result<TssDetails>>)
}
